/*
 * Full-screen callback for the app-open ad held by an AppOpenManager. On dismissal or on a failed
 * show it drops the manager's ad, clears the shared static isShowingAd, skipNextAd and
 * isStartingAd flags, and asks the manager to load the next ad.
 */
package app.ads.appopen;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.lanbetec.gfc_adshelper.ad.open.AppOpenManager;

public class AppOpenManagerCallback extends FullScreenContentCallback {

    public final AppOpenManager manager;

    public AppOpenManagerCallback(AppOpenManager appOpenManager) {
        manager = appOpenManager;
    }

    @Override
    public void onAdDismissedFullScreenContent() {
        manager.appOpenAd = null;
        AppOpenManager.isShowingAd = false;
        AppOpenManager.skipNextAd = false;
        AppOpenManager.isStartingAd = false;

        this.manager.loadAd();
    }

    @Override
    public void onAdFailedToShowFullScreenContent(AdError adError) {
        manager.appOpenAd = null;
        AppOpenManager.isShowingAd = false;
        AppOpenManager.skipNextAd = false;
        AppOpenManager.isStartingAd = false;

        this.manager.loadAd();
    }

    @Override
    public void onAdShowedFullScreenContent() {
        // Both flags stay set until one of the two methods above clears them.
        AppOpenManager.isStartingAd = true;
        AppOpenManager.isShowingAd = true;
    }
}
