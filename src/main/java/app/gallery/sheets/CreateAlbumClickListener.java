/*
 * Handles the create button of an album-name dialog. It checks the typed name, then either reports
 * a folder that already exists or creates a new folder under the pictures directory. A new folder
 * gets a placeholder JPEG written from a drawable, and the media scanner is run on it. Both paths
 * end with a folder scan whose callback switches to the UI thread and forces AlbumsFragment to
 * reload. The dialog is dismissed only on success or when the folder already exists; an invalid
 * name keeps it open.
 */
package app.gallery.sheets;

import android.app.Activity;
import android.app.AlertDialog;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.view.View;
import android.widget.EditText;

import app.util.AppUtils;

import com.lanbetec.fragment.AlbumsFragment;
import com.lanbetec.newgallery.MainActivity;

import java.io.File;
import java.io.FileOutputStream;

import photography.hdphotogallery.albummaker.R;

public class CreateAlbumClickListener implements View.OnClickListener {

    public final AlbumsFragment fragment;
    public final EditText nameInput;
    public final AlertDialog dialog;

    public CreateAlbumClickListener(AlbumsFragment fragment, EditText inputField,
                                    AlertDialog existingDialog) {
        this.fragment = fragment;
        nameInput = inputField;
        dialog = existingDialog;
    }

    @Override
    public void onClick(View view) {
        try {
            String albumName = nameInput.getText().toString();
            // Blank input, or the literal text "null" in any letter case, is rejected with a
            // toast, and the dialog stays open.
            if (albumName == null || albumName.trim().isEmpty() || albumName.equalsIgnoreCase("null")) {
                AppUtils.showToast(fragment.getContext(), fragment.getString(R.string.enter_valid_album_name));
                return;
            }
            String basePath = MainActivity.getPicturesDirectory();
            // The trimmed name is used for the path, so "  Trips " creates a folder named Trips
            // under the pictures directory.
            File targetDir = new File(basePath + "/" + albumName.trim());

            // An existing folder is still rescanned and the albums reloaded, after the toast says
            // it already exists.
            if (targetDir.exists()) {
                AppUtils.showToast(fragment.getContext(), fragment.getContext().getResources().getString(R.string.already_exists));
                MediaScannerConnection.scanFile(fragment.getContext(), new String[]{targetDir.getAbsolutePath()},
                        null, new MediaScannerConnection.OnScanCompletedListener() {
                            @Override
                            public void onScanCompleted(String path, Uri uri) {
                                String logTag = "-> uri=" + uri;
                                ((Activity) fragment.getContext()).runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        AlbumsFragment.needsReload = true;
                                        fragment.loadAlbums();
                                    }
                                });
                            }
                        });
                dialog.dismiss();
            } else {
                // attempt creation
                if (!targetDir.isDirectory()) {
                    if (targetDir.mkdirs()) {
                        // A placeholder image named NewAlbum.jpg is written into the new folder.
                        // Any file already at that path is deleted first.
                        File placeholder = new File(targetDir.getAbsolutePath(), "NewAlbum.jpg");
                        String placeholderLog = placeholder.getAbsolutePath();
                        if (placeholder.exists()) {
                            placeholder.delete();
                        }
                        try {
                            // The drawable has to be a BitmapDrawable. Any other type throws a
                            // ClassCastException, which is caught below; the folder is left
                            // created and the dialog stays open.
                            Bitmap thumbBmp = ((BitmapDrawable) fragment.getContext().getResources().getDrawable(R.drawable.ic_img_thumb_)).getBitmap();
                            FileOutputStream writer = new FileOutputStream(placeholder);
                            try {
                                // Quality 100 is the highest JPEG setting. The finally block
                                // closes the stream even if compress or flush throws.
                                thumbBmp.compress(Bitmap.CompressFormat.JPEG, 100, writer);
                                writer.flush();
                            } finally {
                                writer.close();
                            }

                            // The placeholder file is scanned by itself with a callback that takes
                            // no further action. The reload depends on the folder scan that
                            // follows.
                            MediaScannerConnection.scanFile(fragment.getContext(),
                                    new String[]{placeholder.getAbsolutePath()},
                                    null,
                                    new MediaScannerConnection.OnScanCompletedListener() {
                                        public void onScanCompleted(String scannedPath, Uri scannedUri) {
                                            String finalizeLog = "-> uri=" + scannedUri;
                                        }
                                    });

                            MediaScannerConnection.scanFile(fragment.getContext(),
                                    new String[]{targetDir.getAbsolutePath()},
                                    null,
                                    new MediaScannerConnection.OnScanCompletedListener() {
                                        @Override
                                        public void onScanCompleted(String path, Uri uri) {
                                            String updateLog = "-> uri=" + uri;
                                            ((Activity) fragment.getContext()).runOnUiThread(new Runnable() {
                                                @Override
                                                public void run() {
                                                    AlbumsFragment.needsReload = true;
                                                    fragment.loadAlbums();
                                                }
                                            });
                                        }
                                    });
                            // System.gc is only a hint to the runtime. The dialog closes only
                            // after the file was written and both scans were requested.
                            System.gc();
                            dialog.dismiss();
                        } catch (Exception err) {
                            err.printStackTrace();
                        }

                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
