/*
 * Toggles playback through VideoEditorActivity.switchPlayback each time a touch gesture ends with
 * ACTION_UP.
 */
package app.ui.listeners;

import android.view.MotionEvent;
import android.view.View;

import com.lanbetec.videostatusmaker.activity.VideoEditorActivity;

public class VideoEditorTouchListener implements View.OnTouchListener {
    public final VideoEditorActivity activity;

    public VideoEditorTouchListener(VideoEditorActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        if (motionEvent.getActionMasked() == MotionEvent.ACTION_UP) {
            VideoEditorActivity.switchPlayback(activity);
        }
        // Returning true for every event consumes the whole gesture, so the view's own touch and
        // click handling never runs.
        return true;
    }
}
