/*
 * Click handler that dismisses the given dialog and then finishes the color-issue activity, so one
 * tap closes both.
 */
package app.ui.listeners;

import android.app.Dialog;
import android.view.View;

import com.lanbetec.videostatusmaker.activity.CheckColorIssueActivity;

public class CloseColorIssueClickListener implements View.OnClickListener {

    public final CheckColorIssueActivity activity;
    public final Dialog dialog;

    public CloseColorIssueClickListener(CheckColorIssueActivity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        dialog.dismiss();
        activity.finish();
    }
}
