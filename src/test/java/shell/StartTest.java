/*
 * Follows SplashActivity for three kinds of launch. On the first run, the policy is shown and
 * Continue records is_policy_seen before moving on to the language chooser and then the permission
 * screen. Later launches skip the policy and go to MainActivity when all permissions are held, or
 * to PermissionActivity when they are not. Offline, a toast appears and the move on is delayed by
 * about three seconds.
 */
package shell;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.View;

import com.lanbetec.newgallery.LanguageActivity;
import com.lanbetec.newgallery.MainActivity;
import com.lanbetec.newgallery.PermissionActivity;
import com.lanbetec.newgallery.SplashActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import support.Device;

/** The splash, the first run's consent, and the later launches. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void firstRunConsentThenLanguageThenPermission() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // Idling runs the work the splash posts to the main looper after it is created.
        Device.idle(100);
        assertEquals(View.VISIBLE, splash.mLLPolicy.getVisibility());
        assertTrue(Device.screenText(splash).contains(splash.getString(photography.hdphotogallery.albummaker.R.string.privacy_policy_u)));

        splash.btnContinue.performClick();
        // This flag is what later launches read to hide the policy; see
        // laterLaunchGoesToMainWhenGranted.
        assertTrue(Device.prefs().getBoolean("is_policy_seen", false));
        assertTrue(splash.isFinishing());
        Intent language = Device.nextStarted(splash);
        assertEquals(LanguageActivity.class.getName(), language.getComponent().getClassName());
        // The "from" extra marks the first-run path, so the chooser's Done goes on to
        // PermissionActivity instead of only finishing, as it does from Settings.
        assertEquals("splash", language.getStringExtra("from"));

        LanguageActivity chooser = Device.start(language);
        chooser.findViewById(photography.hdphotogallery.albummaker.R.id.mIvDone).performClick();
        Intent next = Device.nextStarted(chooser);
        assertEquals(PermissionActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void laterLaunchGoesToMainWhenGranted() {
        // returningUser sets is_policy_seen and grants every permission in Device.PERMISSIONS.
        Device.returningUser();
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        Device.idle(100);
        assertEquals(View.GONE, splash.mLLPolicy.getVisibility());
        assertEquals(MainActivity.class.getName(), Device.nextStarted(splash).getComponent().getClassName());
    }

    @Test
    public void laterLaunchAsksPermissionsWhenMissing() {
        // Policy seen but no permissions granted, so the splash routes to PermissionActivity.
        Device.prefs().edit().putBoolean("is_policy_seen", true).commit();
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        Device.idle(100);
        assertEquals(PermissionActivity.class.getName(), Device.nextStarted(splash).getComponent().getClassName());
    }

    @Test
    public void offlineSaysSoAndGoesOnAfterThreeSeconds() {
        Device.returningUser();
        ConnectivityManager network = Device.app().getSystemService(ConnectivityManager.class);
        // A null active network makes the device read as offline.
        shadowOf(network).setActiveNetworkInfo(null);
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        assertEquals("No Internet Connection ! Please Turn On Internet", ShadowToast.getTextOfLatestToast());
        // Nothing has started at 2500 ms, and MainActivity has started by 3100 ms, so the delay
        // falls between the two.
        Device.idle(2500);
        assertNull(Device.nextStarted(splash));
        Device.idle(600);
        assertEquals(MainActivity.class.getName(), Device.nextStarted(splash).getComponent().getClassName());
    }
}
