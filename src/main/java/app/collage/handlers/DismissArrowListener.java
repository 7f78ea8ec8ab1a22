/*
 * When the popup window it is registered on closes, resets the `SelectImageActivity` arrow image
 * to the down-arrow drawable.
 */
package app.collage.handlers;

import android.widget.PopupWindow;

import com.lanbetec.collage.activity.SelectImageActivity;

import photography.hdphotogallery.albummaker.R;

public class DismissArrowListener implements PopupWindow.OnDismissListener {
    public DismissArrowListener(SelectImageActivity activity) {
        this.activity = activity;
    }

    public final SelectImageActivity activity;

    @Override
    public void onDismiss() {
        activity.arrowImage.setImageDrawable(
                activity.getResources().getDrawable(R.drawable.ic_down_arrow));
    }
}
