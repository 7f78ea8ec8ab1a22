package app.ui.listeners;

import android.app.ProgressDialog;

import com.lanbetec.videostatusmaker.activity.VideoEditorActivity;

public class ExportProgressListener implements d.f.d_2 {

    public final VideoEditorActivity activity;
    public final ProgressDialog progressDialog;

    public ExportProgressListener(VideoEditorActivity activity, ProgressDialog progressDialog) {
        this.activity = activity;
        this.progressDialog = progressDialog;
    }

    @Override
    public void a(d.f.g_2 progressInfo) {
        long progress = (progressInfo.k * 100L) / progressInfo.l;
        progressDialog.setProgress((int) progress);
    }
}
