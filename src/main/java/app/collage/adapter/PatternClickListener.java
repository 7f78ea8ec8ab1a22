/*
 * Handles a tap on one PatternAdapter row: it stores the row as the adapter's selectedPosition,
 * hands the matching entry of colors to the listener when one is set, then refreshes the whole
 * list.
 */
package app.collage.adapter;

import android.view.View;

/**
 * Marks the tapped position as selected and passes that pattern file to the listener.
 */
public class PatternClickListener implements View.OnClickListener {
    public final PatternAdapter adapter;
    public final int position;

    public PatternClickListener(PatternAdapter colorAdapter, int position) {
        this.adapter = colorAdapter;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        PatternAdapter colorAdapter = this.adapter;
        colorAdapter.selectedPosition = this.position;
        // With no listener the choice is only stored in selectedPosition.
        if (colorAdapter.listener != null) {
            colorAdapter.listener.onColorSelected(colorAdapter.colors.get(this.adapter.selectedPosition));
        }
        this.adapter.notifyDataSetChanged();
    }
}
