/*
 * Lists a color wheel followed by one round swatch per parsed color string, and marks the selected
 * cell with a tinted check view. Position 0 is always the wheel and position n shows colors[n-1],
 * which getItemCount keeps consistent by adding one. Each cell gets a ColorPickerClickListener
 * that forwards the pick to listener and updates selectedIndex here.
 */
package app.gallery.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.util.AppUtils;

import java.util.ArrayList;
import java.util.List;

import photography.hdphotogallery.albummaker.R;

public class ColorPickerAdapter extends RecyclerView.Adapter {

    public List<Integer> colors = new ArrayList<>();

    public Context context;
    public String[] colorStrings;
    public ColorPickerListener listener;
    /**
     * Starts at 1, the first swatch, not the wheel.
     */
    public int selectedIndex = 1;

    public ColorPickerAdapter(Context context, String[] strArr, ColorPickerListener listener) {

        this.colorStrings = strArr;
        // Color.parseColor throws IllegalArgumentException on a string it cannot read, so one bad
        // entry fails the whole constructor.
        for (String c : colorStrings) {
            this.colors.add((Color.parseColor(c)));
        }
        this.context = context;
        this.listener = listener;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, final int i) {
        ColorViewHolder colorPickerViewHolder = (ColorViewHolder) viewHolder;

        if (i == 0) {
            colorPickerViewHolder.colorView.setBackgroundResource(R.drawable.ic_color_wheel);
        } else {

            // Example: with strings [#FF0000, #00FF00], position 2 reads colors[1], the green.
            int color = colors.get(i - 1);

            GradientDrawable circle = new GradientDrawable();
            circle.setColor(color);
            circle.setShape(GradientDrawable.OVAL);

            colorPickerViewHolder.colorView.setBackground(circle);
        }

        colorPickerViewHolder.colorView.setOnClickListener(new ColorPickerClickListener(this, i));

        if (this.selectedIndex == i) {
            colorPickerViewHolder.selectView.setVisibility(View.VISIBLE);

            // -1 is the int form of opaque white, 0xFFFFFFFF, so a white swatch gets a black mark
            // rather than a white one.
            if (i == 0 || colors.get(i - 1) == -1) { // black mark on the wheel and on white
                AppUtils.tintImageView(context, colorPickerViewHolder.selectView, Color.BLACK);
            } else {
                AppUtils.tintImageView(context, colorPickerViewHolder.selectView, colors.get(i - 1));
            }
        } else {
            // Unselected rows must be hidden explicitly because a recycled holder may still show
            // an earlier selection.
            colorPickerViewHolder.selectView.setVisibility(View.GONE);
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        // Inflated without a parent, so the layout_ attributes on cell_pick_color's root are not
        // applied.
        View inflate = LayoutInflater.from(viewGroup.getContext())
                .inflate(R.layout.cell_pick_color, null);

        return new ColorViewHolder(inflate);
    }

    @Override
    public int getItemCount() {
        // Example: 5 color strings give 6 cells.
        return colors.size() + 1;
    }

    public interface ColorPickerListener {
        void onColorSelected(int color, int position);
    }

    public static class ColorViewHolder extends RecyclerView.ViewHolder {

        public ImageView colorView, selectView;

        public ColorViewHolder(View view) {
            super(view);
            colorView = view.findViewById(R.id.color_picker_view);
            selectView = view.findViewById(R.id.select_view);
        }
    }
}
