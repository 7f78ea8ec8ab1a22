/*
 * Handles a tap on a photo cell: in selection mode it toggles the cell's check, otherwise it may
 * first run an ad step before opening the media viewer through the adapter's openMediaActivity.
 * Which step runs is decided by static counters and flags in AdConfig that this listener both
 * reads and advances, so the outcome of a tap depends on earlier taps. Each branch ends either by
 * opening the viewer, directly or from a loader callback, or by launching AdConfig.customLink in a
 * custom tab instead of the viewer. The adapter's selectedPosition is set first so a delayed
 * callback still opens the right photo.
 */
package gallery.album;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import androidx.core.content.ContextCompat;

import app.ads.AdConfig;
import app.ads.AdUtils;
import app.ads3.AppOpenLoader;
import app.ads3.InterstitialLoader;
import app.util.AppUtils;
import androidx.browser.customtabs.CustomTabColorSchemeParams;
import androidx.browser.customtabs.CustomTabsIntent;
import d.b.a.a.StringUtils;

import photography.hdphotogallery.albummaker.R;

public class AlbumPhotoClickListener implements View.OnClickListener {

    /**
     * Kept so the listener can change checked state, record the tap and open the viewer through
     * it.
     */
    public final AlbumPhotoAdapter adapter;

    /**
     * Fixed when AlbumPhotoAdapter binds the cell, since the adapter makes a new listener on every
     * bind.
     */
    public final int position;


