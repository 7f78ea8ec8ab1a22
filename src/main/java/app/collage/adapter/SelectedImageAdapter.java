/*
 * Shows the tray of slots held in the static `SelectImageActivity.selectedImages` list, where null
 * entries are empty slots. A non-null item gets a close-button listener. When that item is also
 * marked selected, Glide loads its `label` into the thumbnail with a placeholder-drawable request
 * as the thumbnail and the close button is shown; every other slot hides both. `removeImage`,
 * reached through `SelectedImageClickListener`, removes an item and appends a null, keeping the
 * slot count when the item was present. It also drops the item from
 * `CollageImageActivity.selectedImages`.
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

import app.gallery.event.Item;

import com.lanbetec.collage.activity.CollageImageActivity;
import com.lanbetec.collage.activity.SelectImageActivity;
import com.makeramen.roundedimageview.RoundedImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;

import photography.hdphotogallery.albummaker.R;

public class SelectedImageAdapter extends RecyclerView.Adapter<SelectedImageAdapter.SelectedImageViewHolder> {

    public Context context;
    public LayoutInflater inflater;
    public RequestBuilder<Drawable> requestBuilder;
    public RequestOptions requestOptions;
    public int lastPosition = -1;
    public SelectImageCallback callback;

    public interface SelectImageCallback {
    }

    public SelectedImageAdapter(Context context, SelectImageCallback callback ) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.callback = callback;
        // The options and the `ic_thumb` request are built once and reused as the thumbnail of
        // every bind's load.
        requestOptions = new RequestOptions().diskCacheStrategy(DiskCacheStrategy.a).override(Integer.MIN_VALUE).h();
        requestBuilder = Glide.with(this.context).load(R.drawable.ic_thumb).apply(requestOptions);
    }

    @Override
    public SelectedImageViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.cell_selected_image, parent, false);
        return new SelectedImageViewHolder(view);
    }

    @Override
    public void onBindViewHolder(SelectedImageViewHolder holder, final int position) {
        try {
            // A null entry is an empty slot and skips straight to hiding the close button.
            if (SelectImageActivity.selectedImages.get(position) != null) {

                try {
                    // Attached to any non-null item, even one whose close button is then hidden.
                    holder.closeButton.setOnClickListener(new SelectedImageClickListener(this, position));
                } catch (Exception e) {
                    e.printStackTrace();
                }

                if (SelectImageActivity.selectedImages.get(position).selected) {
                    holder.thumbImage.setVisibility(View.VISIBLE);
                    holder.closeButton.setVisibility(View.VISIBLE);
                    // The `ic_thumb` request shows while the image at `label` is still loading.
                    Glide.with(context).load(SelectImageActivity.selectedImages.get(position).label)
                            .thumbnail(requestBuilder).into(holder.thumbImage);

                    // Returning here skips the shared hiding step at the end.
                    return;
                }else {
                    holder.closeButton.setVisibility(View.GONE);
                }
            }else {
                holder.closeButton.setVisibility(View.GONE);
            }

            // empty or unselected slot: hide the thumbnail
            holder.thumbImage.setVisibility(View.GONE);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public int getItemCount()
    {
        // Includes null slots, so every slot gets a row.
        return SelectImageActivity.selectedImages.size();
    }

    public class SelectedImageViewHolder extends RecyclerView.ViewHolder {

        public View itemView;
        public RoundedImageView thumbImage;
        public RelativeLayout mainLayout;
        public ImageView closeButton;

        public SelectedImageViewHolder(View itemView) {
            super(itemView);
            this.itemView = itemView;
            thumbImage = itemView.findViewById(R.id.mImgThumb);
            mainLayout = this.itemView.findViewById(R.id.mRelMain);
            closeButton = this.itemView.findViewById(R.id.mImgClose);
        }
    }

    public void removeImage(Item remove){
        try {
            // `remove(Object)` drops the first entry equal to `remove` by `Item.equals`. If none
            // matches, the null added next grows the list by one.
            SelectImageActivity.selectedImages.remove(remove);
            // Appending null keeps the tray length when the removal succeeded. Later items shift
            // one slot left.
            SelectImageActivity.selectedImages.add(null);
            CollageImageActivity.selectedImages.remove(remove);
            // Rebinds every slot because all positions after the removed one have shifted.
            notifyDataSetChanged();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
