/*
 * Saves the current collage and then decides what follows the save. run captures stickerView's
 * drawing cache and has ImageUtils.saveAsJpeg write it to temp.jpg in the collage folder,
 * reporting to a callback. Failure re-enables the save button and shows a toast. Success clears
 * the selection state shared by the picker and collage screens, logs an analytics event, stores
 * outputFile and closes SelectImageActivity, then reads static AdConfig values, some of which it
 * updates for the next save, to choose an app-open ad, an interstitial, a Custom Tab link or a
 * direct shareCollage. Every ad outcome leads to proceedAfterAd.
 */
package app.collage.handlers;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import app.ads.AdConfig;
import app.ads.AdUtils;
import app.ads3.AppOpenLoader;
import app.ads3.InterstitialLoader;
import app.collage.adapter.ImageAdapter;
import app.collage.media.ImageUtils;
import app.collage.media.TaskCallback;
import d.b.a.a.StringUtils;
import app.util.AppUtils;
import com.lanbetec.collage.activity.CollageImageActivity;
import com.lanbetec.collage.activity.SelectImageActivity;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.io.File;

import photography.hdphotogallery.albummaker.R;

public class SaveAndExitTask implements Runnable {

    public final CollageImageActivity activity;

    public SaveAndExitTask(CollageImageActivity activity) {
        this.activity = activity;
    }

    // Opens the configured custom link in a Custom Tab tinted with the primary color
    private void openCustomLink() {
        AdConfig.bannerEnabled = true;
        // Builds the VIEW intent with the Custom Tabs extras set by hand: the session key, instant
        // apps, toolbar color and share state.
        Intent intent = new Intent("android.intent.action.VIEW");
        androidx.browser.customtabs.CustomTabColorSchemeParams colorParams = new androidx.browser.customtabs.CustomTabColorSchemeParams();
        // OR-ing with 0xff000000 makes the color fully opaque, so 0x803366CC becomes 0xFF3366CC.
        colorParams.toolbarColor = 0xff000000 | androidx.core.content.ContextCompat.getColor(activity, R.color.colorPrimary);
        // The session key is added only when it is missing, and it is given a null binder.
        if (!intent.hasExtra("android.support.customtabs.extra.SESSION")) {
            StringUtils.putBinderExtra("android.support.customtabs.extra.SESSION", null, intent);
        }
        intent.putExtra("android.support.customtabs.extra.EXTRA_ENABLE_INSTANT_APPS", true);
        Integer toolbarColor = colorParams.toolbarColor;
        Bundle colorBundle = new Bundle();
        // toolbarColor was just set from an int, so this check always passes and the color is
        // always added.
        if (toolbarColor != null) {
            colorBundle.putInt("android.support.customtabs.extra.TOOLBAR_COLOR", toolbarColor);
        }
        intent.putExtras(colorBundle);
        intent.putExtra("androidx.browser.customtabs.extra.SHARE_STATE", 0);
        // The target URL is AdConfig.customLink, and the intent carries the extras set above.
        AdUtils.openCustomTab(activity, new androidx.browser.customtabs.CustomTabsIntent(intent, null), Uri.parse(AdConfig.customLink));
    }

