/*
 * A RecyclerView adapter that shows square thumbnail tiles. Position 0 is a fixed add tile and
 * every other position shows the bitmap at the same index of `bitmaps`. The row count comes from
 * `items`, so `items` and `bitmaps` are read in parallel by index. Each bind attaches an
 * `ImageTileClickListener` that holds this adapter and the position, and that listener reads the
 * same two lists when tapped. `thumbSize` sets the width and height of both the card and the image
 * in pixels.
 */
package app.collage.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import photography.hdphotogallery.albummaker.R;

public class BitmapListAdapter extends RecyclerView.Adapter<BitmapListAdapter.BitmapViewHolder> {

    public Context context;
    public LayoutInflater inflater;
    /**
     * Sets the row count. `ImageTileClickListener` reads the entry at the tapped position from it.
     */
    public List<app.gallery.event.Item> items;
    /**
     * Needs at least as many entries as `items`. For a position of 1 or more beyond its end, `get`
     * throws, the outer catch prints the error and the recycled tile keeps its old background and
     * click listener.
     */
    public List<Bitmap> bitmaps = new ArrayList<>();
    /**
     * Side length in pixels that is written into the layout params. The constructor always
     * replaces this default.
     */
    public int thumbSize = 100;
    public BitmapListAdapter.OnBitmapSelectedListener listener;

    public interface OnBitmapSelectedListener {
    }

    public BitmapListAdapter(Context context, ArrayList<app.gallery.event.Item> items, List<Bitmap> bitmaps,
                             int thumbSize, BitmapListAdapter.OnBitmapSelectedListener listener ) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.items = items;
        this.listener = listener;
        this.bitmaps = bitmaps;
        this.thumbSize = thumbSize;
    }

    @Override
    public BitmapListAdapter.BitmapViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.cell_color, parent, false);
        return new BitmapListAdapter.BitmapViewHolder(view);
    }

    @Override
    public void onBindViewHolder(BitmapListAdapter.BitmapViewHolder holder, final int position) {
        try {
            // Card and image get the same size, so the thumbnail fills the card exactly.
            holder.cardView.getLayoutParams().width = thumbSize;
            holder.cardView.getLayoutParams().height = thumbSize;

            holder.thumbView.getLayoutParams().width = thumbSize;
            holder.thumbView.getLayoutParams().height = thumbSize;

            // Slot 0 is always the add tile, so `bitmaps.get(0)` is never read for display.
            if (position == 0) {
                holder.thumbView.setBackground(context.getResources().getDrawable(R.drawable.ic_add_blur));
            }else {
                Bitmap bitmap = bitmaps.get(position);
                // Null bitmaps clear the background in this bind.
                if (bitmap!=null)
                    holder.thumbView.setBackground(new BitmapDrawable(context.getResources(), bitmap));
                else
                    holder.thumbView.setBackground(null);
            }

            try {
                // A new listener is made on each bind. A recycled holder therefore never keeps the
                // position it had before.
                holder.container.setOnClickListener(new ImageTileClickListener(this, position));

            } catch (Exception e) {
                e.printStackTrace();
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public int getItemCount()
    {
        // Counted from `items`, not `bitmaps`, which is why both lists must line up.
        return items.size();
    }

    public class BitmapViewHolder extends RecyclerView.ViewHolder {

        public View itemView;
        public ImageView thumbView;
        public CardView cardView;
        public LinearLayout container;


        public BitmapViewHolder(View itemView) {
            super(itemView);
            this.itemView = itemView;
            // Uses the same layout and view ids that `ColorSwatchAdapter` uses for its tiles.
            thumbView = this.itemView.findViewById(R.id.mImgThumb);
            cardView = this.itemView.findViewById(R.id.mCardView);
            container = this.itemView.findViewById(R.id.mLLMain);
        }
    }
}
