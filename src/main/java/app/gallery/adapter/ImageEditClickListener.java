/*
 * Opens a small edit popup over a tapped user-image cell. UserImageAdapter creates one listener
 * for each bound position. On a click that does not come too soon after the previous one, the
 * listener records the position and image model on the VideoEditorActivity reached through the
 * adapter's listener. It then inflates the bubble layout, whose replace and crop entries get their
 * own listeners bound to that activity. The popup is kept in the activity's imagePopup field.
 */
package app.gallery.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import com.lanbetec.videostatusmaker.activity.VideoEditorActivity;
import com.lanbetec.videostatusmaker.model.JsonImageModel;

import app.ui.listeners.ActivityHolder;
import app.ui.listeners.CropImageClickListener;
import app.ui.listeners.ReplaceImageClickListener;
import app.util.AppUtils;
import photography.hdphotogallery.albummaker.R;

public class ImageEditClickListener implements View.OnClickListener {
    public final UserImageAdapter adapter;
    public final int position;

    public ImageEditClickListener(UserImageAdapter userImageAdapter, int i) {
        this.adapter = userImageAdapter;
        this.position = i;
    }

    @Override
    public void onClick(View view) {
        if (!AppUtils.isRapidClick()) {
            UserImageAdapter userImageAdapter = this.adapter;
            UserImageAdapter.ImageEditListener imageEditListener = userImageAdapter.listener;
            if (imageEditListener != null) {
                JsonImageModel model = userImageAdapter.images.get(this.position);
                int position = this.position;
                // The adapter's listener must be an ActivityHolder; any other ImageEditListener
                // makes this cast throw ClassCastException.
                VideoEditorActivity activity = ((ActivityHolder) imageEditListener).activity;
                // layerIndex and currentImageModel are set before the popup is built, so the
                // activity already holds this cell's values when its replace or crop entry is
                // tapped.
                activity.layerIndex = position;
                activity.currentImageModel = model;
                LinearLayout layout = (LinearLayout) LayoutInflater.from(activity.activityContext).inflate(R.layout.bubble_image_edit, null);
                activity.imagePopup = new PopupWindow(layout, -2, -2, true);
                LinearLayout replaceLayout = layout.findViewById(R.id.mLLReplace);
                LinearLayout cropLayout = layout.findViewById(R.id.mLLCrop);
                replaceLayout.setOnClickListener(new ReplaceImageClickListener(activity));
                cropLayout.setOnClickListener(new CropImageClickListener(activity, model));
                // Show the edit popup at the clicked item's position in the window
                int[] location = new int[2];
                view.getLocationInWindow(location);
                // The popup's y is the view's top in window coordinates, minus its height, plus
                // 100 pixels; for example, a 300-pixel-high cell at y=800 puts the popup at y=600.
                activity.imagePopup.showAtLocation(view, 0, location[0], location[1] - view.getHeight() + 100);
            }
        }
    }
}
