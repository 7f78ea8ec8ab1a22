/*
 * Checks the Photos tab, whose grid wraps the media adapter in a sectioned SelectionAdapter with
 * dated headers. setUp builds a fresh main screen through Ui.main and keeps
 * PhotosFragment.instance.sectionGrid. Tests reach cells by adapter index through Ui.cell, select
 * by long press, a header checkbox or the options menu, then drive the bottom menu's share, delete
 * and add-to-album through dialogs and Device.consent. They check started intents, files under
 * Device.storage(), toasts and the adapter's count, which starts at 7.
 */
package gallery;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.app.Dialog;
import android.net.Uri;
import android.widget.EditText;
import android.view.View;
import android.widget.GridView;

import com.lanbetec.fragment.PhotosFragment;
import com.lanbetec.newgallery.MainActivity;
import com.lanbetec.newgallery.ShowMediaActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.ArrayList;

import photography.hdphotogallery.albummaker.R;
import support.Device;

/** The Photos tab. */
@RunWith(RobolectricTestRunner.class)
public class PhotosTabTest {
    private MainActivity main;
    private GridView grid;

    @Before
    public void setUp() throws Exception {
        main = Ui.main();
        grid = PhotosFragment.instance.sectionGrid;
    }

    @Test
    public void photosInDatedSectionsAndTapOpensViewer() {
        assertEquals(7, PhotosFragment.instance.mediaAdapter.getCount());
        String screen = Device.screenText(main);
        // The screen text is passed as the message so a failure shows what was on screen.
        assertTrue(screen, screen.contains("Today\n"));
        assertTrue(screen, screen.contains("Yesterday\n"));

        Ui.click(Ui.cell(grid, 1).findViewById(R.id.photo_small));

        Intent viewer = Device.nextStarted(main);
        assertEquals(ShowMediaActivity.class.getName(), viewer.getComponent().getClassName());
        // Cell 1 opens the viewer at mPos 1 with isFrom "photos".
        assertEquals(1, viewer.getIntExtra("mPos", -1));
        assertEquals("photos", viewer.getStringExtra("isFrom"));
    }

    @Test
    public void longPressThenSectionCheckboxSelectThenShare() {
        Ui.longClick(Ui.cell(grid, 0).findViewById(R.id.photo_small));
        assertEquals(View.VISIBLE, main.lnrBottomMenu.getVisibility());
        // The long-pressed photo plus the second header's checkbox give 2 selected urls.
        Ui.click(Ui.sectionBox(grid, 1));
        assertEquals(2, PhotosFragment.instance.mediaAdapter.getSelectedUrls().size());

        Ui.click(main.lnrShare);

        Intent chooser = Device.nextStarted(main);
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        // With more than one photo the chooser wraps ACTION_SEND_MULTIPLE, one stream per photo.
        assertEquals(Intent.ACTION_SEND_MULTIPLE, share.getAction());
        ArrayList<Uri> streams = share.getParcelableArrayListExtra(Intent.EXTRA_STREAM);
        assertEquals(2, streams.size());
    }

    @Test
    public void deleteSelectedAfterConsent() {
        // Item 0 of arrPath is grid cell 0; its file is taken before the deletion.
        File newest = new File(PhotosFragment.instance.mediaAdapter.arrPath.get(0).getUrl());
        Ui.longClick(Ui.cell(grid, 0).findViewById(R.id.photo_small));

        Ui.click(main.lnrDelete);
        Ui.click(Ui.dialog().findViewById(R.id.tv_delete));
        Device.consent(main, true);

        assertFalse(newest.exists());
        // One deleted: 7 becomes 6.
        assertEquals(6, PhotosFragment.instance.mediaAdapter.getCount());
    }

    @Test
    public void addToAlbumCopiesIntoAFolder() {
        File newest = new File(PhotosFragment.instance.mediaAdapter.arrPath.get(0).getUrl());
        Ui.longClick(Ui.cell(grid, 0).findViewById(R.id.photo_small));

        Ui.click(main.lnrAddToAlbum);
        Ui.clickText(Ui.dialog().getWindow().getDecorView(), "Holiday");
        Ui.click(Ui.dialog().findViewById(R.id.tv_copy));
        Device.consent(main, true);

        assertTrue(new File(Device.storage(), "Pictures/Holiday/" + newest.getName()).exists());
        assertTrue(newest.exists());
        // The copy is listed too: 7 becomes 8, and the original stays.
        assertEquals(8, PhotosFragment.instance.mediaAdapter.getCount());
    }

