/*
 * Checks memories from Explore's strip through the story screen to the memory's photos, with the
 * Scanner shadow answering media scans. setUp adds five dated camera pictures, opens the main
 * screen and turns to page 3. openStory taps the strip's first memory, pauses Robolectric's
 * Choreographer at 100 ms a frame and starts MemoryStoryActivity, so frames() and tap() move the
 * story's clock in whole frames. openPhotos goes on through the story's view-all to
 * MemoryPhotosActivity, where selection, sharing, deletion and copying to an album are checked.
 */
package gallery;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.lanbetec.fragment.ExploreFragment;
import com.lanbetec.model.MemoryItem;
import com.lanbetec.newgallery.MainActivity;
import com.lanbetec.newgallery.MemoryPhotosActivity;
import com.lanbetec.newgallery.MemoryStoryActivity;
import com.lanbetec.newgallery.ShowMediaActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowChoreographer;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;

import photography.hdphotogallery.albummaker.R;
import support.Device;

/** Memories, from Explore's strip to the story and the memory's photos. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = Scanner.class)
public class MemoriesTest {
    private MainActivity main;

    /**
     * Camera photos 8, 9 and 10 days back make a memory of one week ago; others lie 30, 60 and
     * 370 days back (the gallery's own at 0, 1, 15 and 16).
     */
    @Before
    public void setUp() throws Exception {
        Device.picture("DCIM/Camera", "IMG_5.jpg", Color.MAGENTA, 9);
        Device.picture("DCIM/Camera", "IMG_6.jpg", Color.GRAY, 10);
        Device.picture("DCIM/Camera", "IMG_7.jpg", Color.BLACK, 30);
        Device.picture("DCIM/Camera", "IMG_8.jpg", Color.WHITE, 60);
        Device.picture("DCIM/Camera", "IMG_9.jpg", Color.LTGRAY, 370);
        main = Ui.main();
        main.viewPager.setCurrentItem(3);
        Device.idle(600);
    }

    private MemoryStoryActivity openStory() {
        View memory = ExploreFragment.instance.recycler.getChildAt(0);
        // The first entry must be the week-old memory; its story holds 3 photos.
        assertEquals("1 Week ago", ((TextView) memory.findViewById(R.id.tv_timeAgo)).getText().toString());
        Ui.click(memory.findViewById(R.id.rl_main));
        // Frames come at the display's pace (a slow display: ten a second), so the story's bars
        // fill in the time that passes.
        ShadowChoreographer.setPaused(true);
        ShadowChoreographer.setFrameDelay(Duration.ofMillis(100));
        // The Choreographer is paused before the story starts, so its bars move only when frames()
        // idles.
        return Device.start(Device.nextStarted(main));
    }

    /** Lets the given time pass frame by frame, as the display shows it. */
    private static void frames(long millis) {
        // With 100 ms frames, frames(2900) idles 29 frames, t running from 0 to 2800; frames(50)
        // still idles one whole frame, since t = 0 is below 50.
        long frame = ShadowChoreographer.getFrameDelay().toMillis();
        for (long t = 0; t < millis; t += frame) Device.idle(frame);
    }

    private static void press(View view, int action) {
        long now = SystemClock.uptimeMillis();
        // Down and up both take now as their down time and event time, and land at (10, 10) inside
        // the view.
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, action, 10, 10, 0));
    }

    /** A short tap on the view. */
    private static void tap(View view) {
        press(view, MotionEvent.ACTION_DOWN);
        frames(50);
        // A tap thus waits one frame between down and up and one frame after.
        press(view, MotionEvent.ACTION_UP);
        frames(100);
    }

    @Test
    public void storyAdvancesSkipsGoesBackPausesAndLeadsToThePhotos() {
        MemoryStoryActivity story = openStory();
        assertEquals(3, story.storiesCount);
        assertEquals(0, story.currentIndex);

        // A story lasts about 3 s: still on 0 after 2900 ms, on 1 by 3100 ms.
        frames(2900);
        assertEquals(0, story.currentIndex);
        frames(200);
        assertEquals(1, story.currentIndex);
        // A tap on skip moves on at once; on the last story, index 2, view-all shows.
        tap(story.skip);
        assertEquals(2, story.currentIndex);
        assertEquals(View.VISIBLE, story.lnrViewAll.getVisibility());
        tap(story.reverse);
        assertEquals(1, story.currentIndex);

        // Holding skip down holds the story: 3000 ms pass and it stays on 1.
        press(story.skip, MotionEvent.ACTION_DOWN);
        frames(3000);
        assertEquals(1, story.currentIndex);
        press(story.skip, MotionEvent.ACTION_UP);
        frames(100);

        Ui.click(story.ivShare);
        // Sharing starts a chooser whose EXTRA_INTENT carries the ACTION_SEND.
        Intent share = Device.nextStarted(story).getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());

        Ui.click(story.lnrViewAll);
        assertEquals(MemoryPhotosActivity.class.getName(), Device.nextStarted(story).getComponent().getClassName());
        // View-all opens the memory's photos and finishes the story.
        assertTrue(story.isFinishing());
    }

    /** The memory's photos, reached from its story's "view all". */
    private MemoryPhotosActivity openPhotos() {
        MemoryStoryActivity story = openStory();
        Ui.click(story.lnrViewAll);
        return Device.start(Device.nextStarted(story));
    }

    private View photo(MemoryPhotosActivity photos, int index) {
        return photos.recycler.getChildAt(index).findViewById(R.id.imageView1);
    }

    @Test
    public void memoryPhotosOpenInTheViewerAndSelectToShare() {
        MemoryPhotosActivity photos = openPhotos();
        assertEquals(3, photos.recycler.getChildCount());
        Ui.click(photo(photos, 2));
        Intent viewer = Device.nextStarted(photos);
        assertEquals(ShowMediaActivity.class.getName(), viewer.getComponent().getClassName());
        assertEquals("memory", viewer.getStringExtra("isFrom"));
        // The viewer gets the source "memory" and the tapped position 2.
        assertEquals(2, viewer.getIntExtra("mPos", -1));

        // Long-press starts selection; select-all then unselect-all leaves none, so tapping photo
        // 1 makes a one-photo share, after which the bottom menu hides.
        Ui.longClick(photo(photos, 0));
        assertEquals(View.VISIBLE, photos.lnrBottomMenu.getVisibility());
        Ui.menu(photos, photos.menu, R.id.action_selectAll);
        assertEquals(3, photos.adapter.getSelectedItems().size());
        Ui.menu(photos, photos.menu, R.id.action_unSelectAll);
        Ui.click(photo(photos, 1));
        Ui.click(photos.lnrShare);

        Intent share = Device.nextStarted(photos).getParcelableExtra(Intent.EXTRA_INTENT);
        ArrayList<Uri> streams = share.getParcelableArrayListExtra(Intent.EXTRA_STREAM);
        assertEquals(1, streams.size());
        assertEquals(View.GONE, photos.lnrBottomMenu.getVisibility());
    }

    @Test
    public void memoryPhotoDeletedAfterConsent() {
        MemoryPhotosActivity photos = openPhotos();
        // The url is read before the deletion, while the adapter still holds it.
        File first = new File(photos.adapter.mediaList.get(0).getUrl());
        Ui.longClick(photo(photos, 0));
        Ui.click(photos.lnrDelete);
        Ui.click(Ui.dialog().findViewById(R.id.tv_delete));
        Device.consent(photos, true);

        assertFalse(first.exists());
        assertEquals(2, photos.recycler.getChildCount());
    }

    @Test
    public void memoryPhotoCopiedIntoAnAlbum() {
        MemoryPhotosActivity photos = openPhotos();
        File first = new File(photos.adapter.mediaList.get(0).getUrl());
        Ui.longClick(photo(photos, 0));
        Ui.click(photos.lnrAddToAlbum);
        // The chooser lists albums by name; clickText climbs from the label to its clickable row.
        // Copying keeps the original in place.
        Ui.clickText(Ui.dialog().getWindow().getDecorView(), "Holiday");
        Ui.click(Ui.dialog().findViewById(R.id.tv_copy));
        Device.consent(main, true);

        assertTrue(new File(Device.storage(), "Pictures/Holiday/" + first.getName()).exists());
        assertTrue(first.exists());
    }

    @Test
    public void onlyWeeksOneAndFourBackAndWholeYearsMakeMemories() {
        StringBuilder strip = new StringBuilder();
        for (MemoryItem memory : ExploreFragment.instance.memoriesAdapter.memoryItems) {
            strip.append(memory.getTimeAgo()).append(';');
        }
        // The strip has exactly these three entries, in this order, so no other age among the
        // pictures yields a memory.
        assertEquals("1 Week ago;1 Month ago;1 Year ago;", strip.toString());
    }
}
