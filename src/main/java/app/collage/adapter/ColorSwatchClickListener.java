/*
 * On a tap, reads the palette at the captured position and applies its `pinkColor` both to the
 * collage activity's `puzzleView` background and to its `selectedBgColor` field. The activity is
 * reached by casting the adapter's listener.
 */
package app.collage.adapter;

import android.graphics.Color;
import android.view.View;

import app.gallery.event.ColorPalette;

import com.lanbetec.collage.activity.CollageImageActivity;

public class ColorSwatchClickListener implements View.OnClickListener {
    public final ColorSwatchAdapter adapter;
    public final int position;
    public ColorSwatchClickListener(ColorSwatchAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        ColorPalette palette = adapter.items.get(position);
        // The cast is outside the try block, so a listener of another type throws out of `onClick`
        // uncaught.
        CollageImageActivity activity = (CollageImageActivity) adapter.listener;
        try {
            // Both the view and the stored selectedBgColor get the same parsed value; if parsing
            // throws, neither changes.
            activity.puzzleView.setBackgroundColor(Color.parseColor(palette.pinkColor));
            activity.selectedBgColor = Color.parseColor(palette.pinkColor);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
