/*
 * Empties one picking slot when its remove button is tapped. It drops the slot's image through
 * ImageHolder.removeImage, moves ImagePickerAdapter.selectedPosition to the first empty slot, then
 * refreshes both adapters of the ImagesSelectorActivity and its done count.
 */
package app.gallery.adapter;

import android.view.View;

import com.lanbetec.videostatusmaker.activity.ImagesSelectorActivity;

import app.gallery.ui.selector.model.ImageHolder;
import app.util.AppUtils;

public class SlotRemoveClickListener implements View.OnClickListener {
    public final ImagePickerAdapter adapter;
    public final int position;

    public SlotRemoveClickListener(ImagePickerAdapter imagePickerAdapter, int i) {
        this.adapter = imagePickerAdapter;
        this.position = i;
    }

    @Override
    public void onClick(View view) {
        if (!AppUtils.isRapidClick()) {
            ImagePickerAdapter.PickListener pickListener = this.adapter.listener;
            int i = this.position;
            // The adapter's PickListener must be the ImagesSelectorActivity; any other listener
            // makes this cast throw.
            ImagesSelectorActivity imagesSelectorActivity = (ImagesSelectorActivity) pickListener;
            ImageHolder.removeImage(ImageHolder.selectedImages.get(i), i, true);

            // Move the selection marker to the first empty slot
            for (int index = 0; index < ImageHolder.selectedImages.size(); index++) {
                // The first empty entry wins, so slots [a, "", c, ""] select index 1; if no slot
                // is empty the loop ends without a match and selectedPosition keeps its old value.
                if (AppUtils.isNullOrEmpty(ImageHolder.selectedImages.get(index))) {
                    ImagePickerAdapter.selectedPosition = index;
                    break;
                }
            }

            // Refresh both image lists
            imagesSelectorActivity.selectedAdapter.notifyDataSetChanged();
            imagesSelectorActivity.imageAdapter.notifyDataSetChanged();
            imagesSelectorActivity.updateDoneCount();
        }
    }
}
