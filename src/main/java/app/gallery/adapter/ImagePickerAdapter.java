/*
 * Backs the row of picking slots in the image selector. The constructor resets the shared static
 * list ImageHolder.selectedImages to count empty strings, so the item count equals the number of
 * slots and an empty string marks an unfilled slot. Binding shows the picked image and a remove
 * button for a filled slot, or a placeholder thumbnail without the button for an empty one, and
 * marks the slot at the static selectedPosition. SlotRemoveClickListener, attached to each slot,
 * edits the same shared list and moves selectedPosition.
 */
package app.gallery.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import app.gallery.ui.selector.model.ImageHolder;
import app.util.AppUtils;
import photography.hdphotogallery.albummaker.R;

public class ImagePickerAdapter extends RecyclerView.Adapter {
    /**
     * Static, so it is shared by every instance and by SlotRemoveClickListener; each constructor
     * call resets it to 0.
     */
    public static int selectedPosition = 0;
    public Context context;
    public PickListener listener;

    public interface PickListener {
    }

    @Override
    @SuppressLint({"UseCompatLoadingForDrawables"})
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        PickImageViewHolder pickImageViewHolder = (PickImageViewHolder) holder;
        // Only the slot whose index equals selectedPosition shows the selected icon; visibility is
        // set in both branches because a recycled holder keeps the state of the slot it showed
        // before.
        if (selectedPosition == position) {
            pickImageViewHolder.selectedIcon.setVisibility(View.VISIBLE);
        } else {
            pickImageViewHolder.selectedIcon.setVisibility(View.GONE);
        }
        if (!AppUtils.isNullOrEmpty(ImageHolder.selectedImages.get(position))) {
            com.bumptech.glide.Glide.with(this.context).load(ImageHolder.selectedImages.get(position)).into(pickImageViewHolder.pickedImage);
            pickImageViewHolder.removeButton.setVisibility(View.VISIBLE);
        } else {
            com.bumptech.glide.Glide.with(this.context).load(R.drawable.ic_thumb).into(pickImageViewHolder.pickedImage);
            pickImageViewHolder.removeButton.setVisibility(View.GONE);
        }
        // A new listener on each bind captures this slot's index for the remove button.
        pickImageViewHolder.removeButton.setOnClickListener(new SlotRemoveClickListener(this, position));
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        return new PickImageViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.cell_select_image, viewGroup, false));
    }

    public ImagePickerAdapter(Context context, int count, PickListener selectImageListener) {
        this.context = context;
        this.listener = selectImageListener;
        selectedPosition = 0;
        // Because the list is static, creating a second adapter wipes slots picked through an
        // earlier one; for example, count 5 leaves five "" entries, and getItemCount returns 5.
        ImageHolder.selectedImages.clear();
        for (int index = 0; index < count; index++) {
            ImageHolder.selectedImages.add("");
        }
    }

    @Override
    public int getItemCount() {
        return ImageHolder.selectedImages.size();
    }



    public class PickImageViewHolder extends RecyclerView.ViewHolder {
        public View rootView;
        public ImageView pickedImage;
        public ImageView selectedIcon;
        public ImageView removeButton;
        public RelativeLayout itemLayout;

        public PickImageViewHolder(View view) {
            super(view);
            this.rootView = view;
            this.pickedImage = view.findViewById(R.id.mPickedImg);
            this.selectedIcon = this.rootView.findViewById(R.id.mIvSelected);
            this.removeButton = this.rootView.findViewById(R.id.mImgRemove);
            this.itemLayout = this.rootView.findViewById(R.id.mRelImgItem);
        }
    }
}
