package support;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.media.MediaMetadataRetriever;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.android.providers.media.MediaProvider;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.time.Duration;

/** The device a run starts from: pictures and a video in storage, permissions, the app's settings. */
public final class Device {
    public static final long DAY = 24L * 60 * 60 * 1000;
    public static final String[] PERMISSIONS = {"android.permission.CAMERA", "android.permission.READ_MEDIA_AUDIO",
            "android.permission.READ_MEDIA_VIDEO", "android.permission.READ_MEDIA_IMAGES",
            "android.permission.POST_NOTIFICATIONS", "android.permission.READ_EXTERNAL_STORAGE",
            "android.permission.WRITE_EXTERNAL_STORAGE"};

    private Device() {
    }

    public static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    public static File storage() {
        return Environment.getExternalStorageDirectory();
    }

    /** The media provider stand-in, answering from the files in storage. */
    public static void mediaProvider() {
        // The public folders (Pictures, DCIM ...) lie in that storage, as on a device.
        org.robolectric.shadows.ShadowEnvironment.setExternalStoragePublicDirectory(storage().toPath());
        Robolectric.setupContentProvider(MediaProvider.class, "media");
    }

    /** A JPEG of one colour with a bar across it, dated daysAgo days back. */
    public static File picture(String folder, String name, int color, int daysAgo) throws IOException {
        File dir = new File(storage(), folder);
        dir.mkdirs();
        File file = new File(dir, name);
        Bitmap bitmap = Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        Paint paint = new Paint();
        paint.setColor(Color.WHITE);
        new Canvas(bitmap).drawRect(0, 20, 64, 28, paint);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        file.setLastModified(System.currentTimeMillis() - daysAgo * DAY);
        return file;
    }

    /** A short video file; its duration and size are what the retriever reports for it. */
    public static File video(String folder, String name, int daysAgo) throws IOException {
        File dir = new File(storage(), folder);
        dir.mkdirs();
        File file = new File(dir, name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(new byte[2048]);
        }
        file.setLastModified(System.currentTimeMillis() - daysAgo * DAY);
        DataSource source = DataSource.toDataSource(file.getPath());
        ShadowMediaMetadataRetriever.addMetadata(source, MediaMetadataRetriever.METADATA_KEY_DURATION, "5000");
        ShadowMediaMetadataRetriever.addMetadata(source, MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH, "64");
        ShadowMediaMetadataRetriever.addMetadata(source, MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT, "48");
        Bitmap frame = Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888);
        frame.eraseColor(Color.MAGENTA);
        ShadowMediaMetadataRetriever.addFrame(source, 0, frame);
        return file;
    }

    /** Camera photos over several weeks, an album of two, and a camera video. */
    public static void gallery() throws IOException {
        mediaProvider();
        int[] colors = {Color.RED, Color.BLUE, Color.GREEN, Color.YELLOW, Color.CYAN};
        int[] days = {0, 1, 8, 15, 16};
        for (int i = 0; i < colors.length; i++) {
            picture("DCIM/Camera", "IMG_" + i + ".jpg", colors[i], days[i]);
        }
        picture("Pictures/Holiday", "beach.jpg", Color.rgb(255, 160, 0), 3);
        picture("Pictures/Holiday", "hills.jpg", Color.rgb(0, 128, 64), 4);
        video("DCIM/Camera", "VID_0.mp4", 2);
    }

    /** Answers the system's consent screen (a media delete or write request) the activity raised last. */
    public static void consent(Activity activity, boolean granted) {
        org.robolectric.shadows.ShadowActivity.IntentSenderRequest request = shadowOf(activity).getLastIntentSenderRequest();
        if (request == null || !MediaProvider.answer(app(), granted)) throw new AssertionError("no consent request");
        shadowOf(activity).callOnActivityResult(request.requestCode, granted ? Activity.RESULT_OK : Activity.RESULT_CANCELED, null);
        idle(600);
    }

    public static void grantPermissions() {
        shadowOf(app()).grantPermissions(PERMISSIONS);
    }

    /** The app's own preference file (ContextPreferences and PreferenceStore use it). */
    public static android.content.SharedPreferences prefs() {
        return app().getSharedPreferences(app().getPackageName(), Context.MODE_PRIVATE);
    }

    /** A user who has seen the policy and granted the permissions. */
    public static void returningUser() {
        prefs().edit().putBoolean("is_policy_seen", true).commit();
        grantPermissions();
    }

    /** Runs the main looper's tasks due within the given time. */
    public static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** Waits (up to 10 s) for background work that reports on the main looper. */
    public static void until(java.util.function.BooleanSupplier done) {
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
            idle(20);
        }
        if (!done.getAsBoolean()) throw new AssertionError("timed out");
    }

    /**
     * A user's tap, well after the previous one. The screens drop taps that come within half a
     * second of the last (AppUtils.isRapidClick, on the wall clock, which the looper's clock does
     * not move), so the last tap's time is taken back first.
     */
    public static void tap(View view) {
        app.util.AppUtils.lastClickTime = 0;
        view.performClick();
        idle(300);
    }

    public static Intent nextStarted(Activity activity) {
        return shadowOf(activity).getNextStartedActivity();
    }

    /** Starts the activity an intent names, as the system would. */
    @SuppressWarnings("unchecked")
    public static <T extends Activity> T start(Intent intent) {
        try {
            Class<T> type = (Class<T>) Class.forName(intent.getComponent().getClassName());
            T activity = Robolectric.buildActivity(type, intent).setup().get();
            idle(100);
            return activity;
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** The texts of the visible text views on the screen, one per line. */
    public static String screenText(Activity activity) {
        StringBuilder out = new StringBuilder();
        collect(activity.getWindow().getDecorView(), out);
        return out.toString();
    }

    private static void collect(View view, StringBuilder out) {
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            if (text != null && text.length() > 0) out.append(text).append('\n');
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) collect(group.getChildAt(i), out);
        }
    }

    /** Draws the screen into a PNG file. */
    public static void shot(Activity activity, File png) throws IOException {
        View root = activity.getWindow().getDecorView();
        root.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 480, 800);
        Bitmap bitmap = Bitmap.createBitmap(480, 800, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        png.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
