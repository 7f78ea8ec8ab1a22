/*
 * Handles the end of a download: on success it unzips Fonts.zip from the given folder, closes the
 * progress dialog, starts template loading and sets up text options; on error it closes the dialog
 * and starts template loading only.
 */
package app.ui.listeners;

import android.app.ProgressDialog;

import com.lanbetec.videostatusmaker.activity.VideoEditorActivity;

import java.io.File;

import com.downloader.Error;
import com.downloader.OnDownloadListener;
import app.util.AppUtils;

/** Callback for the fonts archive download: unzips it and refreshes the editor. */
public class FontDownloadCallback implements OnDownloadListener {

    private final VideoEditorActivity activity;
    private final File file;
    private final ProgressDialog dialog;

    public FontDownloadCallback(VideoEditorActivity activity, File file, ProgressDialog dialog) {
        this.activity = activity;
        this.file = file;
        this.dialog = dialog;
    }

    @Override
    public void onDownloadComplete() {
        // Concatenation uses the File's path, so a folder /x/y gives /x/y/Fonts.zip.
        AppUtils.unzipFile(file + "/Fonts.zip");
        dialog.dismiss();
        VideoEditorActivity.startTemplateLoading(activity);
        activity.setupTextOptions();
    }

    @Override
    public void onError(Error error) {
        dialog.dismiss();
        VideoEditorActivity.startTemplateLoading(activity);
    }
}
