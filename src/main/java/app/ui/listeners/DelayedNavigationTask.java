/*
 * Sends the video editor to its share screen for the given target, first going through an ad or a
 * custom-link browser tab when the device is online and AdConfig.interstitialNetworkType is set.
 * Type "a" mixes the interstitial loader, the app-open loader and the custom link. It chooses
 * among them by which of the three interstitial IDs are non-blank and by the static AdConfig
 * fields bannerClickCount and nativeShow, which persist across runs and are updated here. Types
 * "g", "f" and "c" each take one fixed route. Every ad callback ends in startShareScreen, and
 * cases with no route open the share screen directly.
 */
package app.ui.listeners;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.lanbetec.videostatusmaker.activity.VideoEditorActivity;

import app.ads.AdConfig;
import app.ads.AdUtils;
import app.ads3.AppOpenLoader;
import app.ads3.InterstitialLoader;
import app.util.AppUtils;
import photography.hdphotogallery.albummaker.R;

/**
 * Holds the editor and the target passed to whichever share-screen call ends the run, and keeps no
 * state of its own beyond these two fields.
 */
public class DelayedNavigationTask implements Runnable {
    public final VideoEditorActivity activity;
    /**
     * Opaque value forwarded unchanged to startShareScreen or openShareScreen.
     */
    public final String target;

    public DelayedNavigationTask(VideoEditorActivity activity, String target) {
        this.activity = activity;
        this.target = target;
    }

