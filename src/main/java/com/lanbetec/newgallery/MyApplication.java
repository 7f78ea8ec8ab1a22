/*
 * Runs process-wide setup inside onCreate, in a fixed order. It publishes itself as instance and
 * turns on a stored crash-collection flag. It then starts the Mobile Ads setup at most once,
 * applies a saved locale, and ends with several SDK setup calls and Audience Network test devices.
 * It also holds one shared AppOpenManager, which initAppOpenManager creates lazily.
 */
package com.lanbetec.newgallery;

import android.app.Application;
import android.content.SharedPreferences;
import android.os.RemoteException;

import app.util.AppUtils;

import com.facebook.ads.AdSettings;
import com.facebook.ads.AudienceNetworkAds;
import com.google.android.gms.ads.RequestConfiguration;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.facebook.appevents.b0.a_2;
import com.lanbetec.gfc_adshelper.ad.open.AppOpenManager;

import d.h.f0;
import d.h.k_2;
import d.l.b.b.a.a0.a.j3;
import d.l.b.b.a.a0.a.p2;
import d.l.b.b.a.a0.a.q2;
import d.l.b.b.a.a0.a.s2;
import d.l.b.b.a.a0.a.t;
import d.l.b.b.a.a0.a.t2;
import d.l.b.b.h.a.au;
import d.l.b.b.h.a.bf0;
import d.l.b.b.h.a.d50;
import d.l.b.b.h.a.mv;
import d.l.b.b.h.a.pe0;
import d.l.b.b.k.j_2;
import d.l.d.h_2;
import d.l.d.n.i_2;
import d.l.d.n.j.j.a0;
import d.l.d.n.j.j.g0;
import d.r.x3;

import java.util.Locale;

public class MyApplication extends Application {

    public static AppOpenManager appOpenManager;
    public static MyApplication instance;

