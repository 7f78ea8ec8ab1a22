/*
 * Start-or-resume callback for the downloader library, tied to the editor screen. Its only method
 * has an empty body.
 */
package app.ui.listeners;

import com.lanbetec.videostatusmaker.activity.VideoEditorActivity;

public class EditorListener implements com.downloader.OnStartOrResumeListener {
    public final VideoEditorActivity activity;

    public EditorListener(VideoEditorActivity activity) {
        this.activity = activity;
    }

    @Override
    public void a() {
    }
}
