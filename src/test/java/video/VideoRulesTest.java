/*
 * Checks the failure paths and limits the video maker depends on: a server error and the retry,
 * running offline, the picker's selection rules and folder filter, and a template that has no
 * text. Before each test the same device setup runs. Single tests then change that setup, either
 * by moving the server's template list file aside or by removing the active network through
 * Robolectric's connectivity shadow. Each test drives the activities directly and checks their
 * fields, dialogs and toasts.
 */
package video;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lanbetec.videostatusmaker.activity.ImagesSelectorActivity;
import com.lanbetec.videostatusmaker.activity.VideoEditorActivity;
import com.lanbetec.videostatusmaker.activity.VideoStatusMainActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;

import app.gallery.ui.selector.model.ImageHolder;
import app.gallery.ui.selector.model.ImageModel;
import app.util.AppUtils;
import photography.hdphotogallery.albummaker.R;
import support.Device;
import support.Server;

/** The rules and error paths the video maker's jobs rest on. */
@RunWith(RobolectricTestRunner.class)
public class VideoRulesTest {
    /**
     * Runs before every test, so each one starts from the same device and server setup.
     */
    @Before
    public void device() throws Exception {
        Video.device();
    }

    private static void offline() {
        ConnectivityManager cm = (ConnectivityManager) Device.app().getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network info, the app's connectivity check sees no connection at all.
        shadowOf(cm).setActiveNetworkInfo(null);
    }

    private static VideoStatusMainActivity maker() {
        return Device.start(new Intent(Device.app(), VideoStatusMainActivity.class));
    }

    private static String text(VideoStatusMainActivity maker, int id) {
        return ((TextView) maker.findViewById(id)).getText().toString();
    }

    @Test
    public void aServerErrorShowsItsPanelAndRetryLoadsTheTemplates() throws Exception {
        File list = new File(Server.root(), "VideoStatus.json");
        File aside = new File(Server.root(), "aside.json");
        // Without the list file the server fails the request; the file is moved back before the
        // retry so the second load succeeds.
        Files.move(list.toPath(), aside.toPath());
        VideoStatusMainActivity maker = maker();
        // The progress bar hides when the load ends, whether it succeeded or failed.
        Device.until(() -> maker.mPb.getVisibility() == View.GONE);
        // The same offline panel is reused for a server error, telling the two apart only by its
        // title.
        assertEquals(View.VISIBLE, maker.mLLOffline.getVisibility());
        assertEquals(View.GONE, maker.mConstraint.getVisibility());
        assertEquals(maker.getString(R.string.server_error_title), text(maker, R.id.mTvErrorTitle));

        Files.move(aside.toPath(), list.toPath());
        Device.tap(maker.mBtnRetry);
        Device.until(() -> maker.templateAdapter != null);
        assertEquals(View.GONE, maker.mLLOffline.getVisibility());
        // After a successful retry both categories are listed.
        assertEquals(2, maker.mRvCategory.getChildCount());
    }

    @Test
    public void offlineTheMakerSaysSoAndExportWithoutTheLibraryOnlyWarns() throws Exception {
        // The editor is set up while still online, so only the maker's load and the export run
        // without a network.
        VideoEditorActivity editor = Video.editor("Hearts", new File(Device.storage(), "DCIM/Camera/IMG_0.jpg"));
        offline();
        VideoStatusMainActivity maker = maker();
        // No waiting is needed: the offline panel is shown as the activity starts, and no template
        // adapter is made.
        assertEquals(View.VISIBLE, maker.mLLOffline.getVisibility());
        assertEquals(maker.getString(R.string.no_internet_title), text(maker, R.id.mTvErrorTitle));
        assertNull(maker.templateAdapter);

        // Saving offline only shows a warning dialog; neither a download dialog nor a renderer is
        // created.
        Device.tap(editor.mMBtnSave);
        AlertDialog warning = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("No Internet Connection ! Please Turn On Internet", shadowOf(warning).getMessage().toString());
        assertNull(editor.downloadDialog);
        assertNull(editor.renderer);
    }

    @Test
    public void thePickerAsksForAPictureAndKeepsToTheTemplatesCount() throws Exception {
        Video.bigPicture("IMG_big1.jpg", 1);
        Video.bigPicture("IMG_big2.jpg", 2);
        // The picker allows at most one picture, in multiple-pick mode.
        ImagesSelectorActivity picker = Device.start(new Intent(Device.app(), ImagesSelectorActivity.class)
                .putExtra("selector_max_image_number", 1).putExtra("pick", "Multiple"));
        Video.loaded(picker);
        // Moving on with nothing selected shows a toast and starts no activity.
        Device.tap(picker.nextButton);
        assertEquals(picker.getString(R.string.first_select_image), ShadowToast.getTextOfLatestToast());
        assertNull(Device.nextStarted(picker));

        Device.tap(picker.imageRecycler.getChildAt(0));
        // A second picture beyond the limit is refused with a toast, and the count stays at one of
        // one.
        Device.tap(picker.imageRecycler.getChildAt(1));
        assertEquals("You can select up to 1 images", ShadowToast.getTextOfLatestToast());
        assertEquals("Done (1/1)", picker.confirmButton.getText().toString());

        // The folder list narrows the grid to one folder.
        Device.tap(picker.folderTrigger);
        assertTrue(picker.folderPopup.isShowing());
        ViewGroup folders = picker.folderPopup.recyclerView;
        View camera = null;
        for (int i = 0; i < folders.getChildCount(); i++) {
            TextView name = folders.getChildAt(i).findViewById(R.id.folder_name);
            // The folder rows are searched by their shown name; a row without a name view is
            // skipped.
            if (name != null && name.getText().toString().equals("Camera")) camera = folders.getChildAt(i);
        }
        Device.tap(camera);
        assertFalse(picker.folderPopup.isShowing());
        assertEquals("Camera", picker.folderNameText.getText().toString());
        // The static current-image list now holds at least the two pictures above, and every entry
        // has to sit in a folder named Camera.
        assertTrue(ImageHolder.currentImages.size() >= 2);
        for (ImageModel image : ImageHolder.currentImages) {
            assertEquals("Camera", new File(image.path).getParentFile().getName());
        }
    }

    @Test
    public void aTemplateWithoutTextRepeatsThePictureAndDropsTheTextTab() throws Exception {
        VideoEditorActivity editor = Video.editor("Cake", new File(Device.storage(), "DCIM/Camera/IMG_0.jpg"));
        File images = new File(editor.workDir, "images");
        // Cake has two picture slots; with one picked picture both slots get byte-identical
        // copies.
        assertArrayEquals(Files.readAllBytes(new File(images, "user_1.jpg").toPath()),
                Files.readAllBytes(new File(images, "user_2.jpg").toPath()));
        assertEquals(2, editor.mRvUserImages.getChildCount());
        // Without text the editor shows three tabs and no text options, and its third tab mutes
        // the sound instead of opening text editing.
        assertEquals(3, editor.mTabEditingOptions.tabs.size());
        assertEquals(0, editor.mRadioGrop.getChildCount());
        Device.tap(editor.mTabEditingOptions.tabs.get(2).view);
        assertTrue(editor.muted);
        assertFalse(editor.textEditMode);
        // The font file is in place under the fonts folder even though this template has no text.
        assertTrue(new File(AppUtils.getFontsDir(editor), "Fonts/Regular.ttf").isFile());
    }
}
