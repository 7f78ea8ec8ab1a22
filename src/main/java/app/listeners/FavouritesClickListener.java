/*
 * Handles a tap on a favourites photo tile by either opening the photo viewer at once or, on every
 * tap where a shared counter reaches its limit, passing through an ad step first. All rotation
 * state lives in static AdConfig fields: interstitialMiddleClickCounter decides when the ad step
 * runs, bannerClickCount and nativeShow decide which source is used in mixed mode, and all
 * instances read and write these fields. The string interstitialNetworkType picks the interstitial
 * loader ("f"), the app-open loader ("g"), the custom link ("c") or a rotation among them ("a").
 * Each path ends in the adapter's openPhotoViewer or in opening AdConfig.customLink in a Custom
 * Tab. Taps within one second of the last accepted tap are ignored.
 */
package app.listeners;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.SystemClock;
import android.view.View;

import com.lanbetec.newgallery.FavouritesActivity;

import app.ads.AdConfig;
import app.ads.AdUtils;
import app.ads3.AppOpenLoader;
import app.ads3.InterstitialLoader;
import app.util.AppUtils;
import photography.hdphotogallery.albummaker.R;

/**
 * One instance is bound to one adapter position. All mutable state it touches lives in the adapter
 * or in AdConfig, never in the listener itself.
 */
public class FavouritesClickListener implements View.OnClickListener {

    /**
     * Supplies the shared tap state (position and itemId) and both activity references. The
     * network check uses favouritesActivity, while ads and Custom Tabs use activity.
     */
    public final FavouritesActivity.FavouritesPhotoAdapter host;
    /**
     * Fixed at construction. It is copied into host.position on every tap, including taps that are
     * then dropped by the debounce.
     */
    public final int position;

