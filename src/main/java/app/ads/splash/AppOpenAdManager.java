/*
 * Holds the state shared by loading and showing an app-open ad: the ad unit, the splash screen's
 * event listener, the load callback, and one FullScreenContentCallback reused for each ad.
 * SplashLauncher fills these fields on the static instance before loading. AdLoadCallback reads
 * adListener when an ad arrives. A failed show and a dismissal both clear
 * AppOpenManager.isStartingAd. They then reinitialise the application's app-open manager and ask
 * SplashActivity to retry navigation.
 */
package app.ads.splash;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.appopen.AppOpenAd;
import com.lanbetec.gfc_adshelper.ad.open.AppOpenManager;
import com.lanbetec.newgallery.MyApplication;
import com.lanbetec.newgallery.SplashActivity;

import app.ads.AdEventListener;
import app.listeners.SplashActivityWrapper;

public class AppOpenAdManager {
    public static AppOpenAdManager instance;
    /**
     * When non-null it must be a SplashActivityWrapper, since every navigation path casts it. When
     * it is null, navigation is skipped but the app-open manager is still reinitialised.
     */
    public AdEventListener callback;
    public AppOpenAd.AppOpenAdLoadCallback adCallback;
    public String adUnitId = "";
    public FullScreenContentCallback adListener = new FullScreenContentCallback() {
        @Override
        public void onAdFailedToShowFullScreenContent(AdError adError) {
            AppOpenManager.isStartingAd = false;
            AppOpenAdManager.proceedToMain(AppOpenAdManager.this);
        }

        @Override
        public void onAdDismissedFullScreenContent() {
            AppOpenManager.isStartingAd = false;
            if (MyApplication.getInstance() != null) {
                MyApplication.getInstance().initAppOpenManager();
            }
            if (AppOpenAdManager.this.callback != null) {
                SplashActivity.retryNavigation(((SplashActivityWrapper) AppOpenAdManager.this.callback).owner.activity);
            }
        }

        @Override
        public void onAdShowedFullScreenContent() {
        }
    };

    /**
     * Repeats the dismissal steps of adListener, reinitialising the app-open manager before
     * navigation is retried.
     */
    public static void proceedToMain(AppOpenAdManager appOpenAdManager) {
        if (MyApplication.getInstance() != null) {
            MyApplication.getInstance().initAppOpenManager();
        }
        if (appOpenAdManager.callback != null) {
            SplashActivity.retryNavigation(((SplashActivityWrapper) appOpenAdManager.callback).owner.activity);
        }
    }
}
