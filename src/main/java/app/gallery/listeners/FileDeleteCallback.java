package app.gallery.listeners;

import android.provider.MediaStore;

import com.lanbetec.newgallery.ShowMediaActivity;

import java.io.File;

import app.util.ActionCallback;

/**
 * Finishes a viewer delete the system confirmed (Android 11 and later): drops the item from the
 * favourites, its source list and MediaStore, and rebuilds the pager, as the direct delete of
 * older versions does.
 */
public class FileDeleteCallback implements ActionCallback {

    public final ShowMediaActivity activity;

    public FileDeleteCallback(ShowMediaActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAccept() {
        try {
            File currentFile = activity.getCurrentFile();
            String currentPath = activity.getCurrentPath();
            if (activity.favouriteStore.containsUrl(currentPath)) {
                activity.favouriteStore.deleteByUrl(currentPath);
            }
            activity.removeCurrentItem();
            if (currentFile != null) {
                activity.getContentResolver().delete(MediaStore.Files.getContentUri("external"),
                        MediaStore.MediaColumns.DATA + "=?", new String[]{currentFile.getPath()});
            }
            activity.setupPager(false);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onDismiss() {
    }
}