    @Test
    public void addToItsOwnAlbumKeepsThePhoto() {
        // Finds the first item stored under Holiday; with none, get runs past the end and throws.
        int index = 0;
        while (!PhotosFragment.instance.mediaAdapter.arrPath.get(index).getUrl().contains("Holiday")) index++;
        File photo = new File(PhotosFragment.instance.mediaAdapter.arrPath.get(index).getUrl());
        long size = photo.length();
        Ui.longClick(Ui.cell(grid, index).findViewById(R.id.photo_small));

        Ui.click(main.lnrAddToAlbum);
        Ui.clickText(Ui.dialog().getWindow().getDecorView(), "Holiday");
        Ui.click(Ui.dialog().findViewById(R.id.tv_copy));
        Device.consent(main, true);

        // Copying into its own folder leaves the file's length as it was.
        assertEquals(size, photo.length());
    }

    @Test
    public void addToAlbumMovesIntoANewAlbum() {
        File newest = new File(PhotosFragment.instance.mediaAdapter.arrPath.get(0).getUrl());
        Ui.longClick(Ui.cell(grid, 0).findViewById(R.id.photo_small));
        Ui.click(main.lnrAddToAlbum);
        // Create-album opens a name dialog; an empty name only toasts, and after "Trip" a third
        // dialog offers copy or move.
        Ui.click(Ui.dialog().findViewById(R.id.lnr_createAlbum));

        Dialog nameDialog = Ui.dialog();
        Ui.click(nameDialog.findViewById(R.id.btOk));
        assertEquals(main.getString(R.string.enter_valid_album_name), ShadowToast.getTextOfLatestToast());
        ((EditText) nameDialog.findViewById(R.id.input)).setText("Trip");
        Ui.click(nameDialog.findViewById(R.id.btOk));
        Ui.click(Ui.dialog().findViewById(R.id.tv_move));
        Device.consent(main, true);

        assertTrue(new File(Device.storage(), "Pictures/Trip/" + newest.getName()).exists());
        assertFalse(newest.exists());
        // A move leaves 7 items: the photo now lives under Trip.
        assertEquals(7, PhotosFragment.instance.mediaAdapter.getCount());
    }

    @Test
    public void deleteWithNothingSelectedOnlyTellsSo() {
        // Selection started from the options menu has nothing chosen, so delete only toasts and
        // nothing is removed.
        Ui.menu(main, main.optionsMenu, R.id.action_select);
        assertEquals(View.VISIBLE, main.lnrBottomMenu.getVisibility());

        Ui.click(main.lnrDelete);

        assertEquals(main.getString(R.string.file_not_found_for_delete), ShadowToast.getTextOfLatestToast());
        assertEquals(7, PhotosFragment.instance.mediaAdapter.getCount());
    }

    @Test
    public void eachSectionStartsARowUnderItsHeader() {
        // The header spans the grid's full width with cell 0 below it, and the next header starts
        // below cell 0, so no section shares a row with the one before.
        View today = Ui.withText(grid, "Today");
        View header = (View) today.getParent().getParent();
        View first = Ui.cell(grid, 0);
        View yesterday = (View) Ui.withText(grid, "Yesterday").getParent().getParent();

        assertTrue(header.getHeight() > 0);
        assertEquals(grid.getWidth(), header.getWidth());
        assertTrue(first.getTop() >= header.getBottom());
        assertTrue(yesterday.getTop() >= first.getBottom());
    }

    @Test
    public void refusedDeleteKeepsThePhotos() {
        File newest = new File(PhotosFragment.instance.mediaAdapter.arrPath.get(0).getUrl());
        Ui.longClick(Ui.cell(grid, 0).findViewById(R.id.photo_small));
        Ui.click(main.lnrDelete);
        Ui.click(Ui.dialog().findViewById(R.id.tv_delete));
        // Refusing consent keeps the file and toasts failed_to_delete.
        Device.consent(main, false);

        assertTrue(newest.exists());
        assertEquals(main.getString(R.string.failed_to_delete), ShadowToast.getTextOfLatestToast());
        assertEquals(7, PhotosFragment.instance.mediaAdapter.getCount());
    }

    @Test
    public void aRecreatedViewShowsThePhotosAgain() {
        PhotosFragment photos = PhotosFragment.instance;
        // Detach then attach destroys and recreates the fragment's view while keeping the same
        // fragment object; commitNow runs each at once.
        main.getSupportFragmentManager().beginTransaction().detach(photos).commitNowAllowingStateLoss();
        main.getSupportFragmentManager().beginTransaction().attach(photos).commitNowAllowingStateLoss();
        Device.idle(600);
        assertNotNull("the new grid is filled again", photos.sectionGrid.getAdapter());
        // Ui.cell throws an AssertionError if the new grid has no cell 1, so this line is the
        // check.
        Ui.cell(photos.sectionGrid, 1);
    }
}
