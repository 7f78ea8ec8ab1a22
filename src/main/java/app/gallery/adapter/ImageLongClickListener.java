/*
 * Handles long presses on user-image cells; every path returns true, so the long press is reported
 * as consumed and does not turn into a click.
 */
package app.gallery.adapter;

import android.view.View;

import com.lanbetec.videostatusmaker.model.JsonImageModel;

import app.util.AppUtils;

public class ImageLongClickListener implements View.OnLongClickListener {
    public final UserImageAdapter adapter;
    public final int position;

    public ImageLongClickListener(UserImageAdapter userImageAdapter, int i) {
        this.adapter = userImageAdapter;
        this.position = i;
    }

    @Override
    public boolean onLongClick(View view) {
        // A rapid repeat press is still reported as consumed, so it is not passed on either.
        if (AppUtils.isRapidClick()) {
            return true;
        }
        UserImageAdapter userImageAdapter = this.adapter;
        UserImageAdapter.ImageEditListener imageEditListener = userImageAdapter.listener;
        if (imageEditListener != null) {
            JsonImageModel model = userImageAdapter.images.get(this.position);
        }
        return true;
    }
}