    @Override
    public void run() {
        try {
            // Save stays unclickable while the save runs so a second tap cannot start another
            // save. Only onSaveFailure re-enables it.
            activity.saveText.setClickable(false);
            // Both sticker flags are cleared before buildDrawingCache draws the view, so the
            // capture is drawn with them off.
            activity.stickerView.l = false;
            activity.stickerView.k = false;

            activity.stickerView.invalidate();
            activity.puzzleView.c();
            activity.puzzleView.invalidate();
            // The file name is fixed, so each save overwrites the previous temp.jpg in the collage
            // folder.
            final File myPath = new File(
                    ImageUtils.getOrCreateDir(activity.appContext, activity.getString(R.string.collage_folder_name)),
                    "temp" + ".jpg"
            );
            // The cache is enabled and built explicitly so that getDrawingCache returns a bitmap
            // of stickerView as it looks now.
            activity.stickerView.setDrawingCacheEnabled(true);
            activity.stickerView.buildDrawingCache();
            Bitmap bmp = activity.stickerView.getDrawingCache();
            // The progress bar is hidden before the write begins and hidden again on failure.
            activity.progressBar.setVisibility(View.GONE);

            // The save result comes back through this callback, so everything after the write
            // happens in its two methods.
            TaskCallback taskCallback = new SaveResultListener() {
                @Override
                public void onSaveFailure() {
                    activity.saveText.setClickable(true);
                    activity.progressBar.setVisibility(View.GONE);
                    // The toast uses the application context, not this activity's window.
                    Toast.makeText(activity.appContext, activity.appContext.getResources().getString(R.string.something_went_wrong), Toast.LENGTH_SHORT).show();
                }

                @Override
                public void onSaveSuccess() {
                    // Clears the static selection state shared by SelectImageActivity,
                    // CollageImageActivity and ImageAdapter, so the next collage starts with
                    // nothing picked.
                    SelectImageActivity.allFolders.clear();
                    SelectImageActivity.selectedImages.clear();

                    CollageImageActivity.selectedImages.clear();
                    SelectImageActivity.selectionActive = false;
                    // selectedCount is reset along with the lists so the count matches the cleared
                    // selection.
                    ImageAdapter.selectedCount = 0;

                    // Logs an event named CollageImageActivity whose item id has the same name.
                    FirebaseAnalytics femaleFirebaseAnalytics = FirebaseAnalytics.getInstance(activity);
                    Bundle FirebaseBundle = new Bundle();
                    FirebaseBundle.putString(FirebaseAnalytics.Param.ITEM_ID, "CollageImageActivity");
                    femaleFirebaseAnalytics.logEvent("CollageImageActivity", FirebaseBundle);

                    // outputFile is set only after a successful write.
                    activity.outputFile = myPath;
                    // The picker is closed only when its static instance is set.
                    if (null != SelectImageActivity.instance) {
                        SelectImageActivity.instance.finish();
                    }

                    // Ad handling needs a network connection and a non-empty
                    // interstitialNetworkType, and otherwise the collage is shared straight away;
                    // type letters are matched ignoring case.
                    if (AppUtils.isNetworkConnected(activity) && !AdUtils.isEmpty(AdConfig.interstitialNetworkType)) {
                        // Type a rotates between kinds of ads, and which ids are configured
                        // decides the rotation.
                        if (AdConfig.interstitialNetworkType.equalsIgnoreCase("a")) {
                            // An id counts as set when AdUtils.isEmpty reports false for it.
                            if (!AdUtils.isEmpty(AdConfig.admobInterstitialId) && !AdUtils.isEmpty(AdConfig.fbInterstitialId) && !AdUtils.isEmpty(AdConfig.customInterstitialId)) {
                                // With all three ids set, bannerClickCount picks the step: 1 loads
                                // an interstitial, 2 opens the custom link or shares, and any
                                // other value shows an app-open ad.
                                switch (AdConfig.bannerClickCount) {
                                    case 1:
                                        // Both interstitial outcomes call proceedAfterAd, so the
                                        // flow goes on whether or not the ad loads.
                                        InterstitialLoader.getInstance().load(activity, new InterstitialLoader.InterstitialCallback() {
                                            @Override
                                            public void onSuccess() {
                                                CollageImageActivity.proceedAfterAd(activity);
                                            }

                                            @Override
                                            public void onFailure() {
                                                CollageImageActivity.proceedAfterAd(activity);
                                            }
                                        });
                                        break;
                                    case 2:
                                        // Step 2 shows no ad: it opens the custom link when that
                                        // is enabled and otherwise shares directly.
                                        if (AdConfig.customLinkInterstitialEnabled) {
                                            openCustomLink();
                                        } else {
                                            activity.shareCollage();
                                        }
                                        break;
                                    default:
                                        // Each app-open outcome, whether shown, dismissed or
                                        // failed, calls proceedAfterAd.
                                        AppOpenLoader.getInstance().show(activity, new AppOpenLoader.AppOpenListener() {
                                            @Override
                                            public void onDismissed() {
                                                CollageImageActivity.proceedAfterAd(activity);
                                            }

                                            @Override
                                            public void onFailure() {
                                                CollageImageActivity.proceedAfterAd(activity);
                                            }

                                            @Override
                                            public void onShown() {
                                                CollageImageActivity.proceedAfterAd(activity);
                                            }
                                        });
                                }
                                // The counter runs 0, 1, 2 and back to 0, so saves starting from 0
                                // give an app-open ad, then an interstitial, then a link or share,
                                // and then repeat.
                                if (AdConfig.bannerClickCount == 2) {
                                    AdConfig.bannerClickCount = 0;
                                } else {
                                    AdConfig.bannerClickCount = AdConfig.bannerClickCount + 1;
                                }

                            } else {
                                // With only two ids set, nativeShow flips after each save, so the
                                // two listed steps alternate. If fewer than two ids are set, the
                                // collage is shared directly.
                                if (!AdUtils.isEmpty(AdConfig.admobInterstitialId) && !AdUtils.isEmpty(AdConfig.fbInterstitialId)) {
                                    // With the admob and fb ids set, saves alternate between an
                                    // app-open ad and an interstitial.
                                    if (AdConfig.nativeShow) {
                                        AppOpenLoader.getInstance().show(activity, new AppOpenLoader.AppOpenListener() {
                                            @Override
                                            public void onDismissed() {
                                                CollageImageActivity.proceedAfterAd(activity);
                                            }

                                            @Override
                                            public void onFailure() {
                                                CollageImageActivity.proceedAfterAd(activity);
                                            }

                                            @Override
                                            public void onShown() {
                                                CollageImageActivity.proceedAfterAd(activity);
                                            }
                                        });
                                        // The flag flips as soon as the step starts, not in a
                                        // callback, so it alternates even when the ad fails.
                                        AdConfig.nativeShow = false;
                                    } else {
                                        InterstitialLoader.getInstance().load(activity, new InterstitialLoader.InterstitialCallback() {
                                            @Override
                                            public void onSuccess() {
                                                CollageImageActivity.proceedAfterAd(activity);
                                            }

                                            @Override
                                            public void onFailure() {
                                                CollageImageActivity.proceedAfterAd(activity);
                                            }
                                        });
                                        // The next save with this pair of ids shows the app-open
                                        // ad again.
                                        AdConfig.nativeShow = true;
                                    }

                                } else {
                                    // With the admob and custom ids set, app-open ads alternate
                                    // with the custom link or a share.
                                    if (!AdUtils.isEmpty(AdConfig.admobInterstitialId) && !AdUtils.isEmpty(AdConfig.customInterstitialId)) {
                                        if (AdConfig.nativeShow) {
                                            AppOpenLoader.getInstance().show(activity, new AppOpenLoader.AppOpenListener() {
                                                @Override
                                                public void onDismissed() {
                                                    CollageImageActivity.proceedAfterAd(activity);
                                                }

                                                @Override
                                                public void onFailure() {
                                                    CollageImageActivity.proceedAfterAd(activity);
                                                }

                                                @Override
                                                public void onShown() {
                                                    CollageImageActivity.proceedAfterAd(activity);
                                                }
                                            });
                                            AdConfig.nativeShow = false;
                                        } else {
                                            // When the custom link interstitial is disabled, this
                                            // turn shares the collage instead.
                                            if (AdConfig.customLinkInterstitialEnabled) {
                                                openCustomLink();
                                            } else {
                                                activity.shareCollage();
                                            }
                                            AdConfig.nativeShow = true;
                                        }
                                    } else {
                                        // With the fb and custom ids set, interstitials alternate
                                        // with the custom link or a share.
                                        if (!AdUtils.isEmpty(AdConfig.fbInterstitialId) && !AdUtils.isEmpty(AdConfig.customInterstitialId)) {
                                            if (AdConfig.nativeShow) {
                                                InterstitialLoader.getInstance().load(activity, new InterstitialLoader.InterstitialCallback() {
                                                    @Override
                                                    public void onSuccess() {
                                                        CollageImageActivity.proceedAfterAd(activity);
                                                    }

                                                    @Override
                                                    public void onFailure() {
                                                        CollageImageActivity.proceedAfterAd(activity);
                                                    }
                                                });
                                                AdConfig.nativeShow = false;
                                            } else {
                                                if (AdConfig.customLinkInterstitialEnabled) {
                                                    openCustomLink();
                                                } else {
                                                    activity.shareCollage();
                                                }
                                                AdConfig.nativeShow = true;
                                            }
                                        } else {
                                            activity.shareCollage();
                                        }
                                    }
                                }
                            }
                        } else if (AdConfig.interstitialNetworkType.equalsIgnoreCase("g")) {
                            // Type g always shows an app-open ad.
                            AppOpenLoader.getInstance().show(activity, new AppOpenLoader.AppOpenListener() {
                                @Override
                                public void onDismissed() {
                                    CollageImageActivity.proceedAfterAd(activity);
                                }

                                @Override
                                public void onFailure() {
                                    CollageImageActivity.proceedAfterAd(activity);
                                }

                                @Override
                                public void onShown() {
                                    CollageImageActivity.proceedAfterAd(activity);
                                }
                            });
                        } else if (AdConfig.interstitialNetworkType.equalsIgnoreCase("f")) {
                            // Type f always loads an interstitial.
                            InterstitialLoader.getInstance().load(activity, new InterstitialLoader.InterstitialCallback() {
                                @Override
                                public void onSuccess() {
                                    CollageImageActivity.proceedAfterAd(activity);
                                }

                                @Override
                                public void onFailure() {
                                    CollageImageActivity.proceedAfterAd(activity);
                                }
                            });
                        } else if (AdConfig.interstitialNetworkType.equalsIgnoreCase("c") && AdConfig.customLinkInterstitialEnabled) {
                            // Type c opens the custom link only when customLinkInterstitialEnabled
                            // is set, and otherwise it falls through to a share.
                            openCustomLink();
                        } else {
                            // Any other type letter shares the collage directly.
                            activity.shareCollage();
                        }
                    } else {
                        activity.shareCollage();
                    }
                }
            };

            TaskCallback callback = taskCallback;
            Context context = activity.appContext;
            // The bitmap captured above is handed over with the output path, and the result
            // arrives through callback.
            ImageUtils.saveAsJpeg(bmp, myPath, 100, callback);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
