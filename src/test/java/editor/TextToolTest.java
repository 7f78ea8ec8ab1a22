/*
 * Checks the text tool's edge cases against the local download server: empty text, no network, a
 * failed download, undo on closing the style panel, editing a sticker by double tap, styling with
 * no sticker selected, and picking a colour. Most tests start the server before opening the
 * editor, and stopServer stops it after every test. failedDownloadClosesTheDialogOnly instead
 * starts and stops it so the download address no longer answers. tap sends a down and an up at one
 * point, and two calls in a row make the double tap that reopens a sticker's text.
 */
package editor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.PointF;
import android.graphics.drawable.BitmapDrawable;
import android.net.ConnectivityManager;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.lanbetec.newgallery.EditPhotoActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

import app.collage.media.ImageUtils;
import d.w.a.b.TextStickerState;
import photography.hdphotogallery.albummaker.R;
import support.Device;
import support.Server;

/** The text tool's rules: the font download, text entry, editing a sticker, the style panel's undo. */
@RunWith(RobolectricTestRunner.class)
public class TextToolTest {

    /**
     * Runs after every test, whether or not the test started the server.
     */
    @After
    public void stopServer() {
        Server.stop();
    }

    @Test
    public void emptyTextAddsNoSticker() throws Exception {
        Server.start();
        EditPhotoActivity editor = Editor.open(Editor.photo(Color.BLUE));
        // One sticker exists first, so the count can show that no second one was added.
        Editor.addText(editor, "first");
        editor.ivText.performClick();
        Device.idle(50); // the next tap comes in a later frame

        // Confirming an empty text must leave everything as it was.
        editor.edt_text.setText("");
        editor.iv_textdone.performClick();

        // A toast asks for text, the entry panel stays visible and the sticker count stays at 1.
        assertEquals("Enter text.", ShadowToast.getTextOfLatestToast());
        assertEquals(View.VISIBLE, editor.lnr_text.getVisibility());
        assertEquals(1, editor.mStickerView.stickers.size());
    }

    @Test
    public void fontDownloadNeedsTheNetwork() throws Exception {
        Server.start();
        EditPhotoActivity editor = Editor.open(Editor.photo(Color.BLUE));
        ConnectivityManager cm = (ConnectivityManager) editor.getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network info, the connectivity manager reports no connection.
        shadowOf(cm).setActiveNetworkInfo(null);

        editor.ivText.performClick();
        // The download dialog's OK button starts the font download.
        editor.dialogDownloadProgress.findViewById(R.id.btn_ok).performClick();
        Device.idle(100);

        // Without a network the dialog stays open with OK still enabled, and no fonts folder is
        // created under RawData.
        assertEquals("Turn on the internet to start.", ShadowToast.getTextOfLatestToast());
        assertTrue(editor.dialogDownloadProgress.isShowing());
        assertTrue(editor.dialogDownloadProgress.findViewById(R.id.btn_ok).isEnabled());
        assertFalse(new File(ImageUtils.getOrCreateDir(editor, "RawData"), "fonts").exists());
    }

    @Test
    public void failedDownloadClosesTheDialogOnly() throws Exception {
        EditPhotoActivity editor = Editor.open(Editor.photo(Color.BLUE));
        Server.start();
        // The server is started and stopped again so the download fails rather than finding no
        // network.
        Server.stop(); // the address in "textzip" answers no more

        editor.ivText.performClick();
        editor.dialogDownloadProgress.findViewById(R.id.btn_ok).performClick();
        // The download fails in the background, so the test waits for the dialog to close.
        Editor.waitFor(() -> !editor.dialogDownloadProgress.isShowing());

        assertFalse(editor.dialogDownloadProgress.isShowing());
        // Only the dialog closes: the text panel is not shown and the save button is still
        // visible.
        assertEquals(View.INVISIBLE, editor.lnr_text.getVisibility());
        assertEquals(View.VISIBLE, editor.ivSave.getVisibility());
    }

    @Test
    public void closingTheStylePanelUndoesItsEdits() throws Exception {
        Server.start();
        EditPhotoActivity editor = Editor.open(Editor.photo(Color.BLUE));
        Editor.addText(editor, "undo me");
        // A colour and upper case are applied first so that both can be seen to revert.
        ViewGroup panel = Editor.styleTab(editor, 1);
        Editor.tapRow(panel.findViewById(R.id.recyclerView_color), 3);
        panel = Editor.styleTab(editor, 3);
        panel.findViewById(R.id.txt_caps).performClick();
        panel.findViewById(R.id.iv_capsLatter).performClick();
        assertEquals("UNDO ME", Editor.state(editor).text);

        // Closing the panel instead of pressing Done undoes every edit made in it.
        editor.iv_closeSticker.performClick();

        TextStickerState state = Editor.state(editor);
        // The fill returns to the starting "#ffffff" and the text to its original case.
        assertEquals("#ffffff", state.fillColor);
        assertEquals("undo me", state.text);
        assertEquals(View.GONE, editor.lnr_stickerEdit.getVisibility());
    }

