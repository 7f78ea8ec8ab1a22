package app.ui.listeners;

import com.lanbetec.videostatusmaker.activity.VideoEditorActivity;

public class EditorListener implements d.f.e_2 {
    public final VideoEditorActivity activity;

    public EditorListener(VideoEditorActivity activity) {
        this.activity = activity;
    }

    /**
     * The callback is received but causes no action here.
     */
    @Override
    public void a() {
    }
}
