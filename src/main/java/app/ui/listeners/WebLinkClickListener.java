/*
 * Chooses, on each click, whether the editor moves straight to openShareScreen2 or first shows an
 * interstitial, an app-open ad or the custom link in a custom tab. A static click counter lets the
 * ad branch run only when it equals interstitialClickCounterAlt, and that branch resets it. The
 * network type picks one source, or for "a" a rotation among the sources whose ids are set, kept
 * across clicks in bannerClickCount or toggleFlag. Ad callbacks continue through startAudioPicker
 * or open the custom link, and paths that start no ad and open no link call openShareScreen2.
 */
package app.ui.listeners;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import com.lanbetec.videostatusmaker.activity.VideoEditorActivity;

import photography.hdphotogallery.albummaker.R;

import app.ads.AdConfig;
import app.ads.AdUtils;
import app.ads3.AppOpenLoader;
import app.ads3.InterstitialLoader;
import d.b.a.a.StringUtils;
import app.util.AppUtils;
import androidx.browser.customtabs.CustomTabColorSchemeParams;
import androidx.browser.customtabs.CustomTabsIntent;
import androidx.core.content.ContextCompat;

/**
 * Click listener that, every configured number of clicks, shows an ad or opens the
 * configured custom link in a custom tab before the editor continues.
 */
public class WebLinkClickListener implements View.OnClickListener {

    /**
     * The editor whose methods every path calls; the listener holds no other state, so rotation
     * and click counts live in static AdConfig fields shared by all instances.
     */
    private final VideoEditorActivity activity;

