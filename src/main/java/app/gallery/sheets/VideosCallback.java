/*
 * ActionCallback whose accept sets the videos reload flag and starts loading. Dismiss does
 * nothing.
 */
package app.gallery.sheets;

import app.util.ActionCallback;

import com.lanbetec.fragment.VideosFragment;

public class VideosCallback implements ActionCallback {

    public final VideosFragment fragment;

    public VideosCallback(VideosFragment videosFragment) {
        fragment = videosFragment;
    }

    @Override
    public void onAccept() {
        try {
            // The flag is set before startLoading runs. Any exception from either step is caught
            // and printed.
            VideosFragment.needsReload = true;
            fragment.startLoading();

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onDismiss() {
    }
}
