/*
 * Builds a BitmapListAdapter over the activity's image items, thumbnails and thumbnail size,
 * installs it on backgroundRecycler, keeps it in cachedAdapter and then asks it to redraw.
 */
package app.collage.handlers;

import app.collage.adapter.BitmapListAdapter;
import com.lanbetec.collage.activity.CollageImageActivity;

public class AdapterSetupTask implements Runnable {

    public final CollageImageActivity activity;

    public AdapterSetupTask(CollageImageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.cachedAdapter = new BitmapListAdapter(activity.appContext, activity.imageItems, activity.thumbnails, activity.thumbnailSize, activity);
        activity.backgroundRecycler.setAdapter(activity.cachedAdapter);
        activity.cachedAdapter.notifyDataSetChanged();
    }
}
