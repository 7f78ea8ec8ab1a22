/*
 * Handles a tap on a memory row. After a one-second debounce it stores the row's media on the
 * adapter, then either opens the story at once or first routes through an ad. The routing is
 * driven by static AdConfig fields that are read and updated here. A click counter decides whether
 * an ad is due, and the network type picks the ad kind. For type "a", the configured ids together
 * with bannerClickCount or interstitialShow rotate between an app-open ad, an interstitial and a
 * custom tab. Ad callbacks call adapter.openStory, while the custom-tab branches open a web link
 * instead of the story.
 */
package gallery.album;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.SystemClock;
import android.view.View;

import com.lanbetec.model.MemoryItem;

import java.util.ArrayList;

import app.ads.AdConfig;
import app.ads.AdUtils;
import app.ads3.AppOpenLoader;
import app.ads3.InterstitialLoader;
import d.b.a.a.StringUtils;
import app.util.AppUtils;

import photography.hdphotogallery.albummaker.R;

public class MemoryClickListener implements View.OnClickListener{

    public final ArrayList images;
    public final MemoryItem memory;
    public final MemoryAdapter adapter;

    /**
     * path is the row's first media URL, kept as url and later sent to the story screen as the
     * mPath extra.
     */
    public MemoryClickListener(MemoryAdapter adapter, ArrayList images, MemoryItem memory, String path) {
        this.adapter = adapter;
        this.images = images;
        this.memory = memory;
        this.url = path;
    }

