/*
 * Forwards every click on the view it is attached to into VideoEditorActivity.switchPlayback,
 * ignoring which view was clicked.
 */
package app.ui.listeners;

import android.view.View;

import com.lanbetec.videostatusmaker.activity.VideoEditorActivity;

public class VideoEditorClickListener implements View.OnClickListener {
    public final VideoEditorActivity activity;

    public VideoEditorClickListener(VideoEditorActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        VideoEditorActivity.switchPlayback(activity);
    }
}
