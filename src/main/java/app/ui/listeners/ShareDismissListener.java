/*
 * Dialog button handler for the share screen that only dismisses the dialog. The file and the
 * screen stay as they are.
 */
package app.ui.listeners;

import android.content.DialogInterface;

import com.lanbetec.videostatusmaker.activity.ShareActivity;

public class ShareDismissListener implements DialogInterface.OnClickListener {
    public final ShareActivity activity;

    public ShareDismissListener(ShareActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
