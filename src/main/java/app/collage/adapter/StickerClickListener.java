/*
 * On a tap, casts the adapter's listener to `CollageImageActivity` and asks it to add the sticker
 * identified by the adapter's group and the captured position. The cast sits outside the try
 * block, while failures inside `addStickerFromFile` are only printed.
 */
package app.collage.adapter;

import android.view.View;

import com.lanbetec.collage.activity.CollageImageActivity;

public class StickerClickListener implements View.OnClickListener {
    public final StickerAdapter adapter;
    public final int position;
    public StickerClickListener(StickerAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        CollageImageActivity activity = (CollageImageActivity) adapter.listener;
        try {
            activity.addStickerFromFile(adapter.group, position);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
