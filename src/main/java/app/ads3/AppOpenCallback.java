/*
 * Show events for the app-open interstitial held by AppOpenAdHolder. Each event clears the static
 * appOpenAd so a shown ad is not reused. Dismissal and a failed show also clear isStartingAd;
 * dismissal tells the holder's listener, and a failed show reports an ad event.
 */
package app.ads3;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.lanbetec.gfc_adshelper.ad.open.AppOpenManager;

import app.ads.AdUtils;

public class AppOpenCallback extends FullScreenContentCallback {
    public final AppOpenAdHolder.AppOpenLoadCallback loadCallback;


    public AppOpenCallback(AppOpenAdHolder.AppOpenLoadCallback appOpenLoadCallback) {
        this.loadCallback = appOpenLoadCallback;
    }


    @Override
    public void onAdDismissedFullScreenContent() {
        AppOpenAdHolder.appOpenAd = null;
        AppOpenManager.isStartingAd = false;

        if (this.loadCallback.holder.callback != null) {
            this.loadCallback.holder.callback.onDismissed();
        }
    }

    @Override
    public void onAdFailedToShowFullScreenContent(AdError adError) {
        AppOpenAdHolder.appOpenAd = null;
        AppOpenManager.isStartingAd = false;

        AdUtils.reportAdEvent();
    }

    @Override
    public void onAdShowedFullScreenContent() {
        AppOpenAdHolder.appOpenAd = null;
    }

}
