/*
 * Deletes the viewed video when its confirm button is tapped, by one of two routes. On Android 11
 * and later it asks the system, through MediaStore.createDeleteRequest, to delete the file's media
 * entry, and leaves closing the dialog and activity to the callback it stores on the activity. On
 * older versions it deletes the file itself, asks the media scanner to rescan the path, and closes
 * both at once.
 */
package app.ui.listeners;

import android.app.PendingIntent;
import android.content.ContentUris;
import android.content.IntentSender;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;
import android.view.View;

import app.util.ActionCallback;
import app.util.AppUtils;

import androidx.appcompat.app.AlertDialog;

import com.lanbetec.newgallery.MainActivity;
import com.lanbetec.videostatusmaker.activity.VideoViewerActivity;

import java.io.File;
import java.util.ArrayList;

public class DeleteVideoClickListener implements View.OnClickListener { // When clicked, attempts to delete the video file.

    public final VideoViewerActivity activity;
    public final File file;
    public final AlertDialog dialog;

    public DeleteVideoClickListener(VideoViewerActivity activity, File file, AlertDialog dialog) {
        this.activity = activity;
        this.file = file;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        if (AppUtils.isAndroid11Plus()) {
            // The dialog and activity close only when the activity calls onAccept; onDismiss does
            // nothing, so otherwise both stay open.
            activity.resultCallback = new ActionCallback() {
                @Override
                public void onAccept() { // Dismisses the dialog and finishes the activity.
                    try {
                        dialog.dismiss();
                        activity.finish();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onDismiss() {

                }
            };

            long id = MainActivity.getMediaId(file.getAbsolutePath(), activity); // Retrieve the media ID for the file.

            // Construct the content URI for the video.
            Uri fileUri=ContentUris.withAppendedId(MediaStore.Video.Media.getContentUri("external"),id);

            String message = ">> "+fileUri;

            // Create a list of URIs for deletion.
            ArrayList<Uri> uriList=new ArrayList<>();
            uriList.add(fileUri);

            // Create a deletion request if the device is running Android 11 or greater.
            if (Build.VERSION.SDK_INT>=Build.VERSION_CODES.R) {
                PendingIntent pendingIntent=MediaStore.createDeleteRequest(activity.getContentResolver(),uriList);
                try {
                    // The system shows its own confirmation, and 444 is the request code the
                    // activity receives back with the user's answer.
                    activity.startIntentSenderForResult(pendingIntent.getIntentSender(),444,null,0,0,0);
                } catch (IntentSender.SendIntentException e) {
                    e.printStackTrace();
                }

            }


        }else {
            if (this.file.exists()) {
                this.file.delete();
            }
            // Rescanning the deleted path lets the media store drop its entry; the dialog and
            // activity close without waiting for the scan.
            MediaScannerConnection.scanFile(this.activity.context, new String[]{this.file.getAbsolutePath()}, null, new MediaScannerConnection.OnScanCompletedListener() {
                @Override
                public void onScanCompleted(String path, Uri uri) {

                }
            });
            this.dialog.dismiss();
            this.activity.finish();
        }
    }
}