    public AlbumPhotoClickListener(AlbumPhotoAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        // In selection mode a tap checks or unchecks the photo instead of opening it.
        if (AlbumPhotoAdapter.selectionMode) {
            // Unchecking deletes the key rather than storing false, keeping only checked positions
            // in the array.
            if (adapter.checkedItems.get(position, false)) {
                adapter.checkedItems.delete(position);
            } else {
                adapter.checkedItems.put(position, true);
            }
            // Redraws all cells, which updates the check box and the 20 pixel inset for the
            // toggled cell.
            adapter.notifyDataSetChanged();
            return;
        }
        // Checked only outside selection mode, so quick taps while selecting still toggle every
        // time.
        if (AppUtils.isRapidClick())
            return;

        // selectedPosition must be set here, before any branch, because openMediaActivity reads it
        // and may run later from a loader callback.
        adapter.clickedView = v;
        adapter.selectedPosition = position;
        // A tap that does not match the threshold opens the viewer directly and adds one to the
        // counter; a matching tap runs the ad branch and resets it to zero. For example, with
        // interstitialClickCounterAlt at 2, taps with the counter at 0 and 1 open directly, and
        // the third tap, seeing 2, goes through the ad branch.
        if (AdConfig.interstitialMiddleClickCounter == AdConfig.interstitialClickCounterAlt) {
            // With no network or a blank network type, the viewer opens at once, but the counter
            // is still reset below.
            if (AppUtils.isNetworkConnected(adapter.activity) && !AdUtils.isBlank(AdConfig.interstitialNetworkType)) {
                // Type letters are matched ignoring case, so "A" behaves like "a".
                if (AdConfig.interstitialNetworkType.equalsIgnoreCase("a")) {
                    // The three-way rotation needs all three ids non-blank; otherwise the pairs
                    // below are tried in order.
                    if (!AdUtils.isBlank(AdConfig.admobInterstitialId) && !AdUtils.isBlank(AdConfig.fbInterstitialId) && !AdUtils.isBlank(AdConfig.customInterstitialId)) {
                        // rotate through the three ad sources on each shown ad
                        switch (AdConfig.bannerClickCount) {
                            // Value 1 runs the interstitial loader; both its success and failure
                            // callbacks open the viewer, so the photo opens whether or not loading
                            // works.
                            case 1:
                                InterstitialLoader.getInstance().load(adapter.activity, new InterstitialLoader.InterstitialCallback() {
                                    @Override
                                    public void onSuccess() {
                                        adapter. openMediaActivity();
                                    }

                                    @Override
                                    public void onFailure() {
                                        adapter. openMediaActivity();
                                    }
                                });
                                break;

                            // Value 2 launches the custom link, and the viewer is opened only when
                            // the custom link is disabled.
                            case 2:
                                if (AdConfig.customLinkInterstitialEnabled) {
                                    // Banner and small native flags are switched back on before
                                    // leaving for the custom tab, undoing the clear that
                                    // openMediaActivity makes.
                                    AdConfig.bannerEnabled = true;
                                    AdConfig.smallNativeEnabled = true;
                                    // Builds the custom tab intent by hand: a session extra,
                                    // instant apps enabled, the toolbar colour and share state 0,
                                    // then wraps it in a CustomTabsIntent with a null options
                                    // bundle.
                                    Intent intent = new Intent("android.intent.action.VIEW");
                                    CustomTabColorSchemeParams builder = new CustomTabColorSchemeParams();
                                    // ORing with 0xFF000000 sets the alpha byte to full, so the
                                    // toolbar colour is opaque even if the resource has
                                    // transparency.
                                    builder.toolbarColor = ContextCompat.getColor(adapter.activity, R.color.colorPrimary) | 0xFF000000;
                                    Activity context = adapter.activity;
                                    // The intent was just created, so this check passes and the
                                    // session extra is always written through
                                    // StringUtils.putBinderExtra with null.
                                    if (!intent.hasExtra("android.support.customtabs.extra.SESSION"))
                                        StringUtils.putBinderExtra("android.support.customtabs.extra.SESSION", null, intent);
                                    intent.putExtra("android.support.customtabs.extra.EXTRA_ENABLE_INSTANT_APPS", true);
                                    Integer toolbarColor = builder.toolbarColor;
                                    Bundle bundle = new Bundle();
                                    // builder.toolbarColor was set just above, so the colour is
                                    // always added to the bundle.
                                    if (null != toolbarColor) {
                                        bundle.putInt("android.support.customtabs.extra.TOOLBAR_COLOR", toolbarColor.intValue());
                                    }
                                    intent.putExtras(bundle);
                                    intent.putExtra("androidx.browser.customtabs.extra.SHARE_STATE", 0);
                                    CustomTabsIntent customTabsIntent = new CustomTabsIntent(intent, null);
                                    AdUtils.launchCustomTab(context, customTabsIntent, Uri.parse((AdConfig.customLink)));
                                } else adapter. openMediaActivity();
                                break;
                            // Any other value, including 0, goes through AppOpenLoader, and
                            // onFailure, onDismissed and onShown all open the viewer.
                            default:
                                AppOpenLoader.getInstance().show(adapter.activity, new AppOpenLoader.AppOpenListener() {
                                    @Override
                                    public void onFailure() {
                                        adapter. openMediaActivity();
                                    }

                                    @Override
                                    public void onDismissed() {
                                        adapter.   openMediaActivity();
                                    }

                                    @Override
                                    public void onShown() {
                                        adapter.    openMediaActivity();
                                    }
                                });
                                break;
                        }
                        // Advances the rotation after the branch has started: 0 goes to 1, 1 to 2,
                        // and 2 wraps to 0, so three taps reaching this point run default, case 1
                        // and then case 2.
                        if (AdConfig.bannerClickCount == 2)
                            AdConfig.bannerClickCount = 0;
                        else ++AdConfig.bannerClickCount;
                    } else {
                        // only two sources are set: alternate between them
                        if (!AdUtils.isBlank(AdConfig.admobInterstitialId) && !AdUtils.isBlank(AdConfig.fbInterstitialId)) {
                            // nativeShow flips on each use, so consecutive ad taps alternate
                            // between the two steps of the pair: true runs AppOpenLoader and sets
                            // it false, false runs the interstitial loader and sets it true.
                            if (AdConfig.nativeShow) {
                                AppOpenLoader.getInstance().show(adapter.activity, new AppOpenLoader.AppOpenListener() {
                                    @Override
                                    public void onFailure() {
                                        adapter.   openMediaActivity();
                                    }

                                    @Override
                                    public void onDismissed() {
                                        adapter.   openMediaActivity();
                                    }

                                    @Override
                                    public void onShown() {
                                        adapter.   openMediaActivity();
                                    }
                                });
                                // The flag is flipped right after show is called rather than in a
                                // callback, so it changes even when the step fails.
                                AdConfig.nativeShow = false;
                            } else {
                                InterstitialLoader.getInstance().load(adapter.activity, new InterstitialLoader.InterstitialCallback() {
                                    @Override
                                    public void onSuccess() {
                                        adapter.   openMediaActivity();
                                    }

                                    @Override
                                    public void onFailure() {
                                        adapter.   openMediaActivity();
                                    }
                                });
                                AdConfig.nativeShow = true;
                            }
                        } else if (!AdUtils.isBlank(AdConfig.admobInterstitialId) && !AdUtils.isBlank(AdConfig.customInterstitialId)) {
                            if (AdConfig.nativeShow) {
                                AppOpenLoader.getInstance().show(adapter.activity, new AppOpenLoader.AppOpenListener() {
                                    @Override
                                    public void onFailure() {
                                        adapter.   openMediaActivity();
                                    }

                                    @Override
                                    public void onDismissed() {
                                        adapter.   openMediaActivity();
                                    }

                                    @Override
                                    public void onShown() {
                                        adapter.   openMediaActivity();
                                    }
                                });
                                AdConfig.nativeShow = false;

                            } else {
                                if (AdConfig.customLinkInterstitialEnabled) {
                                    AdConfig.bannerEnabled = true;
                                    AdConfig.smallNativeEnabled = true;
                                    Intent intent = new Intent("android.intent.action.VIEW");
                                    CustomTabColorSchemeParams builder = new CustomTabColorSchemeParams();
                                    builder.toolbarColor = ContextCompat.getColor(adapter.activity, R.color.colorPrimary) | 0xFF000000;
                                    Activity context = adapter.activity;
                                    if (!intent.hasExtra("android.support.customtabs.extra.SESSION"))
                                        StringUtils.putBinderExtra("android.support.customtabs.extra.SESSION", null, intent);
                                    intent.putExtra("android.support.customtabs.extra.EXTRA_ENABLE_INSTANT_APPS", true);
                                    Integer toolbarColor = builder.toolbarColor;
                                    Bundle bundle = new Bundle();
                                    if (null != toolbarColor) {
                                        bundle.putInt("android.support.customtabs.extra.TOOLBAR_COLOR", toolbarColor.intValue());
                                    }
                                    intent.putExtras(bundle);
                                    intent.putExtra("androidx.browser.customtabs.extra.SHARE_STATE", 0);
                                    CustomTabsIntent customTabsIntent = new CustomTabsIntent(intent, null);
                                    AdUtils.launchCustomTab(context, customTabsIntent, Uri.parse((AdConfig.customLink)));
                                } else adapter. openMediaActivity();
                                // Set true even when the custom link is disabled and the viewer
                                // opened directly, so the next ad tap still goes to AppOpenLoader.
                                AdConfig.nativeShow = true;
                            }

                        } else if (!AdUtils.isBlank(AdConfig.fbInterstitialId) && !AdUtils.isBlank(AdConfig.customInterstitialId)) {
                            if (AdConfig.nativeShow) {
                                InterstitialLoader.getInstance().load(adapter.activity, new InterstitialLoader.InterstitialCallback() {
                                    @Override
                                    public void onSuccess() {
                                        adapter.   openMediaActivity();
                                    }

                                    @Override
                                    public void onFailure() {
                                        adapter.   openMediaActivity();
                                    }
                                });
                                AdConfig.nativeShow = false;

                            } else {
                                if (AdConfig.customLinkInterstitialEnabled) {
                                    AdConfig.bannerEnabled = true;
                                    AdConfig.smallNativeEnabled = true;
                                    Intent intent = new Intent("android.intent.action.VIEW");
                                    CustomTabColorSchemeParams builder = new CustomTabColorSchemeParams();
                                    builder.toolbarColor = ContextCompat.getColor(adapter.activity, R.color.colorPrimary) | 0xFF000000;
                                    Activity context = adapter.activity;
                                    if (!intent.hasExtra("android.support.customtabs.extra.SESSION"))
                                        StringUtils.putBinderExtra("android.support.customtabs.extra.SESSION", null, intent);
                                    intent.putExtra("android.support.customtabs.extra.EXTRA_ENABLE_INSTANT_APPS", true);
                                    Integer toolbarColor = builder.toolbarColor;
                                    Bundle bundle = new Bundle();
                                    if (null != toolbarColor) {
                                        bundle.putInt("android.support.customtabs.extra.TOOLBAR_COLOR", toolbarColor.intValue());
                                    }
                                    intent.putExtras(bundle);
                                    intent.putExtra("androidx.browser.customtabs.extra.SHARE_STATE", 0);
                                    CustomTabsIntent customTabsIntent = new CustomTabsIntent(intent, null);
                                    AdUtils.launchCustomTab(context, customTabsIntent, Uri.parse((AdConfig.customLink)));
                                } else adapter. openMediaActivity();
                                AdConfig.nativeShow = true;
                            }
                        } else {
                            // With fewer than two ids set there is no ad step, and the viewer
                            // opens directly.
                            adapter.openMediaActivity();
                        }

                    }
                } else if (AdConfig.interstitialNetworkType.equalsIgnoreCase("g"))
                    AppOpenLoader.getInstance().show(adapter.activity, new AppOpenLoader.AppOpenListener() {
                        @Override
                        public void onFailure() {
                            adapter.  openMediaActivity();
                        }

                        @Override
                        public void onDismissed() {
                            adapter. openMediaActivity();
                        }

                        @Override
                        public void onShown() {
                            adapter. openMediaActivity();
                        }
                    });
                else if (AdConfig.interstitialNetworkType.equalsIgnoreCase("f"))
                    InterstitialLoader.getInstance().load(adapter.activity, new InterstitialLoader.InterstitialCallback() {
                        @Override
                        public void onSuccess() {
                            adapter.  openMediaActivity();
                        }

                        @Override
                        public void onFailure() {
                            adapter.  openMediaActivity();
                        }
                    });
                else if (AdConfig.interstitialNetworkType.equalsIgnoreCase("c")) {
                    // Type "c" uses only the custom link; if it is disabled, the viewer opens
                    // directly.
                    if (AdConfig.customLinkInterstitialEnabled) {
                        AdConfig.bannerEnabled = true;
                        AdConfig.smallNativeEnabled = true;
                        Intent intent = new Intent("android.intent.action.VIEW");
                        CustomTabColorSchemeParams builder = new CustomTabColorSchemeParams();
                        builder.toolbarColor = ContextCompat.getColor(adapter.activity, R.color.colorPrimary) | 0xFF000000;
                        Activity context = adapter.activity;
                        if (!intent.hasExtra("android.support.customtabs.extra.SESSION"))
                            StringUtils.putBinderExtra("android.support.customtabs.extra.SESSION", null, intent);
                        intent.putExtra("android.support.customtabs.extra.EXTRA_ENABLE_INSTANT_APPS", true);
                        Integer toolbarColor = builder.toolbarColor;
                        Bundle bundle = new Bundle();
                        if (null != toolbarColor) {
                            bundle.putInt("android.support.customtabs.extra.TOOLBAR_COLOR", toolbarColor.intValue());
                        }
                        intent.putExtras(bundle);
                        intent.putExtra("androidx.browser.customtabs.extra.SHARE_STATE", 0);
                        CustomTabsIntent customTabsIntent = new CustomTabsIntent(intent, null);
                        AdUtils.launchCustomTab(context, customTabsIntent, Uri.parse((AdConfig.customLink)));
                    } else adapter.  openMediaActivity();
                } else
                    adapter. openMediaActivity();
            } else {
                adapter. openMediaActivity();
            }
            // Reset on every path through the threshold branch, even when no ad step ran, so
            // counting starts over after each threshold tap.
            AdConfig.interstitialMiddleClickCounter = 0;

        } else {
            // Counts taps since the last threshold tap, then opens the viewer with no ad step.
            ++AdConfig.interstitialMiddleClickCounter;
            adapter.openMediaActivity();
        }


    }


}
