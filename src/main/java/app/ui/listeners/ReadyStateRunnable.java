/*
 * Switches the render screen to its finished state on the UI thread. It stops the rendering
 * animation if there is one and sets the status text to the ready message. It shows the watch
 * button and hides the progress bar and the message text.
 */
package app.ui.listeners;

import android.view.View;

import com.airbnb.lottie.LottieAnimationView;
import com.lanbetec.videostatusmaker.activity.VideoEditorActivity;

import photography.hdphotogallery.albummaker.R;

public class ReadyStateRunnable implements Runnable {
    public final VideoEditorActivity activity;

    public ReadyStateRunnable(VideoEditorActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        LottieAnimationView lottieAnimationView = this.activity.renderAnimView;
        // Only the animation view is checked for null; the other views must already exist.
        if (lottieAnimationView != null) {
            lottieAnimationView.pauseAnimation();
            this.activity.renderAnimView.cancelAnimation();
        }
        VideoEditorActivity videoEditorActivity = this.activity;
        videoEditorActivity.renderingText.setText(videoEditorActivity.getResources().getString(R.string.video_ready_to_watch));
        this.activity.watchVideoButton.setVisibility(View.VISIBLE);
        this.activity.renderProgressBar.setVisibility(View.GONE);
        this.activity.messageText.setVisibility(View.GONE);
    }
}
