/*
 * Closes the AlertDialog without touching any file and leaves the VideoViewerActivity open,
 * whereas DeleteVideoClickListener also deletes and finishes.
 */
package app.ui.listeners;

import android.view.View;

import androidx.appcompat.app.AlertDialog;

import com.lanbetec.videostatusmaker.activity.VideoViewerActivity;

public class DismissVideoDialogListener implements View.OnClickListener { // Dismisses the dialog when clicked.

    public final VideoViewerActivity activity;
    public final AlertDialog dialog;

    public DismissVideoDialogListener(VideoViewerActivity activity, AlertDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
