/*
 * Exercises each tool of the collage editor on a collage that Collage.collage builds from camera
 * photos, checking that a choice shows on the puzzle view at once, that Done copies it into the
 * activity's own fields, and that Close puts back the last kept state. Tools whose files come as a
 * zip go through Collage.download, which answers the download dialog before the tool opens. Many
 * assertions read static state such as CollageImageActivity.selectedImages,
 * ImageAdapter.selectedCount and CollageImageActivity.bgBitmap, which the picker and the editor
 * fill while a test runs.
 */
package collage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.PaintDrawable;
import android.net.Uri;
import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.lanbetec.collage.activity.CollageImageActivity;
import com.lanbetec.newgallery.EditPhotoActivity;
import com.xiaopo.flying.puzzle.PuzzleLayout;
import com.xiaopo.flying.puzzle.PuzzlePiece;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

import app.collage.adapter.ImageAdapter;
import app.collage.adapter.PuzzleLayoutAdapter;
import app.collage.adapter.StickerGroupAdapter;
import app.util.AppUtils;
import d.w.a.b.TextStickerState;
import photography.hdphotogallery.albummaker.R;
import support.Device;
import support.Server;

/** The collage editor's tools, each previewed, then kept with Done or dropped with Close. */
@RunWith(RobolectricTestRunner.class)
public class CollageEditTest {

    /**
     * Runs before every test: the gallery content, the returning-user state and the server must
     * exist before Collage.collage starts the picker, which waits for its photo scan.
     */
    @Before
    public void device() throws Exception {
        Device.gallery();
        Device.returningUser();
        Server.start();
    }

    /**
     * Reaches a row's view by child index, so it only finds rows the RecyclerView has already laid
     * out, not every adapter item.
     */
    private static View cell(RecyclerView list, int position, int id) {
        return list.getChildAt(position).findViewById(id);
    }

    /**
     * Reads the list of one sticker group from the adapter's activeViews; the group's page must
     * already have been built, which tapping its tab first brings about.
     */
    private static RecyclerView page(CollageImageActivity c, int group) {
        return ((StickerGroupAdapter) c.stickerPager.getAdapter()).activeViews.get(group).view.findViewById(R.id.recycleview);
    }

    /**
     * The 2x2 linear part of the matrix, scaleX*scaleY minus skewX*skewY, whose sign tells whether
     * the picture is mirrored. A 90° turn has values 0, -1, 1, 0, giving 0*0 - (-1)(1) = 1; one
     * mirror on top of it gives -1.
     */
    private static float determinant(Matrix m) {
        float[] v = new float[9];
        m.getValues(v);
        return v[Matrix.MSCALE_X] * v[Matrix.MSCALE_Y] - v[Matrix.MSKEW_X] * v[Matrix.MSKEW_Y];
    }

    /**
     * A tapped template only previews on the puzzle view; Close must restore the layout held in
     * c.puzzleLayout, and Done must copy the previewed layout into it.
     */
    @Test
    public void templatePreviewCloseAndDone() {
        CollageImageActivity c = Collage.collage(3);
        PuzzleLayout start = c.puzzleLayout;
        Device.tap(c.templatesText);
        PuzzleLayoutAdapter templates = (PuzzleLayoutAdapter) c.templatesRecycler.getAdapter();
        // getChildCount counts laid-out rows, so twelve is the number of rows on screen, not the
        // adapter's size.
        assertEquals(12, c.templatesRecycler.getChildCount());
        Device.tap(cell(c.templatesRecycler, 2, R.id.mCollageTemplate));
        assertSame(templates.layouts.get(2), c.puzzleView.getPuzzleLayout());
        // A new layout rebuilds the pieces, so the test waits until all three exist again before
        // closing.
        Device.until(() -> c.puzzleView.pieces.size() == 3);

        Device.tap(c.templateCloseImage);
        assertSame(start, c.puzzleView.getPuzzleLayout());
        assertEquals(View.VISIBLE, c.bottomLayout.getVisibility());

        Device.tap(c.templatesText);
        // The adapter is read again after the panel reopens, so that layouts.get(5) comes from the
        // adapter actually on screen.
        templates = (PuzzleLayoutAdapter) c.templatesRecycler.getAdapter();
        Device.tap(cell(c.templatesRecycler, 5, R.id.mCollageTemplate));
        Device.tap(c.templateDoneImage);
        assertSame(templates.layouts.get(5), c.puzzleLayout);
        assertSame(c.puzzleLayout, c.puzzleView.getPuzzleLayout());
    }

