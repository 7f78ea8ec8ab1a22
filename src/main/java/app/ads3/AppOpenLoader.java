/*
 * Entry point for showing the app-open interstitial from an activity. show stores the context and
 * listener in the shared AppOpenAdHolder. It then either starts a load with loadRequested set, so
 * AppOpenAdHolder shows the ad when it arrives, or shows an ad already held in
 * AppOpenAdHolder.appOpenAd. The listener hears onFailure when there is no network or the process
 * cannot show the ad now; load outcomes reach it through AppOpenAdHolder and AppOpenCallback.
 */
package app.ads3;

import android.app.Activity;
import android.content.Context;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.ProcessLifecycleOwner;

import com.lanbetec.gfc_adshelper.ad.open.AppOpenManager;
import com.google.android.gms.ads.interstitial.InterstitialAd;

import app.ads.AdConfig;
import app.ads.AdUtils;

public class AppOpenLoader {

    public Context context;

    public AppOpenLoader.AppOpenListener callback;

    public static AppOpenLoader instance;

    public void show(Context mContext, AppOpenLoader.AppOpenListener listn) {
        this.context = mContext;
        this.callback = listn;

        boolean mNetworkAvailable = AdUtils.isNetworkAvailable(mContext);

        // Without network the holder is neither created nor touched.
        if (!mNetworkAvailable) {
            listn.onFailure();
            return;
        }

        if (AppOpenAdHolder.instance == null)
            AppOpenAdHolder.instance = new AppOpenAdHolder();

        AppOpenAdHolder openAdHolder = AppOpenAdHolder.instance;
        openAdHolder.context = this.context;
        openAdHolder.callback = this.callback;

        InterstitialAd appOpenAd = AppOpenAdHolder.appOpenAd;

        boolean mNetworkavailable = AdUtils.isNetworkAvailable(openAdHolder.context);
        boolean mValidKey = !AdUtils.isEmpty(AdConfig.admobInterstitialId);

        // Example: with the network up but an empty admobInterstitialId, the call goes to
        // onLoadFailed; with the network down, an event is reported, isStartingAd is cleared and
        // onFailure is called.
        if (!mNetworkavailable || !mValidKey) {
            if (mNetworkavailable) {
                openAdHolder.onLoadFailed();
            } else {
                AdUtils.reportAdEvent();
                AppOpenManager.isStartingAd = false;
                listn.onFailure();
            }
        } else {

            if (appOpenAd == null) {
                AdUtils.prepareAd(mContext);

                AppOpenAdHolder.loadRequested = true;
                openAdHolder.context = this.context;
                openAdHolder.callback = this.callback;

                String adId = AdConfig.admobInterstitialId;
                boolean mvalidKey = !AdUtils.isEmpty(adId);

                if (mvalidKey)
                    InterstitialAd.load
                            (
                                    openAdHolder.context,
                                    adId,
                                    AdUtils.getAdRequest(),
                                    openAdHolder.loadCallback
                            );

            } else {

                // mContext is cast to Activity, so callers must pass one.
                boolean mValidActivity = mContext != null && !((Activity) mContext).isFinishing() && !AdUtils.isContextDestroyed(mContext);
                boolean mResumedActivity = ProcessLifecycleOwner.get().getLifecycle().getCurrentState().compareTo(Lifecycle.State.STARTED) >= 0;
                // Both flags are set before the activity checks. Only the else branches below clear
                // isStartingAd.
                AppOpenAdHolder.showAllowed = false;
                AppOpenManager.isStartingAd = true;

                if (mValidActivity) {
                    if (mResumedActivity) {
                        String s = "find_ m_InterstitialAd.show---000_ showOnly " + mContext;
                        appOpenAd.show((Activity) mContext);
                    } else {
                        AppOpenManager.isStartingAd = false;
                        listn.onFailure();
                    }

                } else {
                    // A finishing or destroyed activity gets no callback here, unlike a process
                    // below STARTED, which hears onFailure.
                    AppOpenManager.isStartingAd = false;
                }
            }
        }
    }

    public static AppOpenLoader getInstance() {
        if (instance == null)
            instance = new AppOpenLoader();

        return instance;
    }

    public interface AppOpenListener {
        void onFailure();

        void onDismissed();

        void onShown();
    }
}
