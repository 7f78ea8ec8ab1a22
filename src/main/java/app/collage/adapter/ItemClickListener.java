/*
 * On a tap, makes the captured position the `FontAdapter` selection, passes the typeface at that
 * index to the adapter's listener and then rebinds all rows. `selectedPosition` changes before the
 * callback, so the listener already sees the new selection.
 */
package app.collage.adapter;

import android.view.View;

public class ItemClickListener implements View.OnClickListener {
    public final FontAdapter adapter;
    public final int position;
    public ItemClickListener(FontAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        this.adapter.selectedPosition = position;
        this.adapter.listener.onFontSelected(this.adapter.typefaces[this.adapter.selectedPosition]);
        this.adapter.notifyDataSetChanged();
    }
}
