/*
 * Routes a click on the editor's replace-image control. After a set number of plain clicks, one
 * click takes an ad turn whose source depends on interstitialNetworkType and on which ad ids are
 * set, and each path ends in editorActivity.pickImage(imagePopup) or in opening
 * AdConfig.customLink. Type "a" mixes sources: bannerClickCount rotates them when all three ids
 * are set, and nativeShow alternates two of them otherwise; "g", "f" and "c" each use a single
 * source. All counters are static AdConfig fields, so they are shared across instances and with
 * any other code that uses AdConfig.
 */
package app.ui.listeners;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import com.lanbetec.videostatusmaker.activity.VideoEditorActivity;

import app.ads.AdConfig;
import app.ads.AdUtils;
import app.ads3.AppOpenLoader;
import app.ads3.InterstitialLoader;
import app.util.AppUtils;
import photography.hdphotogallery.albummaker.R;

/**
 * Click handler that shows an ad or opens the custom link on one counted click in every
 * (interstitialClickCounterAlt + 1), then picks an image. Every other click goes straight to
 * pickImage with imagePopup.
 */
public class ReplaceImageClickListener implements View.OnClickListener {
    /**
     * The editor this listener acts on: its pendingAction is set on each counted click, and its
     * pickImage with imagePopup ends every path except the custom link ones.
     */
    public final VideoEditorActivity editorActivity;

