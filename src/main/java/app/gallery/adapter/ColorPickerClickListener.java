/*
 * Handles a tap on a color picker cell: it reports the chosen color and position to the adapter's
 * listener, then makes that cell the adapter's selection and redraws all cells.
 */
package app.gallery.adapter;

import android.view.View;

import app.util.AppUtils;

public class ColorPickerClickListener implements View.OnClickListener {

    private final int position;
    private final ColorPickerAdapter adapter;

    public ColorPickerClickListener(ColorPickerAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;

    }

    public void onClick(View view) {

        // Rapid taps return before anything changes, including the selection.
        if (AppUtils.isRapidClick()){
            return;
        }

        int color;
        if (adapter.listener != null) {
            int i = 0;
            // position 0 is the color wheel, the swatches start at 1
            if (position != 0) {
                i = adapter.colors.get(position - 1);
                color = position;
            } else {
                color = position;
            }
            // For the wheel the color argument is 0; for a swatch it is the color int from colors;
            // the second argument is the cell position.
            adapter.listener.onColorSelected(i, color);
        }
        adapter.selectedIndex = (position);
        adapter.notifyItemChanged(adapter.selectedIndex);
        // The full refresh hides the mark on the previously selected cell.
        adapter.notifyDataSetChanged();
    }
}
