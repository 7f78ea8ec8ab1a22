/*
 * Static helpers shared across the app: tab and image tinting, storage and media locations, zip
 * extraction and file copying, dialogs, toasts, keyboard control, connectivity and package checks,
 * and bitmap resizing. Many methods catch and print every exception instead of throwing, so
 * callers get no sign of failure. readTextFile differs: it rethrows its I/O errors unwrapped
 * through sneakyThrow. Shared mutable state lives in static fields: lastClickTime for click
 * debouncing, and the dialog references that showProgressDialog fills and dismissDialogs clears.
 */
package app.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.RectF;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.annotation.ColorInt;

import com.lanbetec.gfc_adshelper.ad.open.AppOpenManager;
import com.google.android.material.tabs.TabLayout;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Locale;
import java.util.Objects;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import photography.hdphotogallery.albummaker.R;

public class AppUtils {


    /**
     * Any exception is printed and ignored, including the NullPointerException when tab.icon is null.
     */
    public static void tintAccent(Context context, TabLayout.Tab tab) {
        try {
            // SRC_ATOP paints the color over the icon's opaque pixels only, so the icon keeps its
            // shape.
            Objects.requireNonNull(tab.icon).setColorFilter(context.getResources().getColor(R.color.colorAccent), PorterDuff.Mode.SRC_ATOP);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Same as tintAccent but with the light text color; a null icon is likewise caught and
     * printed.
     */
    public static void tintLightText(Context context, TabLayout.Tab tab) {
        try {
            Objects.requireNonNull(tab.icon).setColorFilter(context.getResources().getColor(R.color.cm_light_text), PorterDuff.Mode.SRC_ATOP);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static Uri getImageContentUri() {
        // From Android Q on, the images collection is reached through the named external volume;
        // older versions use the legacy external content URI.
        boolean isScopedStorageEnabled = (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q);
        if (isScopedStorageEnabled)
            return MediaStore.Images.Media.getContentUri(MediaStore.VOLUME_EXTERNAL);
        else
            return MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
    }

    public static String decodeText() {
        String s = "[113, 125, 125, 121, 67, 56, 56, 111, 114, 117, 118, 114, 131, 110, 60, 109, 124, 125, 126, 109, 114, 120, 55, 108, 120, 118, 56, 79, 114, 117, 118, 114, 131, 110, 112, 106, 117, 117, 110, 123, 130, 56, 127, 114, 109, 110, 120, 124, 125, 106, 125, 126, 124, 56]";
        // Strips the brackets and splits on a comma plus a space, so the list must keep exactly
        // that separator.
        String[] sTemp = s.replace("[", "").replace("]", "").trim().split(", ");
        String s1 = "";
        for (int i = 0; i < sTemp.length; i++) {
            // Each number minus 9 becomes one character, appended in list order.
            s1 += Character.toString((char) ((Integer.parseInt(sTemp[i].trim())) - 9));
        }
        return s1;
    }

    /**
     * The template server's base address. The system property "templates.baseUrl", unset by
     * default, points the app at another server (a local one when testing).
     */
    public static String getBaseUrl() {
        // Only a non-null property overrides the default; an empty value set on the property is
        // returned as it is.
        String local = System.getProperty("templates.baseUrl");
        return local != null ? local : decodeText();
    }

    /**
     * Turns a space-separated list of numbers into text by subtracting 9 from each; e.g. "74 75"
     * becomes "AB". Null, empty or the literal "null" yields "". A double or leading space
     * produces an empty token, and parseInt then throws NumberFormatException.
     */
    public static String decodeNumbers(String string) {
        String s1 = "";
        if (!isNullOrEmpty(string)) {
            String[] sTemp = string.split(" ");
            for (int i = 0; i < sTemp.length; i++) {
                s1 += Character.toString((char) ((Integer.parseInt(sTemp[i])) - 9));
            }
        }
        // Trimming also drops any whitespace characters produced at either end by the decoding.
        return s1.trim();
    }

    public static void setAppLocale(Locale locale, Context context) {
        String str = " " + locale;
        Locale.setDefault(locale);
        // Changes the resources configuration of this context only, so resource lookups through it
        // then use the new locale.
        Configuration config = context.getResources().getConfiguration();
        config.locale = locale;
        context.getResources().updateConfiguration(config, context.getResources().getDisplayMetrics());
    }

    public static void showSoftKeyboard(Context activityContext) {
        try {
            InputMethodManager m = (InputMethodManager) activityContext.getSystemService(Context.INPUT_METHOD_SERVICE);
            if (m != null) {
                // SHOW_FORCED toggles the keyboard, so if it is already showing this call hides
                // it.
                m.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void showToast(Context context, String message) {
        // The context must be an Activity, or the cast throws ClassCastException. No toast appears
        // once the activity is finishing.
        if (!((Activity) context).isFinishing()) Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }

    /**
     * A longer toast, for a message the user has to act on.
     */
    public static void showMessage(Context context, String message) {
        // Unlike showToast, this takes any context and does not check whether an activity is
        // finishing.
        Toast.makeText(context, message, Toast.LENGTH_LONG).show();
    }

    /**
     * Extracts the archive into the directory that holds it, then deletes the archive. Any failure
     * is printed and stops extraction, leaving the entries already written in place. The archive
     * is deleted only when extraction completes.
     */
    public static void unzipFile(String filePAth) {
        try {
            File zipFile = new File(filePAth);
            // Holds the parent directory path, which is the extraction root for every entry.
            String unzippedFileName = zipFile.getParentFile().getPath();
            // Opened outside the try-with-resources but closed with it, because closing the
            // wrapping ZipInputStream closes this stream too.
            FileInputStream fileInputStream = new FileInputStream(filePAth);
            try (ZipInputStream zipInputStream =
                    new ZipInputStream(new BufferedInputStream(fileInputStream))) {
            ZipEntry zipEntry = null;
            byte[] buffer = new byte[1024];
            File outputDir = new File(unzippedFileName);
            while ((zipEntry = zipInputStream.getNextEntry()) != null) {
                String unzipFiles = zipEntry.getName();
                // Checks the resolved target before anything is written, so an entry name such as
                // "../x" that resolves outside the root is skipped.
                if (!isInsideDir(outputDir, new File(unzippedFileName + "/" + unzipFiles))) {
                    zipInputStream.closeEntry();
                    continue;
                }
                // Only the first path segment is created here, so an entry nested deeper needs its
                // directory entries to come earlier in the archive.
                if (unzipFiles.contains("/")) {
                    File f = new File(unzippedFileName + "/" + unzipFiles.substring(0, unzipFiles.indexOf("/")));
                    if (!f.exists() && isInsideDir(outputDir, f)) {
                        f.mkdir();
                    }
                }
                if (zipEntry.isDirectory()) {
                    File unzipFile = new File(unzippedFileName + "/" + unzipFiles);
                    unzipFile.mkdirs();
                } else {
                    try (FileOutputStream fos = new FileOutputStream(unzippedFileName + "/" + unzipFiles)) {
                    int len = 0;
                    // read returns -1 at the end of the current entry, not of the whole archive,
                    // so each file gets only its own bytes.
                    while ((len = zipInputStream.read(buffer)) != -1) {
                        fos.write(buffer, 0, len);
                    }
                    fos.close();
                    }
                    // Closes the entry so the next getNextEntry starts at the following one.
                    zipInputStream.closeEntry();
                }
            }
            zipInputStream.close();
            }
            zipFile.delete();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Compares canonical paths, which resolve ".." and symbolic links. The separator is added to
     * the base before the prefix test, so a sibling such as /data/out2 is not taken as inside
     * /data/out. The base itself counts as inside.
     */
    private static boolean isInsideDir(File dir, File file) throws IOException {
        String base = dir.getCanonicalPath();
        String path = file.getCanonicalPath();
        String prefix = base.endsWith(File.separator) ? base : base + File.separator;
        return path.equals(base) || path.startsWith(prefix);
    }

    /**
     * Copies from into a child of to that has the same name; e.g. copying /a/pics to /b creates
     * /b/pics and rebuilds the tree beneath it. Existing files at the target are overwritten. A
     * failure is printed and ends only that branch.
     */
    public static void copyRecursively(String from, String to) {
        try {
            File source = new File(from);
            File target = new File(new File(to, source.getName()).toString());
            if (source.isDirectory()) {
                // Only this directory level is created, so the to directory must already exist.
                if (!target.exists()) target.mkdir();
                // copy every child into the new directory
                for (String child : source.list())
                    copyRecursively(new File(source, child).toString(), target.toString());
            } else {
                copyFile(source, target);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Overwrites dst with the bytes of src in 16 KB chunks. A missing src raises an IOException
     * that is caught and printed like any other failure, so the caller sees no error.
     */
    public static void copyFile(File src, File dst) {
        try {
            if (!src.exists())
                throw new IOException(src + " doesnot exist");
            try (InputStream io = new FileInputStream(src);
                 OutputStream os = new FileOutputStream(dst)) {
            byte[] buf = new byte[16384];
            int bytesRead;
            while ((bytesRead = io.read(buf)) > 0) {
                os.write(buf, 0, bytesRead);
            }
            io.close();
            os.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static File getFontsDir(Context context) {
        // getDir creates the private directory when it is absent, so the mkdirs check below is a
        // fallback.
        File directory = context.getDir("fonts", Context.MODE_PRIVATE);
        if (!directory.exists())
            directory.mkdirs();
        return directory;
    }

    public static File getPublicStorageDir() {
        // On Android 11 and later this is the public Downloads directory; before that, it is the
        // root of external storage.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R)
            return Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);
        else return Environment.getExternalStorageDirectory();
    }

    public static File getTempDataDir(Context context) {
        File directory;
        // The comparison is strict: only versions above Q use the app-specific external files
        // directory, while Q and earlier use a private internal directory.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.Q) {
            directory = context.getExternalFilesDir(null);
        } else {
            directory = context.getDir("Temp_data", Context.MODE_PRIVATE);
        }
        if (!directory.exists())
            directory.mkdirs();
        return directory;
    }

    public static File getVideoDataDir(Context context) {
        File directory;
        // This is always an internal private directory, whatever the Android version.
        directory = context.getDir("Video_data", Context.MODE_PRIVATE);
        if (!directory.exists())
            directory.mkdirs();
        return directory;
    }

    public static void hideSoftKeyboard(Activity activity) {
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        View view = activity.getCurrentFocus();
        // Falls back to a new View so the window token lookup below never dereferences null.
        if (view == null) {
            view = new View(activity);
        }
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    public static boolean isNullOrEmpty(String s) {
        // The literal "null" in any case also counts as empty; e.g. "NULL" returns true.
        return s == null || s.isEmpty() || s.equalsIgnoreCase("null");
    }

    /**
     * Takes milliseconds. Hours wrap at 24, so whole days are dropped. E.g. 3725000 ms gives 1 h,
     * 2 min and 5 s, which is "01:02:05". 65000 ms gives "01:05", with no hour field.
     */
    public static String formatDuration(long duration) {
        long second = (duration / 1000) % 60;
        long minute = (duration / (1000 * 60)) % 60;
        long hour = (duration / (1000 * 60 * 60)) % 24;

        if (hour > 0) {
            return String.format("%02d:%02d:%02d", hour, minute, second);
        }
        return String.format("%02d:%02d", minute, second);
    }

    /**
     * Time in milliseconds of the last accepted click, shared by every caller; it starts at 0, so
     * the first click is accepted.
     */
    public static long lastClickTime;

    public static boolean isRapidClick() {
        return isRapidClickWithin(500);
    }

    /**
     * Returns true when called within duration ms of the last accepted click, and does not update
     * the timestamp, so rejected clicks do not extend the window. E.g. with 500 ms and clicks at
     * 0, 300 and 600 ms, the click at 300 is rejected and the one at 600 is accepted.
     */
    public static boolean isRapidClickWithin(long duration) {
        long time = System.currentTimeMillis();
        if (time - lastClickTime < duration) return true;
        lastClickTime = time;
        return false;
    }

    /**
     * showProgressDialog reuses loadingDialog, and dismissDialogs clears loadingDialog and
     * progressDialog after dismissing them.
     */
    public static AlertDialog loadingDialog;
    public static ProgressDialog progressDialog;
    public static AlertDialog infoDialog;

    /**
     * A dialog that exists but is not showing keeps its reference and is not cleared.
     */
    public static void dismissDialogs() {
        try {
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
                progressDialog = null;
            }
            if (loadingDialog != null && loadingDialog.isShowing()) {
                loadingDialog.dismiss();
                loadingDialog = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void showProgressDialog(Context context) {
        if (context == null) return;
        try {
            AlertDialog.Builder builder = new AlertDialog.Builder(context);
            // Needs an Activity context for the layout inflater; any other context fails the cast,
            // which is caught and printed.
            View view = ((Activity) context).getLayoutInflater().inflate(R.layout.progressbar, null);
            builder.setView(view);
            // An existing loadingDialog is reused, so the view just built is discarded and the
            // dialog keeps the view and activity it was first created with.
            if (loadingDialog == null)
                loadingDialog = builder.create();
            loadingDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            loadingDialog.setCancelable(false);
            WindowManager.LayoutParams lp = loadingDialog.getWindow().getAttributes();
            lp.width = WindowManager.LayoutParams.MATCH_PARENT;
            lp.height = WindowManager.LayoutParams.MATCH_PARENT;
            lp.gravity = Gravity.CENTER;
            // Replaces all window flags with the dim flag alone; together with the transparent
            // background and full-screen size, this dims everything behind the spinner by half.
            lp.flags = WindowManager.LayoutParams.FLAG_DIM_BEHIND;
            lp.dimAmount = 0.5f;
            loadingDialog.getWindow().setAttributes(lp);
            // Skips showing when the dialog is already visible, so repeated calls do not stack
            // dialogs.
            if (!loadingDialog.isShowing()) loadingDialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static boolean isNetworkConnected(Context context) {
        if (context == null) return false;
        boolean result = false;
        try {
            ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            // Looks at the active network only; true means a connection exists, not that a given
            // server is reachable.
            if (cm.getActiveNetworkInfo() != null && cm.getActiveNetworkInfo().isConnected()) {
                result = true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    public static File getEvteNiaLibrary(Context context) {
        String dataDir = context.getFilesDir().toString();
        // Builds the path only; the file is neither created nor checked for existence.
        return new File(dataDir + "/libvideokit.so");
    }

    public static boolean isNullOrEmptyString(String string) {
        return string == null || string.isEmpty() || string.equalsIgnoreCase("null");
    }

    public static boolean isPackageInstalled(Context context, String appPackageName) {
        // The app's own package counts as installed without asking the package manager. The name
        // is trimmed before both checks, and a null name throws.
        if (appPackageName.trim().equalsIgnoreCase(context.getPackageName())) return true;
        PackageManager pm = context.getPackageManager();
        boolean installed;
        try {
            pm.getPackageInfo(appPackageName.trim(), PackageManager.GET_META_DATA);
            installed = true;
        } catch (PackageManager.NameNotFoundException e) {
            installed = false;
        }
        return installed;
    }

    public static boolean isAndroid11Plus() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.R;
    }

    /**
     * True on a large or extra-large screen.
     */
    public static boolean isTablet(Context context) {
        // Masks out the size bits so the other screenLayout flags do not affect the comparison.
        return (context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK)
                >= Configuration.SCREENLAYOUT_SIZE_LARGE;
    }

    /**
     * Line terminators are dropped, so lines are joined with nothing between them; e.g. "a\nb" is
     * read as "ab".
     */
    public static String readTextFile(final String path) throws IOException {
        try {
            final StringBuilder content = new StringBuilder();
            final BufferedReader r = new BufferedReader(new FileReader(path));
            try {
                String line;
                while ((line = r.readLine()) != null) {
                    content.append(line);
                }
            } finally {
                r.close();
            }
            return content.toString();
        } catch (Throwable t) {
            // I/O errors propagate unchanged
            throw sneakyThrow(t);
        }
    }

    public static void openPrivacyPolicy(Context mContext) {
        try {
            // The flag is raised before the browser intent is tried, and it stays set even when no
            // activity can handle the intent.
            AppOpenManager.isStartingAd = true;
            Uri uri = Uri.parse("https://app-policy.example/home");
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            // The activity is started only when something can handle the view intent.
            if (intent.resolveActivity(mContext.getPackageManager()) != null) {
                mContext.startActivity(intent);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Scales by the larger of the two ratios so the image covers the destination, then centers it
     * so the overflow is cut equally from both sides. E.g. a 200x100 source into 100x100 gives
     * ratios 0.5 and 1 and a scale of 1. The source is drawn at 200x100 with left at -50, so 50 px
     * are cut from each side. Height comes before width in the parameters.
     */
    public static Bitmap centerCropBitmap(Bitmap bitmap, int dstHeight, int dstWidth) {
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        float ratioWidth = (float) dstWidth / width;
        float ratioHeight = (float) dstHeight / height;
        float scaleFactor = Math.max(ratioWidth, ratioHeight);
        float scaleWidth = scaleFactor * width;
        float scaleHeight = scaleFactor * height;
        float left = (dstWidth - scaleWidth) / 2;
        float top = (dstHeight - scaleHeight) / 2;
        RectF targetRect = new RectF(left, top, left + scaleWidth, top + scaleHeight);
        Bitmap dest = Bitmap.createBitmap(dstWidth, dstHeight, bitmap.getConfig());
        Canvas canvas = new Canvas(dest);
        canvas.drawBitmap(bitmap, null, targetRect, null);
        return dest;
    }

    /**
     * Fits the image within 1000x1000 and keeps its aspect ratio, without enlarging smaller
     * images. E.g. 4000x2000 gives a ratio of min(0.25, 0.5) = 0.25 and a size of 1000x500. A
     * 500x300 image has a ratio of 2, but each side is capped at its real size, so it stays
     * 500x300.
     */
    public static Bitmap scaleDownBitmap(Bitmap realImage) {
        float ratio = Math.min(
                (float) 1000 / realImage.getWidth(),
                (float) 1000 / realImage.getHeight());

        int width = Math.round((float) ratio * realImage.getWidth());
        int height = Math.round((float) ratio * realImage.getHeight());


        int realWidth = realImage.getWidth();
        int realHeight = realImage.getHeight();

        // Both sides come from one ratio, so either both shrink or both are capped at their real
        // size, and the aspect ratio holds.
        int w = (realWidth <= width) ? realWidth : width;
        int h = (realHeight <= height) ? realHeight : height;

        return Bitmap.createScaledBitmap(realImage, w, h, true);
    }

    public static void tintImageView(Context mContext, ImageView imageView, @ColorInt int color) {
        // Sets the view's color filter, replacing any filter set on it before.
        imageView.setColorFilter(new PorterDuffColorFilter(color, PorterDuff.Mode.SRC_ATOP));
    }

    /**
     * Rethrows any Throwable unwrapped by casting it to an inferred type parameter. Generics are
     * erased at runtime, so the cast does nothing and the original exception, checked or not,
     * propagates. The RuntimeException return type only lets callers write "throw sneakyThrow(t)".
     */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
