/*
 * Once a Lottie composition loads, it is set on the editor's view, played, and music is prepared
 * from 0 before the loading dialog closes.
 */
package app.ui.listeners;

import android.annotation.SuppressLint;

import com.lanbetec.videostatusmaker.activity.VideoEditorActivity;

public class LottieCompositionListener implements com.airbnb.lottie.OnCompositionLoadedListener {
	public final VideoEditorActivity activity;

	@SuppressLint("RestrictedApi")
	@Override
	public void onCompositionLoaded(com.airbnb.lottie.LottieComposition composition) {
		// A null composition is ignored and the dialog stays open; an exception at any step skips
		// the steps after it.
		if (composition != null) {
			try {
				activity.mLottieView.setComposition(composition);
				activity.mLottieView.playAnimation();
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
