/*
 * Exercises ShowMediaActivity opened from the Photos and Videos tabs, with Scanner registered as a
 * shadow for every test. Each test taps a grid cell on the main screen and builds the viewer from
 * the intent that tap started. It then drives the viewer's buttons, details sheet and dialogs, and
 * checks the started intents, the favourites store, the pager state and the files left in storage.
 * Intents wrapped in a chooser are unwrapped by chosen, and each step that changes files calls
 * Device.consent before its result is checked.
 */
package gallery;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.lanbetec.fragment.PhotosFragment;
import com.lanbetec.fragment.VideosFragment;
import com.lanbetec.newgallery.EditPhotoActivity;
import com.lanbetec.newgallery.MainActivity;
import com.lanbetec.newgallery.ShowMediaActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

import app.util.FavouritesDatabase;
import photography.hdphotogallery.albummaker.R;
import support.Device;

/** The viewer, opened from the Photos and Videos tabs. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = Scanner.class)
public class ViewerTest {
    private MainActivity main;

    @Before
    public void setUp() throws Exception {
        main = Ui.main();
    }

    /**
     * Taps the photo at the given index in the Photos grid, hands the intent that tap started to
     * Device.start, and returns the viewer it yields.
     */
    private ShowMediaActivity openPhoto(int index) {
        Ui.click(Ui.cell(PhotosFragment.instance.sectionGrid, index).findViewById(R.id.photo_small));
        return Device.start(Device.nextStarted(main));
    }

    /**
     * Share, open and use-as actions are wrapped in a chooser, so the intent the viewer really
     * asks for is the one in the chooser's EXTRA_INTENT.
     */
    private Intent chosen(ShowMediaActivity viewer) {
        return Device.nextStarted(viewer).getParcelableExtra(Intent.EXTRA_INTENT);
    }

    @Test
    public void swipeThenFavouriteOnAndOff() {
        ShowMediaActivity viewer = openPhoto(0);
        // Moving the pager to page 1 and waiting lets the viewer update its current item, which
        // must then match entry 1 of the Photos list.
        viewer.viewpager.setCurrentItem(1);
        Device.idle(100);
        String second = PhotosFragment.mediaList.get(1).getUrl();
        assertEquals(second, viewer.getCurrentPath());

        Ui.click(viewer.ivFav);
        // A fresh FavouritesDatabase is opened for each check, so the stored state is what gets
        // read. The second tap on the star must remove the url again.
        assertTrue(new FavouritesDatabase(viewer).containsUrl(second));
        Ui.click(viewer.ivFav);
        assertFalse(new FavouritesDatabase(viewer).containsUrl(second));
    }

    @Test
    public void editOpensThePhotoEditorAndShareSendsTheFile() {
        ShowMediaActivity viewer = openPhoto(2);

        Ui.click(viewer.ivEdit);
        Intent edit = Device.nextStarted(viewer);
        assertEquals(EditPhotoActivity.class.getName(), edit.getComponent().getClassName());
        // The editor receives the shown photo's path in the imgPath extra, and index 2 here
        // matches the photo that was opened.
        assertEquals(PhotosFragment.mediaList.get(2).getUrl(), edit.getStringExtra("imgPath"));

        Ui.click(viewer.ivShare);
        Intent share = chosen(viewer);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        // Share sends the single file with ACTION_SEND, typed as a JPEG image.
        assertEquals("image/jpeg", share.getType());
    }

    @Test
    public void detailsSheetShowsFileInfoAndItsActions() {
        ShowMediaActivity viewer = openPhoto(0);
        Ui.click(viewer.ivMore);
        Dialog sheet = Ui.dialog();
        // The sheet's name field must equal the shown file's name, and its ratio field must equal
        // the fixed text expected for this photo.
        assertEquals(new File(viewer.getCurrentPath()).getName(), ((TextView) sheet.findViewById(R.id.tv_fileName)).getText().toString());
        assertEquals("64*48", ((TextView) sheet.findViewById(R.id.tv_fileRatio)).getText().toString());
        // Use as hands the file on with ACTION_ATTACH_DATA. Each later action reopens the sheet
        // through ivMore first.
        Ui.click(sheet.findViewById(R.id.lnr_useAs));
        assertEquals(Intent.ACTION_ATTACH_DATA, chosen(viewer).getAction());

        Ui.click(viewer.ivMore);
        Ui.click(Ui.dialog().findViewById(R.id.lnr_open_with));
        assertEquals(Intent.ACTION_VIEW, chosen(viewer).getAction());

        Ui.click(viewer.ivMore);
        Ui.click(Ui.dialog().findViewById(R.id.lnr_slideShow));
        // A 5000 ms wait lets the slideshow advance once, from page 0 to page 1. After the stop
        // button, the same wait must leave it on page 1, which shows the timer stopped.
        Device.idle(5000);
        assertEquals(1, viewer.viewpager.getCurrentItem());
        Ui.click(viewer.ivStopSlideShow);
        Device.idle(5000);
        assertEquals(1, viewer.viewpager.getCurrentItem());
    }

    @Test
    public void newAlbumFromTheDetailsSheetMovesThePhoto() {
        ShowMediaActivity viewer = openPhoto(0);
        File photo = new File(viewer.getCurrentPath());
        Ui.click(viewer.ivMore);
        Ui.click(Ui.dialog().findViewById(R.id.lnr_addToAlbum));
        // Creating an album walks three dialogs: the album list, the name input where Best is
        // typed, and, after consent, the copy-or-move choice, where move is taken.
        Ui.click(Ui.dialog().findViewById(R.id.lnr_createAlbum));
        Dialog name = Ui.dialog();
        ((EditText) name.findViewById(R.id.input)).setText("Best");
        Ui.click(name.findViewById(R.id.btOk));
        Device.consent(viewer, true);
        Ui.click(Ui.dialog().findViewById(R.id.tv_move));

        // The move leaves the photo only under Pictures/Best, and the viewer closes afterward.
        assertTrue(new File(Device.storage(), "Pictures/Best/" + photo.getName()).exists());
        assertFalse(photo.exists());
        assertTrue(viewer.isFinishing());
    }

    @Test
    public void deleteAfterConsentShowsTheNextPhoto() {
        ShowMediaActivity viewer = openPhoto(1);
        File photo = new File(viewer.getCurrentPath());
        Ui.click(viewer.ivDelete);
        Ui.click(Ui.dialog().findViewById(R.id.tv_delete));
        Device.consent(viewer, true);

        assertFalse(photo.exists());
        // The deleted item must leave the pager's own list, not just the disk: six pages remain
        // and the viewer sits on position 0.
        assertEquals(6, viewer.pagerAdapter.getCount());
        assertEquals(0, viewer.currentPosition);
    }

    @Test
    public void deleteThenBackLeavesItOffThePhotosTab() {
        Ui.click(Ui.cell(PhotosFragment.instance.sectionGrid, 1).findViewById(R.id.photo_small));
        ActivityController<ShowMediaActivity> screen = Ui.over(Ui.mainScreen, Device.nextStarted(main));
        ShowMediaActivity viewer = screen.get();
        String photo = viewer.getCurrentPath();
        Ui.click(viewer.ivDelete);
        Ui.click(Ui.dialog().findViewById(R.id.tv_delete));
        Device.consent(viewer, true);
        // The Photos adapter is checked after Ui.back. It must list six items, and none may carry
        // the deleted photo's path.
        Ui.back(screen, Ui.mainScreen);

        assertEquals(6, PhotosFragment.instance.mediaAdapter.getCount());
        for (int i = 0; i < 6; i++) assertNotEquals(photo, PhotosFragment.instance.mediaAdapter.arrPath.get(i).getUrl());
    }

    @Test
    public void afterACopyDeleteActsOnThePhotoShown() {
        Ui.click(Ui.cell(PhotosFragment.instance.sectionGrid, 1).findViewById(R.id.photo_small));
        ShowMediaActivity viewer = Ui.<ShowMediaActivity>over(Ui.mainScreen, Device.nextStarted(main)).get();
        // The shown file is taken from the pager adapter's list at currentPosition, so the delete
        // below is checked against the photo actually on screen after the copy.
        File shown = new File(viewer.pagerAdapter.mediaModels.get(viewer.currentPosition).getUrl());
        Ui.click(viewer.ivMore);
        Ui.click(Ui.dialog().findViewById(R.id.lnr_addToAlbum));
        Ui.clickText(Ui.dialog().getWindow().getDecorView(), "Holiday");
        // Here consent is given between picking Holiday and choosing copy. The copy must land in
        // Pictures/Holiday under the same file name.
        Device.consent(viewer, true);
        Ui.click(Ui.dialog().findViewById(R.id.tv_copy));
        assertTrue(new File(Device.storage(), "Pictures/Holiday/" + shown.getName()).exists());

        Ui.click(viewer.ivDelete);
        Ui.click(Ui.dialog().findViewById(R.id.tv_delete));
        Device.consent(viewer, true);

        assertFalse(shown.exists());
        // Counting both folders together catches a delete that also removed the Holiday copy,
        // which would leave seven.
        assertEquals(8, new File(Device.storage(), "DCIM/Camera").list().length + new File(Device.storage(), "Pictures/Holiday").list().length);
    }

    @Test
    public void playAVideo() {
        // Page 1 of the main pager holds the Videos tab, and the 600 ms wait lets it fill before
        // its first cell is tapped.
        main.viewPager.setCurrentItem(1);
        Device.idle(600);
        Ui.click(Ui.cell(VideosFragment.instance.sectionGrid, 0).findViewById(R.id.photo_small));
        ShowMediaActivity viewer = Device.start(Device.nextStarted(main));
        // For a video the play button is shown, and tapping it offers an ACTION_VIEW chooser typed
        // video/mp4.
        assertEquals(View.VISIBLE, viewer.ivPlay.getVisibility());

        Ui.click(viewer.ivPlay);

        Intent play = chosen(viewer);
        assertEquals(Intent.ACTION_VIEW, play.getAction());
        assertEquals("video/mp4", play.getType());
    }

    @Test
    public void shareToAnAppFromTheVideoDetailsSheet() {
        main.viewPager.setCurrentItem(1);
        Device.idle(600);
        Ui.click(Ui.cell(VideosFragment.instance.sectionGrid, 0).findViewById(R.id.photo_small));
        ShowMediaActivity viewer = Device.start(Device.nextStarted(main));
        Ui.click(viewer.ivMore);
        Ui.click(Ui.dialog().findViewById(R.id.lnr_shareToWApp));
        // While the target package is not installed, the share option only shows the
        // app_not_installed toast.
        assertEquals(viewer.getString(R.string.app_not_installed), ShadowToast.getTextOfLatestToast());

        PackageInfo whatsApp = new PackageInfo();
        whatsApp.packageName = "com.whatsapp";
        // Installing a PackageInfo through the shadow package manager makes the package look
        // present. The same option then starts ACTION_SEND aimed at that package directly, with no
        // chooser.
        Shadows.shadowOf(viewer.getPackageManager()).installPackage(whatsApp);
        Ui.click(viewer.ivMore);
        Ui.click(Ui.dialog().findViewById(R.id.lnr_shareToWApp));

        Intent sent = Device.nextStarted(viewer);
        assertEquals(Intent.ACTION_SEND, sent.getAction());
        assertEquals("com.whatsapp", sent.getPackage());
    }

    @Test
    public void tapTogglesTheControlsAndSwipeDownCloses() {
        ShowMediaActivity viewer = openPhoto(0);
        View page = viewer.viewpager.getChildAt(0);
        Ui.click(page.findViewById(R.id.imageView));
        // Tapping the image toggles the top bar between gone and visible.
        assertEquals(View.GONE, viewer.lnrTop.getVisibility());
        Ui.click(page.findViewById(R.id.imageView));
        assertEquals(View.VISIBLE, viewer.lnrTop.getVisibility());

        View swipe = page.findViewById(R.id.view_swipe);
        // The drag is built from raw MotionEvents: down at y 100, a move to 250 after 30 ms, and
        // an up at 400 after 60 ms. That is a 300 px downward swipe on view_swipe, and it must
        // finish the viewer.
        long down = SystemClock.uptimeMillis();
        swipe.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, 100, 100, 0));
        swipe.dispatchTouchEvent(MotionEvent.obtain(down, down + 30, MotionEvent.ACTION_MOVE, 100, 250, 0));
        swipe.dispatchTouchEvent(MotionEvent.obtain(down, down + 60, MotionEvent.ACTION_UP, 100, 400, 0));

        assertTrue(viewer.isFinishing());
    }
}
