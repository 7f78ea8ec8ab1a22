/*
 * Shows a palette strip in which position 0 is a picker icon, position 1 is a colour-wheel icon
 * and positions from 2 onward are oval swatches. The swatches come from the strings in
 * `ImageUtils.colors`, which the constructor parses into `colors`. A swatch row maps to `colors`
 * index `position - 2`, and the row count is `colors.size() + 2`. A `ColorItemClickListener` on
 * each inflated view finds the tapped position through the attached RecyclerView and updates
 * `selectedPosition`. Bind shows the select marker only on the row that equals `selectedPosition`.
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
public class ColorPaletteAdapter extends ViewHolderAdapter {

    public OnPositionSelectedListener listener;

    /**
     * Null until `onAttachedToRecyclerView` runs. The click listener dereferences it to find
     * positions.
     */
    public RecyclerView recyclerView;

    public View selectedView;

    /**
     * Starts at 2, so the first swatch (`colors` index 0) shows the marker before any tap.
     */
    public int selectedPosition = 2;

    public List<Integer> colors = new ArrayList<>();
    public String[] colorStrings;

    /**
     * `Color.parseColor` throws `IllegalArgumentException` on an unrecognised string, which aborts
     * construction.
     */
    public ColorPaletteAdapter(OnPositionSelectedListener listener, Context context) {
        colorStrings = ImageUtils.colors;
        this.listener = listener;
        for (String stringColor : colorStrings) {
            colors.add(Color.parseColor(stringColor));
        }
    }

    @Override public ColorPaletteViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // A null root means the item XML's root layout params are not applied. The class-level
        // `SuppressLint` silences the lint warning about this.
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.color_recycler_view_item, null);
        ColorPaletteViewHolder viewHolder = new ColorPaletteViewHolder(view);
        try {
            // One listener per holder is enough because the listener looks up the position at
            // click time instead of capturing it.
            view.setOnClickListener(new ColorItemClickListener(this));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return viewHolder;
    }

    @Override public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ColorPaletteViewHolder colorPaletteViewHolder = (ColorPaletteViewHolder) holder;
        try {
            if (position == 0) {
                colorPaletteViewHolder.colorPickerView.setBackgroundResource(R.drawable.ic_picker);
            } else
            if (position == 1) {
                colorPaletteViewHolder.colorPickerView.setBackgroundResource(R.drawable.ic_color_wheel);
            } else {
                // For example, position 5 reads `colors.get(3)`.
                colorPaletteViewHolder.color = colors.get(position-2);
                GradientDrawable gradientDrawable = new GradientDrawable();
                gradientDrawable.setColor(colors.get(position-2));
                gradientDrawable.setShape(GradientDrawable.OVAL);
                colorPaletteViewHolder.colorPickerView.setBackground(gradientDrawable);
            }

            // A tap triggers `notifyDataSetChanged`, which rebinds every row, so only one marker
            // stays visible.
            if (selectedPosition == position) {
                colorPaletteViewHolder.selectView.setVisibility(View.VISIBLE);
            } else {
                colorPaletteViewHolder.selectView.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override public int getItemCount() {
        // Adds the two icon rows; ten parsed colours give 12 rows.
        return colors.size() + 2;
    }

    @Override public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        this.recyclerView = recyclerView;
    }

    public static class ColorPaletteViewHolder extends RecyclerView.ViewHolder {

        public ImageView colorPickerView, selectView;
        public int color;

        public ColorPaletteViewHolder(View itemView) {
            super(itemView);
            colorPickerView = (ImageView) itemView.findViewById(R.id.color_picker_view);
            selectView = (ImageView) itemView.findViewById(R.id.select_view);
        }
    }
}
