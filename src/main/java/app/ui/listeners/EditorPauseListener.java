package app.ui.listeners;

import com.lanbetec.videostatusmaker.activity.VideoEditorActivity;

public class EditorPauseListener implements d.f.c_2 {
    public final VideoEditorActivity activity;

    public EditorPauseListener(VideoEditorActivity activity) {
        this.activity = activity;
    }

    /**
     * Pause events are received but cause no action here.
     */
    @Override
    public void onPause() {
    }
}
