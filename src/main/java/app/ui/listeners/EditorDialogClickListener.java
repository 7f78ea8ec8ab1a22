/*
 * Dialog button handler for the editor screen whose click body is empty. It holds the activity but
 * never uses it.
 */
package app.ui.listeners;

import android.content.DialogInterface;

import com.lanbetec.videostatusmaker.activity.VideoEditorActivity;

public class EditorDialogClickListener implements DialogInterface.OnClickListener {
    public final VideoEditorActivity activity;

    public EditorDialogClickListener(VideoEditorActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
    }
}
