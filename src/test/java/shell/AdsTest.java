/*
 * Runs the splash, main, Explore and settings flows with ad unit ids and network types set through
 * the static AdConfig fields. It checks that, with no ad filled, each flow still reaches its next
 * screen or hides or shows its slot. Before each test every public static AdConfig field is
 * recorded, and the app-open manager and AppOpenManager's static flags are reset. After each test
 * the recorded values are written back and the selected tab is reset, so one test's settings do
 * not carry into the next.
 */
package shell;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.FrameLayout;

import com.lanbetec.collage.activity.SelectImageActivity;
import com.lanbetec.fragment.ExploreFragment;
import com.lanbetec.gfc_adshelper.ad.open.AppOpenManager;
import com.lanbetec.newgallery.MainActivity;
import com.lanbetec.newgallery.MyApplication;
import com.lanbetec.newgallery.SettingsActivity;
import com.lanbetec.newgallery.SplashActivity;

import androidx.lifecycle.ProcessLifecycleOwner;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.HashMap;
import java.util.Map;

import app.ads.AdConfig;
import app.ads.splash.AppOpenAdManager;
import photography.hdphotogallery.albummaker.R;
import support.Device;

/** With ads configured, no ad is filled and every flow goes on as it does without one. */
@RunWith(RobolectricTestRunner.class)
public class AdsTest {
    /**
     * Keyed by field, so the restore writes each value back to the field it came from.
     */
    private final Map<Field, Object> config = new HashMap<>();

    @Before
    public void freshProcess() throws Exception {
        // Only static fields are recorded, read with a null receiver, because the tests change
        // only static values on AdConfig.
        for (Field field : AdConfig.class.getFields()) {
            if (Modifier.isStatic(field.getModifiers())) config.put(field, field.get(null));
        }
        if (MyApplication.appOpenManager != null) { // one manager a process: the last run's goes
            // ProcessLifecycleOwner is a process-wide singleton, so a manager left registered
            // would keep receiving process lifecycle events during this test.
            ProcessLifecycleOwner.get().getLifecycle().removeObserver(MyApplication.appOpenManager);
            MyApplication.appOpenManager = null;
        }
        // These static flags are cleared so each test starts with no ad starting, showing or
        // loading and no skip pending.
        AppOpenManager.isStartingAd = false;
        AppOpenManager.isShowingAd = false;
        AppOpenManager.isLoadingAd = false;
        AppOpenManager.skipNextAd = false;
    }

    @After
    public void restoreConfig() throws Exception {
        for (Map.Entry<Field, Object> entry : config.entrySet()) entry.getKey().set(null, entry.getValue());
        // selectedTab is static but not an AdConfig field, so it is reset by hand.
        MainActivity.selectedTab = 0;
    }

