package d.l.b.c.c0;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.net.Uri;

import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * The app's bitmap helpers, merged into one class: decode, copy, resize, save, turn upright, and
 * brightness and contrast applied to every pixel.
 */
public class BitmapHelpers {

    /**
     * Decodes the file at path; null when it cannot be read.
     */
    public static Bitmap decodeFile(String path) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inPreferredConfig = Bitmap.Config.ARGB_8888;
        return BitmapFactory.decodeFile(path, options);
    }

    /**
     * A mutable ARGB_8888 copy.
     */
    public static Bitmap mutableCopy(Bitmap bitmap) {
        return bitmap.copy(Bitmap.Config.ARGB_8888, true);
    }

    /**
     * A thumbnail: fitted into 200 x 200 px.
     */
    public static Bitmap thumbnail(Bitmap bitmap) {
        return fit(bitmap, 200);
    }

    /**
     * A screen-sized copy: fitted into 1080 x 1080 px.
     */
    public static Bitmap screenSized(Bitmap bitmap) {
        return fit(bitmap, 1080);
    }

    // Scales down so the longer side is at most max; a smaller bitmap is copied as it is.
    private static Bitmap fit(Bitmap bitmap, int max) {
        float scale = Math.min(1f, (float) max / Math.max(bitmap.getWidth(), bitmap.getHeight()));
        int w = Math.max(1, Math.round(bitmap.getWidth() * scale));
        int h = Math.max(1, Math.round(bitmap.getHeight() * scale));
        return Bitmap.createScaledBitmap(bitmap, w, h, true).copy(Bitmap.Config.ARGB_8888, true);
    }

    /**
     * Saves bitmap at path: PNG for a ".png" name, JPEG (quality 100) otherwise.
     */
    public static void save(String path, Bitmap bitmap) {
        try (OutputStream out = new FileOutputStream(path)) {
            boolean png = path.toLowerCase().endsWith(".png");
            bitmap.compress(png ? Bitmap.CompressFormat.PNG : Bitmap.CompressFormat.JPEG, 100, out);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The bitmap turned upright by the EXIF orientation of the picture at uri.
     */
    public static Bitmap rotateUpright(Context context, Bitmap bitmap, Uri uri) {
        if (bitmap == null) {
            return null;
        }
        int degrees = 0;
        try (InputStream in = context.getContentResolver().openInputStream(uri)) {
            int orientation = new ExifInterface(in).getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
            if (orientation == ExifInterface.ORIENTATION_ROTATE_90) {
                degrees = 90;
            } else if (orientation == ExifInterface.ORIENTATION_ROTATE_180) {
                degrees = 180;
            } else if (orientation == ExifInterface.ORIENTATION_ROTATE_270) {
                degrees = 270;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (degrees == 0) {
            return bitmap;
        }
        Matrix matrix = new Matrix();
        matrix.postRotate(degrees);
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
    }

    /**
     * Brightness: value (in 0..255 channel units) added to red, green and blue.
     */
    public static Bitmap brightness(Bitmap bitmap, int value) {
        return perChannel(bitmap, 1f, value);
    }

    /**
     * Contrast: red, green and blue scaled by factor around mid-grey (1 leaves the picture as it is).
     */
    public static Bitmap contrast(Bitmap bitmap, float factor) {
        return perChannel(bitmap, factor, 128 * (1 - factor));
    }

    private static Bitmap perChannel(Bitmap bitmap, float scale, float offset) {
        int w = bitmap.getWidth();
        int h = bitmap.getHeight();
        int[] pixels = new int[w * h];
        bitmap.getPixels(pixels, 0, w, 0, 0, w, h);
        for (int i = 0; i < pixels.length; i++) {
            int p = pixels[i];
            pixels[i] = (p & 0xff000000)
                    | (clamp(((p >> 16) & 0xff) * scale + offset) << 16)
                    | (clamp(((p >> 8) & 0xff) * scale + offset) << 8)
                    | clamp((p & 0xff) * scale + offset);
        }
        Bitmap out = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        out.setPixels(pixels, 0, w, 0, 0, w, h);
        return out;
    }

    private static int clamp(float v) {
        return Math.max(0, Math.min(255, Math.round(v)));
    }
}