    /**
     * Tapping the centre of piece 0's d_4 rectangle selects that piece and shows the editing bar.
     * Rotate gives 90°; mirror flips the determinant's sign to negative and flip turns it back to
     * positive. Mirror plus flip amounts to a 180° turn, so 90° becomes 270°, read back as -90°.
     */
    @Test
    public void pieceRotateMirrorFlipAndRemove() {
        CollageImageActivity c = Collage.collage(3);
        PuzzlePiece piece = c.puzzleView.pieces.get(0);
        Collage.tap(c.stickerView, piece.d_4.centerX(), piece.d_4.centerY());
        assertEquals(0, c.puzzleView.getHandlingPiecePosition());
        assertEquals(View.VISIBLE, c.editingLayout.getVisibility());

        Device.tap(c.rotateText);
        assertEquals(90f, piece.getMatrixAngle(), 0.01f);
        Device.tap(c.mirrorText);
        assertTrue(determinant(piece.b) < 0);
        Device.tap(c.flipText);
        assertTrue(determinant(piece.b) > 0);
        assertEquals(-90f, piece.getMatrixAngle(), 0.01f);

        // Removing piece 0 shifts the rest down, so the second picture's label must then sit at
        // index 0.
        String second = CollageImageActivity.selectedImages.get(1).label;
        Device.tap(c.removeText);
        Collage.settle(c, 2);
        assertEquals(2, ImageAdapter.selectedCount);
        assertEquals(second, CollageImageActivity.selectedImages.get(0).label);
        assertEquals(View.VISIBLE, c.bottomLayout.getVisibility());

        // With two pieces left, removing another is refused with a toast and the count stays at
        // two.
        piece = c.puzzleView.pieces.get(1);
        Collage.tap(c.stickerView, piece.d_4.centerX(), piece.d_4.centerY());
        Device.tap(c.removeText);
        assertEquals("Minimum 2 images required.", ShadowToast.getTextOfLatestToast());
        assertEquals(2, c.puzzleView.pieces.size());
    }

