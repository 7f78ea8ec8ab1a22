/*
 * Cancel button for a dialog on the editor screen. It only dismisses the dialog and leaves the
 * editor and its working directory as they are.
 */
package app.ui.listeners;

import android.app.Dialog;
import android.view.View;

import com.lanbetec.videostatusmaker.activity.VideoEditorActivity;

public class DialogDismissListener implements View.OnClickListener {
    public final VideoEditorActivity activity;
    public final Dialog dialog;

    public DialogDismissListener(VideoEditorActivity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        this.dialog.dismiss();
    }
}
