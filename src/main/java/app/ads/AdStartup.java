package app.ads;

import android.app.Activity;

import app.ads.splash.PrefsHelper;
import app.ads.splash.SplashLauncher;
import app.listeners.SplashActivityWrapper;

import com.lanbetec.newgallery.ActivityHolder;

/**
 * The splash's ad step: loads the app-open ad, and navigation goes on from the splash screen when
 * the ad is done or when there is none.
 */
public class AdStartup {

    /**
     * Bound to the splash screen (com.lanbetec.newgallery.ActivityHolder).
     */
    public interface StartupCallback {
    }

    public static void initAds(Activity activity, StartupCallback callback) {
        if (SplashLauncher.instance == null) {
            SplashLauncher.instance = new SplashLauncher();
        }
        SplashLauncher launcher = SplashLauncher.instance;
        launcher.context = activity;
        launcher.prefs = new PrefsHelper(activity);
        launcher.callback = new SplashActivityWrapper((ActivityHolder) callback);
        launcher.loadAppOpenAd();
    }
}
