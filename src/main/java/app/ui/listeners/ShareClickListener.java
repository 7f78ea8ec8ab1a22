/*
 * Button handler that posts a DelayedNavigationTask with the finished video's path to the UI
 * thread. outputVideoPath is read when the button is clicked, not when the listener is created.
 */
package app.ui.listeners;

import android.view.View;

import com.lanbetec.videostatusmaker.activity.VideoEditorActivity;

public class ShareClickListener implements View.OnClickListener {
    public final VideoEditorActivity activity;

    public ShareClickListener(VideoEditorActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        VideoEditorActivity videoEditorActivity = this.activity;
        videoEditorActivity.runOnUiThread(new DelayedNavigationTask(videoEditorActivity, videoEditorActivity.outputVideoPath));
    }
}
