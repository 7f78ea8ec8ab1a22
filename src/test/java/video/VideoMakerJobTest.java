/*
 * Walks one user path across four activities, from the Explore card on the main screen through the
 * template list, the template download and the picture picker to the editor. At each step the test
 * reads the intent the current activity asked to start, checks its target and extras, and then
 * starts that activity itself with that intent. The extras, a maximum picture count and then the
 * picked paths, are how each screen hands data to the next. The second test takes the other route
 * to the picker: it selects a template row and uses the Make button instead of Play and preview.
 */
package video;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;

import com.lanbetec.fragment.ExploreFragment;
import com.lanbetec.newgallery.MainActivity;
import com.lanbetec.videostatusmaker.activity.ImagesSelectorActivity;
import com.lanbetec.videostatusmaker.activity.VideoEditorActivity;
import com.lanbetec.videostatusmaker.activity.VideoStatusMainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

import java.io.File;
import java.util.Collections;

import app.util.AppUtils;
import photography.hdphotogallery.albummaker.R;
import support.Device;

/** The video status maker from the main screen: Explore's video-status card, templates, download, pick, editor. */
@RunWith(RobolectricTestRunner.class)
public class VideoMakerJobTest {
    /**
     * Reads the top-left pixel of the view's drawable, which is enough to tell the server's
     * solid-colour thumbnails apart; if no drawable is set yet this throws instead of returning a
     * colour, and any drawable that is not a BitmapDrawable fails the cast.
     */
    private static int pixel(ImageView view) {
        return ((BitmapDrawable) view.getDrawable()).getBitmap().getPixel(0, 0);
    }

