/*
 * Handles taps on `BitmapListAdapter` tiles. Position 0 asks the static
 * `CollageImageActivity.instance` to pick an image with request code 222. Any other position sets
 * the static `bgBitmap` to that tile's bitmap, posts a `BackgroundLoader` for the matching item
 * and records the position in the static `selectedIndex`.
 */
package app.collage.adapter;

import android.view.View;

import app.gallery.event.Item;
import app.collage.handlers.BackgroundLoader;

import com.lanbetec.collage.activity.CollageImageActivity;

public class ImageTileClickListener implements View.OnClickListener {
    public final BitmapListAdapter adapter;
    public final int position;
    public ImageTileClickListener(BitmapListAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        try {
            if (position == 0) {
                // With no live instance, a tap on the add tile does nothing.
                if (CollageImageActivity.instance != null) {
                    CollageImageActivity.instance.pickImage(222);
                }
            } else {
                CollageImageActivity.bgBitmap = adapter.bitmaps.get(position);
                Item item = adapter.items.get(position);
                CollageImageActivity activity = (CollageImageActivity) adapter.listener;
                try {
                    // A click already runs on the UI thread, and `runOnUiThread` then executes the
                    // loader at once, before `selectedIndex` is updated.
                    activity.runOnUiThread(new BackgroundLoader(activity, item));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Reached even when the loader throws, because the inner catch absorbs the error.
                CollageImageActivity.selectedIndex = position;
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
