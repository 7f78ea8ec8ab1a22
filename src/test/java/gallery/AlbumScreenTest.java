/*
 * Tests the album screen reached from the Albums tab, with Scanner registered as a shadow. setUp
 * starts MainActivity, switches to page 2, opens the "Holiday" album and builds
 * AlbumsPhotoActivity from the intent the main screen started, so each test begins with the
 * album's two photos listed. Tests cover opening the viewer, selecting and sharing, deleting,
 * moving and copying to "Camera" after consent, a recreate, and a round trip through the viewer
 * before a change. Files are checked under device storage, and the adapter's list must follow
 * every change.
 */
package gallery;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.lanbetec.fragment.AlbumsFragment;
import com.lanbetec.newgallery.AlbumsPhotoActivity;
import com.lanbetec.newgallery.MainActivity;
import com.lanbetec.newgallery.ShowMediaActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.annotation.Config;

import java.io.File;
import java.util.ArrayList;

import photography.hdphotogallery.albummaker.R;
import support.Device;

/** The album screen, opened from the Albums tab. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = Scanner.class)
public class AlbumScreenTest {
    private MainActivity main;
    private AlbumsPhotoActivity album;
    /**
     * The controller is kept so tests can recreate the screen and return to it from the viewer.
     */
    private ActivityController<AlbumsPhotoActivity> screen;

    @Before
    public void setUp() throws Exception {
        main = Ui.main();
        main.viewPager.setCurrentItem(2);
        // Time for the Albums tab to load its list before "Holiday" is looked up.
        Device.idle(600);
        // The album's row is the grandparent of the view showing its name.
        Ui.click((View) Ui.withText(AlbumsFragment.instance.recycler, "Holiday").getParent().getParent());
        // The album screen is built from the intent the main screen asked to start.
        screen = Robolectric.buildActivity(AlbumsPhotoActivity.class, Device.nextStarted(main)).setup();
        album = screen.get();
        Device.idle(100);
    }

    /** Opens a photo in the viewer and comes back to the album. */
    private void viewerAndBack() {
        Ui.click(photo(1));
        // The viewer is built over this screen from the intent the photo tap started, then Back
        // returns to the same controller.
        Ui.back(Ui.over(screen, Device.nextStarted(album)), screen);
    }

    /**
     * Only laid-out rows are children, so index is a row on screen.
     */
    private View photo(int index) {
        return album.recycler.getChildAt(index).findViewById(R.id.imageView1);
    }

    @Test
    public void albumPhotosAndTapOpensViewer() {
        assertEquals(2, album.recycler.getChildCount());

        Ui.click(photo(1));

        Intent viewer = Device.nextStarted(album);
        assertEquals(ShowMediaActivity.class.getName(), viewer.getComponent().getClassName());
        // The viewer gets the tapped position and "albumPhotos" as its origin.
        assertEquals(1, viewer.getIntExtra("mPos", -1));
        assertEquals("albumPhotos", viewer.getStringExtra("isFrom"));
    }

    @Test
    public void rotationKeepsTheAlbum() {
        screen.recreate();
        // recreate replaces the activity, so the field must be read again.
        album = screen.get();
        Device.idle(100);
        assertEquals(2, album.recycler.getChildCount());
    }

    @Test
    public void selectAllUnselectAllAndShare() {
        // A long press starts selection and shows the bottom menu.
        Ui.longClick(photo(0));
        assertEquals(View.VISIBLE, album.lnrBottomMenu.getVisibility());
        Ui.menu(album, album.optionsMenu, R.id.action_selectAll);
        assertEquals(2, album.photoAdapter.getSelectedNames().size());
        Ui.menu(album, album.optionsMenu, R.id.action_unSelectAll);
        assertEquals(0, album.photoAdapter.getSelectedNames().size());

        // In selection mode a tap selects, so only photo 1 is shared.
        Ui.click(photo(1));
        Ui.click(album.lnrShare);

        // The started intent wraps the share intent in EXTRA_INTENT, as a chooser does.
        Intent share = Device.nextStarted(album).getParcelableExtra(Intent.EXTRA_INTENT);
        ArrayList<Uri> streams = share.getParcelableArrayListExtra(Intent.EXTRA_STREAM);
        assertEquals(1, streams.size());
    }

    @Test
    public void deleteAfterConsentLeavesTheOtherPhoto() {
        String first = album.photoAdapter.photoPaths.get(0);
        Ui.longClick(photo(0));
        Ui.click(album.lnrDelete);
        Ui.click(Ui.dialog().findViewById(R.id.tv_delete));
        // Deletion goes ahead only once consent is given.
        Device.consent(album, true);

        // The file is gone, one photo is left and the album stays open.
        assertFalse(new File(first).exists());
        assertEquals(1, album.photoAdapter.getItemCount());
        assertFalse(album.isFinishing());
    }

    @Test
    public void afterTheViewerADeleteShowsInTheList() {
        // After the viewer round trip, the list must still follow changes made here.
        viewerAndBack();
        String first = album.photoAdapter.photoPaths.get(0);
        Ui.longClick(photo(0));
        Ui.click(album.lnrDelete);
        Ui.click(Ui.dialog().findViewById(R.id.tv_delete));
        Device.consent(album, true);

        assertEquals(1, album.photoAdapter.getItemCount());
        assertFalse(album.photoAdapter.photoPaths.contains(first));
    }

    @Test
    public void afterTheViewerAMoveShowsInTheListAndIsNamed() {
        viewerAndBack();
        String first = album.photoAdapter.photoPaths.get(0);
        Ui.longClick(photo(0));
        Ui.click(album.lnrAddToAlbum);
        Ui.clickText(Ui.dialog().getWindow().getDecorView(), "Camera");
        Device.consent(album, true);
        // Move rather than copy: the file must leave this album.
        Ui.click(Ui.dialog().findViewById(R.id.tv_move));

        // The photo keeps its file name in Pictures/Camera.
        assertTrue(new File(Device.storage(), "Pictures/Camera/" + new File(first).getName()).exists());
        assertEquals(1, album.photoAdapter.getItemCount());
        assertFalse(album.photoAdapter.photoPaths.contains(first));
        assertEquals("Moved!", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void addToAlbumCopiesAfterConsent() {
        String first = album.photoAdapter.photoPaths.get(0);
        Ui.longClick(photo(0));
        Ui.click(album.lnrAddToAlbum);
        Ui.clickText(Ui.dialog().getWindow().getDecorView(), "Camera");
        Device.consent(album, true);
        Ui.click(Ui.dialog().findViewById(R.id.tv_copy));

        assertTrue(new File(Device.storage(), "Pictures/Camera/" + new File(first).getName()).exists());
        // A copy leaves the original in place.
        assertTrue(new File(first).exists());
    }

    @Test
    public void deletingEveryPhotoClosesTheAlbum() {
        Ui.longClick(photo(0));
        Ui.menu(album, album.optionsMenu, R.id.action_selectAll);
        Ui.click(album.lnrDelete);
        Ui.click(Ui.dialog().findViewById(R.id.tv_delete));
        Device.consent(album, true);

        // With every photo deleted, the album screen finishes.
        assertFalse(new File(Device.storage(), "Pictures/Holiday/beach.jpg").exists());
        assertTrue(album.isFinishing());
    }
}
