/*
 * Drives MainActivity through Shell.main, which runs Splash for a returning user on the gallery
 * that Device.gallery writes. The tests cover the four tabs, the menu's outside links, selection
 * mode with select-all and unselect-all, the camera-only filter, the album actions, and Back,
 * which first leaves selection and then returns to the first tab. A last test starts without
 * storage permissions and checks that the tabs appear only once the grant arrives. Because
 * MainActivity.selectedTab is static, it is reset after each test.
 */
package shell;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.view.View;
import android.widget.TextView;

import com.lanbetec.fragment.PhotosFragment;
import com.lanbetec.newgallery.MainActivity;
import com.lanbetec.newgallery.SettingsActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import photography.hdphotogallery.albummaker.R;
import support.Device;

/** The main screen's tabs, its menu and Back. */
@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {

    @After
    public void nextLaunchStartsOnTheFirstTab() {
        // The field is static and outlives the activity, so a tab chosen in one test would
        // otherwise carry into the next launch.
        MainActivity.selectedTab = 0;
    }

    @Test
    public void tabsAndMenuLinks() throws Exception {
        // Without a browser registered, the rate, more-apps and policy links resolve to no
        // activity and nothing would be started to check.
        Shell.browser();
        MainActivity main = Shell.main();
        String text = Device.screenText(main);
        // screenText ends each visible text with a newline, so tab + "\n" matches the label text
        // exactly rather than as a prefix of a longer one.
        for (String tab : new String[]{"Photos", "Videos", "Albums", "Explore"}) assertTrue(tab, text.contains(tab + "\n"));
        assertEquals(4, main.viewPager.getAdapter().getCount());
        // MainActivity starts the overlay permission screen on launch; that intent is taken off
        // the queue so the next call returns the one started by Settings.
        Device.nextStarted(main); // the overlay permission screen

        // onOptionsItemSelected returns true when the item was handled.
        assertTrue(Shell.menu(main, R.id.action_settings));
        assertEquals(SettingsActivity.class.getName(), Device.nextStarted(main).getComponent().getClassName());
        Shell.menu(main, R.id.action_rateus);
        assertEquals("http://play.google.com/store/apps/details?id=" + main.getPackageName(), Device.nextStarted(main).getDataString());
        Shell.menu(main, R.id.action_share);
        Intent chooser = Device.nextStarted(main);
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser carries the real share intent in EXTRA_INTENT.
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).contains("details?id=" + main.getPackageName()));
        Shell.menu(main, R.id.action_moreapps);
        assertTrue(Device.nextStarted(main).getDataString().contains("/store/apps/developer?id="));
        Shell.menu(main, R.id.action_policy);
        assertEquals(Intent.ACTION_VIEW, Device.nextStarted(main).getAction());
    }

    @Test
    public void selectSelectAllThenBackLeavesSelectionThenGoesToFirstTab() throws Exception {
        MainActivity main = Shell.main();
        Shell.menu(main, R.id.action_more);
        // Opening the overflow item is what makes the camera-only entry visible.
        assertTrue(main.optionsMenu.findItem(R.id.action_camera_only).isVisible());
        Shell.menu(main, R.id.action_select);
        assertTrue(main.selectionMode);
        assertEquals(View.VISIBLE, main.lnrBottomMenu.getVisibility());
        assertTrue(main.optionsMenu.findItem(R.id.action_selectAll).isVisible());

        Shell.menu(main, R.id.action_selectAll);
        // Seven is the number of pictures Device.gallery writes: five in DCIM/Camera and two in
        // Pictures/Holiday.
        assertEquals(7, PhotosFragment.instance.mediaAdapter.getSelectedUrls().size());
        assertEquals("7 " + main.getString(R.string.selected), main.collapsingToolbar.getTitle().toString());
        assertTrue(main.optionsMenu.findItem(R.id.action_unSelectAll).isVisible());
        Shell.menu(main, R.id.action_unSelectAll);
        assertEquals(0, PhotosFragment.instance.mediaAdapter.getSelectedUrls().size());
        assertTrue(main.optionsMenu.findItem(R.id.action_selectAll).isVisible());

        // The first Back only ends selection mode and hides the bottom bar.
        main.onBackPressed();
        assertFalse(main.selectionMode);
        assertEquals(View.GONE, main.lnrBottomMenu.getVisibility());

        main.viewPager.setCurrentItem(2);
        // Idling lets the pager's page-change callback run and record the tab in selectedTab.
        Device.idle(100);
        assertEquals(2, MainActivity.selectedTab);
        // Tab 2 is Albums, from the order checked above.
        main.onBackPressed(); // not on the first tab: goes there, the app stays
        Device.idle(100);
        assertEquals(0, main.viewPager.getCurrentItem());
        assertFalse(main.isFinishing());
    }

    @Test
    public void cameraOnlyAndAlbumActions() throws Exception {
        MainActivity main = Shell.main();
        Shell.menu(main, R.id.action_camera_only);
        assertEquals(main.getString(R.string.show_all_photos), main.optionsMenu.findItem(R.id.action_camera_only).getTitle().toString());
        // 1500 ms of looper time lets the reload started by the toggle settle before the filter
        // flag is read.
        Device.idle(1500);
        assertTrue(PhotosFragment.cameraOnly);
        Shell.menu(main, R.id.action_select);
        Shell.menu(main, R.id.action_selectAll);
        // With the filter on, only the five DCIM/Camera pictures remain; the two Holiday pictures
        // drop out.
        assertEquals(5, PhotosFragment.instance.mediaAdapter.getSelectedUrls().size());
        main.onBackPressed();
        Shell.menu(main, R.id.action_camera_only); // back to all photos
        Device.idle(1500);
        assertFalse(PhotosFragment.cameraOnly);

        // Tab 2 is Albums, where selection mode offers the album actions such as deleteAlbum.
        main.viewPager.setCurrentItem(2);
        Device.idle(100);
        Shell.menu(main, R.id.action_select);
        assertTrue(main.optionsMenu.findItem(R.id.action_deleteAlbum).isVisible());
        Shell.menu(main, R.id.action_selectAll);
        Shell.menu(main, R.id.action_rename);
        assertEquals(main.getString(R.string.not_supported_this_version), ShadowToast.getTextOfLatestToast());
        Shell.menu(main, R.id.action_deleteAlbum);
        // Deleting albums first asks in a dialog; Back then leaves selection without confirming.
        android.app.Dialog sheet = ShadowDialog.getLatestDialog();
        assertTrue(sheet.isShowing());
        assertEquals(main.getString(R.string.sure_to_delete_albums), ((TextView) sheet.findViewById(R.id.tv_msg)).getText().toString());
        main.onBackPressed();
        assertFalse(main.selectionMode);
    }

    @Test
    public void bottomBarWithNothingSelectedSaysSo() throws Exception {
        MainActivity main = Shell.main();
        Shell.menu(main, R.id.action_select);
        // Shell.click clears the double-tap guard and idles. With nothing selected, each
        // bottom-bar action only shows a toast and opens no dialog.
        Shell.click(main.lnrDelete);
        assertEquals(main.getString(R.string.file_not_found_for_delete), ShadowToast.getTextOfLatestToast());
        Shell.click(main.lnrAddToAlbum);
        assertEquals(main.getString(R.string.file_not_found_to_add_album), ShadowToast.getTextOfLatestToast());
        assertEquals(null, ShadowDialog.getLatestDialog());
    }

    @Test
    public void withoutStoragePermissionsTheTabsWaitForTheGrant() throws Exception {
        // Device.gallery alone grants nothing, so MainActivity asks for permissions and leaves the
        // pager without an adapter.
        MainActivity.selectedTab = 0;
        Device.gallery();
        MainActivity main = Device.start(new Intent(Device.app(), MainActivity.class));
        assertEquals(null, main.viewPager.getAdapter());
        ShadowActivity.PermissionsRequest request = shadowOf(main).getLastRequestedPermission();
        // One PERMISSION_DENIED for each permission asked, whatever their count.
        int[] refused = new int[request.requestedPermissions.length];
        java.util.Arrays.fill(refused, PackageManager.PERMISSION_DENIED);
        main.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, refused);
        assertEquals(main.getString(R.string.accept_all_per_used_by_app), ShadowToast.getTextOfLatestToast());
        assertEquals(null, main.viewPager.getAdapter());

        Device.grantPermissions();
        // A new int array is all zeros, and 0 is PERMISSION_GRANTED. Granting in the shadow first
        // makes the activity's own checks agree with these results.
        main.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, new int[request.requestedPermissions.length]);
        Device.idle(500);
        assertEquals(4, main.viewPager.getAdapter().getCount());
        // "Today" comes from IMG_0, which is dated 0 days back.
        assertTrue(Device.screenText(main).contains("Today"));
    }
}