    /**
     * Keeps only the activity; nothing is loaded or checked until a click arrives.
     */
    public WebLinkClickListener(VideoEditorActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // A rapid repeat returns before pendingAction or any AdConfig counter is touched, so it
        // neither advances the click count nor starts an ad.
        if (AppUtils.isRapidClick()) {
            return;
        }
        // This is set before any branch, so openShareScreen2() and every ad callback below run with this
        // pending action.
        activity.pendingAction = 1;

        // Worked example with interstitialClickCounterAlt 2 and the counter at 0: the first click
        // fails this test, counts up to 1 and opens the share screen, the second reaches 2 the
        // same way, and the third matches, runs the ad branch and is reset to 0, so an ad step
        // happens on every third click. With the alternate value 0 every click matches.
        if (AdConfig.interstitialMiddleClickCounter == AdConfig.interstitialClickCounterAlt) {

            // A missing connection or blank type still consumes this matched click: the counter is
            // reset below even though no ad or link is shown, so the next ad step is again
            // interstitialClickCounterAlt unmatched clicks away.
            if (!AppUtils.isNetworkConnected(activity) || AdUtils.isBlank(AdConfig.interstitialNetworkType)) {
                activity.openShareScreen2();
            } else if (AdConfig.interstitialNetworkType.equalsIgnoreCase("a")) {

                // All three ids set selects a three-way rotation on bannerClickCount; the ids are
                // only tested for blankness here.
                if (!AdUtils.isBlank(AdConfig.admobInterstitialId) && !AdUtils.isBlank(AdConfig.fbInterstitialId) && !AdUtils.isBlank(AdConfig.customInterstitialId)) {
                    // Trace from 0: this click shows the app-open ad and leaves 1, the next loads
                    // an interstitial and leaves 2, the next opens the custom link (or the share
                    // screen) and leaves 0.
                    int bannerClickCount = AdConfig.bannerClickCount;

                    // Value 1 loads an interstitial; success and failure are both handled in the
                    // callback, and this method carries on to the rotation update once load()
                    // returns.
                    if (bannerClickCount == 1) {
                        InterstitialLoader.getInstance().load(activity, new InterstitialLoader.InterstitialCallback() {
                            @Override
                            public void onSuccess() {
                                // After a loaded interstitial with interstitialFailBacklink set,
                                // the custom link opens in place of startAudioPicker. This path calls
                                // neither startAudioPicker nor openShareScreen2.
                                if (AdConfig.interstitialFailBacklink) {
                                    AdConfig.bannerEnabled = true;
                                    // The link is taken from AdConfig at callback time; this
                                    // listener never writes customLink, only bannerEnabled,
                                    // toggleFlag, bannerClickCount and the click counter.
                                    String bannerLink = AdConfig.customLink;
                                    Intent customTabIntent = new Intent("android.intent.action.VIEW");
                                    CustomTabColorSchemeParams colorBuilder = new CustomTabColorSchemeParams();
                                    // -16777216 is 0xFF000000, so the OR forces the alpha byte to
                                    // 255 and the toolbar colour is always opaque; for example
                                    // 0x80123456 becomes 0xFF123456.
                                    colorBuilder.toolbarColor = ContextCompat.getColor(activity, R.color.colorPrimary) | -16777216;
                                    VideoEditorActivity ctx = activity;
                                    // A freshly created intent has no extras, so this test always
                                    // passes and the session key is always added.
                                    if (!customTabIntent.hasExtra("android.support.customtabs.extra.SESSION")) {
                                        StringUtils.putBinderExtra("android.support.customtabs.extra.SESSION", null, customTabIntent);
                                    }
                                    customTabIntent.putExtra("android.support.customtabs.extra.EXTRA_ENABLE_INSTANT_APPS", true);
                                    Integer toolbarColor = colorBuilder.toolbarColor;
                                    Bundle extras = new Bundle();
                                    // toolbarColor was assigned just above, so it is never null
                                    // and the colour extra is always written.
                                    if (toolbarColor != null) {
                                        extras.putInt("android.support.customtabs.extra.TOOLBAR_COLOR", toolbarColor);
                                    }
                                    // putExtras merges the colour bundle into the intent's
                                    // existing extras rather than replacing them.
                                    customTabIntent.putExtras(extras);
                                    // 0 is the library's default share state.
                                    customTabIntent.putExtra("androidx.browser.customtabs.extra.SHARE_STATE", 0);
                                    // The link is read from AdConfig.customLink when this callback
                                    // runs, so a value changed between the click and the ad result
                                    // is the one opened.
                                    AdUtils.launchCustomTab(ctx, new CustomTabsIntent(customTabIntent, null), Uri.parse(bannerLink));
                                } else {
                                    // Without interstitialFailBacklink, a loaded interstitial
                                    // hands control to startAudioPicker, the same continuation as
                                    // a failed load.
                                    VideoEditorActivity.startAudioPicker(activity);
                                }
                            }

                            @Override
                            public void onFailure() {
                                // A failed load always continues through startAudioPicker, never
                                // through the custom link.
                                VideoEditorActivity.startAudioPicker(activity);
                            }
                        });

                    } else if (bannerClickCount != 2) {
                        // Reached for 0 and for any value other than 1 and 2, so a count outside
                        // that range also shows the app-open ad.
                        final AppOpenLoader appOpenInstance = AppOpenLoader.getInstance();
                        final VideoEditorActivity act = activity;
                        // Both a shown and a dismissed app-open ad continue through startAudioPicker.
                        // Only a failure can open the custom link instead.
                        appOpenInstance.show(act, new AppOpenLoader.AppOpenListener() {
                            @Override
                            public void onShown() {
                                VideoEditorActivity.startAudioPicker(activity);
                            }

                            @Override
                            public void onFailure() {
                                // On app-open failure the custom link opens only when
                                // interstitialFailBacklink is set; otherwise startAudioPicker
                                // continues the editor.
                                if (AdConfig.interstitialFailBacklink) {
                                    // bannerEnabled is set to true on each path that opens the
                                    // custom link, before the tab is launched.
                                    AdConfig.bannerEnabled = true;
                                    String bannerLink = AdConfig.customLink;
                                    Intent customTabIntent = new Intent("android.intent.action.VIEW");
                                    // The colour comes from the app's colorPrimary resource,
                                    // resolved through the editor context when the failure
                                    // arrives.
                                    CustomTabColorSchemeParams colorBuilder = new CustomTabColorSchemeParams();
                                    colorBuilder.toolbarColor = ContextCompat.getColor(activity, R.color.colorPrimary) | -16777216;
                                    VideoEditorActivity ctx = activity;
                                    if (!customTabIntent.hasExtra("android.support.customtabs.extra.SESSION")) {
                                        StringUtils.putBinderExtra("android.support.customtabs.extra.SESSION", null, customTabIntent);
                                    }
                                    customTabIntent.putExtra("android.support.customtabs.extra.EXTRA_ENABLE_INSTANT_APPS", true);
                                    Integer toolbarColor = colorBuilder.toolbarColor;
                                    Bundle extras = new Bundle();
                                    if (toolbarColor != null) {
                                        extras.putInt("android.support.customtabs.extra.TOOLBAR_COLOR", toolbarColor);
                                    }
                                    customTabIntent.putExtras(extras);
                                    customTabIntent.putExtra("androidx.browser.customtabs.extra.SHARE_STATE", 0);
                                    AdUtils.launchCustomTab(ctx, new CustomTabsIntent(customTabIntent, null), Uri.parse(bannerLink));
                                } else {
                                    VideoEditorActivity.startAudioPicker(activity);
                                }
                            }

                            @Override
                            public void onDismissed() {
                                VideoEditorActivity.startAudioPicker(activity);
                            }
                        });

                    } else if (!AdConfig.customLinkInterstitialEnabled) {
                        // Value 2 with customLinkInterstitialEnabled false shows nothing extra and
                        // goes straight to the share screen; the rotation still advances below.
                        activity.openShareScreen2();
                    } else {
                        // Value 2 with custom links enabled opens the link at once, with no ad;
                        // customLink is read at click time here rather than in a callback.
                        AdConfig.bannerEnabled = true;
                        String customLink = AdConfig.customLink;
                        Intent customLinkIntent = new Intent("android.intent.action.VIEW");
                        CustomTabColorSchemeParams colorBuilder = new CustomTabColorSchemeParams();
                        // Same opaque-colour rule as in the callbacks: the alpha byte is forced to
                        // 0xFF.
                        colorBuilder.toolbarColor = ContextCompat.getColor(activity, R.color.colorPrimary) | -16777216;
                        VideoEditorActivity ctx = activity;
                        if (!customLinkIntent.hasExtra("android.support.customtabs.extra.SESSION")) {
                            StringUtils.putBinderExtra("android.support.customtabs.extra.SESSION", null, customLinkIntent);
                        }
                        customLinkIntent.putExtra("android.support.customtabs.extra.EXTRA_ENABLE_INSTANT_APPS", true);
                        Integer toolbarColor = colorBuilder.toolbarColor;
                        Bundle extras = new Bundle();
                        if (toolbarColor != null) {
                            extras.putInt("android.support.customtabs.extra.TOOLBAR_COLOR", toolbarColor);
                        }
                        customLinkIntent.putExtras(extras);
                        customLinkIntent.putExtra("androidx.browser.customtabs.extra.SHARE_STATE", 0);
                        // The custom tab is launched directly from the click, so the rotation
                        // update below runs after launchCustomTab returns.
                        AdUtils.launchCustomTab(ctx, new CustomTabsIntent(customLinkIntent, null), Uri.parse(customLink));
                    }

                    // Cycles through the three ad sources on successive shows
                    if (AdConfig.bannerClickCount == 2) {
                        // The update runs once the ad or link call returns and does not depend on
                        // its result, so a failed ad still advances the rotation; value 2 wraps to
                        // 0, other values add one.
                        AdConfig.bannerClickCount = 0;
                    } else {
                        AdConfig.bannerClickCount++;
                    }

                } else if (AdUtils.isBlank(AdConfig.admobInterstitialId) || AdUtils.isBlank(AdConfig.fbInterstitialId)) {

                    // Alternates between the one configured ad source and the custom link
                    if (!AdUtils.isBlank(AdConfig.admobInterstitialId) && !AdUtils.isBlank(AdConfig.customInterstitialId)) {
                        // Here fbInterstitialId is blank while admobInterstitialId and
                        // customInterstitialId are set; toggleFlag true shows the app-open ad and
                        // clears the flag. Starting true: app-open, then link, then app-open
                        // again.
                        if (AdConfig.toggleFlag) {
                            final AppOpenLoader appOpenInstance = AppOpenLoader.getInstance();
                            final VideoEditorActivity act = activity;
                            appOpenInstance.show(act, new AppOpenLoader.AppOpenListener() {
                                @Override
                                public void onShown() {
                                    // A shown ad continues straight to startAudioPicker; this half
                                    // of the toggle never opens the link on success.
                                    VideoEditorActivity.startAudioPicker(activity);
                                }

                                @Override
                                public void onFailure() {
                                    // The fallback flag is read when the failure arrives, so the
                                    // link opens only for a failed app-open ad with
                                    // interstitialFailBacklink set.
                                    if (AdConfig.interstitialFailBacklink) {
                                        AdConfig.bannerEnabled = true;
                                        String bannerLink = AdConfig.customLink;
                                        Intent customTabIntent = new Intent("android.intent.action.VIEW");
                                        CustomTabColorSchemeParams colorBuilder = new CustomTabColorSchemeParams();
                                        colorBuilder.toolbarColor = ContextCompat.getColor(activity, R.color.colorPrimary) | -16777216;
                                        VideoEditorActivity ctx = activity;
                                        if (!customTabIntent.hasExtra("android.support.customtabs.extra.SESSION")) {
                                            StringUtils.putBinderExtra("android.support.customtabs.extra.SESSION", null, customTabIntent);
                                        }
                                        customTabIntent.putExtra("android.support.customtabs.extra.EXTRA_ENABLE_INSTANT_APPS", true);
                                        Integer toolbarColor = colorBuilder.toolbarColor;
                                        Bundle extras = new Bundle();
                                        if (toolbarColor != null) {
                                            extras.putInt("android.support.customtabs.extra.TOOLBAR_COLOR", toolbarColor);
                                        }
                                        customTabIntent.putExtras(extras);
                                        customTabIntent.putExtra("androidx.browser.customtabs.extra.SHARE_STATE", 0);
                                        AdUtils.launchCustomTab(ctx, new CustomTabsIntent(customTabIntent, null), Uri.parse(bannerLink));
                                    } else {
                                        VideoEditorActivity.startAudioPicker(activity);
                                    }
                                }

                                @Override
                                public void onDismissed() {
                                    VideoEditorActivity.startAudioPicker(activity);
                                }
                            });
                            // Cleared as soon as show() returns, regardless of which listener
                            // method runs, so the next matched click takes the custom-link side
                            // whatever this ad did.
                            AdConfig.toggleFlag = false;
                        } else {
                            // Custom links disabled: this half of the alternation falls back to
                            // the share screen with no ad.
                            if (!AdConfig.customLinkInterstitialEnabled) {
                                activity.openShareScreen2();
                            } else {
                                AdConfig.bannerEnabled = true;
                                // customLink is read at click time on this half of the toggle.
                                String customLink = AdConfig.customLink;
                                Intent customLinkIntent = new Intent("android.intent.action.VIEW");
                                CustomTabColorSchemeParams colorBuilder = new CustomTabColorSchemeParams();
                                colorBuilder.toolbarColor = ContextCompat.getColor(activity, R.color.colorPrimary) | -16777216;
                                VideoEditorActivity ctx = activity;
                                if (!customLinkIntent.hasExtra("android.support.customtabs.extra.SESSION")) {
                                    StringUtils.putBinderExtra("android.support.customtabs.extra.SESSION", null, customLinkIntent);
                                }
                                customLinkIntent.putExtra("android.support.customtabs.extra.EXTRA_ENABLE_INSTANT_APPS", true);
                                Integer toolbarColor = colorBuilder.toolbarColor;
                                Bundle extras = new Bundle();
                                if (toolbarColor != null) {
                                    extras.putInt("android.support.customtabs.extra.TOOLBAR_COLOR", toolbarColor);
                                }
                                customLinkIntent.putExtras(extras);
                                customLinkIntent.putExtra("androidx.browser.customtabs.extra.SHARE_STATE", 0);
                                AdUtils.launchCustomTab(ctx, new CustomTabsIntent(customLinkIntent, null), Uri.parse(customLink));
                            }
                            // Set even when the share screen was opened instead of the link, so
                            // the next matched click tries the app-open ad again.
                            AdConfig.toggleFlag = true;
                        }
                    } else if (!AdUtils.isBlank(AdConfig.fbInterstitialId) && !AdUtils.isBlank(AdConfig.customInterstitialId)) {
                        // Here admobInterstitialId is blank while fbInterstitialId and
                        // customInterstitialId are set; toggleFlag true loads an interstitial,
                        // false opens the custom link, mirroring the pair above with the other
                        // loader.
                        if (AdConfig.toggleFlag) {
                            InterstitialLoader.getInstance().load(activity, new InterstitialLoader.InterstitialCallback() {
                                @Override
                                public void onSuccess() {
                                    if (AdConfig.interstitialFailBacklink) {
                                        AdConfig.bannerEnabled = true;
                                        String bannerLink = AdConfig.customLink;
                                        Intent customTabIntent = new Intent("android.intent.action.VIEW");
                                        CustomTabColorSchemeParams colorBuilder = new CustomTabColorSchemeParams();
                                        colorBuilder.toolbarColor = ContextCompat.getColor(activity, R.color.colorPrimary) | -16777216;
                                        VideoEditorActivity ctx = activity;
                                        if (!customTabIntent.hasExtra("android.support.customtabs.extra.SESSION")) {
                                            StringUtils.putBinderExtra("android.support.customtabs.extra.SESSION", null, customTabIntent);
                                        }
                                        customTabIntent.putExtra("android.support.customtabs.extra.EXTRA_ENABLE_INSTANT_APPS", true);
                                        Integer toolbarColor = colorBuilder.toolbarColor;
                                        Bundle extras = new Bundle();
                                        if (toolbarColor != null) {
                                            extras.putInt("android.support.customtabs.extra.TOOLBAR_COLOR", toolbarColor);
                                        }
                                        customTabIntent.putExtras(extras);
                                        customTabIntent.putExtra("androidx.browser.customtabs.extra.SHARE_STATE", 0);
                                        AdUtils.launchCustomTab(ctx, new CustomTabsIntent(customTabIntent, null), Uri.parse(bannerLink));
                                    } else {
                                        // Without interstitialFailBacklink the successful load
                                        // continues through startAudioPicker; the share screen is
                                        // not opened here.
                                        VideoEditorActivity.startAudioPicker(activity);
                                    }
                                }

                                @Override
                                public void onFailure() {
                                    VideoEditorActivity.startAudioPicker(activity);
                                }
                            });
                            // Cleared right after load() returns, so the flag alternates per
                            // matched click, not per successful ad.
                            AdConfig.toggleFlag = false;
                        } else {
                            if (!AdConfig.customLinkInterstitialEnabled) {
                                // Share-screen fallback when custom links are disabled; the flag
                                // is still set below.
                                activity.openShareScreen2();
                            } else {
                                // Opened directly from the click, with no ad before it.
                                AdConfig.bannerEnabled = true;
                                String customLink = AdConfig.customLink;
                                Intent customLinkIntent = new Intent("android.intent.action.VIEW");
                                CustomTabColorSchemeParams colorBuilder = new CustomTabColorSchemeParams();
                                colorBuilder.toolbarColor = ContextCompat.getColor(activity, R.color.colorPrimary) | -16777216;
                                VideoEditorActivity ctx = activity;
                                if (!customLinkIntent.hasExtra("android.support.customtabs.extra.SESSION")) {
                                    StringUtils.putBinderExtra("android.support.customtabs.extra.SESSION", null, customLinkIntent);
                                }
                                customLinkIntent.putExtra("android.support.customtabs.extra.EXTRA_ENABLE_INSTANT_APPS", true);
                                Integer toolbarColor = colorBuilder.toolbarColor;
                                Bundle extras = new Bundle();
                                if (toolbarColor != null) {
                                    extras.putInt("android.support.customtabs.extra.TOOLBAR_COLOR", toolbarColor);
                                }
                                customLinkIntent.putExtras(extras);
                                customLinkIntent.putExtra("androidx.browser.customtabs.extra.SHARE_STATE", 0);
                                AdUtils.launchCustomTab(ctx, new CustomTabsIntent(customLinkIntent, null), Uri.parse(customLink));
                            }
                            // Setting the flag here makes the following matched click load the
                            // interstitial again.
                            AdConfig.toggleFlag = true;
                        }
                    } else {
                        // No complete pair remains, for example only customInterstitialId set, or
                        // one ad id with a blank customInterstitialId, so the click skips ads
                        // entirely.
                        activity.openShareScreen2();
                    }

                } else if (!AdConfig.toggleFlag) {
                    // Both admobInterstitialId and fbInterstitialId are set but
                    // customInterstitialId is blank, so there is no custom-link step: toggleFlag
                    // false loads an interstitial, true shows the app-open ad. Starting false:
                    // this click loads an interstitial and sets the flag, the next shows the
                    // app-open ad and clears it.
                    InterstitialLoader.getInstance().load(activity, new InterstitialLoader.InterstitialCallback() {
                        @Override
                        public void onSuccess() {
                            // interstitialFailBacklink decides between the custom tab and the
                            // audio picker once the load succeeds.
                            if (AdConfig.interstitialFailBacklink) {
                                AdConfig.bannerEnabled = true;
                                String bannerLink = AdConfig.customLink;
                                Intent customTabIntent = new Intent("android.intent.action.VIEW");
                                CustomTabColorSchemeParams colorBuilder = new CustomTabColorSchemeParams();
                                colorBuilder.toolbarColor = ContextCompat.getColor(activity, R.color.colorPrimary) | -16777216;
                                VideoEditorActivity ctx = activity;
                                if (!customTabIntent.hasExtra("android.support.customtabs.extra.SESSION")) {
                                    StringUtils.putBinderExtra("android.support.customtabs.extra.SESSION", null, customTabIntent);
                                }
                                customTabIntent.putExtra("android.support.customtabs.extra.EXTRA_ENABLE_INSTANT_APPS", true);
                                Integer toolbarColor = colorBuilder.toolbarColor;
                                Bundle extras = new Bundle();
                                if (toolbarColor != null) {
                                    extras.putInt("android.support.customtabs.extra.TOOLBAR_COLOR", toolbarColor);
                                }
                                customTabIntent.putExtras(extras);
                                customTabIntent.putExtra("androidx.browser.customtabs.extra.SHARE_STATE", 0);
                                AdUtils.launchCustomTab(ctx, new CustomTabsIntent(customTabIntent, null), Uri.parse(bannerLink));
                            } else {
                                VideoEditorActivity.startAudioPicker(activity);
                            }
                        }

                        @Override
                        public void onFailure() {
                            VideoEditorActivity.startAudioPicker(activity);
                        }
                    });
                    // With the flag now true, the next matched click takes the app-open branch
                    // below.
                    AdConfig.toggleFlag = true;
                } else {
                    final AppOpenLoader appOpenInstance = AppOpenLoader.getInstance();
                    final VideoEditorActivity act = activity;
                    appOpenInstance.show(act, new AppOpenLoader.AppOpenListener() {
                        @Override
                        public void onShown() {
                            VideoEditorActivity.startAudioPicker(activity);
                        }

                        @Override
                        public void onFailure() {
                            // App-open failure here may still open the custom link when
                            // interstitialFailBacklink is set, even though this rotation has no
                            // custom-link step of its own.
                            if (AdConfig.interstitialFailBacklink) {
                                AdConfig.bannerEnabled = true;
                                String bannerLink = AdConfig.customLink;
                                Intent customTabIntent = new Intent("android.intent.action.VIEW");
                                CustomTabColorSchemeParams colorBuilder = new CustomTabColorSchemeParams();
                                colorBuilder.toolbarColor = ContextCompat.getColor(activity, R.color.colorPrimary) | -16777216;
                                VideoEditorActivity ctx = activity;
                                if (!customTabIntent.hasExtra("android.support.customtabs.extra.SESSION")) {
                                    StringUtils.putBinderExtra("android.support.customtabs.extra.SESSION", null, customTabIntent);
                                }
                                customTabIntent.putExtra("android.support.customtabs.extra.EXTRA_ENABLE_INSTANT_APPS", true);
                                Integer toolbarColor = colorBuilder.toolbarColor;
                                Bundle extras = new Bundle();
                                if (toolbarColor != null) {
                                    extras.putInt("android.support.customtabs.extra.TOOLBAR_COLOR", toolbarColor);
                                }
                                customTabIntent.putExtras(extras);
                                customTabIntent.putExtra("androidx.browser.customtabs.extra.SHARE_STATE", 0);
                                AdUtils.launchCustomTab(ctx, new CustomTabsIntent(customTabIntent, null), Uri.parse(bannerLink));
                            } else {
                                VideoEditorActivity.startAudioPicker(activity);
                            }
                        }

                        @Override
                        public void onDismissed() {
                            VideoEditorActivity.startAudioPicker(activity);
                        }
                    });
                    // Cleared so the next matched click loads an interstitial; like the other
                    // toggles it flips without regard to the ad's result.
                    AdConfig.toggleFlag = false;
                }

            } else if (AdConfig.interstitialNetworkType.equalsIgnoreCase("g")) {

                // Type "g" always shows the app-open ad and touches neither bannerClickCount nor
                // toggleFlag.
                final AppOpenLoader appOpenInstance = AppOpenLoader.getInstance();
                final VideoEditorActivity act = activity;
                appOpenInstance.show(act, new AppOpenLoader.AppOpenListener() {
                    @Override
                    public void onShown() {
                        VideoEditorActivity.startAudioPicker(activity);
                    }

                    @Override
                    public void onFailure() {
                        // As in the other app-open listeners, a failure with
                        // interstitialFailBacklink set opens customLink instead of starting the
                        // audio picker.
                        if (AdConfig.interstitialFailBacklink) {
                            AdConfig.bannerEnabled = true;
                            String bannerLink = AdConfig.customLink;
                            Intent customTabIntent = new Intent("android.intent.action.VIEW");
                            CustomTabColorSchemeParams colorBuilder = new CustomTabColorSchemeParams();
                            colorBuilder.toolbarColor = ContextCompat.getColor(activity, R.color.colorPrimary) | -16777216;
                            VideoEditorActivity ctx = activity;
                            if (!customTabIntent.hasExtra("android.support.customtabs.extra.SESSION")) {
                                StringUtils.putBinderExtra("android.support.customtabs.extra.SESSION", null, customTabIntent);
                            }
                            customTabIntent.putExtra("android.support.customtabs.extra.EXTRA_ENABLE_INSTANT_APPS", true);
                            Integer toolbarColor = colorBuilder.toolbarColor;
                            Bundle extras = new Bundle();
                            if (toolbarColor != null) {
                                extras.putInt("android.support.customtabs.extra.TOOLBAR_COLOR", toolbarColor);
                            }
                            customTabIntent.putExtras(extras);
                            customTabIntent.putExtra("androidx.browser.customtabs.extra.SHARE_STATE", 0);
                            AdUtils.launchCustomTab(ctx, new CustomTabsIntent(customTabIntent, null), Uri.parse(bannerLink));
                        } else {
                            VideoEditorActivity.startAudioPicker(activity);
                        }
                    }

                    @Override
                    public void onDismissed() {
                        VideoEditorActivity.startAudioPicker(activity);
                    }
                });

            } else if (AdConfig.interstitialNetworkType.equalsIgnoreCase("f")) {

                // Type "f" loads an interstitial only; a failed load always continues through
                // startAudioPicker.
                InterstitialLoader.getInstance().load(activity, new InterstitialLoader.InterstitialCallback() {
                    @Override
                    public void onSuccess() {
                        // The flag is read when the interstitial result arrives, not at click
                        // time.
                        if (AdConfig.interstitialFailBacklink) {
                            AdConfig.bannerEnabled = true;
                            String bannerLink = AdConfig.customLink;
                            Intent customTabIntent = new Intent("android.intent.action.VIEW");
                            CustomTabColorSchemeParams colorBuilder = new CustomTabColorSchemeParams();
                            colorBuilder.toolbarColor = ContextCompat.getColor(activity, R.color.colorPrimary) | -16777216;
                            VideoEditorActivity ctx = activity;
                            if (!customTabIntent.hasExtra("android.support.customtabs.extra.SESSION")) {
                                StringUtils.putBinderExtra("android.support.customtabs.extra.SESSION", null, customTabIntent);
                            }
                            customTabIntent.putExtra("android.support.customtabs.extra.EXTRA_ENABLE_INSTANT_APPS", true);
                            Integer toolbarColor = colorBuilder.toolbarColor;
                            Bundle extras = new Bundle();
                            if (toolbarColor != null) {
                                extras.putInt("android.support.customtabs.extra.TOOLBAR_COLOR", toolbarColor);
                            }
                            customTabIntent.putExtras(extras);
                            customTabIntent.putExtra("androidx.browser.customtabs.extra.SHARE_STATE", 0);
                            AdUtils.launchCustomTab(ctx, new CustomTabsIntent(customTabIntent, null), Uri.parse(bannerLink));
                        } else {
                            VideoEditorActivity.startAudioPicker(activity);
                        }
                    }

                    @Override
                    public void onFailure() {
                        // Failure goes to startAudioPicker; openShareScreen2 is not called on this
                        // path.
                        VideoEditorActivity.startAudioPicker(activity);
                    }
                });

            } else if (AdConfig.interstitialNetworkType.equalsIgnoreCase("c")) {

                // Type "c" calls no ad loader: it opens the custom link when
                // customLinkInterstitialEnabled is set and the share screen otherwise.
                if (!AdConfig.customLinkInterstitialEnabled) {
                    // With custom links disabled this behaves like the share-screen paths: no ad,
                    // and the counter is still reset.
                    activity.openShareScreen2();
                } else {
                    AdConfig.bannerEnabled = true;
                    String customLink = AdConfig.customLink;
                    Intent customLinkIntent = new Intent("android.intent.action.VIEW");
                    CustomTabColorSchemeParams colorBuilder = new CustomTabColorSchemeParams();
                    colorBuilder.toolbarColor = ContextCompat.getColor(activity, R.color.colorPrimary) | -16777216;
                    VideoEditorActivity ctx = activity;
                    if (!customLinkIntent.hasExtra("android.support.customtabs.extra.SESSION")) {
                        StringUtils.putBinderExtra("android.support.customtabs.extra.SESSION", null, customLinkIntent);
                    }
                    customLinkIntent.putExtra("android.support.customtabs.extra.EXTRA_ENABLE_INSTANT_APPS", true);
                    Integer toolbarColor = colorBuilder.toolbarColor;
                    Bundle extras = new Bundle();
                    if (toolbarColor != null) {
                        extras.putInt("android.support.customtabs.extra.TOOLBAR_COLOR", toolbarColor);
                    }
                    customLinkIntent.putExtras(extras);
                    customLinkIntent.putExtra("androidx.browser.customtabs.extra.SHARE_STATE", 0);
                    // customLink is parsed as-is at click time.
                    AdUtils.launchCustomTab(ctx, new CustomTabsIntent(customLinkIntent, null), Uri.parse(customLink));
                }

            } else {
                // An unrecognised non-blank type gets no ad and no link; because types are
                // compared ignoring case, "A" or "G" still match their lowercase branches.
                activity.openShareScreen2();
            }

            // Reset after every path of the matched branch, including the ones that showed
            // nothing, so the count restarts from this click.
            AdConfig.interstitialMiddleClickCounter = 0;

        } else {
            // An unmatched click only counts up and opens the share screen; for example with
            // interstitialClickCounterAlt 3 and the counter at 1, this click makes it 2 and the
            // next makes it 3, so the click after that runs the ad branch.
            AdConfig.interstitialMiddleClickCounter++;
            activity.openShareScreen2();
        }
    }
}
