/*
 * Implements ActionCallback so that accepting forces a reload of the albums list through the
 * static AlbumsFragment instance, while dismissing does nothing.
 */
package app.gallery.sheets;

import app.util.ActionCallback;

import com.lanbetec.fragment.AlbumsFragment;

public class AlbumsRefreshCallback implements ActionCallback {

    public AlbumsRefreshCallback(AlbumsFragment fragment) {

    }

    @Override
    public void onAccept() {
        try {
            // The calls go through the shared static instance. If it is null, the exception is
            // caught below and nothing reloads.
            AlbumsFragment.needsReload = true;
            AlbumsFragment.instance.refreshAlbums();
            AlbumsFragment.instance.loadAlbums();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onDismiss() {
    }
}
