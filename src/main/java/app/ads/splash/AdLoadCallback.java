/*
 * Handles the result of an app-open ad load started by SplashLauncher.loadAppOpenAd. On failure it
 * logs the error and calls AppOpenAdManager.proceedToMain to move the splash screen on. On success
 * it hands the manager's shared adListener to the loaded ad. It makes the remote start call with
 * the splash Activity only while the process lifecycle is at least STARTED, and sets
 * AppOpenManager.isStartingAd to match.
 */
package app.ads.splash;

import android.app.Activity;
import android.content.Context;
import android.os.RemoteException;
import android.util.Log;

import d.b.a.a.StringUtils;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.ProcessLifecycleOwner;

import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.appopen.AppOpenAd;
import com.lanbetec.gfc_adshelper.ad.open.AppOpenManager;

import d.l.b.b.h.a.bf0;
import d.l.b.b.h.a.ko;

public class AdLoadCallback extends AppOpenAd.AppOpenAdLoadCallback {
    public final AppOpenAdManager owner;
    /**
     * Must be an Activity, because the success path casts it and any other Context throws
     * ClassCastException there.
     */
    public final Context context;

    public AdLoadCallback(AppOpenAdManager owner, Context context) {
        this.owner = owner;
        this.context = context;
    }

    @Override
    public void a(LoadAdError loadAdError) {
        Log.e("Splash", StringUtils.newBuilder(" onAdFailedToLoad: ").append(loadAdError.toString()).toString());
        Log.e("Splash", " onAdFailedToLoad: " + loadAdError.b);
        // A failed load takes the same navigation steps as a dismissed ad.
        AppOpenAdManager.proceedToMain(this.owner);
    }

    @Override
    public void b(Object obj) {
        AppOpenAd appOpenAd = (AppOpenAd) obj;
        FullScreenContentCallback adListener = this.owner.adListener;
        ko adImpl = (ko) appOpenAd;
        adImpl.b.k = adListener;
        // Only show the ad while the process is at least started.
        if (ProcessLifecycleOwner.get().getLifecycle().getCurrentState().compareTo(Lifecycle.State.STARTED) >= 0) {
            AppOpenManager.isStartingAd = true;
            Activity activity = (Activity) this.context;
            try {
                adImpl.a.n3(new d.l.b.b.f.b_2<>(activity), adImpl.b);
            } catch (RemoteException e) {
                // The exception is only logged; isStartingAd stays true and no navigation call is
                // made from here.
                bf0.i("#007 Could not call remote method.", e);
            }
        } else {
            // No ad is started on this branch, and this method makes no navigation call.
            AppOpenManager.isStartingAd = false;
        }
    }
}