    @Test
    public void exploreCardToTemplatesToDownloadToPickedImageInTheEditor() throws Exception {
        Video.device();
        File picture = Video.bigPicture("IMG_big.jpg", 1);
        MainActivity main = Device.start(new Intent(Device.app(), MainActivity.class));
        Device.tap(Video.withText(main.findViewById(R.id.viewpagertab), main.getString(R.string.explore)));
        // The card is reached through the fragment's static instance field rather than the view
        // tree.
        Device.tap(ExploreFragment.instance.mCardVideoStatus);
        // The tap only records the intent; the maker is started by hand on the next step, as every
        // later screen is.
        Intent toMaker = Device.nextStarted(main);
        assertEquals(VideoStatusMainActivity.class.getName(), toMaker.getComponent().getClassName());

        VideoStatusMainActivity maker = Device.start(toMaker);
        // The template list loads in the background, and the adapter stays null until it arrives,
        // so the checks below wait for it.
        Device.until(() -> maker.templateAdapter != null);
        // The two category labels must appear in this order, one after the other, in the screen's
        // text.
        assertTrue(Device.screenText(maker).contains("Love\nBirthday\n"));
        assertEquals("Hearts", maker.templateAdapter.templates.get(0).getName());
        // The thumbnails come from the server.
        assertEquals(Color.MAGENTA, pixel(maker.mRvCategory.getChildAt(0).findViewById(R.id.mImgCat)));
        assertEquals(Color.rgb(255, 120, 160), pixel(maker.mTemplateList.getChildAt(0).findViewById(R.id.mImgTemplate)));
        // Selecting the second category swaps the list, so its first template changes from Hearts
        // to Cake; going back to the first category leaves exactly one template row.
        Device.tap(maker.mRvCategory.getChildAt(1).findViewById(R.id.mImgCat));
        assertEquals("Cake", maker.templateAdapter.templates.get(0).getName());
        Device.tap(maker.mRvCategory.getChildAt(0).findViewById(R.id.mImgCat));
        assertEquals(1, maker.mTemplateList.getChildCount());

        // Play downloads the template, unzips it and previews it; Make goes on to the picker.
        Device.tap(maker.mTemplateList.getChildAt(0).findViewById(R.id.mImgPlay));
        Dialog preview = Video.dialogWith(R.id.mBtnMake);
        File folder = new File(AppUtils.getVideoDataDir(maker), "Hearts");
        // The download is unpacked into a folder named after the template, and the zip itself is
        // removed afterwards.
        assertTrue(new File(folder, "data.json").isFile() && new File(folder, "images/user_1.jpg").isFile());
        assertFalse(new File(AppUtils.getVideoDataDir(maker), "Hearts.zip").exists());
        Device.tap(preview.findViewById(R.id.mBtnMake));
        // Make closes the preview before asking for the picker.
        assertFalse(preview.isShowing());
        Intent toPicker = Device.nextStarted(maker);
        assertEquals(ImagesSelectorActivity.class.getName(), toPicker.getComponent().getClassName());
        // The picker is told how many pictures the template takes; Hearts takes one, matching the
        // single user_1.jpg in its folder.
        assertEquals(1, toPicker.getIntExtra("selector_max_image_number", 0));

        ImagesSelectorActivity picker = Device.start(toPicker);
        Video.loaded(picker);
        Device.tap(picker.imageRecycler.getChildAt(0));
        // The label counts selected over allowed, here one picture of one.
        assertEquals("Done (1/1)", picker.confirmButton.getText().toString());
        // The next button, not the confirm button, is what moves on to the editor.
        Device.tap(picker.nextButton);
        Intent toEditor = Device.nextStarted(picker);
        assertEquals(VideoEditorActivity.class.getName(), toEditor.getComponent().getClassName());
        // The picked picture travels as its full file path in a one-element list.
        assertEquals(Collections.singletonList(picture.getPath()), toEditor.getStringArrayListExtra("selector_results"));

        // The editor works on a copy of the template holding the picked picture, and plays it.
        VideoEditorActivity editor = Device.start(toEditor);
        // Both the layer updater and the Lottie composition must exist before the editor's copy
        // and its playback can be checked.
        Device.until(() -> editor.layerUpdater != null && editor.mLottieView.getComposition() != null);
        BitmapFactory.Options size = new BitmapFactory.Options();
        // Only the header is read, so the width of the picture copied into the work folder is
        // checked without decoding its pixels.
        size.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(new File(editor.workDir, "images/user_1.jpg").getPath(), size);
        assertEquals(160, size.outWidth);
        assertEquals(1, editor.mRvUserImages.getChildCount());
        // The first text option's label comes from the template's data.
        assertEquals("Happy Day", ((RadioButton) editor.mRadioGrop.getChildAt(0)).getText().toString());
        assertTrue(editor.mLottieView.o.m.isRunning());
        assertTrue(editor.musicPlayer.isPlaying());
    }

    @Test
    public void rowTapThenMakeDownloadsThatTemplateAndOpensThePicker() throws Exception {
        Video.device();
        VideoStatusMainActivity maker = Device.start(new Intent(Device.app(), VideoStatusMainActivity.class));
        Device.until(() -> maker.templateAdapter != null);
        Device.tap(maker.mRvCategory.getChildAt(1).findViewById(R.id.mImgCat));
        // Tapping the row itself, unlike its play icon, only selects the template and reveals the
        // Make button.
        Device.tap(maker.mTemplateList.getChildAt(0));
        assertEquals(View.VISIBLE, maker.mBtnMake.getVisibility());

        Device.tap(maker.mBtnMake);

        // The download of Cake has to finish before the picker is started, so the test waits for
        // the unpacked data first and then for the started intent.
        Device.until(() -> new File(AppUtils.getVideoDataDir(maker), "Cake/data.json").isFile());
        // Peeking leaves the intent in place, so the next line can still read it.
        Device.until(() -> Shadows.shadowOf(maker).peekNextStartedActivity() != null);
        assertEquals(ImagesSelectorActivity.class.getName(), Device.nextStarted(maker).getComponent().getClassName());
    }
}
