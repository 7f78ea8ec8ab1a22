/*
 * Drives the photo editor under Robolectric and checks what each tool leaves behind: the
 * aspect-ratio string, the pixels and size of the file the editor writes, and whether the activity
 * stays open or finishes. Most tests build a photo with Editor.photo, open the editor on it with
 * Editor.open, open a tool, act on it, confirm through Editor.confirm, then decode
 * editor.outputFile. After a confirmed edit, inputPath points at outputFile, so the next tool
 * works on the edited picture rather than on the photo. openAdjust and drag are package-visible so
 * other tests in the package can reuse them.
 */
package editor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.SeekBar;

import androidx.recyclerview.widget.RecyclerView;

import com.lanbetec.fragment.PhotosFragment;
import com.lanbetec.newgallery.EditPhotoActivity;
import com.lanbetec.newgallery.MainActivity;
import com.lanbetec.newgallery.ShowMediaActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

import d.w.a.b.TextStickerState;
import os.com.editing.adjustment.AdjustmentView;
import photography.hdphotogallery.albummaker.R;
import support.Device;
import support.Server;

/** The photo editor: each tool from the editor the viewer opens, then save and discard. */
@RunWith(RobolectricTestRunner.class)
public class EditorTest {

    /**
     * Runs after every test, including those that never called Server.start; the text-tool tests
     * start the server themselves.
     */
    @After
    public void stopServer() {
        Server.stop();
    }

    @Test
    public void viewerEditButtonOpensTheEditorOnThatPhoto() throws Exception {
        // The gallery and user state are prepared before MainActivity starts, because the Photos
        // tab is expected to list seven photos from this device's storage.
        Device.gallery();
        Device.returningUser();
        Activity main = Device.start(new Intent(Device.app(), MainActivity.class));
        // the Photos tab has listed this device's seven photos
        Editor.waitFor(() -> PhotosFragment.mediaList.size() == 7
                && PhotosFragment.mediaList.get(1).getUrl().startsWith(Device.storage().getPath()));
        // The second photo's path is kept so the edit intent can be checked against it.
        String path = PhotosFragment.mediaList.get(1).getUrl();
        // as a tap on the second photo of the Photos tab opens it
        ShowMediaActivity viewer = Device.start(new Intent(main, ShowMediaActivity.class)
                .putExtra("mPos", 1).putExtra("isFrom", "photos"));

        // The editor is not started by this click in the test; Device.nextStarted reads the intent
        // that the viewer asked to start.
        viewer.findViewById(R.id.iv_edit).performClick();

        Intent edit = Device.nextStarted(viewer);
        // The intent must name EditPhotoActivity, carry the photo's path as "imgPath" and pass the
        // "photos" origin through unchanged.
        assertEquals(EditPhotoActivity.class.getName(), edit.getComponent().getClassName());
        assertEquals(path, edit.getStringExtra("imgPath"));
        assertEquals("photos", edit.getStringExtra("isFrom"));
        EditPhotoActivity editor = Device.start(edit);
        // The picture reaches the ImageView only after loading, so the test polls for a drawable
        // before reading its bitmap.
        Editor.waitFor(() -> editor.iv_image.getDrawable() != null);
        Bitmap shown = ((BitmapDrawable) editor.iv_image.getDrawable()).getBitmap();
        assertEquals(64, shown.getWidth());
        // The ratio string is width:height of the loaded picture; here the test expects a 64 x 48
        // picture.
        assertEquals("64:48", editor.aspectRatio);
    }

    @Test
    public void cropWithARatioAfterTurningThePicture() throws Exception {
        File photo = Editor.photo(Color.RED);
        EditPhotoActivity editor = Editor.open(photo);

        editor.ivCrop.performClick();
        Editor.waitFor(() -> Editor.tool(editor) != null);
        View crop = Editor.tool(editor);
        RecyclerView ratios = crop.findViewById(R.id.list);
        // Seven ratio rows are expected; the test picks row 2 by its position, not by its label.
        assertEquals(7, ratios.getAdapter().getItemCount());
        Editor.tapRow(ratios, 2); // 3:2
        // A quarter turn right before confirming, so the crop has to work on the turned 48 x 64
        // picture.
        crop.findViewById(R.id.iv_rotateRight).performClick();
        crop.findViewById(R.id.tvCheck).performClick();
        // The ratio string changes only once the crop has been applied, so the test waits for it
        // before decoding the file.
        Editor.waitFor(() -> "48:32".equals(editor.aspectRatio));

        // 64 x 48 turned a quarter is 48 x 64; its largest 3:2 part is 48 x 32
        Bitmap cropped = Editor.decode(editor.outputFile);
        assertEquals(48, cropped.getWidth());
        assertEquals(32, cropped.getHeight());
        // inputPath now names the output file, so the next tool starts from the cropped picture.
        assertEquals(editor.outputFile.getPath(), editor.inputPath);
        assertNull("the crop tool closed", Editor.tool(editor));
        // Confirming a tool closes only that tool; the editor itself stays open.
        assertFalse(editor.isFinishing());
    }

