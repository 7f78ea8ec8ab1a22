/*
 * Replaces the shared bgBitmap with a resized copy and shows it as puzzleView's background, with
 * BitmapScaleListener supplying the seek bar step difference as scale.
 */
package app.collage.handlers;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;

import d.b.a.a.StringUtils;
import com.lanbetec.collage.activity.CollageImageActivity;

public class BackgroundScaleTask implements Runnable {

    public final CollageImageActivity activity;
    public final android.graphics.Bitmap bitmap;
    /**
     * Each step of scale adds 10 pixels to both width and height, and negative steps shrink.
     */
    public final int scale;

    public BackgroundScaleTask(CollageImageActivity activity, android.graphics.Bitmap bitmap, int scale) {
        this.activity = activity;
        this.bitmap = bitmap;
        this.scale = scale;
    }

    @Override
    public void run() {
        StringUtils.newBuilder(" == ").append(bitmap).toString();
        if (bitmap == null) {
            return;
        }

        // The size grows from bgBitmap's current size, so steps accumulate: a 500 by 400 image
        // with scale 3 becomes 530 by 430, and a later scale of -3 brings it back to 500 by 400.
        Bitmap b = Bitmap.createScaledBitmap(bitmap,
                (int) (CollageImageActivity.bgBitmap.getWidth() + (scale * 10)),
                (int) (CollageImageActivity.bgBitmap.getHeight() + (scale * 10)), true);
        CollageImageActivity.bgBitmap = b;
        if (b != null) {
            int width = CollageImageActivity.bgBitmap.getWidth();
            int height = CollageImageActivity.bgBitmap.getHeight();
        }
        activity.puzzleView.setBackground(new BitmapDrawable(activity.getResources(), b));
    }
}
