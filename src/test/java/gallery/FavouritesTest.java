/*
 * Checks the favourites screen and the FavouritesDatabase it reads. setUp opens the first cell of
 * the Photos grid in the viewer, taps the viewer's ivFav, keeps the photo's path and turns the
 * pager to page 2, where the favourites shortcut is. openFavourites taps that shortcut and builds
 * FavouritesActivity from the intent it started. Tests check that one favourite is listed and
 * opens in the viewer, that the screen closes once its last item is deleted, and the store's
 * insert, read, update and delete.
 */
package gallery;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.lanbetec.fragment.AlbumsFragment;
import com.lanbetec.fragment.PhotosFragment;
import com.lanbetec.model.AllMediaModel;
import com.lanbetec.newgallery.FavouritesActivity;
import com.lanbetec.newgallery.MainActivity;
import com.lanbetec.newgallery.ShowMediaActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.List;

import app.util.FavouritesDatabase;
import photography.hdphotogallery.albummaker.R;
import support.Device;

/** The favourites screen; and the favourites store it reads. */
@RunWith(RobolectricTestRunner.class)
public class FavouritesTest {
    private MainActivity main;
    private String favourite;

    /** The main screen, with the newest photo made a favourite in the viewer. */
    @Before
    public void setUp() throws Exception {
        main = Ui.main();
        Ui.click(Ui.cell(PhotosFragment.instance.sectionGrid, 0).findViewById(R.id.photo_small));
        ShowMediaActivity viewer = Device.start(Device.nextStarted(main));
        // The path is read before the tap so tests can look it up in the store later.
        favourite = viewer.getCurrentPath();
        Ui.click(viewer.ivFav);
        viewer.finish();
        main.viewPager.setCurrentItem(2);
        Device.idle(600);
    }

    private ActivityController<FavouritesActivity> openFavourites() {
        Ui.click(AlbumsFragment.instance.lnrFavFolder);
        // setup() takes the activity through create, start and resume; the idle then lets its
        // posted work run before the list is read.
        ActivityController<FavouritesActivity> screen = Robolectric.buildActivity(FavouritesActivity.class, Device.nextStarted(main)).setup();
        Device.idle(600);
        return screen;
    }

    @Test
    public void favouritesShowAndOpenInTheViewer() {
        FavouritesActivity favourites = openFavourites().get();
        assertEquals(1, favourites.recycler.getChildCount());

        Ui.click(favourites.recycler.getChildAt(0).findViewById(R.id.photo_small));

        Intent viewer = Device.nextStarted(favourites);
        assertEquals(ShowMediaActivity.class.getName(), viewer.getComponent().getClassName());
        // The viewer learns its source and position from these extras: "fav" and 0.
        assertEquals("fav", viewer.getStringExtra("isFrom"));
        assertEquals(0, viewer.getIntExtra("mPos", -1));
    }

    @Test
    public void closesWhenTheLastFavouriteIsDeleted() {
        ActivityController<FavouritesActivity> screen = openFavourites();
        Ui.click(screen.get().recycler.getChildAt(0).findViewById(R.id.photo_small));
        ShowMediaActivity viewer = Device.start(Device.nextStarted(screen.get()));
        // The favourites screen is paused and stopped under the viewer, then restarted and resumed
        // once the viewer finishes, as the system would.
        screen.pause().stop();

        Ui.click(viewer.ivDelete);
        Ui.click(Ui.dialog().findViewById(R.id.tv_delete));
        Device.consent(viewer, true);
        assertTrue(viewer.isFinishing());
        screen.restart().resume();
        Device.idle(100);

        assertTrue(screen.get().isFinishing());
        // Deleting the file also drops its entry from the store.
        assertFalse(new FavouritesDatabase(main).containsUrl(favourite));
    }

    @Test
    public void storeAddsReadsBackAndRemoves() {
        FavouritesDatabase store = new FavouritesDatabase(main);
        AllMediaModel video = new AllMediaModel();
        video.setUrl("/x/clip.mp4");
        video.setDuration("5000");
        // Added after the photo from setUp, the video comes second in getAll: index 0 is the
        // Photo, index 1 the Video with its duration kept as the string "5000".
        store.insertVideo(video);

        List<AllMediaModel> all = store.getAll();
        assertEquals(2, all.size());
        assertEquals("Video", all.get(1).getType());
        assertEquals("5000", all.get(1).getDuration());
        assertEquals("Photo", all.get(0).getType());
        // The entry is found again by its own index, so only its url changes.
        store.updateFavouritePath(all.get(1).getIndex(), "/y/clip.mp4");
        assertTrue(store.containsUrl("/y/clip.mp4"));

        store.deleteByUrl("/y/clip.mp4");

        assertFalse(store.containsUrl("/y/clip.mp4"));
        assertTrue(store.containsUrl(favourite));
        // Only the setUp favourite is left.
        assertEquals(1, store.getAll().size());
    }
}
