/*
 * Receives the downloader's start-or-resume callback, but a() has an empty body, so the call has
 * no effect.
 */
package app.ui.listeners;

import com.lanbetec.videostatusmaker.activity.VideoStatusMainActivity;

public class StatusCompleteListener implements com.downloader.OnStartOrResumeListener {
	public final VideoStatusMainActivity activity;

	@Override
	public void a() {

	}

	public StatusCompleteListener(VideoStatusMainActivity activity) {
		this.activity = activity;
	}
}
