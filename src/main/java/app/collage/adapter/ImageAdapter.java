/*
 * Shows the photos of one album from SelectImageActivity.folders as a grid and tracks which of
 * them are selected. Binding writes each item's album index and row position into the Item, and
 * toggleImageSelection and deselectImage later use those values to find the item in folders again.
 * The selected flag lives on each Item. selectedCount is static and shared by every instance, so
 * the nine-image cap applies across albums. SelectImageActivity.selectionActive is set when the
 * cap blocks a selection and cleared on any deselect.
 */
package app.collage.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.lanbetec.collage.activity.SelectImageActivity;
import com.makeramen.roundedimageview.RoundedImageView;

import app.gallery.event.Item;

import photography.hdphotogallery.albummaker.R;

public class ImageAdapter extends RecyclerView.Adapter {
    public Context context;
    public LayoutInflater inflater;
    public OnImageSelectListener listener;
    /**
     * Placeholder request for the bundled ic_thumb drawable, built once and passed as the
     * thumbnail of every photo load so a cell shows it until the photo arrives.
     */
    public com.bumptech.glide.RequestBuilder<Drawable> thumbnailRequest;
    public com.bumptech.glide.request.RequestOptions requestOptions;
    /**
     * Position of this adapter's album in SelectImageActivity.folders; every lookup in this class
     * goes through it.
     */
    public int albumIndex;

    @Override
    public int getItemCount() {
        // Reads the live list size on each call, so folders must already hold an entry at
        // albumIndex when the adapter is attached.
        return SelectImageActivity.folders.get(albumIndex).items.size();
    }

    public ImageAdapter(Context context, int i, OnImageSelectListener onImageSelectListener) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.albumIndex = i;
        this.listener = onImageSelectListener;
        // Integer.MIN_VALUE is Glide's original-size value, so images are not scaled down to the
        // cell before caching.
        this.requestOptions = new com.bumptech.glide.request.RequestOptions().diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.a).override(Integer.MIN_VALUE).h();
        
        this.thumbnailRequest = com.bumptech.glide.Glide.with(this.context).load(R.drawable.ic_thumb).apply(this.requestOptions);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        return new ImageViewHolder(this.inflater.inflate(R.layout.cell_image, viewGroup, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, final int i) {
        ImageViewHolder imageViewHolder = (ImageViewHolder) viewHolder;
        // Stamps the album index and row position into the item so later toggle or deselect calls,
        // which receive only the Item, can locate it in folders.
        try {
            SelectImageActivity.folders.get(this.albumIndex).items.get(i).index = this.albumIndex;
            SelectImageActivity.folders.get(this.albumIndex).items.get(i).count = i;
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Each step has its own try block, so a failed image load does not stop the click listener
        // or the selection marks from being set.
        try {

            com.bumptech.glide.Glide.with(this.context).load(SelectImageActivity.folders.get(this.albumIndex).items.get(i).label).thumbnail(this.thumbnailRequest).into(imageViewHolder.thumbView);
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            // A new listener is made on every bind so it carries the position this holder
            // currently shows.
            imageViewHolder.mainLayout.setOnClickListener(new ImageSelectClickListener(this, i));
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            // Both marks share one visibility: a selected item shows selectedIcon and
            // checkmarkView, any other item hides both with GONE, which also clears marks left on
            // a recycled holder.
            int visibility = View.VISIBLE;
            if (SelectImageActivity.folders.get(this.albumIndex).items.get(i).selected) {
                imageViewHolder.selectedIcon.setVisibility(View.VISIBLE);
            } else {
                imageViewHolder.selectedIcon.setVisibility(View.GONE);
                visibility = View.GONE;
            }
            ImageView imageView = imageViewHolder.checkmarkView;
            imageView.setVisibility(visibility);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Flips the selection of an item stamped by onBindViewHolder. For example, with selectedCount
     * at 3 an unselected item becomes selected and the count goes to 4; with selectedCount at 9 it
     * stays unselected and selectionActive becomes true instead.
     */
    public void toggleImageSelection(Item tImageItem) {
        try {
            this.currentPosition = tImageItem.count;
            if (SelectImageActivity.folders.get(tImageItem.index).items.get(tImageItem.count).selected) {
                // A deselect lowers the count below the cap, so the limit flag is cleared.
                SelectImageActivity.selectionActive = false;
                SelectImageActivity.folders.get(tImageItem.index).items.get(tImageItem.count).selected = false;
                selectedCount--;
            } else if (selectedCount >= 0 && selectedCount < 9) {
                // at most 9 images can be selected
                SelectImageActivity.folders.get(tImageItem.index).items.get(tImageItem.count).selected = true;
                selectedCount++;
            } else {
                SelectImageActivity.selectionActive = true;
            }
            notifyItemChanged(this.currentPosition);
            notifyDataSetChanged();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Deselects every item in every album and lowers the shared count once per item that was
     * selected, so with four selected images the count drops by four.
     */
    public void clearSelection() {
        try {
            for (int i = 0; i < SelectImageActivity.folders.size(); i++) {
                // Null entries are the list's ad rows, which hold no items.
                if (SelectImageActivity.folders.get(i) == null) continue;
                for (int j = 0; j < SelectImageActivity.folders.get(i).items.size(); j++) {
                    Item item = SelectImageActivity.folders.get(i).items.get(j);
                    // Uses the position stamped at bind time, and the refresh below runs for every
                    // item, selected or not.
                    this.currentPosition = item.count;
                    if (item.selected) {
                        SelectImageActivity.selectionActive = false;
                        item.selected = false;
                        selectedCount--;
                    }
                    notifyItemChanged(this.currentPosition);
                    notifyDataSetChanged();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Only clears a selection and never sets one; for an item that is not selected it just
     * refreshes the list.
     */
    public void deselectImage(Item tImageItem) {
        try {
            this.currentPosition = tImageItem.count;
            if (SelectImageActivity.folders.get(tImageItem.index).items.get(tImageItem.count).selected) {
                SelectImageActivity.selectionActive = false;
                SelectImageActivity.folders.get(tImageItem.index).items.get(tImageItem.count).selected = false;
                selectedCount--;
            }
            notifyItemChanged(this.currentPosition);
            notifyDataSetChanged();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * Holds the views of one cell_image cell, looked up once by id when the cell is inflated.
     */
    public class ImageViewHolder extends RecyclerView.ViewHolder {
        public ImageView checkmarkView;
        public RoundedImageView thumbView;
        public RelativeLayout mainLayout;
        public ImageView selectedIcon;
        public View rootView;

        public ImageViewHolder(View view) {
            super(view);
            this.rootView = view;
            this.thumbView = (RoundedImageView) view.findViewById(R.id.mImgThumb);
            this.mainLayout = (RelativeLayout) this.rootView.findViewById(R.id.mRelMain);
            this.selectedIcon = (ImageView) this.rootView.findViewById(R.id.mImgSelected);
            this.checkmarkView = (ImageView) this.rootView.findViewById(R.id.img_checkmark);
        }
    }

    public interface OnImageSelectListener {
    }

    /**
     * Static, so the count is shared by all ImageAdapter instances and carries over between
     * albums; only the three selection methods change it.
     */
    public static int selectedCount = 0;
    /**
     * Position last touched by a selection method; -1 until one runs.
     */
    public int currentPosition = -1;
}
