/*
 * Schedules an albums reload through the static AlbumsFragment instance two seconds after run is
 * called.
 */
package app.gallery.sheets;

import android.os.Handler;

import com.lanbetec.fragment.AlbumsFragment;

public class DelayedRefreshTask implements Runnable {

    public DelayedRefreshTask(AlbumsFragment fragment) {

    }

    @Override
    public void run() {
        // Handler() takes the Looper of the calling thread, so run has to be called on a Looper
        // thread such as the UI thread.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                AlbumsFragment.needsReload = true;
                AlbumsFragment.instance.loadAlbums();
            }
        }, 2000);
    }
}
