/*
 * Shows each entry of colors as a square thumbnail that Glide loads, sized to one eighth of the
 * screen width. A tap on a thumb goes through PatternClickListener, which stores selectedPosition,
 * hands the tapped entry to listener and refreshes every cell. The adapter keeps its own copy of
 * the entries, so its count and cells follow that copy and not the caller's list.
 */
package app.collage.adapter;

import android.app.Activity;
import android.content.Context;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import photography.hdphotogallery.albummaker.R;

/**
 * Row of square pattern swatches, one cell per pattern file in colors.
 */
public class PatternAdapter extends RecyclerView.Adapter {
    public ArrayList<String> colors = new ArrayList<>();
    public Context context;
    public String assetFolder;
    public OnColorSelectListener listener;
    public int selectedPosition;

    @Override
    public int getItemCount() {
        // Counts the adapter's own copy, which only the constructor fills.
        return this.colors.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // The cell is inflated without attaching it to the parent; ColorViewHolder then looks up
        // the card, thumb and layout inside it.
        return new ColorViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.cell_color, viewGroup, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, final int i) {
        ColorViewHolder colorViewHolder = (ColorViewHolder) viewHolder;
        // Any failure in loading or wiring the cell is logged and the cell stays as it was, for
        // example when i is past the end of colors.
        try {
            DisplayMetrics displayMetrics = new DisplayMetrics();
            // If context is not an Activity the cast throws here; the inner catch logs it and the
            // cells keep their layout sizes, while the image load below still runs.
            try {
                ((Activity) this.context).getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
                // The cell side is one eighth of the screen width. For example, 1080 px gives 135
                // px, used for both card and thumb.
                int size = displayMetrics.widthPixels / 8;
                colorViewHolder.cardView.getLayoutParams().width = size;
                colorViewHolder.cardView.getLayoutParams().height = size;
                colorViewHolder.thumbView.getLayoutParams().width = size;
                colorViewHolder.thumbView.getLayoutParams().height = size;
            } catch (Exception e) {
                e.printStackTrace();
            }
            new StringBuilder().append("file:///android_asset/" + this.assetFolder + "/").append(this.colors.get(i));
            // The colors entry itself is the load source.
            com.bumptech.glide.Glide.with(this.context).load(this.colors.get(i)).thumbnail(0.1f).into(colorViewHolder.thumbView);
            // Each bind makes a new listener holding this bind's position, and the click refreshes
            // all cells, so positions stay current after a tap.
            colorViewHolder.thumbView.setOnClickListener(new PatternClickListener(this, i));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public PatternAdapter(Context context, String assetFolder, ArrayList<String> list, OnColorSelectListener onColorSelectListener) {
        this.context = context;
        this.assetFolder = assetFolder;
        // Copies the caller's entries into this adapter's own list, so later additions to or
        // removals from the caller's list do not show here.
        this.colors.clear();
        this.colors.addAll(list);
        this.listener = onColorSelectListener;
    }
    /**
     * Receives the tapped colors entry exactly as stored in the list.
     */
    public interface OnColorSelectListener {
        void onColorSelected(String str);
    }

    public class ColorViewHolder extends RecyclerView.ViewHolder {
        public CardView cardView;
        public LinearLayout mainLayout;
        public ImageView thumbView;
        public View rootView;

        /**
         * The views are found once per holder and reused on every later bind.
         */
        public ColorViewHolder(View view) {
            super(view);
            this.rootView = view;
            this.thumbView = (ImageView) view.findViewById(R.id.mImgThumb);
            this.cardView = (CardView) this.rootView.findViewById(R.id.mCardView);
            this.mainLayout = (LinearLayout) this.rootView.findViewById(R.id.mLLMain);
        }
    }
}
