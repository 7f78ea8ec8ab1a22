/*
 * Refreshes the album photo screen from the static AlbumsPhotoActivity.thumbPaths list. When the
 * list has entries it clears canReload, shows the item count as the toolbar subtitle, refreshes
 * the adapter and dismisses dialogs. When the list is null or empty it flags AlbumsFragment for
 * reload and closes the activity.
 */
package app.listeners;

import com.lanbetec.fragment.AlbumsFragment;
import com.lanbetec.newgallery.AlbumsPhotoActivity;

import app.util.AppUtils;

import photography.hdphotogallery.albummaker.R;

public class AlbumsRefreshTask implements Runnable {

    public final AlbumsPhotoActivity.PhotoLoadTask holder;

    public AlbumsRefreshTask(AlbumsPhotoActivity.PhotoLoadTask photoLoadTask) {
        this.holder = photoLoadTask;
    }

    @Override
    public void run() {
        try {
            if (AlbumsPhotoActivity.thumbPaths != null && AlbumsPhotoActivity.thumbPaths.size() > 0) {
                AlbumsPhotoActivity.canReload = false;
                // For example, 12 paths give the subtitle "12 " followed by the items string.
                this.holder.activity.collapsingToolbar.setSubtitle(AlbumsPhotoActivity.thumbPaths.size() + " " + this.holder.activity.getString(R.string.items));
                if (this.holder.activity.photoAdapter != null) {
                    this.holder.activity.photoAdapter.notifyDataSetChanged();
                }
                AppUtils.dismissDialogs();
                return;
            }
            AlbumsFragment.needsReload = true;
            this.holder.activity.finish();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
