// Stand-in for uCrop's GestureCropImageView (com.yalantis.ucrop.view): shows the turned picture so
// that the crop region, the largest centred part of it with the target aspect ratio, fills the crop
// frame, and crops that region into the output file.
package com.yalantis.ucrop.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;

import com.yalantis.ucrop.callback.BitmapCropCallback;

import java.io.FileOutputStream;
import java.io.OutputStream;

public class GestureCropImageView extends TransformImageView {
    private float targetAspectRatio;
    private boolean scaleEnabled;
    private boolean rotateEnabled;
    private boolean imageToWrapCropBounds;
    private final Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG);

    public GestureCropImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setScaleEnabled(boolean enabled) {
        scaleEnabled = enabled;
    }

    public void setRotateEnabled(boolean enabled) {
        rotateEnabled = enabled;
    }

    public void setImageToWrapCropBounds(boolean wrap) {
        imageToWrapCropBounds = wrap;
    }

    /** width / height of the crop; 0 or less keeps the picture's own. */
    public void setTargetAspectRatio(float ratio) {
        targetAspectRatio = ratio;
        invalidate();
    }

    // The turned picture placed with its bounds at the origin.
    private Matrix turned() {
        Matrix m = new Matrix();
        m.postRotate(angle, bitmap.getWidth() / 2f, bitmap.getHeight() / 2f);
        RectF bounds = new RectF(0, 0, bitmap.getWidth(), bitmap.getHeight());
        m.mapRect(bounds);
        m.postTranslate(-bounds.left, -bounds.top);
        return m;
    }

    private float ratio() {
        RectF bounds = new RectF(0, 0, bitmap.getWidth(), bitmap.getHeight());
        turned().mapRect(bounds);
        return targetAspectRatio > 0 ? targetAspectRatio : bounds.width() / bounds.height();
    }

    /** The crop region in the turned picture. */
    public RectF getCropRegion() {
        RectF bounds = new RectF(0, 0, bitmap.getWidth(), bitmap.getHeight());
        turned().mapRect(bounds);
        float ratio = ratio();
        float w = bounds.width();
        float h = bounds.height();
        if (w / h > ratio) {
            w = h * ratio;
        } else {
            h = w / ratio;
        }
        return new RectF((bounds.width() - w) / 2f, (bounds.height() - h) / 2f, (bounds.width() + w) / 2f, (bounds.height() + h) / 2f);
    }

    @Override
    public void onDraw(Canvas canvas) {
        if (bitmap == null || getWidth() == 0) {
            return;
        }
        RectF frame = OverlayView.cropFrame(getWidth(), getHeight(), ratio(), OverlayView.margin(this));
        Matrix m = turned();
        Matrix toFrame = new Matrix();
        toFrame.setRectToRect(getCropRegion(), frame, Matrix.ScaleToFit.FILL);
        m.postConcat(toFrame);
        canvas.drawBitmap(bitmap, m, paint);
    }

    /** Writes the crop region to the output uri and reports it. */
    public void cropAndSaveImage(Bitmap.CompressFormat format, int quality, BitmapCropCallback callback) {
        try {
            RectF region = getCropRegion();
            int w = Math.max(1, Math.round(region.width()));
            int h = Math.max(1, Math.round(region.height()));
            Bitmap out = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
            Matrix m = turned();
            m.postTranslate(-region.left, -region.top);
            new Canvas(out).drawBitmap(bitmap, m, paint);
            try (OutputStream stream = "file".equals(imageOutputUri.getScheme()) ? new FileOutputStream(imageOutputUri.getPath())
                    : getContext().getContentResolver().openOutputStream(imageOutputUri)) {
                out.compress(format, quality, stream);
            }
            callback.onBitmapCropped(imageOutputUri, Math.round(region.left), Math.round(region.top), w, h);
        } catch (Exception e) {
            callback.onCropFailure(e);
        }
    }
}
