/*
 * Holds the single Google interstitial used as the app-open ad and decides when to show it once
 * loaded. AppOpenLoader sets instance, context and callback, and passes loadCallback to
 * InterstitialAd.load. AppOpenLoadCallback stores the loaded ad in the static appOpenAd and
 * registers an AppOpenCallback for show events. It shows the ad when a show is allowed, pending or
 * requested, no app-open ad is already starting, and the process is at least STARTED. The static
 * flags are shared with AppOpenLoader and AppOpenManager.
 */
package app.ads3;

import android.app.Activity;
import android.content.Context;
import android.os.RemoteException;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.ProcessLifecycleOwner;

import com.lanbetec.gfc_adshelper.ad.open.AppOpenManager;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

import d.l.b.b.a.a0.a.n0;
import d.l.b.b.a.a0.a.u;
import d.l.b.b.h.a.bf0;
import d.l.b.b.h.a.m20;

import app.ads.AdUtils;

public class AppOpenAdHolder {

    public String tag = "middle_ ";
    public Context context;

    /**
     * This is true until a loaded ad or AppOpenLoader clears it, so the first load may show
     * without any request flag.
     */
    public static boolean showAllowed = true;
    /**
     * AppOpenLoader sets this when it starts a load; it is cleared, and an ad event reported, when
     * that load arrives.
     */
    public static boolean loadRequested;
    public static boolean showPending;

    public InterstitialAdLoadCallback loadCallback;
    public AppOpenLoader.AppOpenListener callback;
    public static AppOpenAdHolder instance;
    public static InterstitialAd appOpenAd;

    public AppOpenAdHolder() {
        this.loadCallback = new AppOpenAdHolder.AppOpenLoadCallback(this);
    }

    /**
     * Resets shared state. The listener hears onShown only when the state ranks at or above
     * STARTED, the same test used elsewhere.
     */
    public final void onLoadFailed() {
        AppOpenAdHolder.appOpenAd = null;
        AppOpenManager.isStartingAd = false;
        AdUtils.reportAdEvent();

        boolean mResumedActivity = ProcessLifecycleOwner.get().getLifecycle().getCurrentState().compareTo(Lifecycle.State.STARTED) >= 0;

        if (mResumedActivity) {
            if (this.callback != null) {
                this.callback.onShown();
            }
        }
    }

  static class AppOpenLoadCallback extends InterstitialAdLoadCallback {

        final AppOpenAdHolder holder;


        AppOpenLoadCallback(AppOpenAdHolder openAdHolder) {
            this.holder = openAdHolder;
        }

        @Override
        public void b(Object appOpenAd) {

            InterstitialAd ad = (InterstitialAd) appOpenAd;
            try {

                AppOpenAdHolder.appOpenAd = ad;
                AppOpenCallback contentCallback = new AppOpenCallback(this);

                // Register the full-screen content callback on the loaded ad
                m20 adImpl = (m20) ad;
                try {
                    n0 client = adImpl.c;
                    if (client != null) {
                        client.V2(new u(contentCallback));
                    }
                } catch (RemoteException e) {
                    bf0.i("#007 Could not call remote method.", e);
                }

                boolean mshowPending = showPending;
                boolean mshowAllowed = showAllowed;
                boolean mloadRequested = loadRequested;

                if (mshowPending || mshowAllowed || mloadRequested) {

                    // Both flags are cleared before the show attempt, so a later load does not
                    // show on their account.
                    showPending = false;
                    showAllowed = false;

                    if (loadRequested) {
                        loadRequested = false;
                        AdUtils.reportAdEvent();
                    }
                    // If an app-open ad is already starting, this ad is kept in appOpenAd and not
                    // shown now.
                    if (!AppOpenManager.isStartingAd) {

                        boolean mResumedActivity = ProcessLifecycleOwner.get().getLifecycle().getCurrentState().compareTo(Lifecycle.State.STARTED) >= 0;

                        if (mResumedActivity) {

                            String tag = holder.tag;
                            AppOpenManager.isStartingAd = true;
                            // The holder's context is cast to Activity; AppOpenLoader stores its
                            // caller's context there.
                            ad.show((Activity) holder.context);

                        } else {
                            AppOpenManager.isStartingAd = false;
                        }
                    }
                }

            } catch (Exception e) {
                e.printStackTrace();
            }

        }

        @Override
        public void a(LoadAdError loadAdError) {
            // A failed load goes through onLoadFailed, which clears appOpenAd and isStartingAd.
            this.holder.onLoadFailed();
        }
    }
}
