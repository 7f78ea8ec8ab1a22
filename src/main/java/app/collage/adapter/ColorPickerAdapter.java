/*
 * Builds the same palette strip as `ColorPaletteAdapter`: a picker icon at 0, a colour-wheel icon
 * at 1 and oval swatches of the parsed `ImageUtils.colors` from 2 onward, where `colors[position -
 * 2]` fills each swatch. Taps go to `PickerItemClickListener`, which resolves the row through the
 * attached RecyclerView, notifies the listener and stores `selectedPosition`. Bind then shows the
 * select marker on that row only.
 */
package app.collage.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import app.collage.media.ImageUtils;

import java.util.ArrayList;
import java.util.List;

import photography.hdphotogallery.albummaker.R;

@SuppressLint("InflateParams")
public class ColorPickerAdapter extends ViewHolderAdapter {

    public OnPositionSelectedListener listener;

    /**
     * Assigned only when the adapter is attached. `PickerItemClickListener` fails if a tap arrives
     * before that.
     */
    public RecyclerView recyclerView;

    public View selectedView;

    /**
     * Left at the int default of 0, so the picker-icon row carries the marker at first.
     */
    public int selectedPosition;

    public List<Integer> colors = new ArrayList<>();
    public String[] colorStrings;

    /**
     * Every string is parsed up front. A malformed one throws from `Color.parseColor` and no
     * adapter is built.
     */
    public ColorPickerAdapter(OnPositionSelectedListener listener, Context context) {
        colorStrings = ImageUtils.colors;
        this.listener = listener;
        for (String stringColor : colorStrings) {
            colors.add(Color.parseColor(stringColor));
        }
    }

    @Override public ColorPickerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating without a parent drops the root layout params from the XML. `SuppressLint` on
        // the class hides the lint warning.
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.color_recycler_view_item, null);
        ColorPickerViewHolder viewHolder = new ColorPickerViewHolder(view);
        try {
            // The listener captures no position; it asks the RecyclerView for the view's layout
            // position on each tap.
            view.setOnClickListener(new PickerItemClickListener(this));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return viewHolder;
    }

    @Override public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ColorPickerViewHolder colorPickerViewHolder = (ColorPickerViewHolder) holder;
        try {
            if (position == 0) {
                colorPickerViewHolder.colorPickerView.setBackgroundResource(R.drawable.ic_picker);
            } else
            if (position == 1) {
                colorPickerViewHolder.colorPickerView.setBackgroundResource(R.drawable.ic_color_wheel);
            } else {
                // The offset skips the two icon rows; position 2 shows `colors.get(0)`.
                colorPickerViewHolder.color = colors.get(position-2);
                GradientDrawable gradientDrawable = new GradientDrawable();
                gradientDrawable.setColor(colors.get(position-2));
                gradientDrawable.setShape(GradientDrawable.OVAL);
                colorPickerViewHolder.colorPickerView.setBackground(gradientDrawable);
            }

            // Each tap rebinds all rows, so exactly the stored row shows the marker.
            if (selectedPosition == position) {
                colorPickerViewHolder.selectView.setVisibility(View.VISIBLE);
            } else {
                colorPickerViewHolder.selectView.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override public int getItemCount() {
        // Ten colours give 12 rows including the two icons.
        return colors.size() + 2;
    }

    @Override public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        this.recyclerView = recyclerView;
    }

    public static class ColorPickerViewHolder extends RecyclerView.ViewHolder {

        public ImageView colorPickerView, selectView;
        public int color;

        public ColorPickerViewHolder(View itemView) {
            super(itemView);
            colorPickerView = (ImageView) itemView.findViewById(R.id.color_picker_view);
            selectView = (ImageView) itemView.findViewById(R.id.select_view);
        }
    }
}
