package app.ui.listeners;

import android.annotation.SuppressLint;

import com.lanbetec.videostatusmaker.activity.VideoEditorActivity;

public class LottieCompositionListener implements d.a.a.u {
	public final VideoEditorActivity activity;

	@SuppressLint("RestrictedApi")
	@Override
	public void a(d.a.a.g_2 composition) {
		if (composition != null) {
			try {
				activity.mLottieView.setComposition(composition);
				activity.mLottieView.g();
				activity.prepareMusic(activity.musicFile, 0);
				activity.loadingProgressDialog.dismiss();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	public LottieCompositionListener(VideoEditorActivity activity) {
		this.activity = activity;
	}
}