    @Override
    public void run() {
        // Set before any branching, so it holds even when the share screen is opened directly
        // because the device is offline or no type is configured.
        activity.pendingAction = 2;
        // Ads are tried only when the device is online and a network type is configured; otherwise
        // control drops to the direct openShareScreen call at the end.
        if (AppUtils.isNetworkConnected(activity)
                && !AdUtils.isBlank(AdConfig.interstitialNetworkType)
        ) {

            // Type "a" rotates among sources, and every path inside it returns, so it never
            // reaches the fallback below.
            if (AdConfig.interstitialNetworkType.equalsIgnoreCase("a")) {

                // All three IDs must be non-blank for the three-way rotation; any missing ID moves
                // to the two-way alternations below, which are driven by nativeShow instead.
                if (!AdUtils.isBlank(AdConfig.admobInterstitialId) && !AdUtils.isBlank(AdConfig.fbInterstitialId) && !AdUtils.isBlank(AdConfig.customInterstitialId)) {
                    switch (AdConfig.bannerClickCount) {
                        // Both outcomes navigate, so a failed interstitial load still reaches the
                        // share screen.
                        case 1 -> InterstitialLoader.getInstance().load(activity, new InterstitialLoader.InterstitialCallback() {
                            @Override
                            public void onSuccess() {
                                VideoEditorActivity.startShareScreen(activity, target);
                            }

                            @Override
                            public void onFailure() {
                                VideoEditorActivity.startShareScreen(activity, target);
                            }
                        });
                        // Count 2 opens the custom link only when customLinkInterstitialEnabled is
                        // true; otherwise it navigates straight away with no ad.
                        case 2 -> {
                            if (AdConfig.customLinkInterstitialEnabled) {
                                // bannerEnabled is set to true on every custom-link route before
                                // the tab opens.
                                AdConfig.bannerEnabled = true;
                                Intent customTabsIntent = new Intent("android.intent.action.VIEW");
                                androidx.browser.customtabs.CustomTabColorSchemeParams intentBuilder = new androidx.browser.customtabs.CustomTabColorSchemeParams();
                                // OR-ing with 0xff000000 forces a fully opaque alpha, so a
                                // resource color of 0x00336699 becomes 0xff336699.
                                intentBuilder.toolbarColor = 0xff000000 | androidx.core.content.ContextCompat.getColor(activity, R.color.colorPrimary);
                                // The intent is freshly created, so this check always passes and
                                // the session extra is always written.
                                if (!customTabsIntent.hasExtra("android.support.customtabs.extra.SESSION")) {
                                    d.b.a.a.StringUtils.putBinderExtra("android.support.customtabs.extra.SESSION", null, customTabsIntent);
                                }
                                customTabsIntent.putExtra("android.support.customtabs.extra.EXTRA_ENABLE_INSTANT_APPS", true);
                                Integer color = intentBuilder.toolbarColor;
                                Bundle optionsBundle = new Bundle();
                                if (color != null) {
                                    optionsBundle.putInt("android.support.customtabs.extra.TOOLBAR_COLOR", color);
                                }

                                customTabsIntent.putExtras(optionsBundle);
                                customTabsIntent.putExtra("androidx.browser.customtabs.extra.SHARE_STATE", 0);
                                // The prepared intent, carrying the toolbar color, instant-app
                                // flag and share state set above, is wrapped in a
                                // CustomTabsIntent, and AdConfig.customLink is parsed as the page
                                // to open.
                                AdUtils.openCustomTab(activity,
                                        new androidx.browser.customtabs.CustomTabsIntent(customTabsIntent, null),
                                        Uri.parse(AdConfig.customLink));
                            } else {
                                // No ad is tried here; activity.openShareScreen is called directly
                                // rather than the static startShareScreen used by the ad
                                // callbacks.
                                activity.openShareScreen(target);
                            }
                        }
                        // Any count other than 1 or 2, including 0, shows an app-open ad, and its
                        // failure, dismissal and shown callbacks each call startShareScreen.
                        default -> {
                            AppOpenLoader.getInstance().show(activity, new AppOpenLoader.AppOpenListener() {
                                @Override
                                public void onFailure() {
                                    VideoEditorActivity.startShareScreen(activity, target);
                                }

                                @Override
                                public void onDismissed() {
                                    VideoEditorActivity.startShareScreen(activity, target);
                                }

                                @Override
                                public void onShown() {
                                    VideoEditorActivity.startShareScreen(activity, target);
                                }
                            });
                        }
                    }
                    // Starting from 0, the counter cycles 0 → 1 → 2 → 0, giving app-open, then
                    // interstitial, then custom link; values outside 0..2 are only incremented.
                    if (AdConfig.bannerClickCount == 2) {
                        AdConfig.bannerClickCount = 0;
                    } else {
                        AdConfig.bannerClickCount++;
                    }

                    return;
                } else if (AdUtils.isBlank(AdConfig.admobInterstitialId) || AdUtils.isBlank(AdConfig.fbInterstitialId)) {
                    // Entered unless both the admob and custom IDs are set; the opposite case,
                    // admob and custom without fb, goes to the else-if below.
                    if (AdUtils.isBlank(AdConfig.admobInterstitialId) || AdUtils.isBlank(AdConfig.customInterstitialId)) {
                        // Admob must be blank here, so fb plus custom alternates between an
                        // interstitial and the custom route.
                        if (!AdUtils.isBlank(AdConfig.fbInterstitialId) && !AdUtils.isBlank(AdConfig.customInterstitialId)) {
                            // nativeShow picks the half of the alternation: true shows the
                            // interstitial and clears the flag, and false takes the custom route
                            // and sets it, so consecutive runs swap.
                            if (AdConfig.nativeShow) {
                                InterstitialLoader.getInstance().load(activity, new InterstitialLoader.InterstitialCallback() {
                                    @Override
                                    public void onSuccess() {
                                        VideoEditorActivity.startShareScreen(activity, target);
                                    }

                                    @Override
                                    public void onFailure() {
                                        VideoEditorActivity.startShareScreen(activity, target);
                                    }
                                });
                                // The flag is cleared as soon as the load is started, not in a
                                // callback, so the swap holds whatever the ad's outcome.
                                AdConfig.nativeShow = false;
                                return;
                            }
                            if (AdConfig.customLinkInterstitialEnabled) {
                                AdConfig.bannerEnabled = true;
                                Intent customTabsIntent = new Intent("android.intent.action.VIEW");
                                androidx.browser.customtabs.CustomTabColorSchemeParams intentBuilder = new androidx.browser.customtabs.CustomTabColorSchemeParams();
                                intentBuilder.toolbarColor = 0xff000000 | androidx.core.content.ContextCompat.getColor(activity, R.color.colorPrimary);
                                if (!customTabsIntent.hasExtra("android.support.customtabs.extra.SESSION")) {
                                    d.b.a.a.StringUtils.putBinderExtra("android.support.customtabs.extra.SESSION", null, customTabsIntent);
                                }
                                customTabsIntent.putExtra("android.support.customtabs.extra.EXTRA_ENABLE_INSTANT_APPS", true);
                                Integer color = intentBuilder.toolbarColor;
                                Bundle optionsBundle = new Bundle();
                                if (color != null) {
                                    optionsBundle.putInt("android.support.customtabs.extra.TOOLBAR_COLOR", color);
                                }
                                customTabsIntent.putExtras(optionsBundle);
                                customTabsIntent.putExtra("androidx.browser.customtabs.extra.SHARE_STATE", 0);
                                AdUtils.openCustomTab(activity,
                                        new androidx.browser.customtabs.CustomTabsIntent(customTabsIntent, null),
                                        Uri.parse(AdConfig.customLink));
                            } else {
                                activity.openShareScreen(target);
                            }
                            AdConfig.nativeShow = true;
                        } else {
                            // At most one of the three IDs is set here, so no ad is attempted.
                            activity.openShareScreen(target);
                        }
                        return;
                    } else if (AdConfig.nativeShow) {
                        AppOpenLoader.getInstance().show(activity, new AppOpenLoader.AppOpenListener() {
                            @Override
                            public void onFailure() {
                                VideoEditorActivity.startShareScreen(activity, target);
                            }

                            @Override
                            public void onDismissed() {
                                VideoEditorActivity.startShareScreen(activity, target);
                            }

                            @Override
                            public void onShown() {
                                VideoEditorActivity.startShareScreen(activity, target);
                            }
                        });
                        AdConfig.nativeShow = false;
                        return;
                    }
                    if (AdConfig.customLinkInterstitialEnabled) {
                        AdConfig.bannerEnabled = true;
                        Intent customTabsIntent = new Intent("android.intent.action.VIEW");
                        androidx.browser.customtabs.CustomTabColorSchemeParams intentBuilder = new androidx.browser.customtabs.CustomTabColorSchemeParams();
                        intentBuilder.toolbarColor = 0xff000000 | androidx.core.content.ContextCompat.getColor(activity, R.color.colorPrimary);
                        if (!customTabsIntent.hasExtra("android.support.customtabs.extra.SESSION")) {
                            d.b.a.a.StringUtils.putBinderExtra("android.support.customtabs.extra.SESSION", null, customTabsIntent);
                        }
                        customTabsIntent.putExtra("android.support.customtabs.extra.EXTRA_ENABLE_INSTANT_APPS", true);
                        Integer color = intentBuilder.toolbarColor;
                        Bundle optionsBundle = new Bundle();
                        if (color != null) {
                            optionsBundle.putInt("android.support.customtabs.extra.TOOLBAR_COLOR", color);
                        }
                        customTabsIntent.putExtras(optionsBundle);
                        customTabsIntent.putExtra("androidx.browser.customtabs.extra.SHARE_STATE", 0);
                        AdUtils.openCustomTab(activity,
                                new androidx.browser.customtabs.CustomTabsIntent(customTabsIntent, null),
                                Uri.parse(AdConfig.customLink));
                    } else {
                        activity.openShareScreen(target);
                    }
                    // Setting nativeShow after the custom route makes the next run take the
                    // app-open branch above.
                    AdConfig.nativeShow = true;
                    return;
                } else {
                    // Reached with the admob and fb IDs set and custom blank; runs alternate
                    // between an app-open ad (nativeShow true) and an interstitial (false), and
                    // each flips the flag.
                    if (AdConfig.nativeShow) {
                        AppOpenLoader.getInstance().show(activity, new AppOpenLoader.AppOpenListener() {
                            @Override
                            public void onFailure() {
                                VideoEditorActivity.startShareScreen(activity, target);
                            }

                            @Override
                            public void onDismissed() {
                                VideoEditorActivity.startShareScreen(activity, target);
                            }

                            @Override
                            public void onShown() {
                                VideoEditorActivity.startShareScreen(activity, target);
                            }
                        });
                        AdConfig.nativeShow = false;
                        return;
                    }
                    InterstitialLoader.getInstance().load(activity, new InterstitialLoader.InterstitialCallback() {
                        @Override
                        public void onSuccess() {
                            VideoEditorActivity.startShareScreen(activity, target);
                        }

                        @Override
                        public void onFailure() {
                            VideoEditorActivity.startShareScreen(activity, target);
                        }
                    });
                    AdConfig.nativeShow = true;
                    return;
                }
            } else if (AdConfig.interstitialNetworkType.equalsIgnoreCase("g")) {
                // Type "g" shows an app-open ad whatever the IDs or counters are, and each of its
                // callbacks navigates.
                AppOpenLoader.getInstance().show(activity, new AppOpenLoader.AppOpenListener() {
                    @Override
                    public void onFailure() {
                        VideoEditorActivity.startShareScreen(activity, target);
                    }

                    @Override
                    public void onDismissed() {
                        VideoEditorActivity.startShareScreen(activity, target);
                    }

                    @Override
                    public void onShown() {
                        VideoEditorActivity.startShareScreen(activity, target);
                    }
                });
                return;
            } else if (AdConfig.interstitialNetworkType.equalsIgnoreCase("f")) {
                // Type "f" loads an interstitial without looking at the counters, and navigates on
                // success or failure.
                InterstitialLoader.getInstance().load(activity, new InterstitialLoader.InterstitialCallback() {
                    @Override
                    public void onSuccess() {
                        VideoEditorActivity.startShareScreen(activity, target);
                    }

                    @Override
                    public void onFailure() {
                        VideoEditorActivity.startShareScreen(activity, target);
                    }
                });
                return;
            } else if (AdConfig.interstitialNetworkType.equalsIgnoreCase("c") && AdConfig.customLinkInterstitialEnabled) {
                // Type "c" opens the custom link only while customLinkInterstitialEnabled is set;
                // with the flag off it falls through to the direct share screen.
                AdConfig.bannerEnabled = true;
                Intent customTabsIntent = new Intent("android.intent.action.VIEW");
                androidx.browser.customtabs.CustomTabColorSchemeParams intentBuilder = new androidx.browser.customtabs.CustomTabColorSchemeParams();
                intentBuilder.toolbarColor = 0xff000000 | androidx.core.content.ContextCompat.getColor(activity, R.color.colorPrimary);
                if (!customTabsIntent.hasExtra("android.support.customtabs.extra.SESSION")) {
                    d.b.a.a.StringUtils.putBinderExtra("android.support.customtabs.extra.SESSION", null, customTabsIntent);
                }
                customTabsIntent.putExtra("android.support.customtabs.extra.EXTRA_ENABLE_INSTANT_APPS", true);
                Integer color = intentBuilder.toolbarColor;
                Bundle optionsBundle = new Bundle();
                if (color != null) {
                    optionsBundle.putInt("android.support.customtabs.extra.TOOLBAR_COLOR", color);
                }
                customTabsIntent.putExtras(optionsBundle);
                customTabsIntent.putExtra("androidx.browser.customtabs.extra.SHARE_STATE", 0);
                AdUtils.openCustomTab(activity,
                        new androidx.browser.customtabs.CustomTabsIntent(customTabsIntent, null),
                        Uri.parse(AdConfig.customLink));
                return;
            }
        }
        // Fallback for offline, blank or unrecognised types and for type "c" with the custom link
        // disabled; navigation happens with no ad.
        activity.openShareScreen(target);
    }
}