    @Test
    public void appOpenOnStartAndOnReturnGoesOn() {
        AdConfig.appOpenAdId = "app-open-unit";
        Device.returningUser();
        ActivityController<SplashActivity> launch = Robolectric.buildActivity(SplashActivity.class).setup();
        SplashActivity splash = launch.get();
        Device.idle(100);
        // adUnitId on AppOpenAdManager.instance shows the splash requested the app-open ad. Even
        // with no fill, the splash must still start MainActivity.
        assertEquals("app-open-unit", AppOpenAdManager.instance.adUnitId); // the ad was asked for
        Intent next = Device.nextStarted(splash);
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        AppOpenManager manager = MyApplication.appOpenManager;
        assertNotNull(manager);

        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class, next).setup();
        Device.idle(100);
        launch.pause().stop().destroy();
        // loadCount is read after the splash is gone, so the only change counted is the return
        // through stop and restart. That return must make exactly one new load, leave nothing
        // loading or filled, and keep the main screen open.
        int loads = manager.loadCount;
        main.pause().stop();
        Device.idle(100);
        main.restart().start().resume(); // the user comes back
        Device.idle(100);
        assertEquals(loads + 1, manager.loadCount);
        assertFalse(AppOpenManager.isLoadingAd);
        assertNull(manager.appOpenAd);
        assertFalse(main.get().isFinishing());
    }

    /** The main screen on its Explore tab, with the ad turn on the next counted tap. */
    private static MainActivity explore() throws Exception {
        AdConfig.interstitialMiddleClickCounter = AdConfig.interstitialClickCounterAlt;
        MainActivity main = Shell.main();
        main.viewPager.setCurrentItem(3);
        Device.idle(100);
        Device.nextStarted(main); // the overlay permission screen
        return main;
    }

    @Test
    public void interstitialsBetweenScreensGoOn() throws Exception {
        // Each round picks a network type, f, then g, then a, and re-arms the click counter before
        // the tap. Each time the collage card must still open SelectImageActivity.
        AdConfig.interstitialNetworkType = "f";
        AdConfig.fbInterstitialId = "fb-interstitial";
        MainActivity main = explore();
        Shell.click(ExploreFragment.instance.mCardPhotoCollage);
        assertEquals(SelectImageActivity.class.getName(), Device.nextStarted(main).getComponent().getClassName());

        AdConfig.interstitialNetworkType = "g";
        AdConfig.admobInterstitialId = "admob-interstitial";
        AdConfig.interstitialMiddleClickCounter = AdConfig.interstitialClickCounterAlt;
        Shell.click(ExploreFragment.instance.mCardPhotoCollage);
        assertEquals(SelectImageActivity.class.getName(), Device.nextStarted(main).getComponent().getClassName());

        AdConfig.interstitialNetworkType = "a"; // a rotation with one of its ids
        AdConfig.fbInterstitialId = "";
        AdConfig.interstitialMiddleClickCounter = AdConfig.interstitialClickCounterAlt;
        Shell.click(ExploreFragment.instance.mCardPhotoCollage);
        assertEquals(SelectImageActivity.class.getName(), Device.nextStarted(main).getComponent().getClassName());
    }

    @Test
    public void customLinkThenTheFlowGoesOnOnReturn() throws Exception {
        AdConfig.interstitialNetworkType = "c";
        AdConfig.customLinkInterstitialEnabled = true;
        AdConfig.customLink = "https://promo.example/app";
        MainActivity main = explore();
        Shell.click(ExploreFragment.instance.mCardPhotoCollage);
        Intent link = Device.nextStarted(main);
        assertEquals("https://promo.example/app", link.getDataString());
        // The custom link opens first, and nothing else is started until the activity restarts.
        assertNull(Device.nextStarted(main));

        // Calling onRestart directly stands in for the return, and only then is
        // SelectImageActivity started.
        main.onRestart(); // back from the link
        assertEquals(SelectImageActivity.class.getName(), Device.nextStarted(main).getComponent().getClassName());
        assertFalse(AdConfig.bannerEnabled);
    }

    @Test
    public void slotsHideOrShowTheirBacklink() throws Exception {
        AdConfig.bannerNetworkType = "g";
        AdConfig.admobBannerId = "admob-banner";
        AdConfig.bigNativeNetworkType = "f";
        AdConfig.fbBigNativeId = "fb-native";
        MainActivity main = Shell.main();
        FrameLayout banner = main.findViewById(R.id.mFlBanner);
        // With no fill the banner slot stays GONE, and so does the settings screen's big native
        // slot while nativeFailBacklink is off.
        assertEquals(View.GONE, banner.getVisibility());
        SettingsActivity settings = Device.start(new Intent(Device.app(), SettingsActivity.class));
        assertEquals(View.GONE, settings.findViewById(R.id.mFlBgNative).getVisibility());

        // With nativeFailBacklink on, the failed native slot is made visible and shows the
        // backlink text instead.
        AdConfig.nativeFailBacklink = true;
        AdConfig.bigNativeNetworkType = "g";
        AdConfig.admobBigNativeId = "admob-native";
        settings = Device.start(new Intent(Device.app(), SettingsActivity.class));
        FrameLayout natives = settings.findViewById(R.id.mFlBgNative);
        assertEquals(View.VISIBLE, natives.getVisibility());
        assertTrue(Device.screenText(settings).contains(settings.getString(R.string.ad_backlink_text)));

        // A custom-link banner needs no fill: the slot is shown, and a tap on it opens customLink.
        AdConfig.bannerNetworkType = "c";
        AdConfig.customLink = "https://promo.example/app";
        Shell.browser();
        main = Device.start(new Intent(Device.app(), MainActivity.class));
        banner = main.findViewById(R.id.mFlBanner);
        assertEquals(View.VISIBLE, banner.getVisibility());
        Device.nextStarted(main); // the overlay permission screen
        Shell.click(banner);
        assertEquals("https://promo.example/app", Device.nextStarted(main).getDataString());
    }
}