    @Override
    public void onClick(View v) {
        // Rapid repeat clicks return here, before pendingAction is set and before the counter
        // moves, so they never count toward an ad turn.
        if (AppUtils.isRapidClick()) return;

        // Set on every counted click, before any ad or link path runs.
        editorActivity.pendingAction = 3;
        // Example: with interstitialClickCounterAlt = 2 and the counter at 0, two clicks only
        // increment it (0→1→2), and the third takes the ad turn and resets it to 0.
        if (AdConfig.interstitialMiddleClickCounter == AdConfig.interstitialClickCounterAlt) {
            // When offline, or with no network type, the image is picked directly. The counter is
            // still reset below, so this click uses up the ad turn.
            if (AppUtils.isNetworkConnected(editorActivity) && !AdUtils.isNullOrEmpty(AdConfig.interstitialNetworkType)) {
                // Matched case-insensitively, so "A" takes this branch too; the same holds for
                // "g", "f" and "c" below.
                if (AdConfig.interstitialNetworkType.equalsIgnoreCase("a")) {
                    // With all three ids set, bannerClickCount chooses the source in rotation. 1
                    // loads an interstitial, and 2 opens the custom link (or picks directly if
                    // that is disabled). Any other value shows an app-open ad.
                    if (!AdUtils.isNullOrEmpty(AdConfig.admobInterstitialId) && !AdUtils.isNullOrEmpty(AdConfig.fbInterstitialId) && !AdUtils.isNullOrEmpty(AdConfig.customInterstitialId)) {
                        // All networks configured: rotate through them on each shown ad
                        int necessaryVariable = AdConfig.bannerClickCount;
                        // bannerClickCount is read here before it is advanced below, so this click
                        // uses the value the previous ad turn left behind; for example, 1 loads an
                        // interstitial here and is then raised to 2 for the next turn.
                        if (necessaryVariable != 1) {
                            if (necessaryVariable != 2) {
                                // Each of the three callbacks calls pickImage, so the picker opens
                                // whether the ad is shown, fails or is dismissed.
                                AppOpenLoader.getInstance().show(editorActivity, new AppOpenLoader.AppOpenListener() {
                                    @Override
                                    public void onShown() {
                                        editorActivity.pickImage(editorActivity.imagePopup);
                                    }

                                    @Override
                                    public void onFailure() {
                                        editorActivity.pickImage(editorActivity.imagePopup);
                                    }

                                    @Override
                                    public void onDismissed() {
                                        editorActivity.pickImage(editorActivity.imagePopup);
                                    }
                                });
                            } else if (AdConfig.customLinkInterstitialEnabled) {
                                // bannerEnabled is set to true on every path that opens the custom
                                // link.
                                AdConfig.bannerEnabled = true;
                                // The custom tab intent is built by hand: a VIEW intent carrying
                                // the session key, the instant-apps flag, the toolbar colour and a
                                // share state of 0, which is then handed to AdUtils.openCustomTab
                                // with the parsed customLink.
                                Intent intent = new Intent("android.intent.action.VIEW");
                                // Only toolbarColor is set on these params, and it is read
                                // straight back into the extras bundle below.
                                androidx.browser.customtabs.CustomTabColorSchemeParams builder = new androidx.browser.customtabs.CustomTabColorSchemeParams();
                                // OR-ing with 0xff000000 forces full alpha, so the toolbar colour
                                // is opaque whatever the resource holds. For example, 0x00336699
                                // becomes 0xFF336699.
                                builder.toolbarColor = 0xff000000 | androidx.core.content.ContextCompat.getColor(editorActivity, R.color.colorPrimary);
                                // A newly made intent has no extras, so this check always passes
                                // and the session key is always put, with a null binder.
                                if (!intent.hasExtra("android.support.customtabs.extra.SESSION")) {
                                    d.b.a.a.StringUtils.putBinderExtra("android.support.customtabs.extra.SESSION", null, intent);
                                }
                                // Lets the link open in an instant app when one can serve it.
                                intent.putExtra("android.support.customtabs.extra.EXTRA_ENABLE_INSTANT_APPS", true);
                                // toolbarColor was just assigned from an int, so it is never null
                                // here and the bundle always carries the colour.
                                Integer toolbarColor = builder.toolbarColor;
                                Bundle bundle = new Bundle();
                                if (toolbarColor != null) {
                                    bundle.putInt("android.support.customtabs.extra.TOOLBAR_COLOR", toolbarColor);
                                }
                                // Merges the bundle's entries into the intent's own extras, next
                                // to those already put.
                                intent.putExtras(bundle);
                                intent.putExtra("androidx.browser.customtabs.extra.SHARE_STATE", 0);
                                // pickImage is not called on this path; the link opens instead.
                                AdUtils.openCustomTab(editorActivity, new androidx.browser.customtabs.CustomTabsIntent(intent, null), Uri.parse(AdConfig.customLink));
                            } else {
                                // With the custom link disabled, the link's slot in the rotation
                                // becomes a plain pick, yet bannerClickCount is still advanced
                                // below.
                                editorActivity.pickImage(editorActivity.imagePopup);
                            }
                        } else {
                            // Both callbacks pick the image, so a failed load still goes on to the
                            // picker.
                            InterstitialLoader.getInstance().load(editorActivity, new InterstitialLoader.InterstitialCallback() {
                                @Override
                                public void onSuccess() {
                                    editorActivity.pickImage(editorActivity.imagePopup);
                                }

                                @Override
                                public void onFailure() {
                                    editorActivity.pickImage(editorActivity.imagePopup);
                                }
                            });
                        }

                        // Advanced after the source is chosen, whatever the ad outcome, cycling
                        // 0→1→2→0. Starting from 0, the order is app-open, interstitial, custom
                        // link.
                        if (AdConfig.bannerClickCount == 2) {
                            AdConfig.bannerClickCount = 0;
                        } else {
                            ++AdConfig.bannerClickCount;
                        }
                    } else if (AdUtils.isNullOrEmpty(AdConfig.admobInterstitialId) || AdUtils.isNullOrEmpty(AdConfig.fbInterstitialId)) {
                        // Here at least one of the admob and fb ids is empty; which one is set,
                        // together with the custom id, chooses one of three branches.
                        if (!AdUtils.isNullOrEmpty(AdConfig.admobInterstitialId) && !AdUtils.isNullOrEmpty(AdConfig.customInterstitialId)) {
                            // nativeShow flips on each ad turn, so app-open and the custom link
                            // alternate. True shows app-open and sets it false.
                            if (AdConfig.nativeShow) {
                                // nativeShow is cleared right after show is called, not inside a
                                // callback, so the next ad turn goes to the link side even if this
                                // ad fails.
                                AppOpenLoader.getInstance().show(editorActivity, new AppOpenLoader.AppOpenListener() {
                                    @Override
                                    public void onShown() {
                                        editorActivity.pickImage(editorActivity.imagePopup);
                                    }

                                    @Override
                                    public void onFailure() {
                                        editorActivity.pickImage(editorActivity.imagePopup);
                                    }

                                    @Override
                                    public void onDismissed() {
                                        editorActivity.pickImage(editorActivity.imagePopup);
                                    }
                                });
                                AdConfig.nativeShow = false;
                            } else {
                                // With the link disabled, this turn shows no ad and picks at once.
                                if (!AdConfig.customLinkInterstitialEnabled) {
                                    editorActivity.pickImage(editorActivity.imagePopup);
                                } else {
                                    AdConfig.bannerEnabled = true;
                                    // Same hand-built custom tab intent as in the rotation branch;
                                    // any change to how the link opens has to be made in each
                                    // copy.
                                    Intent intent = new Intent("android.intent.action.VIEW");
                                    androidx.browser.customtabs.CustomTabColorSchemeParams builder = new androidx.browser.customtabs.CustomTabColorSchemeParams();
                                    builder.toolbarColor = 0xff000000 | androidx.core.content.ContextCompat.getColor(editorActivity, R.color.colorPrimary);
                                    if (!intent.hasExtra("android.support.customtabs.extra.SESSION")) {
                                        d.b.a.a.StringUtils.putBinderExtra("android.support.customtabs.extra.SESSION", null, intent);
                                    }
                                    intent.putExtra("android.support.customtabs.extra.EXTRA_ENABLE_INSTANT_APPS", true);
                                    Integer toolbarColor = builder.toolbarColor;
                                    Bundle bundle = new Bundle();
                                    if (toolbarColor != null) {
                                        bundle.putInt("android.support.customtabs.extra.TOOLBAR_COLOR", toolbarColor);
                                    }
                                    intent.putExtras(bundle);
                                    intent.putExtra("androidx.browser.customtabs.extra.SHARE_STATE", 0);
                                    AdUtils.openCustomTab(editorActivity, new androidx.browser.customtabs.CustomTabsIntent(intent, null), Uri.parse(AdConfig.customLink));
                                }
                                // Set true even when the custom link is disabled and the image was
                                // picked directly, so the next ad turn goes to app-open.
                                AdConfig.nativeShow = true;
                            }
                        } else if (!AdUtils.isNullOrEmpty(AdConfig.fbInterstitialId) && !AdUtils.isNullOrEmpty(AdConfig.customInterstitialId)) {
                            // Same alternation as above, with the interstitial loader in place of
                            // app-open.
                            if (AdConfig.nativeShow) {
                                // Takes the place app-open has in the branch above; both callbacks
                                // pick the image.
                                InterstitialLoader.getInstance().load(editorActivity, new InterstitialLoader.InterstitialCallback() {
                                    @Override
                                    public void onSuccess() {
                                        editorActivity.pickImage(editorActivity.imagePopup);
                                    }

                                    @Override
                                    public void onFailure() {
                                        editorActivity.pickImage(editorActivity.imagePopup);
                                    }
                                });
                                // Cleared as soon as load is called, so the next ad turn goes to
                                // the link side whatever the load's outcome.
                                AdConfig.nativeShow = false;
                            } else {
                                if (!AdConfig.customLinkInterstitialEnabled) {
                                    editorActivity.pickImage(editorActivity.imagePopup);
                                } else {
                                    AdConfig.bannerEnabled = true;
                                    // A further copy of the custom tab intent, identical to the
                                    // others.
                                    Intent intent = new Intent("android.intent.action.VIEW");
                                    androidx.browser.customtabs.CustomTabColorSchemeParams builder = new androidx.browser.customtabs.CustomTabColorSchemeParams();
                                    builder.toolbarColor = 0xff000000 | androidx.core.content.ContextCompat.getColor(editorActivity, R.color.colorPrimary);
                                    if (!intent.hasExtra("android.support.customtabs.extra.SESSION")) {
                                        d.b.a.a.StringUtils.putBinderExtra("android.support.customtabs.extra.SESSION", null, intent);
                                    }
                                    intent.putExtra("android.support.customtabs.extra.EXTRA_ENABLE_INSTANT_APPS", true);
                                    Integer toolbarColor = builder.toolbarColor;
                                    Bundle bundle = new Bundle();
                                    if (toolbarColor != null) {
                                        bundle.putInt("android.support.customtabs.extra.TOOLBAR_COLOR", toolbarColor);
                                    }
                                    intent.putExtras(bundle);
                                    intent.putExtra("androidx.browser.customtabs.extra.SHARE_STATE", 0);
                                    AdUtils.openCustomTab(editorActivity, new androidx.browser.customtabs.CustomTabsIntent(intent, null), Uri.parse(AdConfig.customLink));
                                }
                                // With nativeShow true after this, the next ad turn in this branch
                                // loads the interstitial.
                                AdConfig.nativeShow = true;
                            }
                        } else {
                            // Reached when the custom id is empty, or when the admob and fb ids
                            // are both empty; the click then picks with no ad.
                            editorActivity.pickImage(editorActivity.imagePopup);
                        }
                    } else if (!AdConfig.nativeShow) {
                        // Reached when the admob and fb ids are both set but the custom id is
                        // empty: nativeShow alternates interstitial (when false) and app-open
                        // (when true), with no link turn at all.
                        InterstitialLoader.getInstance().load(editorActivity, new InterstitialLoader.InterstitialCallback() {
                            @Override
                            public void onSuccess() {
                                editorActivity.pickImage(editorActivity.imagePopup);
                            }

                            @Override
                            public void onFailure() {
                                editorActivity.pickImage(editorActivity.imagePopup);
                            }
                        });
                        AdConfig.nativeShow = true;
                    } else {
                        // As on the other app-open paths, each callback picks the image.
                        AppOpenLoader.getInstance().show(editorActivity, new AppOpenLoader.AppOpenListener() {
                            @Override
                            public void onShown() {
                                editorActivity.pickImage(editorActivity.imagePopup);
                            }

                            @Override
                            public void onFailure() {
                                editorActivity.pickImage(editorActivity.imagePopup);
                            }

                            @Override
                            public void onDismissed() {
                                editorActivity.pickImage(editorActivity.imagePopup);
                            }
                        });
                        AdConfig.nativeShow = false;
                    }
                } else if (AdConfig.interstitialNetworkType.equalsIgnoreCase("g")) {
                    // "g" always uses app-open, and reads or changes no rotation state.
                    AppOpenLoader.getInstance().show(editorActivity, new AppOpenLoader.AppOpenListener() {
                        @Override
                        public void onShown() {
                            editorActivity.pickImage(editorActivity.imagePopup);
                        }

                        @Override
                        public void onFailure() {
                            editorActivity.pickImage(editorActivity.imagePopup);
                        }

                        @Override
                        public void onDismissed() {
                            editorActivity.pickImage(editorActivity.imagePopup);
                        }
                    });
                } else if (AdConfig.interstitialNetworkType.equalsIgnoreCase("f")) {
                    // "f" always loads an interstitial; neither bannerClickCount nor nativeShow is
                    // touched.
                    InterstitialLoader.getInstance().load(editorActivity, new InterstitialLoader.InterstitialCallback() {
                        @Override
                        public void onSuccess() {
                            editorActivity.pickImage(editorActivity.imagePopup);
                        }

                        @Override
                        public void onFailure() {
                            editorActivity.pickImage(editorActivity.imagePopup);
                        }
                    });
                } else if (AdConfig.interstitialNetworkType.equalsIgnoreCase("c")) {
                    // With the custom link disabled, "c" falls back to picking the image with no
                    // ad.
                    if (AdConfig.customLinkInterstitialEnabled) {
                        // "c" sets bannerEnabled just as the link paths under "a" do, but touches
                        // no rotation state.
                        AdConfig.bannerEnabled = true;
                        Intent intent = new Intent("android.intent.action.VIEW");
                        androidx.browser.customtabs.CustomTabColorSchemeParams builder = new androidx.browser.customtabs.CustomTabColorSchemeParams();
                        builder.toolbarColor = 0xff000000 | androidx.core.content.ContextCompat.getColor(editorActivity, R.color.colorPrimary);
                        if (!intent.hasExtra("android.support.customtabs.extra.SESSION")) {
                            d.b.a.a.StringUtils.putBinderExtra("android.support.customtabs.extra.SESSION", null, intent);
                        }
                        intent.putExtra("android.support.customtabs.extra.EXTRA_ENABLE_INSTANT_APPS", true);
                        Integer toolbarColor = builder.toolbarColor;
                        Bundle bundle = new Bundle();
                        if (toolbarColor != null) {
                            bundle.putInt("android.support.customtabs.extra.TOOLBAR_COLOR", toolbarColor);
                        }
                        intent.putExtras(bundle);
                        intent.putExtra("androidx.browser.customtabs.extra.SHARE_STATE", 0);
                        AdUtils.openCustomTab(editorActivity, new androidx.browser.customtabs.CustomTabsIntent(intent, null), Uri.parse(AdConfig.customLink));
                    } else {
                        editorActivity.pickImage(editorActivity.imagePopup);
                    }
                } else {
                    // An unknown network type, such as "x", gets no ad and picks at once.
                    editorActivity.pickImage(editorActivity.imagePopup);
                }
            } else {
                editorActivity.pickImage(editorActivity.imagePopup);
            }

            // Reset on every ad turn, fallback paths included, so counting restarts from zero.
            AdConfig.interstitialMiddleClickCounter = 0;
        } else {
            // The counter grows only on clicks that skip the ad turn.
            ++AdConfig.interstitialMiddleClickCounter;
            // A plain click picks at once. With interstitialClickCounterAlt = 0, the counter
            // equals it on every click and is reset to 0 each time, so every counted click becomes
            // an ad turn.
            editorActivity.pickImage(editorActivity.imagePopup);
        }
    }

    /**
     * Keeps the editor that every path calls back into; the listener holds no other state, since
     * all its counters are static in AdConfig.
     */
    public ReplaceImageClickListener(VideoEditorActivity editorActivity) {
        this.editorActivity = editorActivity;
    }
}