    public FavouritesClickListener(FavouritesActivity.FavouritesPhotoAdapter host, int position) {
        this.host = host;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        // Every step runs inside this try. An exception thrown here stops the tap, and nothing
        // else happens beyond the printed stack trace.
        try {
            // This is written before the debounce check, so a tap that is dropped still moves
            // host.position to this tile.
            host.position = position;
            // itemId holds the elapsedRealtime of the last accepted tap. For example, with an
            // accepted tap at 5000 ms, a tap at 5600 ms gives 600 < 1000 and returns, while a tap
            // at 6200 ms gives 1200 and goes on. elapsedRealtime counts from boot, so wall-clock
            // changes do not affect the gap.
            if (SystemClock.elapsedRealtime() - host.itemId < 1000) {
                return;
            }
            // The timestamp is updated only once a tap passes the gap check, so a burst of rapid
            // taps is measured from the first accepted one.
            host.itemId = SystemClock.elapsedRealtime();

            // The ad step runs only when the counter exactly equals interstitialClickCounterAlt,
            // and the counter is then reset at the end of this branch. With
            // interstitialClickCounterAlt = 2, accepted taps move the counter 0→1 and 1→2 while
            // opening the viewer, the third tap finds 2 == 2 and takes the ad step, and the
            // counter goes back to 0.
            if (AdConfig.interstitialMiddleClickCounter == AdConfig.interstitialClickCounterAlt){
                // With no connection the viewer opens directly, but the counter is still reset
                // below, so the ad turn is used up.
                if (AppUtils.isNetworkConnected(host.favouritesActivity)){
                    // An empty network type also falls back to the viewer. The type letters below
                    // are matched without regard to case.
                    if (!AdUtils.isEmpty(AdConfig.interstitialNetworkType)){
                        if (AdConfig.interstitialNetworkType.equalsIgnoreCase("a")){
                            // These else-if branches are tried in order, most IDs first. If fewer
                            // than two of the three IDs are non-empty per AdUtils.isEmpty, the
                            // final else opens the viewer.
                            if (!AdUtils.isEmpty(AdConfig.admobInterstitialId) && !AdUtils.isEmpty(AdConfig.fbInterstitialId) && !AdUtils.isEmpty(AdConfig.customInterstitialId)){
                                // bannerClickCount cycles 0, 1, 2 (advanced below): 1 loads an
                                // interstitial, 2 opens the custom link, and 0 or any other value
                                // falls to default and shows an app-open ad.
                                switch (AdConfig.bannerClickCount){
                                    case 1:
                                        // Loading is asynchronous. The rotation counter below has
                                        // already advanced before either callback fires.
                                        InterstitialLoader.getInstance().load(host.activity, new InterstitialLoader.InterstitialCallback() {
                                            @Override
                                            public void onSuccess() {
                                                // When interstitialFailBacklink is set, a successful
                                                // load opens the custom link instead of the viewer.
                                                // When it is clear, the viewer opens.
                                                if (AdConfig.interstitialFailBacklink) {
                                                    // Both flags are set to true before the tab opens,
                                                    // for other code that reads AdConfig.
                                                    AdConfig.bannerEnabled = true;
                                                    AdConfig.smallNativeEnabled = true;

                                                    // Builds the Custom Tabs launch intent by hand:
                                                    // ACTION_VIEW plus the session key, the instant-apps
                                                    // flag, the toolbar colour and the share state. It
                                                    // is then wrapped in a CustomTabsIntent and opened
                                                    // on AdConfig.customLink.
                                                    Intent customTabsIntent = new Intent(Intent.ACTION_VIEW);
                                                    androidx.browser.customtabs.CustomTabColorSchemeParams builder = new androidx.browser.customtabs.CustomTabColorSchemeParams();
                                                    // ORing with 0xff000000 forces the alpha byte to
                                                    // fully opaque. For example, a resource colour
                                                    // 0x00336699 becomes 0xFF336699, while colours that
                                                    // are already opaque are unchanged.
                                                    builder.toolbarColor = androidx.core.content.ContextCompat.getColor(host.activity, R.color.colorPrimary) | 0xff000000;
                                                    Activity context = host.activity;
                                                    // A freshly built intent has no extras, so this test
                                                    // always passes here. Custom Tabs recognises an
                                                    // intent only when the session key is present, even
                                                    // with a null binder.
                                                    if (!customTabsIntent.hasExtra("android.support.customtabs.extra.SESSION")) {
                                                        d.b.a.a.StringUtils.putBinderExtra("android.support.customtabs.extra.SESSION", null, customTabsIntent);
                                                    }
                                                    customTabsIntent.putExtra("android.support.customtabs.extra.EXTRA_ENABLE_INSTANT_APPS", true);
                                                    // Boxing the int colour never yields null, so the
                                                    // toolbar colour extra is always added.
                                                    Integer mDefaultColor = builder.toolbarColor;
                                                    Bundle mExtras = new Bundle();
                                                    if (mDefaultColor != null) {
                                                        mExtras.putInt("android.support.customtabs.extra.TOOLBAR_COLOR", mDefaultColor);
                                                    }
                                                    customTabsIntent.putExtras(mExtras);
                                                    // A share state of 0 is the Custom Tabs library
                                                    // default.
                                                    customTabsIntent.putExtra("androidx.browser.customtabs.extra.SHARE_STATE", 0);
                                                    AdUtils.openCustomTab(context, new androidx.browser.customtabs.CustomTabsIntent(customTabsIntent, null), Uri.parse(AdConfig.customLink));
                                                } else {
                                                    host.openPhotoViewer();
                                                }
                                            }

                                            @Override
                                            public void onFailure() {
                                                host.openPhotoViewer();
                                            }
                                        });
                                        break;
                                    case 2:
                                        // Turn 2 is synchronous: it opens the link only when
                                        // customLinkInterstitialEnabled is true, and otherwise
                                        // opens the viewer.
                                        if (AdConfig.customLinkInterstitialEnabled){
                                            AdConfig.bannerEnabled = true;
                                            AdConfig.smallNativeEnabled = true;

                                            Intent customTabsIntent = new Intent(Intent.ACTION_VIEW);
                                            androidx.browser.customtabs.CustomTabColorSchemeParams builder = new androidx.browser.customtabs.CustomTabColorSchemeParams();
                                            builder.toolbarColor = androidx.core.content.ContextCompat.getColor(host.activity, R.color.colorPrimary) | 0xff000000;
                                            Activity context = host.activity;
                                            // In this branch the session key is put inline through
                                            // a Bundle holding a null binder, rather than through
                                            // the helper call used in the callbacks.
                                            if (!customTabsIntent.hasExtra("android.support.customtabs.extra.SESSION")) {
                                                Bundle bundle = new Bundle();
                                                bundle.putBinder("android.support.customtabs.extra.SESSION", null);
                                                customTabsIntent.putExtras(bundle);
                                            }
                                            customTabsIntent.putExtra("android.support.customtabs.extra.EXTRA_ENABLE_INSTANT_APPS", true);
                                            Integer mDefaultColor = builder.toolbarColor;
                                            Bundle mExtras = new Bundle();
                                            if (mDefaultColor != null) {
                                                mExtras.putInt("android.support.customtabs.extra.TOOLBAR_COLOR", mDefaultColor);
                                            }
                                            customTabsIntent.putExtras(mExtras);
                                            customTabsIntent.putExtra("androidx.browser.customtabs.extra.SHARE_STATE", 0);
                                            AdUtils.openCustomTab(context, new androidx.browser.customtabs.CustomTabsIntent(customTabsIntent, null), Uri.parse(AdConfig.customLink));
                                        }else {
                                            host.openPhotoViewer();
                                        }
                                        break;
                                    default:
                                        // This is turn 0 and any value outside 1 and 2. Both the
                                        // shown and the dismissed callbacks call openPhotoViewer.
                                        AppOpenLoader.getInstance().show(host.activity, new AppOpenLoader.AppOpenListener() {
                                            @Override
                                            public void onShown() {
                                                host.openPhotoViewer();
                                            }

                                            @Override
                                            public void onDismissed() {
                                                host.openPhotoViewer();
                                            }

                                            @Override
                                            public void onFailure() {
                                                // If the app-open ad fails, the link opens only when
                                                // interstitialFailBacklink is set. Otherwise the
                                                // viewer opens.
                                                if (AdConfig.interstitialFailBacklink) {
                                                    AdConfig.bannerEnabled = true;
                                                    AdConfig.smallNativeEnabled = true;

                                                    Intent customTabsIntent = new Intent(Intent.ACTION_VIEW);
                                                    androidx.browser.customtabs.CustomTabColorSchemeParams builder = new androidx.browser.customtabs.CustomTabColorSchemeParams();
                                                    builder.toolbarColor = androidx.core.content.ContextCompat.getColor(host.activity, R.color.colorPrimary) | 0xff000000;
                                                    Activity context = host.activity;
                                                    if (!customTabsIntent.hasExtra("android.support.customtabs.extra.SESSION")) {
                                                        d.b.a.a.StringUtils.putBinderExtra("android.support.customtabs.extra.SESSION", null, customTabsIntent);
                                                    }
                                                    customTabsIntent.putExtra("android.support.customtabs.extra.EXTRA_ENABLE_INSTANT_APPS", true);
                                                    Integer mDefaultColor = builder.toolbarColor;
                                                    Bundle mExtras = new Bundle();
                                                    if (mDefaultColor != null) {
                                                        mExtras.putInt("android.support.customtabs.extra.TOOLBAR_COLOR", mDefaultColor);
                                                    }
                                                    customTabsIntent.putExtras(mExtras);
                                                    customTabsIntent.putExtra("androidx.browser.customtabs.extra.SHARE_STATE", 0);
                                                    AdUtils.openCustomTab(context, new androidx.browser.customtabs.CustomTabsIntent(customTabsIntent, null), Uri.parse(AdConfig.customLink));
                                                } else {
                                                    host.openPhotoViewer();
                                                }
                                            }
                                        });
                                }
                                // Advances the three-way rotation after dispatch, whatever the
                                // outcome: 0→1, 1→2, 2→0.
                                if (AdConfig.bannerClickCount == 2){
                                    AdConfig.bannerClickCount = 0;
                                }else {
                                    AdConfig.bannerClickCount = AdConfig.bannerClickCount + 1;
                                }
                            }else if (!AdUtils.isEmpty(AdConfig.admobInterstitialId) && !AdUtils.isEmpty(AdConfig.fbInterstitialId)){
                                if (!AdConfig.nativeShow){
                                    InterstitialLoader.getInstance().load(host.activity, new InterstitialLoader.InterstitialCallback() {
                                        @Override
                                        public void onSuccess() {
                                            // Same success rule as the other interstitial paths:
                                            // the link opens when interstitialFailBacklink is set,
                                            // and the viewer opens otherwise.
                                            if (AdConfig.interstitialFailBacklink) {
                                                AdConfig.bannerEnabled = true;
                                                AdConfig.smallNativeEnabled = true;

                                                Intent customTabsIntent = new Intent(Intent.ACTION_VIEW);
                                                androidx.browser.customtabs.CustomTabColorSchemeParams builder = new androidx.browser.customtabs.CustomTabColorSchemeParams();
                                                builder.toolbarColor = androidx.core.content.ContextCompat.getColor(host.activity, R.color.colorPrimary) | 0xff000000;
                                                Activity context = host.activity;
                                                if (!customTabsIntent.hasExtra("android.support.customtabs.extra.SESSION")) {
                                                    d.b.a.a.StringUtils.putBinderExtra("android.support.customtabs.extra.SESSION", null, customTabsIntent);
                                                }
                                                customTabsIntent.putExtra("android.support.customtabs.extra.EXTRA_ENABLE_INSTANT_APPS", true);
                                                Integer mDefaultColor = builder.toolbarColor;
                                                Bundle mExtras = new Bundle();
                                                if (mDefaultColor != null) {
                                                    mExtras.putInt("android.support.customtabs.extra.TOOLBAR_COLOR", mDefaultColor);
                                                }
                                                customTabsIntent.putExtras(mExtras);
                                                customTabsIntent.putExtra("androidx.browser.customtabs.extra.SHARE_STATE", 0);
                                                AdUtils.openCustomTab(context, new androidx.browser.customtabs.CustomTabsIntent(customTabsIntent, null), Uri.parse(AdConfig.customLink));
                                            } else {
                                                host.openPhotoViewer();
                                            }
                                        }

                                        @Override
                                        public void onFailure() {
                                            // A failed interstitial load opens the viewer
                                            // directly.
                                            host.openPhotoViewer();
                                        }
                                    });
                                    // The flag is flipped right after the load is started, not in
                                    // a callback, so the next ad turn takes the app-open path
                                    // whether or not this load succeeds.
                                    AdConfig.nativeShow = true;
                                }else {
                                    // On the alternate turn an app-open ad is shown. Both the
                                    // shown and the dismissed callbacks open the viewer, and
                                    // failure follows interstitialFailBacklink.
                                    AppOpenLoader.getInstance().show(host.activity, new AppOpenLoader.AppOpenListener() {
                                        @Override
                                        public void onShown() {
                                            host.openPhotoViewer();
                                        }

                                        @Override
                                        public void onDismissed() {
                                            host.openPhotoViewer();
                                        }

                                        @Override
                                        public void onFailure() {
                                            if (AdConfig.interstitialFailBacklink) {
                                                AdConfig.bannerEnabled = true;
                                                AdConfig.smallNativeEnabled = true;

                                                Intent customTabsIntent = new Intent(Intent.ACTION_VIEW);
                                                androidx.browser.customtabs.CustomTabColorSchemeParams builder = new androidx.browser.customtabs.CustomTabColorSchemeParams();
                                                builder.toolbarColor = androidx.core.content.ContextCompat.getColor(host.activity, R.color.colorPrimary) | 0xff000000;
                                                Activity context = host.activity;
                                                if (!customTabsIntent.hasExtra("android.support.customtabs.extra.SESSION")) {
                                                    d.b.a.a.StringUtils.putBinderExtra("android.support.customtabs.extra.SESSION", null, customTabsIntent);
                                                }
                                                customTabsIntent.putExtra("android.support.customtabs.extra.EXTRA_ENABLE_INSTANT_APPS", true);
                                                Integer mDefaultColor = builder.toolbarColor;
                                                Bundle mExtras = new Bundle();
                                                if (mDefaultColor != null) {
                                                    mExtras.putInt("android.support.customtabs.extra.TOOLBAR_COLOR", mDefaultColor);
                                                }
                                                customTabsIntent.putExtras(mExtras);
                                                customTabsIntent.putExtra("androidx.browser.customtabs.extra.SHARE_STATE", 0);
                                                AdUtils.openCustomTab(context, new androidx.browser.customtabs.CustomTabsIntent(customTabsIntent, null), Uri.parse(AdConfig.customLink));
                                            } else {
                                                host.openPhotoViewer();
                                            }
                                        }
                                    });
                                    // Flipped back so the following ad turn loads an interstitial
                                    // again.
                                    AdConfig.nativeShow = false;
                                }
                            }else if (!AdUtils.isEmpty(AdConfig.admobInterstitialId) && !AdUtils.isEmpty(AdConfig.customInterstitialId)){
                                if (!AdConfig.nativeShow){
                                    // The link opens only when customLinkInterstitialEnabled is
                                    // true. Otherwise this turn just opens the viewer.
                                    if (AdConfig.customLinkInterstitialEnabled){
                                        AdConfig.bannerEnabled = true;
                                        AdConfig.smallNativeEnabled = true;

                                        Intent customTabsIntent = new Intent(Intent.ACTION_VIEW);
                                        androidx.browser.customtabs.CustomTabColorSchemeParams builder = new androidx.browser.customtabs.CustomTabColorSchemeParams();
                                        builder.toolbarColor = androidx.core.content.ContextCompat.getColor(host.activity, R.color.colorPrimary) | 0xff000000;
                                        Activity context = host.activity;
                                        if (!customTabsIntent.hasExtra("android.support.customtabs.extra.SESSION")) {
                                            Bundle bundle = new Bundle();
                                            bundle.putBinder("android.support.customtabs.extra.SESSION", null);
                                            customTabsIntent.putExtras(bundle);
                                        }
                                        customTabsIntent.putExtra("android.support.customtabs.extra.EXTRA_ENABLE_INSTANT_APPS", true);
                                        Integer mDefaultColor = builder.toolbarColor;
                                        Bundle mExtras = new Bundle();
                                        if (mDefaultColor != null) {
                                            mExtras.putInt("android.support.customtabs.extra.TOOLBAR_COLOR", mDefaultColor);
                                        }
                                        customTabsIntent.putExtras(mExtras);
                                        customTabsIntent.putExtra("androidx.browser.customtabs.extra.SHARE_STATE", 0);
                                        AdUtils.openCustomTab(context, new androidx.browser.customtabs.CustomTabsIntent(customTabsIntent, null), Uri.parse(AdConfig.customLink));
                                    }else {
                                        host.openPhotoViewer();
                                    }
                                    // Flipped whether the link or the viewer was opened, so the
                                    // app-open ad still comes on the next ad turn.
                                    AdConfig.nativeShow = true;
                                }else {
                                    // App-open turn: the viewer opens on shown or dismissed, and
                                    // on failure the link opens when interstitialFailBacklink is
                                    // set.
                                    AppOpenLoader.getInstance().show(host.activity, new AppOpenLoader.AppOpenListener() {
                                        @Override
                                        public void onShown() {
                                            host.openPhotoViewer();
                                        }

                                        @Override
                                        public void onDismissed() {
                                            host.openPhotoViewer();
                                        }

                                        @Override
                                        public void onFailure() {
                                            if (AdConfig.interstitialFailBacklink) {
                                                AdConfig.bannerEnabled = true;
                                                AdConfig.smallNativeEnabled = true;

                                                Intent customTabsIntent = new Intent(Intent.ACTION_VIEW);
                                                androidx.browser.customtabs.CustomTabColorSchemeParams builder = new androidx.browser.customtabs.CustomTabColorSchemeParams();
                                                builder.toolbarColor = androidx.core.content.ContextCompat.getColor(host.activity, R.color.colorPrimary) | 0xff000000;
                                                Activity context = host.activity;
                                                if (!customTabsIntent.hasExtra("android.support.customtabs.extra.SESSION")) {
                                                    d.b.a.a.StringUtils.putBinderExtra("android.support.customtabs.extra.SESSION", null, customTabsIntent);
                                                }
                                                customTabsIntent.putExtra("android.support.customtabs.extra.EXTRA_ENABLE_INSTANT_APPS", true);
                                                Integer mDefaultColor = builder.toolbarColor;
                                                Bundle mExtras = new Bundle();
                                                if (mDefaultColor != null) {
                                                    mExtras.putInt("android.support.customtabs.extra.TOOLBAR_COLOR", mDefaultColor);
                                                }
                                                customTabsIntent.putExtras(mExtras);
                                                customTabsIntent.putExtra("androidx.browser.customtabs.extra.SHARE_STATE", 0);
                                                AdUtils.openCustomTab(context, new androidx.browser.customtabs.CustomTabsIntent(customTabsIntent, null), Uri.parse(AdConfig.customLink));
                                            } else {
                                                host.openPhotoViewer();
                                            }
                                        }
                                    });
                                    // Reset so the next ad turn goes back to the custom-link step.
                                    AdConfig.nativeShow = false;
                                }
                            }else if (!AdUtils.isEmpty(AdConfig.fbInterstitialId) && !AdUtils.isEmpty(AdConfig.customInterstitialId)){
                                if (!AdConfig.nativeShow){
                                    // Same gate as the other custom-link turns: without
                                    // customLinkInterstitialEnabled the viewer opens.
                                    if (AdConfig.customLinkInterstitialEnabled){
                                        AdConfig.bannerEnabled = true;
                                        AdConfig.smallNativeEnabled = true;

                                        Intent customTabsIntent = new Intent(Intent.ACTION_VIEW);
                                        androidx.browser.customtabs.CustomTabColorSchemeParams builder = new androidx.browser.customtabs.CustomTabColorSchemeParams();
                                        builder.toolbarColor = androidx.core.content.ContextCompat.getColor(host.activity, R.color.colorPrimary) | 0xff000000;
                                        Activity context = host.activity;
                                        if (!customTabsIntent.hasExtra("android.support.customtabs.extra.SESSION")) {
                                            Bundle bundle = new Bundle();
                                            bundle.putBinder("android.support.customtabs.extra.SESSION", null);
                                            customTabsIntent.putExtras(bundle);
                                        }
                                        customTabsIntent.putExtra("android.support.customtabs.extra.EXTRA_ENABLE_INSTANT_APPS", true);
                                        Integer mDefaultColor = builder.toolbarColor;
                                        Bundle mExtras = new Bundle();
                                        if (mDefaultColor != null) {
                                            mExtras.putInt("android.support.customtabs.extra.TOOLBAR_COLOR", mDefaultColor);
                                        }
                                        customTabsIntent.putExtras(mExtras);
                                        customTabsIntent.putExtra("androidx.browser.customtabs.extra.SHARE_STATE", 0);
                                        AdUtils.openCustomTab(context, new androidx.browser.customtabs.CustomTabsIntent(customTabsIntent, null), Uri.parse(AdConfig.customLink));
                                    }else {
                                        host.openPhotoViewer();
                                    }
                                    // Flipped regardless of which of the two outcomes happened.
                                    AdConfig.nativeShow = true;
                                }else {
                                    // Interstitial turn for this pairing. Success opens the link
                                    // or the viewer according to interstitialFailBacklink.
                                    InterstitialLoader.getInstance().load(host.activity, new InterstitialLoader.InterstitialCallback() {
                                        @Override
                                        public void onSuccess() {
                                            if (AdConfig.interstitialFailBacklink) {
                                                AdConfig.bannerEnabled = true;
                                                AdConfig.smallNativeEnabled = true;

                                                Intent customTabsIntent = new Intent(Intent.ACTION_VIEW);
                                                androidx.browser.customtabs.CustomTabColorSchemeParams builder = new androidx.browser.customtabs.CustomTabColorSchemeParams();
                                                builder.toolbarColor = androidx.core.content.ContextCompat.getColor(host.activity, R.color.colorPrimary) | 0xff000000;
                                                Activity context = host.activity;
                                                if (!customTabsIntent.hasExtra("android.support.customtabs.extra.SESSION")) {
                                                    d.b.a.a.StringUtils.putBinderExtra("android.support.customtabs.extra.SESSION", null, customTabsIntent);
                                                }
                                                customTabsIntent.putExtra("android.support.customtabs.extra.EXTRA_ENABLE_INSTANT_APPS", true);
                                                Integer mDefaultColor = builder.toolbarColor;
                                                Bundle mExtras = new Bundle();
                                                if (mDefaultColor != null) {
                                                    mExtras.putInt("android.support.customtabs.extra.TOOLBAR_COLOR", mDefaultColor);
                                                }
                                                customTabsIntent.putExtras(mExtras);
                                                customTabsIntent.putExtra("androidx.browser.customtabs.extra.SHARE_STATE", 0);
                                                AdUtils.openCustomTab(context, new androidx.browser.customtabs.CustomTabsIntent(customTabsIntent, null), Uri.parse(AdConfig.customLink));
                                            } else {
                                                host.openPhotoViewer();
                                            }
                                        }

                                        @Override
                                        public void onFailure() {
                                            // A failed load sends the user to the viewer.
                                            host.openPhotoViewer();
                                        }
                                    });
                                    // Flipped back as soon as the load is started, so the next ad
                                    // turn is the custom-link step.
                                    AdConfig.nativeShow = false;
                                }
                            } else {
                                host.openPhotoViewer();
                            }
                        }else if (AdConfig.interstitialNetworkType.equalsIgnoreCase("g")){
                            AppOpenLoader.getInstance().show(host.activity, new AppOpenLoader.AppOpenListener() {
                                @Override
                                public void onShown() {
                                    host.openPhotoViewer();
                                }

                                @Override
                                public void onDismissed() {
                                    host.openPhotoViewer();
                                }

                                @Override
                                public void onFailure() {
                                    // If the app-open ad fails, the link opens only when
                                    // interstitialFailBacklink is set.
                                    if (AdConfig.interstitialFailBacklink) {
                                        AdConfig.bannerEnabled = true;
                                        AdConfig.smallNativeEnabled = true;

                                        Intent customTabsIntent = new Intent(Intent.ACTION_VIEW);
                                        androidx.browser.customtabs.CustomTabColorSchemeParams builder = new androidx.browser.customtabs.CustomTabColorSchemeParams();
                                        builder.toolbarColor = androidx.core.content.ContextCompat.getColor(host.activity, R.color.colorPrimary) | 0xff000000;
                                        Activity context = host.activity;
                                        if (!customTabsIntent.hasExtra("android.support.customtabs.extra.SESSION")) {
                                            d.b.a.a.StringUtils.putBinderExtra("android.support.customtabs.extra.SESSION", null, customTabsIntent);
                                        }
                                        customTabsIntent.putExtra("android.support.customtabs.extra.EXTRA_ENABLE_INSTANT_APPS", true);
                                        Integer mDefaultColor = builder.toolbarColor;
                                        Bundle mExtras = new Bundle();
                                        if (mDefaultColor != null) {
                                            mExtras.putInt("android.support.customtabs.extra.TOOLBAR_COLOR", mDefaultColor);
                                        }
                                        customTabsIntent.putExtras(mExtras);
                                        customTabsIntent.putExtra("androidx.browser.customtabs.extra.SHARE_STATE", 0);
                                        AdUtils.openCustomTab(context, new androidx.browser.customtabs.CustomTabsIntent(customTabsIntent, null), Uri.parse(AdConfig.customLink));
                                    } else {
                                        host.openPhotoViewer();
                                    }
                                }
                            });
                        }else if (AdConfig.interstitialNetworkType.equalsIgnoreCase("f")){
                            InterstitialLoader.getInstance().load(host.activity, new InterstitialLoader.InterstitialCallback() {
                                @Override
                                public void onSuccess() {
                                    // After a successful load the link opens when
                                    // interstitialFailBacklink is set, and the viewer opens
                                    // otherwise.
                                    if (AdConfig.interstitialFailBacklink) {
                                        AdConfig.bannerEnabled = true;
                                        AdConfig.smallNativeEnabled = true;

                                        Intent customTabsIntent = new Intent(Intent.ACTION_VIEW);
                                        androidx.browser.customtabs.CustomTabColorSchemeParams builder = new androidx.browser.customtabs.CustomTabColorSchemeParams();
                                        builder.toolbarColor = androidx.core.content.ContextCompat.getColor(host.activity, R.color.colorPrimary) | 0xff000000;
                                        Activity context = host.activity;
                                        if (!customTabsIntent.hasExtra("android.support.customtabs.extra.SESSION")) {
                                            d.b.a.a.StringUtils.putBinderExtra("android.support.customtabs.extra.SESSION", null, customTabsIntent);
                                        }
                                        customTabsIntent.putExtra("android.support.customtabs.extra.EXTRA_ENABLE_INSTANT_APPS", true);
                                        Integer mDefaultColor = builder.toolbarColor;
                                        Bundle mExtras = new Bundle();
                                        if (mDefaultColor != null) {
                                            mExtras.putInt("android.support.customtabs.extra.TOOLBAR_COLOR", mDefaultColor);
                                        }
                                        customTabsIntent.putExtras(mExtras);
                                        customTabsIntent.putExtra("androidx.browser.customtabs.extra.SHARE_STATE", 0);
                                        AdUtils.openCustomTab(context, new androidx.browser.customtabs.CustomTabsIntent(customTabsIntent, null), Uri.parse(AdConfig.customLink));
                                    } else {
                                        host.openPhotoViewer();
                                    }
                                }

                                @Override
                                public void onFailure() {
                                    // Failure opens the viewer.
                                    host.openPhotoViewer();
                                }
                            });
                        }else if (AdConfig.interstitialNetworkType.equalsIgnoreCase("c")){
                            if (AdConfig.customLinkInterstitialEnabled){
                                AdConfig.bannerEnabled = true;
                                AdConfig.smallNativeEnabled = true;

                                Intent customTabsIntent = new Intent(Intent.ACTION_VIEW);
                                androidx.browser.customtabs.CustomTabColorSchemeParams builder = new androidx.browser.customtabs.CustomTabColorSchemeParams();
                                builder.toolbarColor = androidx.core.content.ContextCompat.getColor(host.activity, R.color.colorPrimary) | 0xff000000;
                                Activity context = host.activity;
                                if (!customTabsIntent.hasExtra("android.support.customtabs.extra.SESSION")) {
                                    Bundle bundle = new Bundle();
                                    bundle.putBinder("android.support.customtabs.extra.SESSION", null);
                                    customTabsIntent.putExtras(bundle);
                                }
                                customTabsIntent.putExtra("android.support.customtabs.extra.EXTRA_ENABLE_INSTANT_APPS", true);
                                Integer mDefaultColor = builder.toolbarColor;
                                Bundle mExtras = new Bundle();
                                if (mDefaultColor != null) {
                                    mExtras.putInt("android.support.customtabs.extra.TOOLBAR_COLOR", mDefaultColor);
                                }
                                customTabsIntent.putExtras(mExtras);
                                customTabsIntent.putExtra("androidx.browser.customtabs.extra.SHARE_STATE", 0);
                                AdUtils.openCustomTab(context, new androidx.browser.customtabs.CustomTabsIntent(customTabsIntent, null), Uri.parse(AdConfig.customLink));
                            }else {
                                host.openPhotoViewer();
                            }
                        }else {
                            host.openPhotoViewer();
                        }
                    }else {
                        host.openPhotoViewer();
                    }
                }else {
                    host.openPhotoViewer();
                }
                // Reached on every ad-turn outcome, including the no-network and empty-type
                // fallbacks. An exception thrown earlier skips this line, so the counter still
                // equals the limit and the next accepted tap takes the ad turn again.
                AdConfig.interstitialMiddleClickCounter = 0;
            }else {
                // Off-turn taps only count up and open the viewer, with no ad.
                AdConfig.interstitialMiddleClickCounter = AdConfig.interstitialMiddleClickCounter + 1;

                host.openPhotoViewer();
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }
}
