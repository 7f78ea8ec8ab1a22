/*
 * Pause callback for the downloader library, tied to the editor screen. onPause is empty, so a
 * pause causes no change in the editor.
 */
package app.ui.listeners;

import com.lanbetec.videostatusmaker.activity.VideoEditorActivity;

public class EditorPauseListener implements com.downloader.OnPauseListener {
    public final VideoEditorActivity activity;

    public EditorPauseListener(VideoEditorActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPause() {
    }
}