    @Override
    public void onCreate() {
        super.onCreate();
        // Set first, so code that runs later in onCreate can already reach this object through
        // getInstance.
        instance = this;
        // Enable Crashlytics data collection
        h_2 firebaseApp = h_2.b();
        firebaseApp.a();
        // If the component is missing, this throws at once, and app start fails instead of going
        // on without crash collection.
        i_2 crashlytics = firebaseApp.d_4.a(i_2.class);
        if (crashlytics == null) {
            throw new NullPointerException("FirebaseCrashlytics component is not present.");
        }
        Boolean bool = Boolean.TRUE;
        a0 crashlyticsCore = crashlytics.a;
        // enabled is always TRUE here, so only the non-null branches below run: f becomes false, g
        // becomes TRUE, and the preference key is written as true.
        Boolean enabled = Boolean.valueOf(bool.booleanValue());
        g0 dataCollection = crashlyticsCore.b;
        synchronized (dataCollection) {
            if (enabled != null) {
                dataCollection.f = false;
            }
            Boolean collectionEnabled;
            if (enabled != null) {
                collectionEnabled = enabled;
            } else {
                h_2 app = dataCollection.b;
                app.a();
                collectionEnabled = dataCollection.a(app.a_6);
            }
            dataCollection.g = collectionEnabled;
            // The value is stored so that later starts see it; apply writes in the background
            // instead of blocking onCreate.
            SharedPreferences.Editor editor = dataCollection.a.edit();
            if (enabled != null) {
                editor.putBoolean("firebase_crashlytics_collection_enabled", enabled.booleanValue());
            } else {
                editor.remove("firebase_crashlytics_collection_enabled");
            }
            editor.apply();
            // e records whether d_4.b(null) has been called. The call happens once when b() turns
            // true, and d_4 is replaced when b() turns false, so the next turn to true can call it
            // again.
            synchronized (dataCollection.c) {
                if (dataCollection.b()) {
                    if (!dataCollection.e) {
                        dataCollection.d_4.b(null);
                        dataCollection.e = true;
                    }
                } else if (dataCollection.e) {
                    dataCollection.d_4 = new j_2<>();
                    dataCollection.e = false;
                }
            }
        }

        OnInitializationCompleteListener adLoadingListener = status -> {
        };

        // Initialize Mobile Ads; the actual setup runs only for the first caller
        t2 settingManager = t2.b();
        boolean startInitialization = false;
        // There are three cases under lock a. If c is already set, the listener is only queued.
        // Else, if d_4 is set, a() is called. Otherwise this call sets c, queues the listener and
        // runs the setup below, outside lock a.
        synchronized (settingManager.a) {
            if (settingManager.c) {
                settingManager.b.add(adLoadingListener);
            } else if (settingManager.d_4) {
                settingManager.a();
            } else {
                settingManager.c = true;
                settingManager.b.add(adLoadingListener);
                startInitialization = true;
            }
        }
        if (startInitialization) {
            synchronized (settingManager.e) {
                try {
                    settingManager.e(this);
                    settingManager.f.E0(new s2(settingManager));
                    settingManager.f.a1(new d50());
                    // The request configuration is sent only when a or b differs from -1.
                    if (settingManager.g.a != -1 || settingManager.g.b != -1) {
                        RequestConfiguration requestConfiguration = settingManager.g;
                        try {
                            settingManager.f.o2(new j3(requestConfiguration));
                        } catch (RemoteException e) {
                            bf0.e("Unable to set request configuration parcel.", e);
                        }
                    }
                } catch (RemoteException e2) {
                    // The failure is only logged, and au.c and the thread choice below still run.
                    bf0.h("MobileAdsSettingManager initialization failed", e2);
                }
                au.c(this);

                // Both tests also need flag H7. The first true pair runs d-style setup on executor
                // a, the second on executor b. Otherwise d(this) runs on the calling thread, which
                // here is the main thread, since Application.onCreate runs there.
                if (((Boolean) mv.a.e()).booleanValue() && ((Boolean) t.d.c.a(au.H7)).booleanValue()) {
                    bf0.b("Initializing on bg thread");
                    pe0.a.execute(new p2(settingManager, this, adLoadingListener));
                } else if (((Boolean) mv.b.e()).booleanValue() && ((Boolean) t.d.c.a(au.H7)).booleanValue()) {
                    pe0.b.execute(new q2(settingManager, this, adLoadingListener));
                } else {
                    bf0.b("Initializing on calling thread");
                    settingManager.d(this);
                }
            }
        }

        // init language
        SharedPreferences sharedPref = getSharedPreferences(getPackageName(), MODE_PRIVATE);
        sharedPref.edit();
        // The preferences file is named after the package. The code defaults to an empty string
        // when unset, and the locale is changed only when AppUtils.isNullOrEmpty rejects the
        // stored code.
        String str_language = sharedPref.getString("languageToLoad", "");
        if (!AppUtils.isNullOrEmpty(str_language))
            AppUtils.setAppLocale(new Locale(str_language), this);
        x3.C(this);
        x3.U("YOUR_ONESIGNAL_APP_ID");

        // Facebook SDK setup
        k_2.p(this);
        // Each of the three blocks below sets b to TRUE and d to the current time on one f0 field,
        // then calls f0.f with that field if f0.a is set, and f0.b() otherwise.
        k_2.p_2 = true;
        f0.c.b = Boolean.TRUE;
        f0.c.d = System.currentTimeMillis();
        if (f0.a.get()) {
            f0.f(f0.c);
        } else {
            f0.b();
        }
        k_2.p_2 = true;
        f0.d_4.b = Boolean.TRUE;
        f0.d_4.d = System.currentTimeMillis();
        if (f0.a.get()) {
            f0.f(f0.d_4);
        } else {
            f0.b();
        }
        a_2.c((Application) k_2.k, k_2.c);
        f0.e.b = Boolean.TRUE;
        f0.e.d = System.currentTimeMillis();
        if (f0.a.get()) {
            f0.f(f0.e);
        } else {
            f0.b();
        }

        AudienceNetworkAds.initialize(this);
        AdSettings.addTestDevice("cde61a54-935a-4d3a-8e8c-9620729912ad");
        AdSettings.addTestDevice("946d01df-9cc4-4065-b32e-46f11b2ad192");
        AdSettings.addTestDevice("c69d92a4-4c70-4a42-893f-e44a8e29c162");
        AdSettings.addTestDevice("ec50a655-5827-430b-a607-294986ccfeed");
        AdSettings.addTestDevice("356a3386-3d12-47ac-ad4d-adc2cc17fc99");
        AdSettings.addTestDevice("704aa799-0978-4e20-9984-4b2880a9384b");
        AdSettings.addTestDevice("e8830706-2fc8-4199-9997-707f3c6732dc");
        AdSettings.addTestDevice("c5dc6f45-3804-4269-9a2a-3ea40d9de084");
    }

    public void initAppOpenManager() {
        // The first call creates the AppOpenManager with this application; later calls keep that
        // instance.
        if (appOpenManager == null) {
            appOpenManager = new AppOpenManager(this);
        }
    }

    public static MyApplication getInstance() {
        if (instance == null) {
            instance = new MyApplication();
        }
        return instance;
    }
}
