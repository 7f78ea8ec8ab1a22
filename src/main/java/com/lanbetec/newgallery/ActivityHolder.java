package com.lanbetec.newgallery;

import app.ads.AdStartup;

// Ad startup callback bound to the splash screen
public class ActivityHolder implements AdStartup.StartupCallback {
	/**
	 * Keeps the splash screen reachable for as long as this callback is held.
	 */
	public final SplashActivity activity;

	public ActivityHolder(SplashActivity a) {
		this.activity = a;
	}
}