    @Test
    public void filterIsAppliedToThePicture() throws Exception {
        // A colour that is not grey gives the filter different channels to change.
        File photo = Editor.photo(Color.rgb(200, 120, 40));
        EditPhotoActivity editor = Editor.open(photo);

        editor.ivFilter.performClick();
        // The tool view appears before its list is filled, so the wait also needs all 28 filter
        // rows.
        Editor.waitFor(() -> Editor.tool(editor) != null
                && ((RecyclerView) Editor.tool(editor).findViewById(R.id.list)).getAdapter().getItemCount() == 28);
        View filters = Editor.tool(editor);
        RecyclerView list = filters.findViewById(R.id.list);
        ImageView preview = filters.findViewById(R.id.filterView);
        // The preview is expected to hold the full 64-pixel-wide picture before a row is tapped.
        Editor.waitFor(() -> preview.getDrawable() != null && ((BitmapDrawable) preview.getDrawable()).getBitmap().getWidth() == 64);
        // getChildAt(27) needs all 28 rows laid out as children; the last row must already show
        // its thumbnail.
        assertNotNull(((ImageView) list.getChildAt(27).findViewById(R.id.iv_filter_View)).getDrawable());
        Editor.tapRow(list, 4);
        Editor.confirm(editor);

        Bitmap filtered = Editor.decode(editor.outputFile);
        assertEquals(64, filtered.getWidth());
        // The same pixel is compared before and after.
        int[] before = Editor.rgb(Editor.decode(photo), 2, 2);
        int[] after = Editor.rgb(filtered, 2, 2);
        // The change counts as a real filter when the channel differences sum past 20; for example
        // 10 in red, 0 in green and 11 in blue gives 21 and passes.
        assertTrue("the filter changed the colours", Math.abs(before[0] - after[0]) + Math.abs(before[1] - after[1])
                + Math.abs(before[2] - after[2]) > 20);
        assertEquals(editor.outputFile.getPath(), editor.inputPath);
    }

    @Test
    public void brightnessThenContrastThenSaturation() throws Exception {
        // A grey of 100 in every channel lets the expected brightness and contrast results be
        // computed from one channel.
        File photo = Editor.photo(Color.rgb(100, 100, 100));
        EditPhotoActivity editor = Editor.open(photo);

        // brightness: the bar past the middle adds to each channel
        View adjust = openAdjust(editor);
        // From the middle of the bar to nine tenths of its width, which must land well past the
        // middle.
        drag(adjust.findViewById(R.id.seekBar), 0.9f);
        AdjustmentView preview = adjust.findViewById(R.id.adjustView);
        // The preview's colour filter is set once the bar has moved, so the test waits for it.
        Editor.waitFor(() -> preview.getColorFilter() != null);
        assertNotNull("the preview follows the bar", preview.getColorFilter());
        int bright = (int) preview.getBright();
        assertTrue(bright > 50);
        Editor.confirm(editor);
        // The saved pixel's channel 1 must equal 100 plus the preview's brightness, within 3; a
        // brightness of 80 expects 180, and 177 to 183 pass.
        assertEquals(100 + bright, Editor.rgb(Editor.decode(editor.outputFile), 2, 2)[1], 3);

        // contrast on the brightened picture: the bar past the middle stretches each channel
        // away from mid-grey, in the preview and in the saved picture
        adjust = openAdjust(editor);
        adjust.findViewById(R.id.tv_contrast).performClick();
        // Seven tenths of the width must give a contrast factor above 1.1.
        drag(adjust.findViewById(R.id.seekBar), 0.7f);
        AdjustmentView contrastPreview = adjust.findViewById(R.id.adjustView);
        float contrast = contrastPreview.getContrast();
        assertTrue(contrast > 1.1f);
        // Scaling a channel v by c about mid-grey gives v*c + 128*(1-c), so the matrix's red
        // offset must be 128*(1-c); for c = 1.4 that is -51.2.
        Editor.waitFor(() -> Math.abs(redOffset(contrastPreview) - 128 * (1 - contrast)) < 0.01f);
        assertEquals(128 * (1 - contrast), redOffset(contrastPreview), 0.01f);
        Editor.confirm(editor);
        // The saved channel is the brightened value stretched about 128; with brightness 60 and
        // contrast 1.4 that is (160-128)*1.4+128 = 172.8, rounded to 173, within 3.
        assertEquals(Math.round((100 + bright - 128) * contrast + 128), Editor.rgb(Editor.decode(editor.outputFile), 2, 2)[1], 3);

        adjust = openAdjust(editor);
        adjust.findViewById(R.id.tv_saturation).performClick();
        drag(adjust.findViewById(R.id.seekBar), 0.75f);
        // Three quarters of the width is expected to give a saturation strictly between 0.3 and 1.
        float saturation = ((AdjustmentView) adjust.findViewById(R.id.adjustView)).getSaturation();
        assertTrue(saturation > 0.3f && saturation < 1f);
        long written = editor.outputFile.lastModified();
        // The file is backdated 10 seconds so a rewrite shows as a later modified time even when
        // it lands within the same clock tick as the last save.
        editor.outputFile.setLastModified(written - 10_000);
        Editor.confirm(editor);
        // Only the rewrite is checked here, not the saturated pixel values.
        assertTrue("saturation saved the picture again", editor.outputFile.lastModified() > written - 10_000);
    }

