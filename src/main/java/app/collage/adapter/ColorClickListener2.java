package app.collage.adapter;

import android.view.View;

/**
 * Marks the tapped position as selected and passes that color string to the listener.
 */
public class ColorClickListener2 implements View.OnClickListener {
    public final ColorAdapter2 adapter;
    public final int position;

    public ColorClickListener2(ColorAdapter2 colorAdapter, int position) {
        this.adapter = colorAdapter;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        ColorAdapter2 colorAdapter = this.adapter;
        colorAdapter.selectedPosition = this.position;
        // With no listener the selection still changes.
        if (colorAdapter.listener != null) {
            colorAdapter.listener.onColorSelected(colorAdapter.colors.get(this.adapter.selectedPosition));
        }
        this.adapter.notifyDataSetChanged();
    }
}
