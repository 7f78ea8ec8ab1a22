/*
 * Handles a tap on a `ColorPaletteAdapter` row. It reads the tapped row's layout position from the
 * view, reports it to the adapter's listener, stores it as the selection and rebinds all rows so
 * the marker moves. `adapter.recyclerView` must already have been set by
 * `onAttachedToRecyclerView`.
 */
package app.collage.adapter;

import android.view.View;

public class ColorItemClickListener implements View.OnClickListener {
    public final ColorPaletteAdapter adapter;

    public ColorItemClickListener(ColorPaletteAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        int pos = adapter.recyclerView.getChildLayoutPosition(v);
        // looks up the previously selected holder; the result is not used
        adapter.recyclerView.findViewHolderForLayoutPosition(adapter.selectedPosition);
        // The listener runs before `selectedPosition` changes, so during the callback the adapter
        // still holds the old selection.
        adapter.listener.onPositionSelected(pos);
        adapter.selectedPosition = pos;
        adapter.selectedView = v;
        adapter.notifyDataSetChanged();
    }
}
