/*
 * ActionCallback whose accept marks that photos media was deleted and reloads the media. Dismiss
 * does nothing.
 */
package app.gallery.sheets;

import app.util.ActionCallback;

import com.lanbetec.fragment.PhotosFragment;

public class PhotosCallback implements ActionCallback {

    public final PhotosFragment fragment;

    public PhotosCallback(PhotosFragment photosFragment) {
        fragment = photosFragment;
    }

    @Override
    public void onAccept() {
        try {
            // The flag is set before loadMedia runs. PhotoLoaderRestartTask clears it after
            // restarting the loader.
            PhotosFragment.mediaDeleted = true;
            fragment.loadMedia();

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onDismiss() {
    }
}
