/*
 * Handles the downloader's pause callback with an empty onPause, so a paused download triggers
 * nothing here.
 */
package app.ui.listeners;

import com.lanbetec.videostatusmaker.activity.VideoStatusMainActivity;

public class VideoStatusPauseListener implements com.downloader.OnPauseListener {
	public final VideoStatusMainActivity activity;

	@Override
	public void onPause() {

	}

	public VideoStatusPauseListener(VideoStatusMainActivity activity) {
		this.activity = activity;
	}
}
