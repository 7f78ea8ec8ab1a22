package app.ui.listeners;

import com.lanbetec.videostatusmaker.activity.VideoStatusMainActivity;

/**
 * Holds the activity only; onPause does nothing.
 */
public class VideoStatusPauseListener implements d.f.c_2 {
	public final VideoStatusMainActivity activity;

	@Override
	public void onPause() {

	}

	public VideoStatusPauseListener(VideoStatusMainActivity activity) {
		this.activity = activity;
	}
}
