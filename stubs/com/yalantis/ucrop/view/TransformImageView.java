// Stand-in for uCrop's TransformImageView (com.yalantis.ucrop.view), the app's modified copy: an
// image view that loads its picture from a uri, turns it, and reports to a TransformImageListener.
package com.yalantis.ucrop.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.util.AttributeSet;
import android.widget.ImageView;

import java.io.IOException;
import java.io.InputStream;

/**
 * Keeps the decoded bitmap and the angle in fields without handing them to the ImageView, whereas
 * uCrop's view displays the bitmap and turns its image matrix about a pivot.
 */
public class TransformImageView extends ImageView {

    public interface TransformImageListener {
        void onLoadComplete();

        void onLoadFailure(Exception e);

        void onRotate(float currentAngle);

        void onScale(float currentScale);

        void onBrightness(float brightness);

        void onContrast(float contrast);

        void onSaturation(float saturation);

        void onSharpness(float sharpness);
    }

    private static final int MAX_SIDE = 2048;

    public Bitmap bitmap;
    public float angle;
    public Uri imageInputUri;
    public Uri imageOutputUri;
    public TransformImageListener transformImageListener;

    public TransformImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setTransformImageListener(TransformImageListener listener) {
        this.transformImageListener = listener;
    }

    /** Loads the picture at imageUri (at most 2048 px a side); the crop is written to outputUri. */
    public void setImageUri(Uri imageUri, Uri outputUri) {
        imageInputUri = imageUri;
        imageOutputUri = outputUri;
        // Decodes on the calling thread and calls the listener before returning, whereas uCrop's
        // setImageUri decodes in a background task and reports afterwards.
        try {
            BitmapFactory.Options bounds = new BitmapFactory.Options();
            bounds.inJustDecodeBounds = true;
            try (InputStream in = getContext().getContentResolver().openInputStream(imageUri)) {
                BitmapFactory.decodeStream(in, null, bounds);
            }
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inSampleSize = 1;
            while (Math.max(bounds.outWidth, bounds.outHeight) / options.inSampleSize > MAX_SIDE) {
                options.inSampleSize *= 2;
            }
            try (InputStream in = getContext().getContentResolver().openInputStream(imageUri)) {
                bitmap = BitmapFactory.decodeStream(in, null, options);
            }
            if (bitmap == null) {
                throw new IOException("Cannot decode " + imageUri);
            }
            angle = 0;
            invalidate();
            if (transformImageListener != null) {
                transformImageListener.onLoadComplete();
            }
        } catch (Exception e) {
            if (transformImageListener != null) {
                transformImageListener.onLoadFailure(e);
            }
        }
    }

    /** Turns the picture by deltaAngle degrees. */
    public void postRotate(float deltaAngle) {
        angle += deltaAngle;
        invalidate();
        if (transformImageListener != null) {
            transformImageListener.onRotate(angle);
        }
    }
}
