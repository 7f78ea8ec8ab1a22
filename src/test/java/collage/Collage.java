package collage;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentUris;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.View;

import com.lanbetec.collage.activity.CollageImageActivity;
import com.lanbetec.collage.activity.SelectImageActivity;

import java.io.File;

import app.collage.media.ImageUtils;
import app.util.AppUtils;
import photography.hdphotogallery.albummaker.R;
import support.Device;

/** Drives the collage screens as a user does: the picker, the collage editor and its panels. */
final class Collage {
    private Collage() {
    }



    /** A finger put down and lifted at x, y of view. */
    static void tap(View view, float x, float y) {
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
        Device.idle(100);
    }

    /** The picker, as Explore's collage card starts it, once its scan of the photos is shown. */
    static SelectImageActivity picker() {
        SelectImageActivity picker = Device.start(new Intent(Device.app(), SelectImageActivity.class));
        Device.until(() -> picker.albumAdapter != null && picker.allPhotosList.getChildCount() > 0);
        return picker;
    }

    /** Taps the grid cells at the given positions. */
    static void pick(SelectImageActivity picker, int... positions) {
        for (int position : positions) {
            picker.allPhotosList.getChildAt(position).performClick();
            Device.idle(50);
        }
    }

    /** The collage of the first count camera photos, opened with Next, its pieces loaded. */
    static CollageImageActivity collage(int count) {
        // The style panel's font list is kept for the whole process; a fresh start has none.
        ImageUtils.savedPaths.clear();
        SelectImageActivity picker = picker();
        for (int i = 0; i < count; i++) pick(picker, i);
        Device.tap(picker.nextButton);
        CollageImageActivity collage = Device.start(Device.nextStarted(picker));
        settle(collage, count);
        return collage;
    }

    /**
     * Waits for the collage to show count pieces and for the text style panel it builds along
     * with them to have loaded its fonts (the loader's progress dialog gone).
     */
    static void settle(CollageImageActivity collage, int count) {
        Device.until(() -> collage.puzzleView.pieces.size() == count && AppUtils.loadingDialog == null);
    }

    /** Taps a tool whose files come as a zip: OK in the download dialog, then the tool again. */
    static void download(CollageImageActivity collage, View tool) {
        Device.tap(tool);
        Device.tap(collage.progressDialog.findViewById(R.id.btn_ok));
        Device.until(() -> !collage.progressDialog.isShowing());
        Device.tap(tool);
    }

    /** The picker's answer: the media provider's uri of a picture in storage. */
    static Uri uriOf(File picture) {
        try (Cursor c = Device.app().getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                new String[]{"_id"}, "_data = ?", new String[]{picture.getPath()}, null)) {
            c.moveToFirst();
            return ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, c.getLong(0));
        }
    }

    /** Answers the chooser the activity started last with the picture at uri. */
    static Intent answerChooser(Activity activity, Uri uri) {
        Intent chooser = shadowOf(activity).getNextStartedActivityForResult().intent;
        shadowOf(activity).receiveResult(chooser, Activity.RESULT_OK, new Intent().setData(uri));
        Device.idle(300);
        return chooser;
    }
}
