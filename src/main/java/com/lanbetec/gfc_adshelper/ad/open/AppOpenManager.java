/*
 * Caches one app-open ad for the whole process and shows it when the app as a whole returns to the
 * foreground. Being registered for activity callbacks keeps currentActivity pointing at the latest
 * started or resumed activity. Observing the process lifecycle routes ON_START into onStart.
 * onStart either shows the cached ad in that activity or, when none is usable and none is showing,
 * starts a request through loadAd, whose callback fills appOpenAd and loadTime. The static flags
 * isLoadingAd, isShowingAd, isStartingAd and skipNextAd are shared by every instance and gate both
 * paths.
 */
package com.lanbetec.gfc_adshelper.ad.open;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.os.RemoteException;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;
import androidx.lifecycle.ProcessLifecycleOwner;

import com.lanbetec.newgallery.MyApplication;

import app.ads.AdConfig;
import app.ads.AdUtils;
import app.ads.appopen.AppOpenManagerCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.appopen.AppOpenAd;
import d.l.b.b.f.b_2;
import d.l.b.b.h.a.bf0;
import d.l.b.b.h.a.ko;

import java.util.Date;

public class AppOpenManager implements Application.ActivityLifecycleCallbacks, LifecycleObserver {

    /**
     * Null until the first successful load; isAdAvailable treats it as usable only together with a
     * recent loadTime.
     */
    public AppOpenAd appOpenAd = null;

    /**
     * Rebuilt on each loadAd call that gets past the first check, so only the newest callback
     * object is held here.
     */
    public AppOpenAd.AppOpenAdLoadCallback loadCallback;
    public final MyApplication application;
    /**
     * Set to true in onStart when showing begins; while it is true, onStart neither shows another
     * ad nor loads one.
     */
    public static boolean isShowingAd = false;
    public Activity currentActivity;
    /**
     * When true, onStart skips showing even a fresh ad, clears the flag and goes to loadAd
     * instead.
     */
    public static boolean skipNextAd;

    /**
     * Wall-clock milliseconds of the last successful load; it is 0 before any load, which makes
     * the age check fail.
     */
    public long loadTime = 0;
    /**
     * Raised just before AppOpenAd.load and lowered by either callback outcome, so overlapping
     * requests return early.
     */
    public static boolean isLoadingAd = false;
    /**
     * Counts requests actually handed to AppOpenAd.load, not calls to loadAd that return early.
     */
    public int loadCount = 0;
    public int showCount = 0;
    // Set once an ad starts showing; while set, onStart neither shows nor loads another ad.
    public static boolean isStartingAd = false;

    /**
     * Registration happens in the constructor, so currentActivity stays null until some activity
     * starts or resumes after construction.
     */
    public AppOpenManager(MyApplication myApplication) {
        this.application = myApplication;
        this.application.registerActivityLifecycleCallbacks(this);
        ProcessLifecycleOwner.get().getLifecycle().addObserver(this);
    }

    /**
     * Request an ad
     */
    public void loadAd() {

        // Do not load ad if there is an unused ad or one is already loading.
        if (isLoadingAd || isAdAvailable()) {
            return;
        }

        // Both outcomes clear isLoadingAd, so a later onStart can request again after a success or
        // a failure.
        loadCallback = new AppOpenAd.AppOpenAdLoadCallback() {
            @Override
            public void onAdLoaded(@NonNull AppOpenAd ad) {
                AppOpenManager.this.appOpenAd = ad;
                // Stamped when the ad arrives, not when it was requested, so the four-hour window
                // starts here.
                AppOpenManager.this.loadTime = (new Date()).getTime();
                isLoadingAd = false;
            }

            @Override
            public void onAdFailedToLoad(@NonNull LoadAdError error) {
                error.toString();
                isLoadingAd = false;
            }

        };

        String appOpenAdUnitId = AdConfig.appOpenAdId;
        // Second gate: an invalid unit id stops the request before isLoadingAd is raised, so
        // nothing stays marked as loading.
        if (AdUtils.isInvalidAdId(appOpenAdUnitId) || isLoadingAd) {
            return;
        }

        isLoadingAd = true;
        loadCount++;
        // The ad is requested for portrait orientation with the application as context, so the
        // load does not depend on any activity.
        AppOpenAd.load(
                application, appOpenAdUnitId, AdUtils.buildAdRequest(), AppOpenAd.APP_OPEN_AD_ORIENTATION_PORTRAIT,
                loadCallback);
    }


