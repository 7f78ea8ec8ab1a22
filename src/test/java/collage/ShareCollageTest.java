/*
 * Opens the share screen as the collage's save does, with a temporary picture and a ratio, and
 * checks that it saves the picture into the collage folder before any share goes out. Each share
 * button sends an intent to one app's package with a content uri, and the last opens the system
 * chooser around a SEND intent.
 */
package collage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;

import com.lanbetec.collage.activity.ShareCollageActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

import photography.hdphotogallery.albummaker.R;
import support.Device;

/** The share screen the collage's save opens: the saved picture and the apps to share it to. */
@RunWith(RobolectricTestRunner.class)
public class ShareCollageTest {

    @Test
    public void savesThePictureFirstThenSharesToApps() throws Exception {
        Device.gallery();
        File temp = Device.picture("tmp", "temp.jpg", Color.RED, 0);
        Intent intent = new Intent(Device.app(), ShareCollageActivity.class)
                .putExtra("tempFilepath", temp.getPath()).putExtra("ratio", "1:1");
        ShareCollageActivity share = Device.start(intent);
        // The ratio "1:1" makes the preview square.
        assertEquals(share.filterView.getWidth(), share.filterView.getHeight());

        // Instagram, tapped before the save that opening starts has run, saves and then shares
        Device.tap(share.instagramText);
        // The tap comes before the save has run, so the share waits for it; after the idle the
        // picture is saved in the collage folder and only then is the share started.
        assertFalse(share.imageSaved);
        Device.idle(600);
        assertTrue(share.imageSaved);
        assertTrue(new File(share.filePath).length() > 0);
        assertTrue(share.filePath.contains("/" + share.getString(R.string.collage_folder_name) + "/"));
        Intent instagram = Device.nextStarted(share);
        assertEquals("com.instagram.android", instagram.getPackage());
        assertEquals("content", ((Uri) instagram.getParcelableExtra(Intent.EXTRA_STREAM)).getScheme());

        // Download shows a toast, since the picture is already saved.
        Device.tap(share.downloadText);
        assertEquals(share.getString(R.string.img_saved_successfully), ShadowToast.getTextOfLatestToast());
        Device.tap(share.facebookText);
        assertEquals("com.facebook.katana", Device.nextStarted(share).getPackage());
        Device.tap(share.moreText);
        Intent chooser = Device.nextStarted(share);
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertEquals(Intent.ACTION_SEND, ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getAction());
    }
}
