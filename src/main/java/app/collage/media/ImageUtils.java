/*
 * Static helpers for image output: timestamped file names, bitmap decoding, colour conversion,
 * writing bitmaps as PNG or JPEG, and asking the media scanner to index saved files. The public
 * static fields are shared app-wide state that callers read and write directly. saveAsPng returns
 * its result. saveAsJpeg reports through a callback and releases the bitmap.
 */
package app.collage.media;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;

import app.collage.handlers.SaveResultListener;
import app.util.AppUtils;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

public class ImageUtils {
    /**
     * Holds 31 slots, one for each index 0 to 30 that getColorPalette fills. Every slot is null
     * until that method has run.
     */
    public static String[] colors = new String[31];

    public static String savePath = "";
    public static String cachePath = "";
    /**
     * Paths of saved images, kept in one static list for the whole process.
     */
    public static ArrayList<String> savedPaths = new ArrayList<>();
    public static int counter;
    public static int selectedColor;
    /**
     * The last fonts and patterns zip URL read from the preference "textzip".
     */
    public static String counterText = "";

    /**
     * The name has one-second resolution, so two calls within the same second return the same
     * path. The folder is appName under the public storage dir and is created if missing.
     */
    public static File createImageFile(Context context, String appName) {
        // A fixed locale keeps the name format the same whatever the device locale is.
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.CHINA).format(new Date());
        File dir = new File(AppUtils.getPublicStorageDir(), appName);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return new File(dir.getAbsolutePath() + File.separator + timeStamp + ".jpg");
    }

    /**
     * Maps 0 to 255 onto 0.0 to 1.0, so 128 gives about 0.502. Values are not clamped, so 510
     * gives 2.0.
     */
    public static float alphaToFloat(int alpha) {
        float dAlpha = (float) alpha / 255;
        return dAlpha;
    }

    public static Bitmap decodeBitmap(String path) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // Asks for 4 bytes per pixel with full alpha. BitmapFactory returns null when the file
        // cannot be decoded.
        options.inPreferredConfig = Bitmap.Config.ARGB_8888;
        return BitmapFactory.decodeFile(path, options);
    }


    /**
     * Each call rewrites and returns the same static array, so every caller holds one shared
     * array.
     */
    public static String[] getColorPalette() {
        colors[0] = "#ffffff";
        colors[1] = "#000000";
        colors[2] = "#88F7E2";
        colors[3] = "#44D492";
        colors[4] = "#F5EB67";
        colors[5] = "#FFA15C";
        colors[6] = "#FA233E";
        colors[7] = "#F263CC";
        colors[8] = "#049DBF";
        colors[9] = "#05F2DB";
        colors[10] = "#05C7F2";
        colors[11] = "#FF0076";
        colors[12] = "#FFCC0D";
        colors[13] = "#FF7326";
        colors[14] = "#FF194D";
        colors[15] = "#BF2669";
        colors[16] = "#702A8C";
        colors[17] = "#E67E25";
        colors[18] = "#E74C3B";
        colors[19] = "#23B99A";
        colors[20] = "#F5EFE0";
        colors[21] = "#DE264C";
        colors[22] = "#00B8A3";
        colors[23] = "#FF9607";
        colors[24] = "#263248";
        colors[25] = "#63A69F";
        colors[26] = "#F2E1AC";
        colors[27] = "#F2594B";
        colors[28] = "#CD2C24";
        colors[29] = "#FF5050";
        colors[30] = "#FF9840";
        return colors;
    }

    public static File getOrCreateDir(Context context, String dirName) {
        // Context.getDir creates the private folder with an "app_" prefix when it does not exist.
        // The exists check below is a fallback.
        File dir = context.getDir(dirName, Context.MODE_PRIVATE); //create folder on internal
        if (!dir.exists())
            dir.mkdirs();
        return dir;
    }

    /**
     * Example: 0x80FF0000 splits into alpha 0x80 and RGB 0xFF0000, and these are joined back into
     * "#80FF0000".
     */
    public static String toHexColor(int color) {
        int alpha = (color >> 24) & 0xff;
        color = color & 0xffffff;
        // %08X pads to eight digits, so fully transparent 0 becomes "#00000000" instead of "#0".
        return String.format("#%08X", color | (alpha << 24)).toUpperCase();
    }



    /**
     * Returns true only when compress reports success. The media scan runs only after a successful
     * write.
     */
    public static Boolean saveAsPng(Context context, String path, Bitmap bitmap) {
        boolean proceed = false;
        FileOutputStream fo = null;
        try {
            fo = new FileOutputStream(path);
            // PNG is lossless, so Bitmap.compress ignores the quality argument here.
            proceed = bitmap.compress(Bitmap.CompressFormat.PNG, 100, fo);
        } catch (Exception e) {
        } finally {
            // The stream is closed before the scan so the scanner reads a fully flushed file.
            try {
                if (fo != null)
                    fo.close();
            } catch (IOException e) {
            }
            File mFile = new File(path);
            try {
                if (proceed)
                    scanMediaFile(mFile, context);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        return proceed;
    }



    /**
     * callback must implement SaveResultListener, because every outcome is reported through that
     * cast. The bitmap is recycled on every path, by the finally block at the latest, so callers
     * must not draw it after this call.
     */
    public static void saveAsJpeg(Bitmap bitmap, File file, int quality, TaskCallback callback) {
        FileOutputStream fo = null;
        try {
            fo = new FileOutputStream(file);
            boolean proceed = bitmap.compress(Bitmap.CompressFormat.JPEG, quality, fo);
            try {
                if (fo != null)
                    fo.close();
            } catch (IOException e) {
                e.printStackTrace();
                // A failed close can leave a truncated file, so it counts as a failed save.
                proceed = false;
            }
            // Nulling the stream keeps the catch and finally blocks from closing it again.
            fo = null;
            // Success is reported only after compress succeeded and the stream was closed.
            if (proceed && file.exists()) {
                ((SaveResultListener) callback).onSaveSuccess();
            } else {
                proceed = false;
                ((SaveResultListener) callback).onSaveFailure();
            }
            if (proceed) {
                bitmap.recycle();
                bitmap = null;
            }
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            ((SaveResultListener) callback).onSaveFailure();
            if (bitmap != null) {
                bitmap.recycle();
                bitmap = null;
            }
            try {
                if (fo != null)
                    fo.close();

            } catch (IOException e1) {
                e1.printStackTrace();
            }
            fo = null;
        } finally {
            if (bitmap != null) {
                bitmap.recycle();
                bitmap = null;
            }
            try {
                if (fo != null)
                    fo.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
            fo = null;
        }
    }

    public static void scanMediaFile(File photo, Context context) {
        Uri uri = Uri.fromFile(photo);
        Intent mediaScannerIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, uri);
        context.sendBroadcast(mediaScannerIntent);
    }




}