    @Test
    public void doubleTapEditsTheTextAndKeepsTheStyle() throws Exception {
        Server.start();
        EditPhotoActivity editor = Editor.open(Editor.photo(Color.BLUE));
        Editor.addText(editor, "before");
        // The sticker is styled first so the edit can be seen to keep the style.
        Editor.tapRow(Editor.styleTab(editor, 1).findViewById(R.id.recyclerView_color), 3);
        editor.iv_doneSticker.performClick();

        PointF centre = new PointF();
        editor.mStickerView.getCurrentSticker().getMappedCenter(centre);
        // Two taps at the sticker's centre form the double tap that reopens its text.
        tap(editor.mStickerView, centre.x, centre.y);
        tap(editor.mStickerView, centre.x, centre.y);

        assertEquals(View.VISIBLE, editor.lnr_text.getVisibility());
        // The entry field is filled with the sticker's current text.
        assertEquals("before", editor.edt_text.getText().toString());
        editor.edt_text.setText("after");
        editor.iv_textdone.performClick();
        // Confirming changes the existing sticker instead of adding one, keeps its fill, and
        // clears editingExistingText.
        assertEquals(1, editor.mStickerView.stickers.size());
        assertEquals("after", Editor.state(editor).text);
        assertEquals("#FF000000", Editor.state(editor).fillColor);
        assertFalse(editor.editingExistingText);
    }

    @Test
    public void styleNeedsASelectedSticker() throws Exception {
        Server.start();
        EditPhotoActivity editor = Editor.open(Editor.photo(Color.BLUE));
        TextStickerState state = Editor.addText(editor, "alone");
        ViewGroup panel = Editor.styleTab(editor, 1);

        // A tap beside the sticker clears the selection while the style panel stays open.
        tap(editor.mStickerView, 1, 1); // beside the sticker
        Editor.tapRow(panel.findViewById(R.id.recyclerView_color), 4);

        assertNull(editor.mStickerView.getCurrentSticker());
        assertEquals("Select a sticker first.", ShadowToast.getTextOfLatestToast());
        // The colour tap is refused with a toast, and the sticker keeps its starting fill.
        assertEquals("#ffffff", state.fillColor);
    }

    @Test
    public void colourFromTheWheelAndFromThePicture() throws Exception {
        Server.start();
        EditPhotoActivity editor = Editor.open(Editor.photo(Color.BLUE));
        Editor.addText(editor, "colours");
        RecyclerView colours = Editor.styleTab(editor, 1).findViewById(R.id.recyclerView_color);
        // A dark fill is set first so the wheel's white shows as a change.
        Editor.tapRow(colours, 3);

        // Accepting the wheel without moving it gives white.
        Editor.tapRow(colours, 1); // the colour wheel, starting at white
        AlertDialog wheel = (AlertDialog) ShadowDialog.getLatestDialog();
        wheel.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertEquals("#FFFFFFFF", Editor.state(editor).fillColor);

        // The eyedropper shows a snapshot of the picture over the editor and asks for a touch.
        Editor.tapRow(colours, 0); // the eyedropper over a snapshot of the picture
        assertEquals(View.VISIBLE, editor.iv_colorPicker.getVisibility());
        assertEquals("Touch the image to pick a color.", ShadowToast.getTextOfLatestToast());
        Bitmap snapshot = ((BitmapDrawable) editor.iv_colorPicker.getDrawable()).getBitmap();
        long t = SystemClock.uptimeMillis();
        // A touch down at (3, 4) is enough to pick.
        editor.iv_colorPicker.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 3, 4, 0));
        // The fill must equal that snapshot pixel's colour in ImageUtils.toHexColor's form.
        assertEquals(ImageUtils.toHexColor(snapshot.getPixel(3, 4)), Editor.state(editor).fillColor);
    }

    /**
     * Down and up 20 ms apart make a single tap; the idle after it separates it from the next tap.
     */
    static void tap(View view, float x, float y) {
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_UP, x, y, 0));
        Device.idle(50);
    }
}
