/*
 * Restarts loader 101 on the given PhotosFragment, which also acts as the loader callbacks, then
 * clears the deleted-media flag.
 */
package app.gallery.sheets;

import com.lanbetec.fragment.PhotosFragment;

public class PhotoLoaderRestartTask implements Runnable {

    public final PhotosFragment fragment;

    public PhotoLoaderRestartTask(PhotosFragment fragmentRef) {
        fragment = fragmentRef;
    }

    @Override
    public void run() {
        fragment.getLoaderManager().restartLoader(101, null, fragment);
        PhotosFragment.mediaDeleted = false;
    }
}
