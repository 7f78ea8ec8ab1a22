/*
 * Click handler that only dismisses the given dialog; unlike CloseColorIssueClickListener, it
 * leaves the color-issue activity running.
 */
package app.ui.listeners;

import android.app.Dialog;
import android.view.View;

import com.lanbetec.videostatusmaker.activity.CheckColorIssueActivity;

public class DismissDialogClickListener implements View.OnClickListener {

    public final CheckColorIssueActivity activity;
    public final Dialog dialog;

    public DismissDialogClickListener(CheckColorIssueActivity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        dialog.dismiss();
    }
}
