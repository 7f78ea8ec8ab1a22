/*
 * Grid adapter for one sticker group. Each row shows the image whose URI string sits at that
 * position, and the row count equals `stickers.size()`. Each bind attaches a
 * `StickerClickListener` carrying this adapter, and through it the group number and the position,
 * which the collage activity uses to add that sticker.
 */
package app.collage.adapter;

import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import photography.hdphotogallery.albummaker.R;

public class StickerAdapter extends RecyclerView.Adapter<StickerAdapter.StickerViewHolder> {

    public ArrayList<String> stickers = new ArrayList<>();
    public StickerAdapter.StickerSelectListener listener;
    /**
     * Passed with the position to `addStickerFromFile` to identify the sticker.
     */
    public int group;

    public interface StickerSelectListener {
    }

    public StickerAdapter(ArrayList<String> stickers, int group,
                          StickerAdapter.StickerSelectListener listener){
        this.stickers = stickers;
        this.group = group;
        this.listener = listener;
    }

    public class StickerViewHolder extends RecyclerView.ViewHolder {
        public ImageView imageView;

        public StickerViewHolder(View itemView) {
            super(itemView);
            imageView = (ImageView) itemView.findViewById(R.id.iv1);
        }
    }

    @Override
    public StickerAdapter.StickerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_sticker, parent, false);
        return new StickerAdapter.StickerViewHolder(convertView);
    }

    @Override
    public void onBindViewHolder(final StickerAdapter.StickerViewHolder holder, final int position) {

        try {
            // `setImageURI` reads and decodes the image on the UI thread during bind.
            holder.imageView.setImageURI(Uri.parse(stickers.get(position)));
            try {
                // Inside the outer try, so if the image step throws, a recycled holder keeps its
                // previous position's listener.
                holder.imageView.setOnClickListener(new StickerClickListener(this, position));
            } catch (Exception e) {
                e.printStackTrace();
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public int getItemCount() {
        // One row per URI string.
        return stickers.size();
    }
}
