/*
 * Shows `ColorPalette` entries as square solid-colour tiles, each one eighth of the screen width.
 * Each bind parses the entry's `pinkColor` string as the tile colour and attaches a
 * `ColorSwatchClickListener` holding the position, which applies that colour in the collage
 * activity. The context must be an `Activity` for the screen-size lookup. Sizing, colouring and
 * listener setup are in separate try blocks, so a failure in one does not stop the others.
 */
package app.collage.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import app.gallery.event.ColorPalette;

import java.util.ArrayList;
import java.util.List;

import photography.hdphotogallery.albummaker.R;

public class ColorSwatchAdapter extends RecyclerView.Adapter<ColorSwatchAdapter.ColorSwatchViewHolder> {

    public Context context;
    public LayoutInflater inflater;
    public List<ColorPalette> items;
    public String title;
    /**
     * `ColorSwatchClickListener` casts this to `CollageImageActivity` when a tile is tapped.
     */
    public OnColorSelectedListener listener;

    public interface OnColorSelectedListener {
    }

    public ColorSwatchAdapter(Context context, ArrayList<ColorPalette> items, OnColorSelectedListener listener ) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.items = items;
        this.listener = listener;
        this.title = title;
    }

    @Override
    public ColorSwatchAdapter.ColorSwatchViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.cell_color, parent, false);
        return new ColorSwatchAdapter.ColorSwatchViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ColorSwatchAdapter.ColorSwatchViewHolder holder, final int position) {
        DisplayMetrics displayMetrics = new DisplayMetrics();
        try {
            ((Activity)context).getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
            int width = displayMetrics.widthPixels;
            // On a 1080-pixel-wide screen, tiles are 135 pixels square.
            int requestWidth = width/8;

            holder.cardView.getLayoutParams().width = requestWidth;
            holder.cardView.getLayoutParams().height = requestWidth;

            holder.colorView.getLayoutParams().width = requestWidth;
            holder.colorView.getLayoutParams().height = requestWidth;
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            // `Color.parseColor` throws on a malformed string. The catch then leaves whatever
            // colour the recycled tile last had.
            holder.colorView.setBackgroundColor(Color.parseColor(items.get(position).pinkColor));
        } catch (Exception e) {
            e.printStackTrace();
            String text = e.getLocalizedMessage();
        }

        try {
            // A new listener per bind keeps the captured position current for recycled holders.
            holder.container.setOnClickListener(new ColorSwatchClickListener(this, position));

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public int getItemCount()
    {
        return items.size();
    }

    public class ColorSwatchViewHolder extends RecyclerView.ViewHolder {

        public View itemView;
        public ImageView colorView;
        public CardView cardView;
        public LinearLayout container;


        public ColorSwatchViewHolder(View itemView) {
            super(itemView);
            this.itemView = itemView;
            // Uses the same `cell_color` ids as `BitmapListAdapter`, so both adapters share one
            // tile layout.
            colorView = this.itemView.findViewById(R.id.mImgThumb);
            cardView = this.itemView.findViewById(R.id.mCardView);
            container = this.itemView.findViewById(R.id.mLLMain);
        }
    }
}
