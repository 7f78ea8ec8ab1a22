/*
 * Turns byte progress from the downloader into a whole percent on the progress dialog.
 */
package app.ui.listeners;

import android.app.ProgressDialog;

import com.lanbetec.videostatusmaker.activity.VideoEditorActivity;

public class ExportProgressListener implements com.downloader.OnProgressListener {

    public final VideoEditorActivity activity;
    public final ProgressDialog progressDialog;

    public ExportProgressListener(VideoEditorActivity activity, ProgressDialog progressDialog) {
        this.activity = activity;
        this.progressDialog = progressDialog;
    }

    @Override
    public void onProgress(com.downloader.Progress progressInfo) {
        // For example, 250 of 1000 bytes gives 25; a total of zero makes the long division throw.
        long progress = (progressInfo.currentBytes * 100L) / progressInfo.totalBytes;
        progressDialog.setProgress((int) progress);
    }
}
