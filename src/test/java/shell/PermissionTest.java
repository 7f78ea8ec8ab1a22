/*
 * Checks PermissionActivity's Allow button. Allow requests five permissions; if every one is
 * granted it starts MainActivity, and a refusal or an empty result shows a toast and starts
 * nothing. When all five are already granted, Allow skips the request and opens the main screen at
 * once.
 */
package shell;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.PackageManager;

import com.lanbetec.newgallery.MainActivity;
import com.lanbetec.newgallery.PermissionActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import photography.hdphotogallery.albummaker.R;
import support.Device;

/** Allow requests the permissions; granted goes on to the main screen, refused shows a message. */
@RunWith(RobolectricTestRunner.class)
public class PermissionTest {
    /**
     * These are the exact permissions, in order, that Allow requests. Device.PERMISSIONS adds two
     * storage permissions that are not asked for here.
     */
    private static final String[] ASKED = {"android.permission.CAMERA", "android.permission.READ_MEDIA_AUDIO",
            "android.permission.READ_MEDIA_VIDEO", "android.permission.READ_MEDIA_IMAGES",
            "android.permission.POST_NOTIFICATIONS"};
    /**
     * Short names keep the result arrays readable, one entry per ASKED permission.
     */
    private static final int G = PackageManager.PERMISSION_GRANTED;
    private static final int D = PackageManager.PERMISSION_DENIED;

    @Test
    public void allowRequestsThenGrantedOpensMain() {
        PermissionActivity screen = Device.start(new Intent(Device.app(), PermissionActivity.class));
        screen.tvAllow.performClick();
        ShadowActivity.PermissionsRequest request = shadowOf(screen).getLastRequestedPermission();
        assertArrayEquals(ASKED, request.requestedPermissions);
        // Robolectric records the request as a started ACTION_REQUEST_PERMISSIONS intent; taking
        // it off the queue leaves MainActivity as the next start.
        assertEquals(PackageManager.ACTION_REQUEST_PERMISSIONS, Device.nextStarted(screen).getAction());

        // Granting in the shadow before the result arrives keeps any later permission check
        // consistent with the results passed in.
        Device.grantPermissions();
        screen.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, new int[]{G, G, G, G, G});
        assertEquals(MainActivity.class.getName(), Device.nextStarted(screen).getComponent().getClassName());
    }

    @Test
    public void refusedShowsMessageAndStays() {
        PermissionActivity screen = Device.start(new Intent(Device.app(), PermissionActivity.class));
        screen.tvAllow.performClick();
        ShadowActivity.PermissionsRequest request = shadowOf(screen).getLastRequestedPermission();
        Device.nextStarted(screen); // the system's permission dialog
        // A single denial, at index 3 (READ_MEDIA_IMAGES), is enough for the message.
        screen.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, new int[]{G, G, G, D, G});
        assertEquals(screen.getString(R.string.accept_all_per_used_by_app), ShadowToast.getTextOfLatestToast());
        assertNull(Device.nextStarted(screen));
        // an interrupted request answers with no results: the same message
        screen.onRequestPermissionsResult(request.requestCode, new String[0], new int[0]);
        assertNull(Device.nextStarted(screen));
    }

    @Test
    public void allowWithAllGrantedOpensMainAtOnce() {
        Device.grantPermissions();
        PermissionActivity screen = Device.start(new Intent(Device.app(), PermissionActivity.class));
        screen.tvAllow.performClick();
        // No request is recorded at all when every permission is already held.
        assertNull(shadowOf(screen).getLastRequestedPermission());
        assertEquals(MainActivity.class.getName(), Device.nextStarted(screen).getComponent().getClassName());
    }
}
