/*
 * Shows image thumbnails in a RecyclerView grid for picking photos, plus a camera tile for items
 * whose isCamera() is true. Each bind loads the thumbnail with Glide, reflects selection by
 * checking the item's path against the static ImageHolder.selectedImages, and attaches a new
 * ImageSelectClickListener carrying the adapter, holder, item and position. Selection state lives
 * in that shared set rather than in the adapter, so the grid reads it only when a cell is bound.
 */
package app.gallery.adapter;

import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lanbetec.videostatusmaker.activity.ImagesSelectorActivity;

import java.util.List;

import app.gallery.ui.selector.ImageSelectListener;
import app.gallery.ui.selector.model.ImageHolder;
import app.gallery.ui.selector.model.ImageModel;
import com.bumptech.glide.Glide;
import photography.hdphotogallery.albummaker.R;

/**
 * 图片列表adapter
 */
public class ImageGridAdapter extends RecyclerView.Adapter {

    /**
     * Backing list, indexed directly by adapter position; its size is the item count.
     */
    public final List<ImageModel> items;
    public final ImageSelectListener selectionListener;
    public ImagesSelectorActivity activity;
    public String folderName;

    public ImageGridAdapter(ImagesSelectorActivity activity,List<ImageModel> items, ImageSelectListener selectionListener, String folderName) {
        this.items = items;
        this.selectionListener = selectionListener;
        this.activity=activity;
        this.folderName=folderName;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.cell_vs_image, parent, false);
        return new ImageViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        final ImageViewHolder holder = (ImageViewHolder) viewHolder;
        final ImageModel item = items.get(position);
        // Storing the bound item on the holder ties the recycled view to its current model.
        holder.selectedItem = item;

        if (!item.isCamera()) {
            // Thumbnails are decoded at 100 px through override and show ic_thumb until loaded.
            Glide.with(activity).load(item.path).
                    override(100).
                    placeholder(R.drawable.ic_thumb).
                    into(holder.thumbView);

            // Every visibility is set on each bind because holders are recycled; a view hidden or
            // shown for a previous item would otherwise carry over.
            holder.nameView.setVisibility(View.GONE);
            holder.checkedView.setVisibility(View.VISIBLE);
            holder.selectedView.setVisibility(View.VISIBLE);

            //show whether item is selected or not
            String imagePath = item.path;
            // Selection is matched by path string in the shared static set; a selected cell shows
            // the mask and the done check, an unselected one hides the mask and both indicators.
            if (ImageHolder.selectedImages.contains(imagePath)) {
                holder.maskView.setVisibility(View.VISIBLE);
                holder.checkedView.setImageResource(R.drawable.ic_check_done);

            } else {
                holder.maskView.setVisibility(View.GONE);
                holder.checkedView.setVisibility(View.INVISIBLE);
                holder.selectedView.setVisibility(View.INVISIBLE);
            }
        } else {
            // 拍照item
            Uri uriID = new Uri.Builder().scheme("res")
                    .path(String.valueOf(R.drawable.ic_photo_camera_white_48dp))
                    .build();
            // The camera tile's icon is loaded through a res URI built from the drawable id; its
            // name label is shown while all selection indicators are hidden.
            Glide.with(activity).load(uriID)
                    .placeholder(R.drawable.ic_thumb).into(holder.thumbView);
            holder.nameView.setVisibility(View.VISIBLE);
            holder.checkedView.setVisibility(View.GONE);
            holder.selectedView.setVisibility(View.GONE);
            holder.maskView.setVisibility(View.GONE);
        }

        // A fresh listener is made on each bind so the captured position and item match the row
        // now shown.
        holder.cellView.setOnClickListener(new ImageSelectClickListener(this,holder, item, position));
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    // create ImageViewHolder
    public class ImageViewHolder extends RecyclerView.ViewHolder {

        public final View cellView;
        public final ImageView thumbView;
        public final View maskView;
        public final ImageView checkedView;
        public final ImageView selectedView;
        public TextView nameView;
        public ImageModel selectedItem;

        /**
         * Looks up the cell's sub-views once so later binds reuse them.
         */
        public ImageViewHolder(View itemView) {
            super(itemView);
            cellView = itemView;
            thumbView = (ImageView) itemView.findViewById(R.id.image_drawee);
            maskView = itemView.findViewById(R.id.image_mask);
            checkedView = (ImageView) itemView.findViewById(R.id.image_checked);
            selectedView = itemView.findViewById(R.id.mImgSelected);
            nameView = (TextView) itemView.findViewById(R.id.image_name);
        }

        @Override
        public String toString() {
            return super.toString();
        }
    }


}
