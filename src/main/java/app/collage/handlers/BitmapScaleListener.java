/*
 * Turns seek bar movement into background zoom steps: selectedTab holds the last progress applied,
 * and each accepted change runs a BackgroundScaleTask for the difference.
 */
package app.collage.handlers;

import android.graphics.Bitmap;
import android.widget.SeekBar;

import app.util.AppUtils;
import com.lanbetec.collage.activity.CollageImageActivity;

public class BitmapScaleListener implements SeekBar.OnSeekBarChangeListener {

    public final CollageImageActivity activity;

    public BitmapScaleListener(CollageImageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int i, boolean b) {
        if (CollageImageActivity.bgBitmap != null) {
            // When isRapidClick reports true, the change is dropped and selectedTab is kept, so
            // the next accepted change carries the whole difference: moving from 10 to 12 to 13
            // with the middle event dropped gives a single step of 3.
            if (!AppUtils.isRapidClick()) {
                int diff = i - activity.selectedTab;
                Bitmap image = CollageImageActivity.bgBitmap;
                try {
                    activity.runOnUiThread(new BackgroundScaleTask(activity, image, diff));
                } catch (Exception e1) {
                    e1.printStackTrace();
                }
                activity.selectedTab = i;
            }
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        // Applies whatever difference remains when the drag ends; if it is 0, the image is
        // rescaled to its own size.
        if (CollageImageActivity.bgBitmap != null) {
            int diff = seekBar.getProgress() - activity.selectedTab;
            Bitmap image = CollageImageActivity.bgBitmap;
            try {
                activity.runOnUiThread(new BackgroundScaleTask(activity, image, diff));
            } catch (Exception e1) {
                e1.printStackTrace();
            }
            activity.selectedTab = seekBar.getProgress();
        }
    }
}
