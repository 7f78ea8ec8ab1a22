/*
 * Entry point for a com.facebook.ads interstitial shown before the app moves on. load stores the
 * context and callback in the shared InterstitialManager. It then either starts a load with
 * loadRequested set, whose InterstitialListener shows the ad when it arrives and the screen can
 * show it, or answers at once from the ad already held. The callback's onSuccess covers the paths
 * where nothing is shown (no network, ad still loading, screen not ready).
 */
package app.ads3;

import android.app.Activity;
import android.content.Context;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.ProcessLifecycleOwner;

import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;

import app.ads.AdConfig;
import app.ads.AdUtils;

public class InterstitialLoader {

    public static InterstitialLoader instance;

    public Context context;
    public LoaderCallback loaderCallback = new DefaultLoaderCallback(this);
    public InterstitialCallback callback;

    public void load(Context context, InterstitialCallback callback) {
        this.context = context;
        this.callback = callback;

        boolean mNetworkAvailable = AdUtils.isNetworkAvailable(this.context);

        // Without network the manager is never created, and the caller continues through
        // onSuccess.
        if (!mNetworkAvailable) {
            callback.onSuccess();
            return;
        }

        if (InterstitialManager.instance == null)
            InterstitialManager.instance = new InterstitialManager();

        InterstitialManager interstitialManager = InterstitialManager.instance;
        interstitialManager.context = this.context;
        interstitialManager.callback = this.callback;
        // The loader callback lets InterstitialManager.notifyFailure reach this loader's current
        // callback.
        interstitialManager.loaderCallback = this.loaderCallback;

        InterstitialAd mInterstitialAd = interstitialManager.interstitialAd;

        boolean mNetworkAvailable1 = AdUtils.isNetworkAvailable(this.context);
        boolean mKeyValid = !AdUtils.isEmpty(AdConfig.fbInterstitialId);

        if (!mNetworkAvailable1 || !mKeyValid) {
            interstitialManager.notifyFailure();

        } else {

            if (mInterstitialAd == null) {
                AdUtils.prepareAd(this.context);
                InterstitialManager.loadRequested = true;
                interstitialManager.context = this.context;
                interstitialManager.callback = this.callback;
                interstitialManager.loaderCallback = this.loaderCallback;

                String adId = AdConfig.fbInterstitialId;
                boolean mvalidKey = !AdUtils.isEmpty(adId);

                if (mvalidKey) {

                    // A new ad object is made per request and stored on the manager at once, so a
                    // second load call sees it and takes the not-yet-loaded branch.
                    interstitialManager.interstitialAd = new InterstitialAd(context, adId);

                    InterstitialAdListener adListener = new InterstitialListener(interstitialManager, context);

                    interstitialManager.interstitialAd.loadAd(
                            interstitialManager.interstitialAd.buildLoadAdConfig()
                                    .withAdListener(adListener)
                                    .build()
                    );
                }

            } else if (!mInterstitialAd.isAdLoaded()) {
                // Example: a second load while the first request is still pending reports an event
                // and lets the caller go on, leaving the pending ad in place.
                AdUtils.reportAdEvent();
                interstitialManager.callback.onSuccess();

            } else {
                InterstitialManager.preloadEnabled = false;
                // this.context is cast to Activity, so callers must pass one.
                boolean mValidActivity = this.context != null && !((Activity) this.context).isFinishing() && !AdUtils.isContextDestroyed(this.context);
                boolean mResumedActivity = ProcessLifecycleOwner.get().getLifecycle().getCurrentState().compareTo(Lifecycle.State.STARTED) >= 0;

                if (mValidActivity && mResumedActivity) {
                    interstitialManager.interstitialAd.show();
                } else {
                    // A held ad that cannot be shown now stays in the manager for the next call.
                    interstitialManager.callback.onSuccess();
                }
            }
        }
    }

    public static InterstitialLoader getInstance() {
        if (instance == null)
            instance = new InterstitialLoader();

        return instance;
    }

    public interface InterstitialCallback {
        void onSuccess();

        void onFailure();
    }

    public interface LoaderCallback {
    }


    /**
     * Holds only the loader reference that notifyFailure reads.
     */
    static class DefaultLoaderCallback implements LoaderCallback {
        final InterstitialLoader outer;

        DefaultLoaderCallback(InterstitialLoader interstitialLoader) {
            this.outer = interstitialLoader;
        }


    }
}
