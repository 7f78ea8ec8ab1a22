/*
 * Follows a user from the main screen's Explore tab to the collage picker, through picking three
 * photos and building the collage, to saving it and sharing it. Each screen is started from the
 * intent the previous one sent, read with Device.nextStarted, so the extras passed between screens
 * are what the next screen really gets.
 */
package collage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lanbetec.collage.activity.CollageImageActivity;
import com.lanbetec.collage.activity.SelectImageActivity;
import com.lanbetec.collage.activity.ShareCollageActivity;
import com.lanbetec.fragment.ExploreFragment;
import com.lanbetec.newgallery.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;

import photography.hdphotogallery.albummaker.R;
import support.Device;
import support.Server;

/** The collage from the main screen: Explore's collage card, pick photos, the collage, save, share. */
@RunWith(RobolectricTestRunner.class)
public class CollageJobTest {

    /**
     * Depth-first search, children in index order, for the first TextView whose text equals text;
     * null when none matches.
     */
    private static View withText(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) return view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = withText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    @Test
    public void exploreCardToPickedPhotosToCollageToSavedAndShared() throws Exception {
        Device.gallery();
        Device.returningUser();
        Server.start();
        MainActivity main = Device.start(new Intent(Device.app(), MainActivity.class));
        Device.tap(withText(main.findViewById(R.id.viewpagertab), main.getString(R.string.explore)));
        Device.tap(ExploreFragment.instance.mCardPhotoCollage);
        Intent toPicker = Device.nextStarted(main);
        assertEquals(SelectImageActivity.class.getName(), toPicker.getComponent().getClassName());

        SelectImageActivity picker = Device.start(toPicker);
        // The picker opens on the Camera folder; the test waits until all five of its cells are
        // laid out.
        Device.until(() -> picker.allPhotosList.getChildCount() == 5);
        assertEquals("Camera", picker.folderNameText.getText().toString());
        Collage.pick(picker, 0, 1, 2);
        assertEquals("(3)", picker.selectedCountText.getText().toString());
        assertEquals(View.VISIBLE, picker.nextButton.getVisibility());

        Device.tap(picker.nextButton);
        CollageImageActivity collage = Device.start(Device.nextStarted(picker));
        Collage.settle(collage, 3);

        // Save writes the collage to a temporary file, hands its path and the ratio "3:4" to the
        // share screen and finishes the editor.
        Device.tap(collage.saveText);
        Intent toShare = Device.nextStarted(collage);
        assertEquals(ShareCollageActivity.class.getName(), toShare.getComponent().getClassName());
        File temp = new File(toShare.getStringExtra("tempFilepath"));
        assertTrue(temp.length() > 0);
        assertEquals("3:4", toShare.getStringExtra("ratio"));
        assertTrue(collage.isFinishing());

        ShareCollageActivity share = Device.start(toShare);
        Device.until(() -> share.imageSaved);
        assertTrue(new File(share.filePath).length() > 0);

        // The share intent names one app's package and carries a content uri whose type the
        // resolver can tell.
        Device.tap(share.whatsAppText);
        Intent sent = Device.nextStarted(share);
        assertEquals(Intent.ACTION_SEND, sent.getAction());
        assertEquals("com.whatsapp", sent.getPackage());
        assertEquals("content", ((Uri) sent.getParcelableExtra(Intent.EXTRA_STREAM)).getScheme());
        assertNotNull(Device.app().getContentResolver().getType((Uri) sent.getParcelableExtra(Intent.EXTRA_STREAM)));
    }
}