    @Test
    public void addAPhotoFromThePicker() {
        CollageImageActivity c = Collage.collage(2);
        Device.tap(c.addText);
        Uri beach = Collage.uriOf(new File(Device.storage(), "Pictures/Holiday/beach.jpg"));
        Intent chooser = Collage.answerChooser(c, beach);
        Intent asked = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_GET_CONTENT, asked.getAction());
        assertEquals("image/*", asked.getType());
        Collage.settle(c, 3);
        assertEquals(3, ImageAdapter.selectedCount);
        assertEquals(beach.toString(), CollageImageActivity.selectedImages.get(2).label);
    }

    /**
     * Row 0 previews a square frame; Close brings back the starting "3:4" and Done keeps row 4,
     * "16:9".
     */
    @Test
    public void ratioPreviewCloseAndDone() {
        CollageImageActivity c = Collage.collage(2);
        Device.tap(c.ratioText);
        assertEquals(5, c.ratioRecycler.getChildCount());
        Device.tap(cell(c.ratioRecycler, 0, R.id.mLLMain));
        assertEquals(c.stickerView.getWidth(), c.stickerView.getHeight());

        Device.tap(c.ratioCloseImage);
        assertEquals("3:4", c.ratio);
        // The sides are compared cross-multiplied with a tolerance that lets either side be one
        // pixel off: for 3:4 a pixel of width moves width*4 by 4, and a pixel of height moves
        // height*3 by 3.
        assertEquals(c.stickerView.getWidth() * 4, c.stickerView.getHeight() * 3, 4);

        Device.tap(c.ratioText);
        Device.tap(cell(c.ratioRecycler, 4, R.id.mLLMain));
        Device.tap(c.ratioDoneImage);
        assertEquals("16:9", c.ratio);
        // Here one pixel of height moves height*16 by 16, hence the tolerance of 16.
        assertEquals(c.stickerView.getWidth() * 9, c.stickerView.getHeight() * 16, 16);
    }

    /**
     * The seek bars act on the puzzle view while the panel is open; Done copies line size and
     * radius into c.lineSize and c.radius, and Close must restore 30 and 20 from those fields.
     */
    @Test
    public void borderAndCornerRadius() {
        CollageImageActivity c = Collage.collage(2);
        Device.tap(c.borderText);
        c.borderSeekBar.setProgress(30);
        c.radiusSeekBar.setProgress(20);
        assertTrue(c.puzzleView.imageBorder);
        assertEquals(30, c.puzzleView.lineSize);
        assertEquals(20f, c.puzzleView.pieceRadian, 0f);
        Device.tap(c.borderDoneImage);
        assertEquals(30, c.lineSize);
        assertEquals(20, c.radius);

        Device.tap(c.borderText);
        c.borderSeekBar.setProgress(0);
        // A border of 0 turns imageBorder off, as 30 turned it on.
        assertFalse(c.puzzleView.imageBorder);
        c.radiusSeekBar.setProgress(5);
        Device.tap(c.borderCloseImage);
        assertEquals(30, c.puzzleView.lineSize);
        assertEquals(20f, c.puzzleView.pieceRadian, 0f);
    }

    /**
     * The colour tab lists 14 tiles; its first, 0xffff4444, is kept with Done and bgType becomes
     * "color". The gradient tab lists 13; a gradient shows as a PaintDrawable until Close, which
     * brings back the kept colour.
     */
    @Test
    public void backgroundColourKeptGradientDropped() {
        CollageImageActivity c = Collage.collage(2);
        Device.tap(c.backgroundText);
        Device.tap(c.colorBgLayout);
        assertEquals(14, c.backgroundRecycler.getChildCount());
        Device.tap(cell(c.backgroundRecycler, 0, R.id.mLLMain));
        Device.tap(c.bgDoneImage);
        assertEquals("color", c.bgType);
        assertEquals(0xffff4444, ((ColorDrawable) c.puzzleView.getBackground()).getColor());

        Device.tap(c.textBgLayout);
        assertEquals(13, c.backgroundRecycler.getChildCount());
        Device.tap(cell(c.backgroundRecycler, 1, R.id.mLLMain));
        assertTrue(c.puzzleView.getBackground() instanceof PaintDrawable);
        Device.tap(c.bgCloseImage);
        assertEquals(0xffff4444, ((ColorDrawable) c.puzzleView.getBackground()).getColor());
    }

    /**
     * The blur tab lists three tiles once they load; tile 2 shows c.thumbnails.get(2) as the
     * background.
     */
    @Test
    public void backgroundBlurOfAPieceAndAPhoto() {
        CollageImageActivity c = Collage.collage(2);
        Device.tap(c.backgroundText);
        Device.tap(c.blurBgLayout);
        Device.until(() -> c.backgroundRecycler.getChildCount() == 3);
        Device.tap(cell(c.backgroundRecycler, 2, R.id.mLLMain));
        assertSame(c.thumbnails.get(2), ((BitmapDrawable) c.puzzleView.getBackground()).getBitmap());
        int width = CollageImageActivity.bgBitmap.getWidth();
        AppUtils.lastClickTime = 0;
        // At blur level 3 bgBitmap comes back 30 pixels wider, and the background shows that new
        // bitmap.
        c.blurSeekBar.setProgress(3);
        Device.idle(100);
        assertEquals(width + 30, CollageImageActivity.bgBitmap.getWidth());
        assertSame(CollageImageActivity.bgBitmap, ((BitmapDrawable) c.puzzleView.getBackground()).getBitmap());
        // Done stores bgType "bg" and keeps the shown bitmap in bgBitmapCache.
        Device.tap(c.bgDoneImage);
        assertEquals("bg", c.bgType);
        assertSame(CollageImageActivity.bgBitmap, c.bgBitmapCache);

        // The "+" tile and the photo tool both take a picture from the picker
        Uri hills = Collage.uriOf(new File(Device.storage(), "Pictures/Holiday/hills.jpg"));
        // Tile 0 opens a chooser; the picked hills.jpg becomes a 100 pixel wide bgBitmap, and
        // Close goes back to the cached bitmap.
        Device.tap(c.blurBgLayout);
        Device.until(() -> c.backgroundRecycler.getChildCount() == 3);
        Device.tap(cell(c.backgroundRecycler, 0, R.id.mLLMain));
        Collage.answerChooser(c, hills);
        assertEquals(100, CollageImageActivity.bgBitmap.getWidth());
        Device.tap(c.bgCloseImage);
        assertSame(c.bgBitmapCache, ((BitmapDrawable) c.puzzleView.getBackground()).getBitmap());

        // The photo tool also asks the chooser; Done then caches the picked picture's bitmap.
        Device.tap(c.customBgLayout);
        Collage.answerChooser(c, hills);
        assertSame(CollageImageActivity.bgBitmap, ((BitmapDrawable) c.puzzleView.getBackground()).getBitmap());
        Device.tap(c.bgDoneImage);
        assertSame(CollageImageActivity.bgBitmap, c.bgBitmapCache);
    }

    /**
     * The texture tab shows its two tiles only after the download; tile 1's picture is kept with
     * Done as a "texture" background.
     */
    @Test
    public void backgroundTextureDownloaded() {
        CollageImageActivity c = Collage.collage(2);
        Device.tap(c.backgroundText);
        Collage.download(c, c.textureBgLayout);
        assertEquals(2, c.backgroundRecycler.getChildCount());
        Device.tap(cell(c.backgroundRecycler, 1, R.id.mImgThumb));
        Device.tap(c.bgDoneImage);
        assertEquals("texture", c.bgType);
        assertSame(c.bgBitmapCache, ((BitmapDrawable) c.puzzleView.getBackground()).getBitmap());
    }

    /**
     * After the download the pager holds four groups, and tapping a tab moves the pager to that
     * group. Group 0 lists 57 emoji.
     */
    @Test
    public void stickersDownloadedAddedDroppedAndKept() {
        CollageImageActivity c = Collage.collage(2);
        Collage.download(c, c.stickerText);
        assertEquals(View.VISIBLE, c.stickerLayout.getVisibility());
        assertEquals(4, c.stickerPager.getAdapter().getCount());
        LinearLayout tabs = c.findViewById(R.id.llPagerDots);
        Device.tap(tabs.getChildAt(2).findViewById(R.id.lnr_main));
        assertEquals(2, c.stickerPager.getCurrentItem());
        Device.tap(tabs.getChildAt(0).findViewById(R.id.lnr_main));
        RecyclerView emoji = page(c, 0);
        assertEquals(57, emoji.getAdapter().getItemCount());

        // A tapped emoji is added at once as a non-text sticker; the panel's close removes it
        // again.
        Device.tap(cell(emoji, 0, R.id.iv1));
        assertEquals(1, c.stickerView.stickers.size());
        assertFalse(c.stickerView.getCurrentSticker().state.isText);
        Device.tap(c.findViewById(R.id.mImgSClose));
        assertEquals(0, c.stickerView.stickers.size());

        // Added again and kept with stickerListDone, the sticker stays with its drawable set.
        Device.tap(c.stickerText);
        emoji = page(c, 0);
        Device.tap(cell(emoji, 3, R.id.iv1));
        Device.tap(c.stickerListDone);
        assertEquals(1, c.stickerView.stickers.size());
        assertNotNull(c.stickerView.getCurrentSticker().state.drawable);
    }

    /**
     * Done with empty text only shows a toast; "Hello" adds a text sticker and opens the style
     * panel. The black tile previews on the sticker and the style close sets it back to white. A
     * double tap at the sticker's mapped centre selects no piece and loads "Hello" for editing;
     * Done with "Bye" changes that sticker's text without adding another.
     */
    @Test
    public void textStickerWithTheStylePanel() {
        // The style panel serves the photo editor first when one is open; none is here.
        EditPhotoActivity.instance = null;
        CollageImageActivity c = Collage.collage(2);
        Collage.download(c, c.textToolText);
        assertEquals(View.VISIBLE, c.textLayout.getVisibility());
        Device.tap(c.textDoneImage);
        assertEquals(c.getString(R.string.enter_text_), ShadowToast.getTextOfLatestToast());
        assertEquals(0, c.stickerView.stickers.size());

        c.textEditText.setText("Hello");
        Device.tap(c.textDoneImage);
        TextStickerState state = c.stickerView.getCurrentSticker().state;
        assertTrue(state.isText);
        assertEquals("Hello", state.text);
        assertEquals(View.VISIBLE, c.stickerEditLayout.getVisibility());

        // The colour tab is open: its fourth tile is the second preset colour, black
        RecyclerView colours = c.findViewById(R.id.fl_tabLayout).findViewById(R.id.recyclerView_color);
        Device.tap(colours.getChildAt(3));
        state = c.stickerView.getCurrentSticker().state;
        assertEquals(Color.BLACK, Color.parseColor(state.fillColor));

        Device.tap(c.stickerEditClose);
        assertEquals(Color.WHITE, Color.parseColor(c.stickerView.getCurrentSticker().state.fillColor));
        assertEquals(View.VISIBLE, c.bottomLayout.getVisibility());

        // A double tap on the sticker, over a piece, opens its text for editing
        PointF centre = new PointF();
        c.stickerView.getCurrentSticker().getMappedCenter(centre);
        AppUtils.lastClickTime = 0;
        Collage.tap(c.stickerView, centre.x, centre.y);
        Collage.tap(c.stickerView, centre.x, centre.y);
        assertEquals(-1, c.puzzleView.getHandlingPiecePosition());
        assertEquals("Hello", c.textEditText.getText().toString());
        c.textEditText.setText("Bye");
        Device.tap(c.textDoneImage);
        assertEquals(1, c.stickerView.stickers.size());
        assertEquals("Bye", c.stickerView.getCurrentSticker().state.text);
    }
}