    /** The red offset of the preview's colour matrix; 0 without a filter. */
    private static float redOffset(AdjustmentView preview) {
        // A new ColorMatrix is the identity, whose offsets are all 0, so the method returns 0 when
        // the preview has no filter.
        ColorMatrix matrix = new ColorMatrix();
        if (preview.getColorFilter() != null) {
            ((ColorMatrixColorFilter) preview.getColorFilter()).getColorMatrix(matrix);
        }
        // The matrix is 4 x 5 in row-major order, so index 4 is the constant added to red.
        return matrix.getArray()[4];
    }

    @Test
    public void textStickerFillStyles() throws Exception {
        // The text tool downloads its fonts and patterns, so the local server is started before
        // the editor opens.
        Server.start();
        EditPhotoActivity editor = Editor.open(Editor.photo(Color.BLUE));

        // Editor.addText returns the new sticker's state, which later steps read back through
        // Editor.state.
        TextStickerState state = Editor.addText(editor, "hello World");
        assertEquals("hello World", state.text);
        // Adding text shows the sticker edit panel.
        assertEquals(View.VISIBLE, editor.lnr_stickerEdit.getVisibility());

        ViewGroup panel = Editor.styleTab(editor, 0); // font: the two fonts of the zip
        RecyclerView fonts = panel.findViewById(R.id.recyclerView_color);
        // The font rows come from the download, so the test waits until both are laid out.
        Editor.waitFor(() -> fonts.getChildCount() == 2);
        Editor.tapRow(fonts, 1);
        assertNotNull(Editor.state(editor).typeface);

        panel = Editor.styleTab(editor, 1); // colour: eyedropper, wheel, then the palette
        // Row 3 is the second palette entry, because rows 0 and 1 are the eyedropper and the
        // wheel.
        Editor.tapRow(panel.findViewById(R.id.recyclerView_color), 3);
        assertEquals("#FF000000", Editor.state(editor).fillColor);

        panel = Editor.styleTab(editor, 2); // gradient
        Editor.tapRow(panel.findViewById(R.id.recyclerView_color), 2);
        // A gradient replaces the solid fill, so fillColor must be cleared.
        assertNotNull(Editor.state(editor).fillGradient);
        assertNull(Editor.state(editor).fillColor);

        panel = Editor.styleTab(editor, 7); // pattern: the two pictures of the zip
        RecyclerView patterns = panel.findViewById(R.id.recyclerView_color);
        assertEquals(2, patterns.getAdapter().getItemCount());
        Editor.tapRow(patterns, 1);
        assertNotNull(Editor.state(editor).fillPattern);
        assertNull("the pattern replaces the gradient", Editor.state(editor).fillGradient);

        // Case and spacing each have a sub-tab that must be clicked before its button, as must the
        // other sub-tabs below.
        panel = Editor.styleTab(editor, 3); // style: alignment, case, spacing
        panel.findViewById(R.id.iv_align_center).performClick();
        panel.findViewById(R.id.txt_caps).performClick();
        panel.findViewById(R.id.iv_capsLatter).performClick();
        panel.findViewById(R.id.txt_space).performClick();
        panel.findViewById(R.id.iv_letterSpace).performClick();
        ((SeekBar) panel.findViewById(R.id.sb_lineSpace)).setProgress(3);
        state = Editor.state(editor);
        // Centre alignment is stored as 1.
        assertEquals(1, state.alignment);
        // The caps button rewrites the stored text itself, not only how it is drawn.
        assertEquals("HELLO WORLD", state.text);
        // One tap on letter spacing is expected to give 0.2.
        assertEquals(0.2f, state.letterSpacing, 0.001f);
    }

