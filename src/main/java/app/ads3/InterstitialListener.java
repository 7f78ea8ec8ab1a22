package app.ads3;

import android.app.Activity;
import android.content.Context;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.ProcessLifecycleOwner;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAdListener;

import app.ads.AdUtils;

/**
 * Listens for one interstitial load. The ad is shown on arrival only while the context is a usable
 * Activity and one of InterstitialManager's static flags asks for it.
 */
public class InterstitialListener implements InterstitialAdListener {
    public final InterstitialManager manager;
    public final Context context;

    public InterstitialListener(InterstitialManager manager, Context mContext) {
        this.manager = manager;
        this.context = mContext;
    }

    @Override
    public void onError(Ad ad, AdError adError) {
        manager.notifyFailure();
    }

    @Override
    public void onAdLoaded(Ad ad) {

        // The context is cast to Activity. It counts as usable only when it is not null, not
        // finishing and not destroyed.
        boolean mValidActivity = context != null && !((Activity) context).isFinishing() && !AdUtils.isContextDestroyed(this.context);
        // The process must be at least STARTED before an ad is shown.
        boolean mResumedActivity = ProcessLifecycleOwner.get().getLifecycle().getCurrentState().compareTo(Lifecycle.State.STARTED) >= 0;

        // A loaded ad is kept but not shown unless a show request, the preload flag or a pending
        // load request is set, and the screen can show it.
        if (!mValidActivity || !mResumedActivity || ((!InterstitialManager.showRequested && !InterstitialManager.preloadEnabled) && !InterstitialManager.loadRequested)) {
            // A load the loader asked for goes on without the ad.
            if (InterstitialManager.loadRequested && this.manager.callback != null) {
                InterstitialManager.loadRequested = false;
                this.manager.callback.onSuccess();
            }
            return;
        }

        // The flags are cleared before showing. Any later onAdLoaded then returns early unless a
        // caller sets them again.
        InterstitialManager.showRequested = false;
        InterstitialManager.preloadEnabled = false;
        if (InterstitialManager.loadRequested) {
            // An event is reported only when InterstitialLoader.load started this request.
            InterstitialManager.loadRequested = false;
            AdUtils.reportAdEvent();
        }
        this.manager.interstitialAd.show();
    }

    @Override
    public void onAdClicked(Ad ad) {

    }

    @Override
    public void onLoggingImpression(Ad ad) {

    }

    @Override
    public void onInterstitialDisplayed(Ad ad) {
        // Dropping the reference once the ad is displayed makes the next load() create a fresh ad.
        this.manager.interstitialAd = null;
    }

    @Override
    public void onInterstitialDismissed(Ad ad) {
        this.manager.interstitialAd = null;
        if (this.manager.callback != null) {
            this.manager.callback.onFailure();
        }
    }
}
