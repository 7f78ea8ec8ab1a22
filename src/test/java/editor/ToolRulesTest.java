/*
 * Checks how the picture tools open and close inside the editor: Back closes an open tool before
 * the editor, Cancel on the crop tool leaves the picture, the output file and the ratio unchanged,
 * the crop tool still opens and cancels when its photo is gone, and a crop confirmed with no ratio
 * chosen is square.
 */
package editor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.graphics.Color;
import android.view.View;

import com.lanbetec.newgallery.EditPhotoActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;

import photography.hdphotogallery.albummaker.R;

/** The rules of the picture tools: Back and Cancel close a tool, the crop starts square. */
@RunWith(RobolectricTestRunner.class)
public class ToolRulesTest {

    @Test
    public void backClosesTheOpenToolBeforeTheEditor() throws Exception {
        File photo = Editor.photo(Color.RED);
        EditPhotoActivity editor = Editor.open(photo);
        editor.ivFilter.performClick();
        Editor.waitFor(() -> Editor.tool(editor) != null);

        // The first Back only closes the filter tool; the editor and its output file stay.
        editor.onBackPressed();
        Editor.waitFor(() -> Editor.tool(editor) == null);

        assertNull(Editor.tool(editor));
        assertFalse(editor.isFinishing());
        assertTrue(editor.outputFile.exists());
        // With no tool open, Back finishes the editor.
        editor.onBackPressed();
        assertTrue(editor.isFinishing());
    }

    @Test
    public void cancelledCropKeepsThePicture() throws Exception {
        File photo = Editor.photo(Color.RED);
        EditPhotoActivity editor = Editor.open(photo);
        editor.ivCrop.performClick();
        Editor.waitFor(() -> Editor.tool(editor) != null);
        View crop = Editor.tool(editor);
        // A ratio and a turn are chosen so Cancel has changes to throw away.
        Editor.tapRow(crop.findViewById(R.id.list), 5); // 16:9
        crop.findViewById(R.id.iv_rotateLeft).performClick();

        crop.findViewById(R.id.tvCancel).performClick();
        Editor.waitFor(() -> Editor.tool(editor) == null);

        assertNull(Editor.tool(editor));
        assertEquals(photo.getPath(), editor.inputPath);
        // The output file is still empty, because nothing was written.
        assertEquals(0, editor.outputFile.length());
        assertEquals("64:48", editor.aspectRatio);
    }

    @Test
    public void cropOfAPictureThatCannotBeReadStillCancels() throws Exception {
        File photo = Editor.photo(Color.RED);
        EditPhotoActivity editor = Editor.open(photo);
        // The photo is deleted after the editor opened, so the crop tool has nothing it can read.
        photo.delete();
        editor.ivCrop.performClick();
        Editor.waitFor(() -> Editor.tool(editor) != null);

        Editor.tool(editor).findViewById(R.id.tvCancel).performClick();
        Editor.waitFor(() -> Editor.tool(editor) == null);

        assertNull(Editor.tool(editor));
    }

    @Test
    public void cropStartsSquare() throws Exception {
        EditPhotoActivity editor = Editor.open(Editor.photo(Color.RED));
        editor.ivCrop.performClick();
        Editor.waitFor(() -> Editor.tool(editor) != null);

        // Confirmed with no ratio chosen.
        Editor.confirm(editor);

        // The largest square in a 64 x 48 picture is 48 x 48.
        assertEquals("48:48", editor.aspectRatio);
        assertEquals(48, Editor.decode(editor.outputFile).getWidth());
    }
}
