package app.ui.listeners;

import android.view.View;

import b.b.k.h_2;

import com.lanbetec.videostatusmaker.activity.VideoViewerActivity;

public class DismissVideoDialogListener implements View.OnClickListener { // Dismisses the dialog when clicked.

    public final VideoViewerActivity activity;
    public final h_2 dialog;

    public DismissVideoDialogListener(VideoViewerActivity activity, h_2 dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