    public final String url;
    @Override
    public void onClick(View view) {

        // Ignore repeated clicks within one second.
        long now = SystemClock.elapsedRealtime();
        // The timestamp is shared by all rows, so a tap anywhere within 1000 ms of the last
        // accepted tap is dropped; for example, with the last accepted tap at 5000 ms, a tap at
        // 5800 ms returns here and one at 6000 ms goes on.
        if (now - adapter.lastClickTime < 1000) {
            return;
        }
        adapter.lastClickTime = SystemClock.elapsedRealtime();
        // These fields are written after the one-second check, so a click that is ignored does
        // not change what a pending openStory() will open once an ad callback fires.
        adapter.allMedia = images;
        adapter.selectedItem = memory;
        adapter.mediaPath = url;

        // Show an ad only when the click counter is reached; otherwise open the story directly.
        if (AdConfig.interstitialMiddleClickCounter == AdConfig.interstitialClickCounterAlt) {
            // With no network connection or an empty network type, the ad step is skipped and the
            // story opens directly, though the click counter is still reset below.
            if (AppUtils.isNetworkConnected(adapter.activity) && (!AdUtils.isEmptyId(AdConfig.interstitialNetworkType))) {

                // Type "a" uses the id-based rotation further down, and every other type is
                // compared case-insensitively with "g", "f" and "c" in that order.
                if (!AdConfig.interstitialNetworkType.equalsIgnoreCase("a")) {
                    if (AdConfig.interstitialNetworkType.equalsIgnoreCase("g")) {
                        // Every outcome the app-open loader reports, whether shown, dismissed or
                        // failed, leads to openStory.
                        AppOpenLoader.getInstance().show(adapter.activity, new AppOpenLoader.AppOpenListener() {

                            @Override
                            public void onDismissed() {
                                adapter.openStory();
                            }

                            @Override
                            public void onFailure() {
                                adapter.openStory();
                            }

                            @Override
                            public void onShown() {
                                adapter.openStory();
                            }
                        });
                    } else if (AdConfig.interstitialNetworkType.equalsIgnoreCase("f")) {
                        // The story opens whether the interstitial loads or fails, so a failed ad
                        // does not stop navigation.
                        InterstitialLoader.getInstance().load(adapter.activity, new InterstitialLoader.InterstitialCallback() {
                            @Override
                            public void onFailure() {
                                adapter.openStory();
                            }

                            @Override
                            public void onSuccess() {
                                adapter.openStory();
                            }

                        });

                    } else if (AdConfig.interstitialNetworkType.equalsIgnoreCase("c") && AdConfig.customLinkInterstitialEnabled) {
                        // This branch opens AdConfig.customLink in a custom tab instead of the
                        // story, and it turns back on the banner and small native flags that
                        // openStory switches off.
                        AdConfig.bannerEnabled = true;
                        AdConfig.smallNativeEnabled = true;
                        Intent intent = new Intent(Intent.ACTION_VIEW);
                        androidx.browser.customtabs.CustomTabColorSchemeParams builder = new androidx.browser.customtabs.CustomTabColorSchemeParams();
                        int color = androidx.core.content.ContextCompat.getColor(adapter.activity, R.color.colorPrimary);
                        // Forces the alpha byte to 0xff so the toolbar colour is fully opaque; for
                        // example, 0x00336699 becomes 0xff336699.
                        color = 0xff000000 | color;
                        builder.toolbarColor = color;
                        Activity context = adapter.activity;
                        // The intent was just created, so this check always finds no session extra
                        // and a null binder is stored under the session key.
                        if (!intent.hasExtra("android.support.customtabs.extra.SESSION")) {
                            StringUtils.putBinderExtra("android.support.customtabs.extra.SESSION", null, intent);
                        }

                        intent.putExtra("android.support.customtabs.extra.EXTRA_ENABLE_INSTANT_APPS", true);
                        Integer toolbarColor = builder.toolbarColor;
                        // The toolbar colour goes into a separate Bundle that is merged into the
                        // intent, and since it was just assigned from an int, the null check
                        // always passes.
                        Bundle colorParams = new Bundle();
                        if (toolbarColor != null) {
                            colorParams.putInt("android.support.customtabs.extra.TOOLBAR_COLOR", toolbarColor);
                        }

                        intent.putExtras(colorParams);
                        intent.putExtra("androidx.browser.customtabs.extra.SHARE_STATE", 0);
                        // Wraps the prepared intent in a CustomTabsIntent with no start-animation
                        // bundle, and AdUtils.openCustomTab then opens the parsed link with it.
                        AdUtils.openCustomTab(context, new androidx.browser.customtabs.CustomTabsIntent(intent, null), Uri.parse(AdConfig.customLink));
                    } else {
                        // A network type that matches none of the known letters, or "c" with
                        // custom links turned off, opens the story without an ad.
                        adapter.openStory();
                    }
                } else {
                    // With all three ids configured, bannerClickCount picks the ad for this click
                    // and is then advanced below.
                    if (!AdUtils.isEmptyId(AdConfig.admobInterstitialId) && !AdUtils.isEmptyId(AdConfig.fbInterstitialId) && !AdUtils.isEmptyId(AdConfig.customInterstitialId)) {
                        // A value of 1 loads an interstitial, 2 opens the custom tab (or the story
                        // when custom links are off), and anything else, including 0, shows an
                        // app-open ad.
                        switch (AdConfig.bannerClickCount) {
                            case 1:
                                InterstitialLoader.getInstance().load(adapter.activity, new InterstitialLoader.InterstitialCallback() {
                                    @Override
                                    public void onFailure() {
                                        adapter.openStory();
                                    }

                                    @Override
                                    public void onSuccess() {
                                        adapter.openStory();
                                    }

                                });
                                break;
                            case 2:
                                if (AdConfig.customLinkInterstitialEnabled) {
                                    AdConfig.bannerEnabled = true;
                                    AdConfig.smallNativeEnabled = true;
                                    Intent intent = new Intent(Intent.ACTION_VIEW);
                                    androidx.browser.customtabs.CustomTabColorSchemeParams builder = new androidx.browser.customtabs.CustomTabColorSchemeParams();
                                    int color = androidx.core.content.ContextCompat.getColor(adapter.activity, R.color.colorPrimary);
                                    color = 0xff000000 | color;
                                    builder.toolbarColor = color;
                                    Activity context = adapter.activity;
                                    if (!intent.hasExtra("android.support.customtabs.extra.SESSION")) {
                                        StringUtils.putBinderExtra("android.support.customtabs.extra.SESSION", null, intent);
                                    }

                                    intent.putExtra("android.support.customtabs.extra.EXTRA_ENABLE_INSTANT_APPS", true);
                                    Integer toolbarColor = builder.toolbarColor;
                                    Bundle colorParams = new Bundle();
                                    if (toolbarColor != null) {
                                        colorParams.putInt("android.support.customtabs.extra.TOOLBAR_COLOR", toolbarColor);
                                    }

                                    intent.putExtras(colorParams);
                                    intent.putExtra("androidx.browser.customtabs.extra.SHARE_STATE", 0);
                                    AdUtils.openCustomTab(context, new androidx.browser.customtabs.CustomTabsIntent(intent, null), Uri.parse(AdConfig.customLink));
                                } else {
                                    adapter.openStory();
                                }
                                break;
                            default:
                                AppOpenLoader.getInstance().show(adapter.activity, new AppOpenLoader.AppOpenListener() {

                                    @Override
                                    public void onDismissed() {
                                        adapter.openStory();
                                    }

                                    @Override
                                    public void onFailure() {
                                        adapter.openStory();
                                    }

                                    @Override
                                    public void onShown() {
                                        adapter.openStory();
                                    }
                                });
                                break;
                        }
                        // Advances 0 to 1 to 2 and back to 0, so successive ad clicks go app-open,
                        // interstitial, custom tab and then repeat; a value above 2 takes the
                        // default branch and keeps increasing.
                        AdConfig.bannerClickCount = AdConfig.bannerClickCount == 2 ? 0 : AdConfig.bannerClickCount + 1;
                    } else if (AdUtils.isEmptyId(AdConfig.admobInterstitialId) || AdUtils.isEmptyId(AdConfig.fbInterstitialId)) {
                        if (!AdUtils.isEmptyId(AdConfig.admobInterstitialId) && !AdUtils.isEmptyId(AdConfig.customInterstitialId)) {
                            // interstitialShow alternates here: when true it shows an app-open ad
                            // and clears the flag, and when false it opens the custom tab or the
                            // story and sets it, so ad clicks swap between the two.
                            if (AdConfig.interstitialShow) {
                                AppOpenLoader.getInstance().show(adapter.activity, new AppOpenLoader.AppOpenListener() {

                                    @Override
                                    public void onDismissed() {

                                        adapter.openStory();
                                    }

                                    @Override
                                    public void onFailure() {

                                        adapter.openStory();
                                    }

                                    @Override
                                    public void onShown() {
                                        adapter.openStory();
                                    }
                                });
                                // The flag changes as soon as the request starts, not in a
                                // callback, so the next ad click takes the other branch even if
                                // this ad fails.
                                AdConfig.interstitialShow = false;
                            } else if (AdConfig.customLinkInterstitialEnabled) {
                                AdConfig.bannerEnabled = true;
                                AdConfig.smallNativeEnabled = true;
                                Intent intent = new Intent(Intent.ACTION_VIEW);
                                androidx.browser.customtabs.CustomTabColorSchemeParams builder = new androidx.browser.customtabs.CustomTabColorSchemeParams();
                                int color = androidx.core.content.ContextCompat.getColor(adapter.activity, R.color.colorPrimary);
                                color = 0xff000000 | color;
                                builder.toolbarColor = color;
                                Activity context = adapter.activity;
                                if (!intent.hasExtra("android.support.customtabs.extra.SESSION")) {
                                    StringUtils.putBinderExtra("android.support.customtabs.extra.SESSION", null, intent);
                                }

                                intent.putExtra("android.support.customtabs.extra.EXTRA_ENABLE_INSTANT_APPS", true);
                                Integer toolbarColor = builder.toolbarColor;
                                Bundle colorParams = new Bundle();
                                if (toolbarColor != null) {
                                    colorParams.putInt("android.support.customtabs.extra.TOOLBAR_COLOR", toolbarColor);
                                }

                                intent.putExtras(colorParams);
                                intent.putExtra("androidx.browser.customtabs.extra.SHARE_STATE", 0);
                                AdUtils.openCustomTab(context, new androidx.browser.customtabs.CustomTabsIntent(intent, null), Uri.parse(AdConfig.customLink));
                                // Setting the flag after the custom tab sends the next ad click
                                // back to the app-open ad.
                                AdConfig.interstitialShow = true;
                            } else {
                                adapter.openStory();
                                AdConfig.interstitialShow = true;
                            }
                        } else if (!AdUtils.isEmptyId(AdConfig.customInterstitialId) && !AdUtils.isEmptyId(AdConfig.fbInterstitialId)) {
                            // Uses the same alternation as the admob pairing above, with an
                            // interstitial in place of the app-open ad.
                            if (AdConfig.interstitialShow) {
                                InterstitialLoader.getInstance().load(adapter.activity, new InterstitialLoader.InterstitialCallback() {
                                    @Override
                                    public void onFailure() {
                                        adapter.openStory();
                                    }

                                    @Override
                                    public void onSuccess() {
                                        adapter.openStory();
                                    }

                                });
                                AdConfig.interstitialShow = false;
                            } else if (AdConfig.customLinkInterstitialEnabled) {
                                AdConfig.bannerEnabled = true;
                                AdConfig.smallNativeEnabled = true;
                                Intent intent = new Intent(Intent.ACTION_VIEW);
                                androidx.browser.customtabs.CustomTabColorSchemeParams builder = new androidx.browser.customtabs.CustomTabColorSchemeParams();
                                int color = androidx.core.content.ContextCompat.getColor(adapter.activity, R.color.colorPrimary);
                                color = 0xff000000 | color;
                                builder.toolbarColor = color;
                                Activity context = adapter.activity;
                                if (!intent.hasExtra("android.support.customtabs.extra.SESSION")) {
                                    StringUtils.putBinderExtra("android.support.customtabs.extra.SESSION", null, intent);
                                }

                                intent.putExtra("android.support.customtabs.extra.EXTRA_ENABLE_INSTANT_APPS", true);
                                Integer toolbarColor = builder.toolbarColor;
                                Bundle colorParams = new Bundle();
                                if (toolbarColor != null) {
                                    colorParams.putInt("android.support.customtabs.extra.TOOLBAR_COLOR", toolbarColor);
                                }

                                intent.putExtras(colorParams);
                                intent.putExtra("androidx.browser.customtabs.extra.SHARE_STATE", 0);
                                AdUtils.openCustomTab(context, new androidx.browser.customtabs.CustomTabsIntent(intent, null), Uri.parse(AdConfig.customLink));
                                AdConfig.interstitialShow = true;
                            } else {
                                adapter.openStory();
                                AdConfig.interstitialShow = true;
                            }
                        } else {
                            // Neither pairing has both of its ids, so no ad is tried.
                            adapter.openStory();
                        }
                    } else if (!AdConfig.interstitialShow) {
                        // Here both the admob and fb ids are set and the custom id is empty; a
                        // false flag loads an interstitial and sets it, and a true flag shows an
                        // app-open ad and clears it.
                        InterstitialLoader.getInstance().load(adapter.activity, new InterstitialLoader.InterstitialCallback() {
                            @Override
                            public void onFailure() {
                                adapter.openStory();
                            }

                            @Override
                            public void onSuccess() {
                                adapter.openStory();
                            }

                        });
                        AdConfig.interstitialShow = true;
                    } else {
                        AppOpenLoader.getInstance().show(adapter.activity, new AppOpenLoader.AppOpenListener() {

                            @Override
                            public void onDismissed() {

                                adapter.openStory();
                            }

                            @Override
                            public void onFailure() {

                                adapter.openStory();
                            }

                            @Override
                            public void onShown() {

                                adapter.openStory();
                            }
                        });
                        AdConfig.interstitialShow = false;
                    }
                }
            } else {
                adapter.openStory();
            }
            // Each click that reaches the ad step resets the counter, whichever branch ran.
            AdConfig.interstitialMiddleClickCounter = 0;
        } else {
            // For example, with interstitialClickCounterAlt at 2, clicks made while the counter is
            // 0 or 1 open the story directly and advance it, and the click at 2 takes the ad step
            // and resets to 0, so every third click that passes the debounce goes through an ad.
            AdConfig.interstitialMiddleClickCounter = AdConfig.interstitialMiddleClickCounter + 1;
            adapter.openStory();
        }
    }
}