    @Test
    public void textStickerOutlineAndPlacement() throws Exception {
        Server.start();
        EditPhotoActivity editor = Editor.open(Editor.photo(Color.BLUE));
        Editor.addText(editor, "hello");

        // Width and colour are set in either order; both must end up on the sticker.
        ViewGroup panel = Editor.styleTab(editor, 4); // border: colour and width
        ((SeekBar) panel.findViewById(R.id.sb_borderLabel)).setProgress(6);
        Editor.tapRow(panel.findViewById(R.id.rv_borderLabel), 4);
        assertEquals("#FF88F7E2", Editor.state(editor).borderColor);
        assertEquals(6, Editor.state(editor).borderWidth);

        panel = Editor.styleTab(editor, 5); // label: colour and opacity
        ((SeekBar) panel.findViewById(R.id.sb_borderLabel)).setProgress(200);
        Editor.tapRow(panel.findViewById(R.id.rv_borderLabel), 5);
        assertEquals("#FF44D492", Editor.state(editor).labelColor);
        assertEquals(200, Editor.state(editor).labelAlpha);

        panel = Editor.styleTab(editor, 9); // shadow: colour, offset, blur
        // Shadow colour, angle and blur each sit behind a sub-tab clicked first.
        panel.findViewById(R.id.txt_color).performClick();
        Editor.tapRow(panel.findViewById(R.id.rv_shadowColor), 3);
        panel.findViewById(R.id.txt_angle).performClick();
        panel.findViewById(R.id.iv_rightShadow).performClick();
        panel.findViewById(R.id.txt_blur).performClick();
        ((SeekBar) panel.findViewById(R.id.sb_blur)).setProgress(4);
        TextStickerState state = Editor.state(editor);
        assertTrue(state.shadowOn);
        assertEquals("#FF000000", state.shadowColor);
        assertEquals(4f, state.shadowRadius, 0f);
        // The horizontal shadow offset must equal the activity's static savedShadowDx.
        assertEquals(EditPhotoActivity.savedShadowDx, state.shadowDx, 0f);

        panel = Editor.styleTab(editor, 6); // opacity
        ((SeekBar) panel.findViewById(R.id.sb_Alpha)).setProgress(40);
        assertEquals(200, editor.mStickerView.stickerAlpha);

        // The bounds before and after each change are compared in screen coordinates.
        RectF before = editor.mStickerView.getCurrentSticker().getMappedBound();
        panel = Editor.styleTab(editor, 8); // size: one step down
        ((SeekBar) panel.findViewById(R.id.sb_Alpha)).setProgress(10);
        RectF smaller = editor.mStickerView.getCurrentSticker().getMappedBound();
        assertTrue(smaller.width() < before.width());

        panel = Editor.styleTab(editor, 10); // move: right and down
        panel.findViewById(R.id.iv_rightMove).performClick();
        panel.findViewById(R.id.iv_downMove).performClick();
        RectF moved = editor.mStickerView.getCurrentSticker().getMappedBound();
        // A move right and down must raise both left and top.
        assertTrue(moved.left > smaller.left && moved.top > smaller.top);

        panel = Editor.styleTab(editor, 11); // rotation: one step
        ((SeekBar) panel.findViewById(R.id.sb_Alpha)).setProgress(30);
        float[] m = new float[9];
        editor.mStickerView.getCurrentSticker().matrix.getValues(m);
        // A turn by angle θ puts sin θ in MSKEW_Y, so a non-zero value shows that the sticker was
        // rotated.
        assertNotEquals(0f, m[Matrix.MSKEW_Y], 0.001f);

        // Done closes the panel but keeps the style, unlike the close button, which undoes it.
        editor.iv_doneSticker.performClick();
        assertEquals(View.GONE, editor.lnr_stickerEdit.getVisibility());
        assertEquals("#FF44D492", Editor.state(editor).labelColor);
    }

