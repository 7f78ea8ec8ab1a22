/*
 * Tests MyVideosActivity's list of the .mp4 files in Download/Video Status and the
 * VideoViewerActivity opened from its first row. @Before makes two videos and a text file in that
 * folder, on a returning user's device with the media provider and media players set. The viewer's
 * play toggle, share and delete are checked, with Device.consent granting the delete in one test
 * and refusing it in the other.
 */
package video;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanbetec.videostatusmaker.activity.MyVideosActivity;
import com.lanbetec.videostatusmaker.activity.VideoViewerActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;

import photography.hdphotogallery.albummaker.R;
import support.Device;

/** The made videos (started directly: nothing in the app starts the list) and their viewer. */
@RunWith(RobolectricTestRunner.class)
public class MyVideosTest {
    /**
     * Made with the last argument 2, against 1 for newer, and listed after newer.
     */
    private File older;
    private File newer;

    @Before
    public void madeVideos() throws Exception {
        Device.mediaProvider();
        Device.returningUser();
        Video.mediaPlayer();
        older = Device.video("Download/Video Status", "video_1.mp4", 2);
        newer = Device.video("Download/Video Status", "video_2.mp4", 1);
        // A file that is not an .mp4 in the same folder, which the list must leave out.
        Files.write(new File(older.getParentFile(), "notes.txt").toPath(), new byte[]{1});
    }

    /**
     * Both tests reach the viewer through the list, and the newer video's path is checked on the
     * way.
     */
    private VideoViewerActivity viewerOfFirstRow() {
        MyVideosActivity videos = Device.start(new Intent(Device.app(), MyVideosActivity.class));
        Device.tap(videos.recyclerView.getChildAt(0));
        Intent toViewer = Device.nextStarted(videos);
        assertEquals(newer.getPath(), toViewer.getStringExtra("videoPath"));
        return Device.start(toViewer);
    }

    @Test
    public void madeVideosNewestFirstToTheViewerThatPlaysSharesAndDeletes() {
        MyVideosActivity videos = Device.start(new Intent(Device.app(), MyVideosActivity.class));
        // Only the .mp4 files, newest first, with the slot for a native ad after the first.
        assertEquals(Arrays.asList(newer.getPath(), null, older.getPath()), videos.videoAdapter.videoPaths);
        assertEquals("video_2.mp4", ((TextView) videos.recyclerView.getChildAt(0).findViewById(R.id.mTxtFilename)).getText().toString());
        ImageView thumbnail = videos.recyclerView.getChildAt(0).findViewById(R.id.img);
        assertEquals("the video's frame", Color.MAGENTA, ((BitmapDrawable) thumbnail.getDrawable()).getBitmap().getPixel(1, 1));

        VideoViewerActivity viewer = viewerOfFirstRow();
        // The viewer plays the video through a content URI, not a file path.
        assertEquals("content", Uri.parse(shadowOf(viewer.videoView).getVideoURIString()).getScheme());
        // The viewer starts playing, so the first tap pauses and the second resumes.
        Device.tap(viewer.imgPlay);
        assertFalse(viewer.isPlaying);
        assertEquals(View.VISIBLE, viewer.imgPlay.getVisibility());
        Device.tap(viewer.imgPlay);
        assertTrue(viewer.isPlaying);
        assertEquals(View.GONE, viewer.imgPlay.getVisibility());

        Device.tap(viewer.mIvShare);
        Intent sent = Device.nextStarted(viewer).getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, sent.getAction());
        assertEquals("video/mp4", Device.app().getContentResolver().getType(sent.getParcelableExtra(Intent.EXTRA_STREAM)));

        Device.tap(viewer.imgDelete);
        Dialog ask = Video.dialogWith(R.id.btOk);
        Device.tap(ask.findViewById(R.id.btOk));
        // With the delete granted, only the newer file goes, the older one stays, and the viewer
        // finishes.
        Device.consent(viewer, true);
        assertFalse(newer.exists());
        assertTrue(older.exists());
        assertTrue(viewer.isFinishing());
    }

    @Test
    public void refusedDeleteKeepsTheVideoAndTheViewer() {
        VideoViewerActivity viewer = viewerOfFirstRow();
        Device.tap(viewer.imgDelete);
        Device.tap(Video.dialogWith(R.id.btOk).findViewById(R.id.btOk));
        // With the delete refused, the file and the viewer both stay, and a failed_to_delete toast
        // shows.
        Device.consent(viewer, false);
        assertTrue(newer.exists());
        assertFalse(viewer.isFinishing());
        assertEquals(viewer.getString(R.string.failed_to_delete), ShadowToast.getTextOfLatestToast());
    }
}
