/*
 * Confirm button for a dialog on the editor screen. It dismisses the dialog, deletes the
 * activity's working directory and closes the editor.
 */
package app.ui.listeners;

import android.app.Dialog;
import android.view.View;

import com.lanbetec.videostatusmaker.activity.VideoEditorActivity;

public class DialogConfirmListener implements View.OnClickListener {
    public final VideoEditorActivity activity;
    public final Dialog dialog;

    public DialogConfirmListener(VideoEditorActivity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
        // A failure while deleting is only printed, so finish still runs.
        try {
            activity.deleteRecursively(activity.workDir);
        } catch (Exception e) {
            e.printStackTrace();
        }
        activity.finish();
    }
}
