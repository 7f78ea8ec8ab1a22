package app.ads.splash;

import com.lanbetec.gfc_adshelper.ad.open.AppOpenManager;
import com.lanbetec.newgallery.MyApplication;
import com.lanbetec.newgallery.SplashActivity;

import app.ads.AdEventListener;
import app.listeners.SplashActivityWrapper;

import d.l.b.b.a.l;

/**
 * Holds the state for one app-open request. The single shared instance is configured by
 * SplashLauncher.
 */
public class AppOpenAdManager {
    public static AppOpenAdManager instance;
    public AdEventListener callback;
    public d.l.b.b.a.v.a_2.a_3 adCallback;
    public String adUnitId = "";
    public l adListener = new l() {
        @Override
        public void b(d.l.b.b.a.a_2 adError) {
            AppOpenManager.isStartingAd = false;
            AppOpenAdManager.proceedToMain(AppOpenAdManager.this);
        }

        @Override
        public void a() {
            AppOpenManager.isStartingAd = false;
            if (MyApplication.getInstance() != null) {
                MyApplication.getInstance().initAppOpenManager();
            }
            if (AppOpenAdManager.this.callback != null) {
                SplashActivity.retryNavigation(((SplashActivityWrapper) AppOpenAdManager.this.callback).owner.activity);
            }
        }

        @Override
        public void c() {
        }
    };

    /**
     * Static so the anonymous listener and the load callback can share one exit path.
     */
    public static void proceedToMain(AppOpenAdManager appOpenAdManager) {
        if (MyApplication.getInstance() != null) {
            MyApplication.getInstance().initAppOpenManager();
        }
        if (appOpenAdManager.callback != null) {
            SplashActivity.retryNavigation(((SplashActivityWrapper) appOpenAdManager.callback).owner.activity);
        }
    }
}
