/*
 * Confirm button for a dialog: dismisses it and starts the main activity's ad flow through its
 * static instance.
 */
package app.gallery.adapter;

import android.app.AlertDialog;
import android.view.View;

import com.lanbetec.videostatusmaker.activity.VideoStatusMainActivity;

public class DialogConfirmListener implements View.OnClickListener {
    public final AlertDialog dialog;

    public DialogConfirmListener(TemplateAdapter owner, AlertDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        // With no live main-activity instance the click does nothing and the dialog stays open.
        if (VideoStatusMainActivity.instance == null) {
            return;
        }
        dialog.dismiss();
        VideoStatusMainActivity.instance.runAdFlow();
    }
}
