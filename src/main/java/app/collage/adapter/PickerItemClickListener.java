/*
 * Handles a tap on a `ColorPickerAdapter` row. It gets the row's layout position from the attached
 * RecyclerView, passes it to the listener, then stores it and the view as the selection and
 * rebinds every row. `adapter.recyclerView` must be set before the first tap.
 */
package app.collage.adapter;

import android.view.View;

public class PickerItemClickListener implements View.OnClickListener {
    public final ColorPickerAdapter adapter;

    public PickerItemClickListener(ColorPickerAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        int pos = adapter.recyclerView.getChildLayoutPosition(v);
        // looks up the previously selected holder; the result is not used
        adapter.recyclerView.findViewHolderForLayoutPosition(adapter.selectedPosition);
        // The callback runs while `selectedPosition` still holds the previous row.
        adapter.listener.onPositionSelected(pos);
        adapter.selectedPosition = pos;
        adapter.selectedView = v;
        adapter.notifyDataSetChanged();
    }
}
