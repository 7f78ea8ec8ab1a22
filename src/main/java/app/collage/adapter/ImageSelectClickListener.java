package app.collage.adapter;

import android.view.View;
import android.widget.Toast;

import app.gallery.event.Item;
import app.gallery.event.ItemGroup;

import com.lanbetec.collage.activity.CollageImageActivity;
import com.lanbetec.collage.activity.SelectImageActivity;

import java.util.ArrayList;

/**
 * Toggles one image in the picker. It places a newly selected image into the selection strip and
 * updates the counter bar.
 */
public class ImageSelectClickListener implements View.OnClickListener {

  public final ImageAdapter adapter;
  public final int position;

  public ImageSelectClickListener(ImageAdapter adapter, int i) {
    this.adapter = adapter;
    this.position = i;
  }

  @Override public void onClick(View view) {
    ArrayList<ItemGroup> list = SelectImageActivity.folders;
    // With no folders loaded, the tap is ignored.
    if (list == null || list.size() <= 0) {
      return;
    }
    Item imageItem = SelectImageActivity.folders.get(this.adapter.albumIndex).items.get(this.position);
    SelectImageActivity activity = (SelectImageActivity) this.adapter.listener;
    try {

      // The toggle runs first. The branches below read the new selected flag and count.
      activity.albumAdapter.toggleImageSelection(imageItem);

      // While selectionActive is set, the tap only shows the limit message instead of updating the
      // strip.
      if (!SelectImageActivity.selectionActive) {
        if (imageItem.selected) {
          // Put the newly selected image into the next free slot
          SelectedImageAdapter selectedAdapter = activity.selectedAdapter;
          // The count less one is the slot index: the selected images fill the first slots, as
          // removeImage keeps them. selectedImages must already hold that many entries, because
          // set does not grow the list. The slot is filled only if it is empty.
          int slot = ImageAdapter.selectedCount - 1;
          try {
            selectedAdapter.lastPosition = slot;
            if (SelectImageActivity.selectedImages.get(slot) == null && imageItem.selected) {
              SelectImageActivity.selectedImages.set(slot, imageItem);
              CollageImageActivity.selectedImages.add(imageItem);
            }
            selectedAdapter.notifyItemChanged(selectedAdapter.lastPosition);
            selectedAdapter.notifyDataSetChanged();
          } catch (Exception e) {
            e.printStackTrace();
          }
        } else {
          activity.selectedAdapter.removeImage(imageItem);
        }
      } else {
        Toast.makeText(activity.context, "You can select maximum 9 images only.", Toast.LENGTH_SHORT).show();
      }

      final int count = ImageAdapter.selectedCount;
      // The bar and next button show only for 1 to 9 selections, with the count in brackets, e.g.
      // "(3)".
      if (count > 0 && count <= 9) {
        activity.topBar.setVisibility(View.VISIBLE);
        activity.nextButton.setVisibility(View.VISIBLE);
        activity.selectedCountText.setText("(" + String.valueOf(count) + ")");
      } else {
        activity.topBar.setVisibility(View.GONE);
        activity.nextButton.setVisibility(View.GONE);
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
  }
}