    /**
     * Check if ad exists and can be shown.
     */
    public boolean isAdAvailable() {
        // Example: loaded at loadTime 1,000 and checked at 14,401,000, the difference is exactly
        // 14,400,000 (4 × 3,600,000), which is not less than the limit, so the ad counts as
        // expired.
        return appOpenAd != null && wasLoadTimeLessThanNHoursAgo(4);
    }

    private boolean wasLoadTimeLessThanNHoursAgo(long numHours) {
        long dateDifference = (new Date()).getTime() - this.loadTime;
        long numMilliSecondsPerHour = 3600000;
        // Strict comparison: an ad exactly N hours old is already stale.
        return (dateDifference < (numMilliSecondsPerHour * numHours));
    }

    /**
     * Show the ad if one isn't already showing, otherwise load one.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    public void onStart() {
        // With ads disabled, nothing happens here at all, neither showing nor loading.
        if (!AdUtils.isAdsEnabled(application))
            return;
        if (!isStartingAd) {
            // Showing path: requires no pending skip, nothing already showing, and a cached ad
            // under four hours old.
            if (!skipNextAd && !isShowingAd && isAdAvailable()) {

                AppOpenManagerCallback fullScreenContentCallback = new AppOpenManagerCallback(this);
                // The ad is shown only into a known activity that is not finishing, not excluded,
                // and while the process is at least STARTED.
                if (currentActivity != null
                        && !currentActivity.isFinishing()
                        && !AdUtils.isAdExcluded(currentActivity)
                        && ProcessLifecycleOwner.get().getLifecycle().getCurrentState()
                                .isAtLeast(Lifecycle.State.STARTED)
                ) {
                    // Show the ad.
                    if (!isStartingAd) {
                        // Flags are raised before the show call, so an onStart arriving during it
                        // sees isStartingAd and returns.
                        isStartingAd = true;
                        isShowingAd = true;
                        showCount++;
                        AppOpenAd ada = appOpenAd;
                        // A RemoteException from the call is caught, so onStart returns normally
                        // and both flags stay true.
                        try {
                            ((ko) ada).a.n3(new b_2<>(currentActivity), ((ko) ada).b);
                        } catch (RemoteException e) {
                            bf0.i("#007 Could not call remote method.", e);
                        }
                    }
                }
                // Attach the full-screen content callback.
                ((ko) appOpenAd).b
                        .k = fullScreenContentCallback;

            } else if (!isShowingAd) {
                // Reached only when no ad was shown and none is showing; a pending skip is
                // consumed here so the next start may show.
                if (skipNextAd) {
                    skipNextAd = false;
                }
                // loadAd returns early if a fresh ad is already cached, which is the case when
                // only skipNextAd blocked showing.
                loadAd();
            }
        }

    }

    @Override
    public void onActivityCreated(@NonNull Activity activity, @Nullable Bundle bundle) {
    }

    @Override
    public void onActivityStarted(@NonNull Activity activity) {
        // Started and resumed both overwrite the field, so it follows whichever activity came to
        // the front last.
        currentActivity = activity;
    }

    @Override
    public void onActivityResumed(@NonNull Activity activity) {
        currentActivity = activity;
    }

    @Override
    public void onActivityStopped(@NonNull Activity activity) {
    }

    @Override
    public void onActivityPaused(@NonNull Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(@NonNull Activity activity, @NonNull Bundle bundle) {
    }

    @Override
    public void onActivityDestroyed(@NonNull Activity activity) {
        // Cleared on any destroyed activity, even one that is not current, so showing waits until
        // another activity starts or resumes.
        currentActivity = null;
    }

}
