/*
 * Dialog button handler that finishes the given activity when its flag is set, then dismisses the
 * dialog in either case.
 */
package app.util;

import android.app.Activity;
import android.content.DialogInterface;

public class FinishOnClickListener implements DialogInterface.OnClickListener {

    public final boolean finishActivity;
    public final Activity activity;

    public FinishOnClickListener(boolean finishActivity, Activity activity) {
        this.finishActivity = finishActivity;
        this.activity = activity;
    }

    public void onClick(DialogInterface dialog, int which) {
        if (finishActivity) {
            activity.finish();
        }
        dialog.dismiss();
    }
}
