/*
 * Drives the Videos tab of the main screen under Robolectric. setUp writes one video file into
 * Movies, builds the main screen, switches its pager to page 1, waits, and keeps the tab's section
 * grid. Each test works through that grid and the adapter it reaches through the static
 * VideosFragment.instance, then checks the intents the screen starts, the selection state, the
 * bottom menu and the files left on storage.
 */
package gallery;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.lanbetec.fragment.VideosFragment;
import com.lanbetec.newgallery.MainActivity;
import com.lanbetec.newgallery.ShowMediaActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.util.ArrayList;

import photography.hdphotogallery.albummaker.R;
import support.Device;

/** The Videos tab. */
@RunWith(RobolectricTestRunner.class)
public class VideosTabTest {
    private MainActivity main;
    private GridView grid;
    private File video;

    @Before
    public void setUp() throws Exception {
        // The file is written before the main screen is built, so it exists when the screen first
        // lists videos. Its handle lets later tests check whether a delete or a copy touched it.
        video = Device.video("Movies", "VID_1.mp4", 5);
        main = Ui.main();
        main.viewPager.setCurrentItem(1);
        // The grid and the adapter are read only after this wait, so the tab has had time to fill
        // them.
        Device.idle(600);
        grid = VideosFragment.instance.sectionGrid;
    }

    @Test
    public void videosWithDurationsAndTapOpensPlayerView() {
        // Index 1 is the created video, as the path check below confirms. The length passed to
        // Device.video as 5 is expected to show as 00:05.
        assertEquals(2, VideosFragment.instance.adapter.getCount());
        View cell = Ui.cell(grid, 1);
        assertEquals("00:05", ((TextView) cell.findViewById(R.id.tv_duration)).getText().toString());

        Ui.click(cell.findViewById(R.id.photo_small));

        Intent viewer = Device.nextStarted(main);
        assertEquals(ShowMediaActivity.class.getName(), viewer.getComponent().getClassName());
        // mPos carries the tapped index, and the path check ties that index in the adapter's list
        // to the created file, so the viewer is opened on this video.
        assertEquals(1, viewer.getIntExtra("mPos", -1));
        assertEquals(video.getPath(), VideosFragment.instance.adapter.mediaList.get(1).getUrl());
        assertEquals("videos", viewer.getStringExtra("isFrom"));
    }

    @Test
    public void longPressSelectsThenShareAndDelete() {
        // A long press on cell 0 starts selecting, and a plain tap on cell 1 then adds it, giving
        // two selected urls and the bottom menu.
        Ui.longClick(Ui.cell(grid, 0).findViewById(R.id.photo_small));
        Ui.click(Ui.cell(grid, 1).findViewById(R.id.photo_small));
        assertEquals(View.VISIBLE, main.lnrBottomMenu.getVisibility());
        assertEquals(2, VideosFragment.instance.adapter.getSelectedUrls().size());

        Ui.click(main.lnrShare);
        // The share goes through a chooser, so the target intent is read from its EXTRA_INTENT,
        // and its stream list must hold both selected files.
        Intent share = Device.nextStarted(main).getParcelableExtra(Intent.EXTRA_INTENT);
        ArrayList<Uri> streams = share.getParcelableArrayListExtra(Intent.EXTRA_STREAM);
        assertEquals(2, streams.size());

        Ui.longClick(Ui.cell(grid, 1).findViewById(R.id.photo_small));
        Ui.click(main.lnrDelete);
        Ui.click(Ui.dialog().findViewById(R.id.tv_delete));
        // The file is checked only after Device.consent is called with true, and the adapter must
        // then have dropped to one entry.
        Device.consent(main, true);
        assertFalse(video.exists());
        assertEquals(1, VideosFragment.instance.adapter.getCount());
    }

    @Test
    public void sectionCheckboxSelectsAndUnselectsItsVideos() {
        Ui.longClick(Ui.cell(grid, 0).findViewById(R.id.photo_small));
        // The section box at cell 1 adds that section's video to the long-pressed one, and the
        // toolbar title counts them as 2 selected. A second tap drops the count back to one.
        Ui.click(Ui.sectionBox(grid, 1));
        assertEquals(2, VideosFragment.instance.adapter.getSelectedUrls().size());
        assertEquals("2 " + main.getString(R.string.selected), main.collapsingToolbar.getTitle().toString());
        Ui.click(Ui.sectionBox(grid, 1));
        assertEquals(1, VideosFragment.instance.adapter.getSelectedUrls().size());

        // Checking the box again restores both selections, and the share then sends them as two
        // streams.
        Ui.click(Ui.sectionBox(grid, 1));
        Ui.click(main.lnrShare);
        Intent share = Device.nextStarted(main).getParcelableExtra(Intent.EXTRA_INTENT);
        ArrayList<Uri> streams = share.getParcelableArrayListExtra(Intent.EXTRA_STREAM);
        assertEquals(2, streams.size());
    }

    @Test
    public void addToAlbumCopiesTheVideo() {
        Ui.longClick(Ui.cell(grid, 1).findViewById(R.id.photo_small));
        Ui.click(main.lnrAddToAlbum);
        // The copy goes into the album named Holiday, which is picked by its text in the dialog.
        Ui.clickText(Ui.dialog().getWindow().getDecorView(), "Holiday");
        Ui.click(Ui.dialog().findViewById(R.id.tv_copy));
        Device.consent(main, true);

        assertTrue(new File(Device.storage(), "Pictures/Holiday/VID_1.mp4").exists());
        // A copy, unlike a move, must leave the source file in Movies.
        assertTrue(video.exists());
    }

    @Test
    public void aRecreatedViewShowsTheVideosAgain() {
        VideosFragment videos = VideosFragment.instance;
        // Detaching and then reattaching with commitNow runs both transactions at once. The
        // fragment's view is torn down and rebuilt while the same fragment instance stays, so the
        // test checks that the rebuilt sectionGrid is given an adapter again.
        main.getSupportFragmentManager().beginTransaction().detach(videos).commitNowAllowingStateLoss();
        main.getSupportFragmentManager().beginTransaction().attach(videos).commitNowAllowingStateLoss();
        Device.idle(600);
        assertNotNull("the new grid is filled again", videos.sectionGrid.getAdapter());
        Ui.cell(videos.sectionGrid, 1);
    }
}
