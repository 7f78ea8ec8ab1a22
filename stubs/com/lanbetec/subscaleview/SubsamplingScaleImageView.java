// Stand-in for the subsampling image view library's SubsamplingScaleImageView (kept under the
// app's package): an ImageView that decodes the whole picture at once through the app's
// decoder interfaces (app.image.decode) and shows it fitted, turned by the given orientation or
// by the picture's EXIF orientation. No tiling, zoom or pan.
package com.lanbetec.subscaleview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.lanbetec.subscaleview.decoder.SkiaImageDecoder;

import app.gallery.image.ImageSource;
import app.image.decode.Factory;
import app.image.decode.ReflectiveFactory;
import app.image.decode.UriBitmapDecoder;

public class SubsamplingScaleImageView extends ImageView {
    /** Turn the picture as its EXIF data says. */
    public static final int ORIENTATION_USE_EXIF = -1;

    /** Told about the picture's loading; the callers here need no callback. */
    public interface OnImageEventListener {
    }

    public Factory<UriBitmapDecoder> bitmapDecoderFactory = new ReflectiveFactory<UriBitmapDecoder>(SkiaImageDecoder.class);
    public OnImageEventListener onImageEventListener;
    public int orientation = 0;
    public ImageSource source;
    public Bitmap bitmap;

    public SubsamplingScaleImageView(Context context) {
        this(context, null);
    }

    public SubsamplingScaleImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setScaleType(ScaleType.FIT_CENTER);
    }

    /** Decodes and shows the picture; throws if it cannot be decoded. */
    public void setImage(ImageSource imageSource) {
        source = imageSource;
        bitmap = null;
        if (imageSource.uri == null) {
            setImageResource(imageSource.resource);
            return;
        }
        try {
            bitmap = bitmapDecoderFactory.make().decode(getContext(), imageSource.uri);
        } catch (Exception e) {
            throw new IllegalStateException("Cannot show " + imageSource.uri, e);
        }
        show();
    }

    /** 0, 90, 180, 270, or ORIENTATION_USE_EXIF. */
    public void setOrientation(int orientation) {
        this.orientation = orientation;
        show();
    }

    public void setOnImageEventListener(OnImageEventListener listener) {
        onImageEventListener = listener;
    }

    private void show() {
        if (bitmap == null) {
            return;
        }
        int degrees = orientation == ORIENTATION_USE_EXIF ? exifDegrees() : orientation;
        if (degrees == 0) {
            setImageBitmap(bitmap);
            return;
        }
        Matrix matrix = new Matrix();
        matrix.postRotate(degrees);
        setImageBitmap(Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true));
    }

    private int exifDegrees() {
        if (source == null || source.uri == null || !"file".equals(source.uri.getScheme())) {
            return 0;
        }
        try {
            int exif = new ExifInterface(source.uri.getPath()).getAttributeInt(
                    ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
            switch (exif) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    return 90;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    return 180;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    return 270;
                default:
                    return 0;
            }
        } catch (Exception e) {
            return 0;
        }
    }
}
