/*
 * Loads an ad into a single slot and shows it when onStart runs, using the current activity
 * tracked by the Application activity callbacks. loadAd requests the ad unit stored under
 * "Admob_Open", and its listener stores the returned ad in appOpenAd with a timestamp in loadTime.
 * isAdAvailable treats that ad as usable for four hours. onStart shows the stored ad on
 * currentActivity, or starts a new load when it cannot show or a skip is pending. The static flags
 * skipNextAd and isShowingAd are shared by every instance.
 */
package com.lanbetec.helper;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.os.RemoteException;

import app.shared.helper.AppOpenAdCallback;
import app.shared.helper.Prefs;
import app.shared.util.AdUnits;

import b.p.i_2;
import b.p.r;
import b.p.s;
import b.v.t;

import com.lanbetec.newgallery.App;

import d.k.b.b.a.f_2;
import d.k.b.b.a.m_2;
import d.k.b.b.a.u.a_2;
import d.k.b.b.e.b_2;
import d.k.b.b.g.a.fs;
import d.k.b.b.g.a.ir;
import d.k.b.b.g.a.jq;
import d.k.b.b.g.a.kq;
import d.k.b.b.g.a.kr;
import d.k.b.b.g.a.l60;
import d.k.b.b.g.a.qq;
import d.k.b.b.g.a.rk;
import d.k.b.b.g.a.sk;
import d.k.b.b.g.a.yt;
import d.k.b.b.g.a.zq;

import java.util.Date;

/**
 * Loads app open ads and shows them when the app comes to the foreground.
 */
public class AppOpenManager implements Application.ActivityLifecycleCallbacks, i_2 {
    /**
     * Set only by the load callback below, so it stays null until the first load completes and
     * isAdAvailable returns false until then.
     */
    public a_2 appOpenAd = null;
    public a_2.a_3 adListener;
    public Activity currentActivity;
    public final App app;
    public long loadTime = 0;

    public AppOpenManager(App app) {
        this.app = app;
        // These callbacks keep currentActivity pointing at the most recently started or resumed
        // activity, which onStart needs in order to show the ad.
        this.app.registerActivityLifecycleCallbacks(this);
        s.k.h.a(this);
    }

    /** Request an ad. */
    public void loadAd() {
        // A fresh ad is kept rather than replaced, so repeated onStart calls do not issue new
        // requests while one is held.
        if (isAdAvailable()) {
            return;
        }

        adListener = new a_2.a_3() {
            @Override
            public void a(m_2 loadAdError) {}

            // Stores the delivered object as the current ad and stamps loadTime with the wall
            // clock, which starts its four-hour window.
            @Override
            public void b(Object ad) {
                appOpenAd = (a_2) ad;
                loadTime = (new Date()).getTime();
            }
        };
        f_2 request = Prefs.buildAdRequest();
        Application context = app;
        String adUnitId = AdUnits.getAdUnitId(context.getApplicationContext(), "Admob_Open");
        a_2.a_3 loadCallback = adListener;
        t.q(context, "Context cannot be null.");
        t.q(adUnitId, "adUnitId cannot be null.");
        t.q(request, "AdRequest cannot be null.");
        yt requestParcel = request.a;
        l60 adapterCreator = new l60();
        jq requestConverter = jq.a;
        try {
            kq adSize = kq.e();
            ir clientApi = kr.f.b;
            fs adManager = (fs) new zq(clientApi, context, adSize, adUnitId, adapterCreator).d(context, false);
            qq orientation = new qq(1);
            // The listener reaches the request only through the rk wrapper below; if adManager is
            // null, nothing is requested and the slot stays as it was.
            if (adManager != null) {
                adManager.Y2(orientation);
                adManager.e2(new rk(loadCallback, adUnitId));
                adManager.g0(requestConverter.a(context, requestParcel));
            }
        } catch (RemoteException e) {
            d.k.b.b.d.p.f_2.C4("#007 Could not call remote method.", e);
        }
    }

    /** Check if an ad exists and was loaded less than four hours ago. */
    public boolean isAdAvailable() {
        // 14,400,000 ms is 4 × 3,600,000. Example: for an ad loaded at 1,000,000, a check at
        // 15,399,999 returns true, and one at 15,400,000 returns false because the difference
        // equals the limit.
        return appOpenAd != null && (new Date()).getTime() - loadTime < 14400000L;
    }

    @r(b.p.f_2.a_2.ON_START)
    public void onStart() {
        if (!skipNextAd && !isShowingAd && isAdAvailable()) {
            AppOpenAdCallback fullScreenContentCallback =
                    new AppOpenAdCallback(this);

            a_2 appOpenAd = this.appOpenAd;
            Activity activity = currentActivity;
            sk ad = (sk) appOpenAd;
            try {
                ad.a.Y1(new b_2<>(activity), ad.b);
            } catch (RemoteException e) {
                d.k.b.b.d.p.f_2.C4("#007 Could not call remote method.", e);
            }
            ((sk) this.appOpenAd).b.c = fullScreenContentCallback;
        } else {
            // The pending skip is consumed, so it suppresses one onStart. If the stored ad is
            // still fresh, loadAd returns at once and the same ad is shown on the next onStart.
            if (skipNextAd) {
                skipNextAd = false;
            }
            loadAd();
        }
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {

    }

    @Override
    public void onActivityStarted(Activity activity) {
        currentActivity = activity;
    }

    @Override
    public void onActivityResumed(Activity activity) {
        currentActivity = activity;
    }

    @Override
    public void onActivityStopped(Activity activity) {

    }

    @Override
    public void onActivityPaused(Activity activity) {

    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        // Any destroyed activity clears the reference, until the next start or resume sets it
        // again.
        currentActivity = null;
    }

    /**
     * onStart reads isShowingAd, but this class never writes it.
     */
    public static boolean isShowingAd = false;
    public static boolean skipNextAd = false;
}
