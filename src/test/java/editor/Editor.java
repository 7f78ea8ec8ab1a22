package editor;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.lanbetec.newgallery.EditPhotoActivity;

import java.io.File;
import java.io.IOException;
import java.util.function.BooleanSupplier;

import app.collage.media.ImageUtils;
import d.w.a.b.TextStickerState;
import photography.hdphotogallery.albummaker.R;
import support.Device;

/** The photo editor as the viewer opens it, and the steps a user takes in it. */
final class Editor {
    private Editor() {
    }

    /** A 64 x 48 camera photo of one colour with a white bar across it. */
    static File photo(int color) throws IOException {
        Device.returningUser();
        Device.mediaProvider();
        return Device.picture("DCIM/Camera", "IMG_1.jpg", color, 0);
    }

    /** The editor started with the extras the viewer's edit button gives, its picture loaded. */
    static EditPhotoActivity open(File photo) {
        // A fresh process has no font list yet (the style panel caches it).
        ImageUtils.savedPaths.clear();
        EditPhotoActivity editor = Device.start(new Intent(Device.app(), EditPhotoActivity.class)
                .putExtra("imgPath", photo.getPath()).putExtra("isFrom", "photos"));
        waitFor(() -> editor.iv_image.getDrawable() != null);
        return editor;
    }

    /** Lets the background work and the main looper run until done holds (at most ~10 s). */
    static void waitFor(BooleanSupplier done) {
        for (int i = 0; i < 400 && !done.getAsBoolean(); i++) {
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
            Device.idle(50);
        }
        Device.idle(50);
    }

    /** The view of the tool fragment shown over the picture (crop, filter, adjust). */
    static View tool(EditPhotoActivity editor) {
        return editor.rl_fragment.getChildCount() == 0 ? null : editor.rl_fragment.getChildAt(0);
    }

    /**
     * Taps the open tool's done and waits until the tool has closed and the editor shows the result:
     * the editor reloads it on a background thread, so a closed tool alone does not mean it is shown.
     */
    static void confirm(EditPhotoActivity editor) {
        Bitmap before = shown(editor);
        tool(editor).findViewById(R.id.tvCheck).performClick();
        waitFor(() -> tool(editor) == null && shown(editor) != before);
    }

    private static Bitmap shown(EditPhotoActivity editor) {
        return ((BitmapDrawable) editor.iv_image.getDrawable()).getBitmap();
    }

    /** Clicks the row at position of a list, as a finger on it does. */
    static void tapRow(RecyclerView list, int position) {
        if (!clickIn(list.getChildAt(position))) {
            throw new AssertionError("row " + position + " takes no click");
        }
    }

    private static boolean clickIn(View view) {
        if (view.hasOnClickListeners()) {
            view.performClick();
            return true;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                if (clickIn(group.getChildAt(i))) {
                    return true;
                }
            }
        }
        return false;
    }

    static Bitmap decode(File file) {
        return BitmapFactory.decodeFile(file.getPath());
    }

    /** Red, green and blue of a pixel. */
    static int[] rgb(Bitmap bitmap, int x, int y) {
        int p = bitmap.getPixel(x, y);
        return new int[]{Color.red(p), Color.green(p), Color.blue(p)};
    }

    /** Text tool: fetches the fonts and patterns on first use, then adds a text sticker. */
    static TextStickerState addText(EditPhotoActivity editor, String text) {
        editor.ivText.performClick();
        Device.idle(50); // taps on the editor's buttons come a frame apart
        if (editor.lnr_text.getVisibility() != View.VISIBLE) {
            editor.dialogDownloadProgress.findViewById(R.id.btn_ok).performClick();
            waitFor(() -> editor.lnr_text.getVisibility() == View.VISIBLE);
        }
        editor.edt_text.setText(text);
        editor.iv_textdone.performClick();
        waitFor(() -> editor.mStickerView.getCurrentSticker() != null);
        return state(editor);
    }

    /** The style of the selected sticker. */
    static TextStickerState state(EditPhotoActivity editor) {
        return editor.mStickerView.getCurrentSticker().state;
    }

    /** Taps tab position of the style panel and gives its panel. */
    static ViewGroup styleTab(EditPhotoActivity editor, int position) {
        editor.tabs_textStyles.getTabAt(position).view.performClick();
        Device.idle(100);
        return editor.findViewById(R.id.fl_tabLayout);
    }
}