    @Test
    public void saveWritesANewJpegAndLeaves() throws Exception {
        File photo = Editor.photo(Color.RED);
        // The photo's size is kept to show later that saving wrote a separate file.
        long photoSize = photo.length();
        EditPhotoActivity editor = Editor.open(photo);

        editor.ivSave.performClick();

        File saved = editor.outputFile;
        // The save goes to Download/Gallery under device storage, in a file named only by digits.
        assertEquals(new File(Device.storage(), "Download/Gallery"), saved.getParentFile());
        assertTrue(saved.getName().matches("\\d+\\.jpg"));
        try (FileInputStream in = new FileInputStream(saved)) {
            // A JPEG file starts with the bytes FF D8.
            assertEquals(0xFF, in.read());
            assertEquals(0xD8, in.read());
        }
        Bitmap picture = Editor.decode(saved);
        // The saved picture has the sticker view's size, not necessarily the photo's 64 x 48.
        assertEquals(editor.mStickerView.getWidth(), picture.getWidth());
        assertEquals(editor.mStickerView.getHeight(), picture.getHeight());
        assertEquals("Saved at " + saved.getAbsolutePath(), ShadowToast.getTextOfLatestToast());
        // Saving also closes the editor.
        assertTrue(editor.isFinishing());
        assertEquals("the photo itself is untouched", photoSize, photo.length());
    }

    @Test
    public void backDiscardsTheEdit() throws IOException {
        File photo = Editor.photo(Color.RED);
        EditPhotoActivity editor = Editor.open(photo);
        // The editor prepares its output file as soon as it opens.
        File output = editor.outputFile;
        assertTrue(output.exists());

        editor.ivBack.performClick();

        assertTrue(editor.isFinishing());
        // Leaving with nothing edited deletes that prepared file but leaves the photo alone.
        assertFalse("the prepared output file is removed", output.exists());
        assertTrue(photo.exists());
    }

    @Test
    public void backAfterAnEditAsksSaveOrDiscard() throws Exception {
        File photo = Editor.photo(Color.RED);
        long photoSize = photo.length();
        EditPhotoActivity editor = Editor.open(photo);
        editor.ivCrop.performClick();
        Editor.waitFor(() -> Editor.tool(editor) != null);
        // Row 2 of the crop ratios, confirmed, counts as an edit, so Back must ask first.
        Editor.tapRow(Editor.tool(editor).findViewById(R.id.list), 2);
        Editor.confirm(editor);

        editor.ivBack.performClick();
        AlertDialog question = (AlertDialog) ShadowDialog.getLatestDialog();
        // The question is open and the editor has not finished yet.
        assertFalse(editor.isFinishing());
        // The negative button discards the edit; the idle lets its work run before finishing is
        // checked.
        question.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        Device.idle(50);
        assertTrue(editor.isFinishing());
        assertEquals("the photo itself is untouched", photoSize, photo.length());

        // A second editor on the same photo: after a filter, the positive button saves and closes.
        EditPhotoActivity again = Editor.open(photo);
        again.ivFilter.performClick();
        // Filter rows are tapped only after the preview holds the picture.
        Editor.waitFor(() -> Editor.tool(again) != null
                && ((ImageView) Editor.tool(again).findViewById(R.id.filterView)).getDrawable() != null);
        Editor.tapRow(Editor.tool(again).findViewById(R.id.list), 4);
        Editor.confirm(again);
        again.onBackPressed();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Device.idle(50);
        assertEquals("Saved at " + again.outputFile.getAbsolutePath(), ShadowToast.getTextOfLatestToast());
        assertTrue(again.isFinishing());

        // A third run shows that an adjustment also counts as an edit: Back leaves the editor
        // open.
        EditPhotoActivity third = Editor.open(photo);
        drag(openAdjust(third).findViewById(R.id.seekBar), 0.9f);
        Editor.confirm(third);
        third.onBackPressed();
        assertFalse(third.isFinishing());
    }

    /**
     * Waits for both the tool and its preview's drawable, so callers can drag the bar at once.
     */
    static View openAdjust(EditPhotoActivity editor) {
        editor.ivEdit.performClick();
        Editor.waitFor(() -> Editor.tool(editor) != null
                && ((AdjustmentView) Editor.tool(editor).findViewById(R.id.adjustView)).getDrawable() != null);
        return Editor.tool(editor);
    }

    /** A finger from the middle of the bar to fraction of its width. */
    static void drag(View bar, float fraction) {
        // Down at the middle, then a move and an up at the fraction, 50 ms apart, on the bar's
        // vertical middle; on a 200-pixel bar a fraction of 0.9 ends at x = 180.
        long t = SystemClock.uptimeMillis();
        float y = bar.getHeight() / 2f;
        bar.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, bar.getWidth() / 2f, y, 0));
        bar.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, bar.getWidth() * fraction, y, 0));
        bar.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, bar.getWidth() * fraction, y, 0));
    }
}
