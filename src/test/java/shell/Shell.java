package shell;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.view.MenuItem;
import android.view.View;

import com.lanbetec.newgallery.MainActivity;
import com.lanbetec.newgallery.SplashActivity;

import org.robolectric.Robolectric;

import java.io.IOException;

import app.util.AppUtils;
import support.Device;

/** Helpers of the shell tests: a browser on the device, the app up to its main screen, taps. */
final class Shell {
    private Shell() {
    }

    /** A browser that opens http and https links, so that links resolve to an app. */
    static void browser() {
        ComponentName browser = new ComponentName("org.example.browser", "org.example.browser.Browser");
        shadowOf(Device.app().getPackageManager()).addActivityIfNotPresent(browser);
        IntentFilter filter = new IntentFilter(Intent.ACTION_VIEW);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        filter.addDataScheme("http");
        filter.addDataScheme("https");
        shadowOf(Device.app().getPackageManager()).addIntentFilterForActivity(browser, filter);
    }

    /** The app from its start for a returning user with the gallery on the device: Splash, then Main. */
    static MainActivity main() throws IOException {
        MainActivity.selectedTab = 0; // a new process starts on the first tab
        Device.gallery();
        Device.returningUser();
        Activity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        Device.idle(100);
        MainActivity main = Device.start(Device.nextStarted(splash));
        Device.idle(1000);
        return main;
    }

    /** A tap on a view, then the frame after it (butterknife's listeners take one tap a frame). */
    static void click(View view) {
        AppUtils.lastClickTime = 0; // the user's taps are further apart than the double-tap guard
        view.performClick();
        Device.idle(100);
    }

    /** Picks an item of the main screen's real menu, as the action bar does. */
    static boolean menu(MainActivity main, int id) {
        AppUtils.lastClickTime = 0; // the user's taps are further apart than the double-tap guard
        MenuItem item = main.optionsMenu.findItem(id);
        boolean handled = main.onOptionsItemSelected(item);
        Device.idle(100);
        return handled;
    }
}
