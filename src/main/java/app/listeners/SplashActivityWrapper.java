package app.listeners;

import app.ads.AdEventListener;

import com.lanbetec.newgallery.ActivityHolder;

/**
 * The splash's ad listener: owner holds the splash screen that navigation goes on from.
 */
public class SplashActivityWrapper implements AdEventListener {

    public final ActivityHolder owner;

    public SplashActivityWrapper(ActivityHolder owner) {
        this.owner = owner;
    }
}
