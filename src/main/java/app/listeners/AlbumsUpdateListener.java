/*
 * Reacts to the user accepting an action on the album photo screen by marking both the albums list
 * and the photo screen for reload. With no adapter or no photos left, it closes the activity.
 * Otherwise it updates the item-count subtitle, leaves selection mode and reloads the photos.
 * Exceptions are printed, and dismissal does nothing.
 */
package app.listeners;

import com.lanbetec.fragment.AlbumsFragment;
import com.lanbetec.newgallery.AlbumsPhotoActivity;

import app.util.ActionCallback;

import photography.hdphotogallery.albummaker.R;

public class AlbumsUpdateListener implements ActionCallback {

    public final AlbumsPhotoActivity activity;

    public AlbumsUpdateListener(AlbumsPhotoActivity album) {
        this.activity = album;
    }

    @Override
    public void onDismiss() {

    }

    @Override
    public void onAccept() {
        try {
            AlbumsFragment.needsReload = true;
            AlbumsPhotoActivity.canReload = true;
            if (this.activity.photoAdapter == null || AlbumsPhotoActivity.thumbPaths == null || AlbumsPhotoActivity.thumbPaths.size() <= 0) {
                this.activity.finish();
                return;
            }
            this.activity.collapsingToolbar.setSubtitle(AlbumsPhotoActivity.thumbPaths.size() + " " + this.activity.getString(R.string.items));
            this.activity.exitSelection();
            this.activity.loadPhotos();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
