/*
 * On a close-button tap, takes the item in the captured tray slot and removes it through the
 * activity's `selectedAdapter`. It then deselects the item in `albumAdapter` and updates the top
 * bar, next button and count label from `ImageAdapter.selectedCount`. The owner's callback is cast
 * to `SelectImageActivity` outside the try block.
 */
package app.collage.adapter;

import android.view.View;

import app.gallery.event.Item;

import com.lanbetec.collage.activity.SelectImageActivity;

public class SelectedImageClickListener implements View.OnClickListener {
    public final SelectedImageAdapter owner;
    public final int position;
    public SelectedImageClickListener(SelectedImageAdapter owner, int position) {
        this.owner = owner;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        Item item = SelectImageActivity.selectedImages.get(position);
        SelectImageActivity activity = (SelectImageActivity) owner.callback;
        try {
            // The tray is updated before the album adapter is told.
            activity.selectedAdapter.removeImage(item);
            activity.albumAdapter.deselectImage(item);
            // the selection bar is shown only while 1 to 9 images are selected
            if (ImageAdapter.selectedCount > 0 && ImageAdapter.selectedCount <= 9) {
                activity.topBar.setVisibility(View.VISIBLE);
                activity.nextButton.setVisibility(View.VISIBLE);
                // A count of 3 shows as "(3)".
                activity.selectedCountText.setText("(" + String.valueOf(ImageAdapter.selectedCount) + ")");
            } else {
                // Both are hidden at zero and also above 9.
                activity.topBar.setVisibility(View.GONE);
                activity.nextButton.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
