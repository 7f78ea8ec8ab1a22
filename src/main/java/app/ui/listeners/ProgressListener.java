package app.ui.listeners;

import com.lanbetec.videostatusmaker.activity.VideoEditorActivity;

public class ProgressListener implements com.flask.colorpicker.OnColorSelectedListener {
    public final VideoEditorActivity activity;

    public ProgressListener(VideoEditorActivity activity) {
        this.activity = activity;
    }

    /**
     * Progress values are received but ignored here.
     */
    @Override
    public void a(int i) {
    }

}
