/*
 * Dialog button handler for the share screen that deletes the shown file. It asks the media
 * scanner to rescan that path so media listings can update, then dismisses the dialog and closes
 * the screen. The scan-completed callback does nothing.
 */
package app.ui.listeners;

import android.content.DialogInterface;
import android.media.MediaScannerConnection;
import android.net.Uri;

import com.lanbetec.videostatusmaker.activity.ShareActivity;

import java.io.File;

public class DeleteFileListener implements DialogInterface.OnClickListener {
    public final ShareActivity activity;
    public final File file;

    public DeleteFileListener(ShareActivity activity, File file) {
        this.activity = activity;
        this.file = file;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The result of delete is not checked, so the scan, dismiss and finish run whether or not
        // the file was removed.
        this.file.delete();
        MediaScannerConnection.scanFile(this.activity.context, new String[]{this.file.getAbsolutePath()}, null,
                new MediaScannerConnection.OnScanCompletedListener() {
                    @Override
                    public void onScanCompleted(String path, Uri uri) {
                    }
                });
        dialog.dismiss();
        this.activity.finish();
    }
}
