/*
 * Plays up to five gallery images as timed stories, then hands off to MemoryPhotosActivity. init
 * builds imageUrls from the shared allMedia list and the mPath extra, starts the
 * StoriesProgressView with one segment per image, and loads the first image with Glide. The skip
 * and reverse views step through the stories by setting flags on the progress view, and a shared
 * touch listener pauses the story while either is pressed. Tapping view all may first show an
 * app-open ad or an interstitial, or open a custom tab link, chosen from static AdConfig counters
 * and flags. Those routes reach openMemoryPhotos directly, from an ad callback, or from onRestart
 * once the user returns from the custom tab.
 */
package com.lanbetec.newgallery;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.ScaleAnimation;
import android.webkit.MimeTypeMap;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.browser.customtabs.CustomTabsIntent;
import b.y.Helpers;

import butterknife.BindView;
import butterknife.OnClick;

import com.lanbetec.gfc_adshelper.ad.open.AppOpenManager;
import com.lanbetec.model.AllMediaModel;
import com.lanbetec.storiesprogressview.StoriesProgressView;
import com.google.firebase.analytics.FirebaseAnalytics;

import app.ads.AdConfig;
import app.ads.AdUtils;
import app.ads3.AppOpenLoader;
import app.ads3.InterstitialLoader;
import com.lanbetec.base.BaseActivity;
import app.story.progress.PausableProgress;
import app.util.AppFileProvider;
import app.util.AppUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Random;

import photography.hdphotogallery.albummaker.R;

public class MemoryStoryActivity extends BaseActivity implements StoriesProgressView.StoryListener {
    /**
     * This shared static list is read in init. When it holds more than five items it is
     * shuffled in place, which changes the order for every holder of the list. When it is null or
     * empty, no stories start and the skip and reverse touch listeners are never attached.
     */
    public static ArrayList<AllMediaModel> allMedia = new ArrayList<>();


    /**
     * ButterKnife fills each annotated view field with the view of that id from
     * activity_memory_story once binding runs, so these fields must not be read before then.
     */
    @BindView(R.id.image)
    public ImageView image;
    @BindView(R.id.iv_back)
    public ImageView ivBack;
    @BindView(R.id.iv_share)
    public ImageView ivShare;
    @BindView(R.id.lnr_viewAll)
    public LinearLayout lnrViewAll;
    @BindView(R.id.reverse)
    public View reverse;
    @BindView(R.id.skip)
    public View skip;
    @BindView(R.id.stories)
    public StoriesProgressView storiesProgressView;

    @BindView(R.id.toolbar_title)
    public TextView toolbarTitle;

    /**
     * Number of progress segments handed to storiesProgressView: 5 when allMedia has more than
     * five items, otherwise its size.
     */
    public int storiesCount = 0;
    /**
     * Index into imageUrls used for the first loadImage call and by the share action to pick the
     * file to send; it starts at 0.
     */
    public int currentIndex = 0;
    /**
     * Wall-clock time in milliseconds of the last ACTION_DOWN on skip or reverse; the release
     * handler subtracts it to measure how long the press lasted.
     */
    public long pressStartTime = 0;
    /**
     * Threshold in milliseconds: a press held longer than 2500 ms has its release consumed, so a
     * long hold only pauses and does not count as a tap.
     */
    public long longPressDuration = 2500;
    /**
     * Toolbar title taken from the timeAgo extra; it stays empty when the extra is absent.
     */
    public String timeAgo = "";
    /**
     * Path from the mPath extra. It is put first in imageUrls only in the branch for more than
     * five items.
     */
    public String filePath = "";
    /**
     * Image URLs or file paths in play order, where entry i belongs to progress segment i. init
     * clears it first, so a repeated init does not append to the old list.
     */
    public ArrayList<String> imageUrls = new ArrayList<String>();

    /**
     * Stops every progress bar animation before the activity goes away. The listener is cleared
     * before cancel, so any end callback that cancel fires reaches no listener and cannot move the
     * story on a destroyed activity. The reference is then nulled, and the touch handler's null
     * check skips it.
     */
    public void onDestroy() {
        for (PausableProgress progressBar : this.storiesProgressView.progressBars) {
            ScaleAnimation pausableScaleAnimation = progressBar.animation;
            if (pausableScaleAnimation != null) {
                pausableScaleAnimation.setAnimationListener(null);
                progressBar.animation.cancel();
                progressBar.animation = null;
            }
        }
        super.onDestroy();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_memory_story;
    }

    /**
     * All setup runs inside one try block. An exception at any step is printed, and every later
     * step is skipped, including the story start and the analytics event.
     */
    @Override
    public void init(Bundle savedInstanceState) {
        try {

            imageUrls.clear();

            FrameLayout mFlBanner = findViewById(R.id.mFlBanner);

            // Banner choice: each of the four known type codes, matched without case, calls its
            // own Helpers method with mFlBanner as the container. A null, empty or unknown type
            // sets the container to GONE so it takes no space.
            if (!AdUtils.isNullOrEmpty(AdConfig.bannerNetworkType)) {
                if (AdConfig.bannerNetworkType.equalsIgnoreCase("a")) {
                    // Only this code also passes AdConfig.smallNativeClickCount; the g code calls
                    // the two-argument overload.
                    Helpers.showAdmobBanner(AdConfig.smallNativeClickCount, MemoryStoryActivity.this, mFlBanner);

                } else if (AdConfig.bannerNetworkType.equalsIgnoreCase("g")) {
                    Helpers.showAdmobBanner(MemoryStoryActivity.this, mFlBanner);

                } else if (AdConfig.bannerNetworkType.equalsIgnoreCase("f")) {
                    Helpers.showFacebookBanner(MemoryStoryActivity.this, mFlBanner);

                } else if (AdConfig.bannerNetworkType.equalsIgnoreCase("c")) {
                    Helpers.showBannerBacklink(MemoryStoryActivity.this, mFlBanner);

                } else {
                    mFlBanner.setVisibility(View.GONE);
                }
            } else {
                mFlBanner.setVisibility(View.GONE);
            }


            // Both extras are optional. When either is absent, its field keeps the value it
            // already had, which is empty on a new activity.
            if (getIntent() != null && getIntent().hasExtra("timeAgo")) {
                timeAgo = getIntent().getStringExtra("timeAgo");
            }
            if (getIntent() != null && getIntent().hasExtra("mPath")) {
                filePath = getIntent().getStringExtra("mPath");
            }

            toolbarTitle.setText("" + timeAgo);
            // With a null or empty allMedia nothing below runs, so no story starts and skip and
            // reverse get no touch listener.
            if (allMedia != null && allMedia.size() > 0) {

                // With more than five items the list is shuffled, then filled with the intent path
                // plus distinct URLs until it holds five. Example: 8 items where filePath equals
                // the URL of the third shuffled item gives filePath, item1, item2, item4, item5,
                // because the contains check skips item3.
                if (allMedia.size() > 5) {
                    Collections.shuffle(allMedia, new Random());
                    // storiesCount is fixed at 5 before the loop, and the loop does not change it.
                    storiesCount = 5;
                    imageUrls.add(filePath);
                    for (int i = 0; i < allMedia.size(); i++) {
                        if (!imageUrls.contains(allMedia.get(i).getUrl())) {
                            imageUrls.add(allMedia.get(i).getUrl());
                        }
                        // The size check comes after the add, so the loop stops as soon as the
                        // fifth entry goes in.
                        if (imageUrls.size() == 5) {
                            break;
                        }
                    }
                } else {
                    // Five or fewer items: every URL is used in list order, duplicates included,
                    // and filePath is not added.
                    storiesCount = allMedia.size();
                    for (int i = 0; i < allMedia.size(); i++) {
                        imageUrls.add(allMedia.get(i).getUrl());
                    }

                }

                storiesProgressView.setStoriesCount(storiesCount);
                // Each segment lasts 3000 ms, so five stories play for 15 seconds unless they are
                // paused, skipped or reversed.
                storiesProgressView.setStoryDuration(3000L);
                storiesProgressView.setStoriesListener(this);
                storiesProgressView.startStories(currentIndex);
                // Shows the image for the same index the progress view starts at, which is 0 on a
                // new activity.
                loadImage(currentIndex);

                // Both tap zones share one listener, so pressing either one pauses the story.
                reverse.setOnTouchListener(onTouchListener);
                skip.setOnTouchListener(onTouchListener);
            }

            // Logs one analytics event named after this screen each time init gets this far.
            FirebaseAnalytics firebaseAnalytics = FirebaseAnalytics.getInstance(this);
            Bundle bundle = new Bundle();
            bundle.putString(FirebaseAnalytics.Param.ITEM_ID, "MemoryStoryActivity");
            firebaseAnalytics.logEvent("MemoryStoryActivity", bundle);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * One click handler switched on view id. The view-all branch pauses the story first, so it
     * does not keep advancing while an ad or the next screen loads.
     */
    @OnClick
    public void onViewClicked(View view) {
        int id = view.getId();

        String temp;
        Intent shareIntent;
        switch (id) {
            case R.id.lnr_viewAll:
                storiesProgressView.pause();

                // Ads run only on some taps. When the shared middle counter equals
                // interstitialClickCounterAlt, an ad route runs and the counter resets to 0;
                // otherwise the counter grows by one and the next screen opens at once. Example
                // with Alt = 2 and counter 0: the first tap moves it 0→1, the second 1→2, and the
                // third finds 2 = 2, takes the ad route and resets to 0.
                if (AdConfig.interstitialMiddleClickCounter == AdConfig.interstitialClickCounterAlt) {
                    // With no network, or a null or empty interstitial type, no ad is shown and
                    // MemoryPhotosActivity opens directly. The counter still resets below.
                    if (AppUtils.isNetworkConnected(MemoryStoryActivity.this) && !AdUtils.isNullOrEmpty(AdConfig.interstitialNetworkType)) {

                        if (AdConfig.interstitialNetworkType.equalsIgnoreCase("a")) {

                            // All three ids must be non-empty for the three-way rotation. If any
                            // is missing, the else branch below works with the ids that remain.
                            if (!AdUtils.isNullOrEmpty(AdConfig.admobInterstitialId) && !AdUtils.isNullOrEmpty(AdConfig.fbInterstitialId) &&
                                    !AdUtils.isNullOrEmpty(AdConfig.customInterstitialId)) {
                                // Starting at 0, taps go 0 app-open ad, 1 interstitial, 2 custom
                                // link, then back to 0. The switch uses the value from before the
                                // update below.
                                switch (AdConfig.bannerClickCount) {
                                    case 1:
                                        // Interstitial callback: on success the backlink flag
                                        // decides between the custom tab and the next screen; on
                                        // failure the next screen opens.
                                        InterstitialLoader.getInstance().load(MemoryStoryActivity.this, new InterstitialLoader.InterstitialCallback() {
                                            @Override
                                            public void onSuccess() {
                                                // interstitialFailBacklink is read here in the
                                                // success path. When it is true, the custom link
                                                // opens instead of the photos screen.
                                                if (AdConfig.interstitialFailBacklink) {
                                                    // bannerEnabled is set before the tab opens so that
                                                    // onRestart, when the user comes back from the tab,
                                                    // clears it and opens MemoryPhotosActivity. Without
                                                    // it the user would return to the paused story.
                                                    AdConfig.bannerEnabled = true;
                                                    // Builds the custom tab launch by hand: an
                                                    // ACTION_VIEW intent with session, instant-apps,
                                                    // toolbar-colour and share-state extras, wrapped in
                                                    // a CustomTabsIntent and opened on
                                                    // AdConfig.customLink. Every custom tab route in
                                                    // this method repeats these steps.
                                                    Intent launchWebIntent = new Intent(Intent.ACTION_VIEW);
                                                    androidx.browser.customtabs.CustomTabColorSchemeParams colorBuilder = new androidx.browser.customtabs.CustomTabColorSchemeParams();
                                                    // ORing with 0xff000000 forces full alpha. A
                                                    // resource colour of 0x003F51B5 becomes 0xFF3F51B5,
                                                    // so the toolbar is opaque whatever alpha the
                                                    // resource has.
                                                    colorBuilder.toolbarColor = (androidx.core.content.ContextCompat.getColor(MemoryStoryActivity.this, R.color.colorPrimary) | 0xff000000);
                                                    MemoryStoryActivity context = MemoryStoryActivity.this;
                                                    // A newly built Intent has no extras, so this check
                                                    // always passes and putBinderExtra is called with a
                                                    // null value for the session key.
                                                    if (!launchWebIntent.hasExtra("android.support.customtabs.extra.SESSION")) {
                                                        d.b.a.a.StringUtils.putBinderExtra("android.support.customtabs.extra.SESSION", null, launchWebIntent);
                                                    }
                                                    launchWebIntent.putExtra("android.support.customtabs.extra.EXTRA_ENABLE_INSTANT_APPS", true);
                                                    Integer color = colorBuilder.toolbarColor;
                                                    Bundle optionsBundle = new Bundle();
                                                    // toolbarColor was just assigned from an int, so
                                                    // color is never null here and the colour extra is
                                                    // always set.
                                                    if (color != null) {
                                                        optionsBundle.putInt("android.support.customtabs.extra.TOOLBAR_COLOR", color);
                                                    }
                                                    launchWebIntent.putExtras(optionsBundle);
                                                    // A share state of 0 is
                                                    // CustomTabsIntent.SHARE_STATE_DEFAULT.
                                                    launchWebIntent.putExtra("androidx.browser.customtabs.extra.SHARE_STATE", 0);
                                                    AdUtils.openCustomTab(context, new CustomTabsIntent(launchWebIntent, null), Uri.parse(AdConfig.customLink));

                                                } else {
                                                    // Without the backlink flag, a successful
                                                    // interstitial goes straight on to the next screen.
                                                    openMemoryPhotos();
                                                }
                                            }

                                            @Override
                                            public void onFailure() {
                                                // A failed interstitial never opens the custom link;
                                                // it only moves on.
                                                openMemoryPhotos();
                                            }

                                        });
                                        break;
                                    case 2:
                                        // Custom-link slot: when customLinkInterstitialEnabled is
                                        // false, this turn opens the next screen with no ad.
                                        if (AdConfig.customLinkInterstitialEnabled) {

                                            // Same custom tab launch as in the interstitial
                                            // success path, with bannerEnabled set first for
                                            // onRestart.
                                            AdConfig.bannerEnabled = true;
                                            Intent launchWebIntent = new Intent(Intent.ACTION_VIEW);
                                            androidx.browser.customtabs.CustomTabColorSchemeParams colorBuilder = new androidx.browser.customtabs.CustomTabColorSchemeParams();
                                            colorBuilder.toolbarColor = (androidx.core.content.ContextCompat.getColor(MemoryStoryActivity.this, R.color.colorPrimary) | 0xff000000);
                                            MemoryStoryActivity context = MemoryStoryActivity.this;
                                            if (!launchWebIntent.hasExtra("android.support.customtabs.extra.SESSION")) {
                                                d.b.a.a.StringUtils.putBinderExtra("android.support.customtabs.extra.SESSION", null, launchWebIntent);
                                            }
                                            launchWebIntent.putExtra("android.support.customtabs.extra.EXTRA_ENABLE_INSTANT_APPS", true);
                                            Integer color = colorBuilder.toolbarColor;
                                            Bundle optionsBundle = new Bundle();
                                            if (color != null) {
                                                optionsBundle.putInt("android.support.customtabs.extra.TOOLBAR_COLOR", color);
                                            }
                                            launchWebIntent.putExtras(optionsBundle);
                                            launchWebIntent.putExtra("androidx.browser.customtabs.extra.SHARE_STATE", 0);
                                            AdUtils.openCustomTab(context, new CustomTabsIntent(launchWebIntent, null), Uri.parse(AdConfig.customLink));

                                        } else {
                                            openMemoryPhotos();
                                        }
                                        break;
                                    default:
                                        // App-open callback: onShown and onDismissed each open
                                        // MemoryPhotosActivity, and onFailure falls back to the
                                        // custom link when interstitialFailBacklink is set.
                                        AppOpenLoader.getInstance().show(MemoryStoryActivity.this, new AppOpenLoader.AppOpenListener() {
                                            @Override
                                            public void onFailure() {
                                                // For the app-open ad the backlink flag is read on
                                                // failure, while the interstitial callbacks read it
                                                // on success.
                                                if (AdConfig.interstitialFailBacklink) {
                                                    AdConfig.bannerEnabled = true;
                                                    Intent launchWebIntent = new Intent(Intent.ACTION_VIEW);
                                                    androidx.browser.customtabs.CustomTabColorSchemeParams colorBuilder = new androidx.browser.customtabs.CustomTabColorSchemeParams();
                                                    colorBuilder.toolbarColor = (androidx.core.content.ContextCompat.getColor(MemoryStoryActivity.this, R.color.colorPrimary) | 0xff000000);
                                                    MemoryStoryActivity context = MemoryStoryActivity.this;
                                                    if (!launchWebIntent.hasExtra("android.support.customtabs.extra.SESSION")) {
                                                        d.b.a.a.StringUtils.putBinderExtra("android.support.customtabs.extra.SESSION", null, launchWebIntent);
                                                    }
                                                    launchWebIntent.putExtra("android.support.customtabs.extra.EXTRA_ENABLE_INSTANT_APPS", true);
                                                    Integer color = colorBuilder.toolbarColor;
                                                    Bundle optionsBundle = new Bundle();
                                                    if (color != null) {
                                                        optionsBundle.putInt("android.support.customtabs.extra.TOOLBAR_COLOR", color);
                                                    }
                                                    launchWebIntent.putExtras(optionsBundle);
                                                    launchWebIntent.putExtra("androidx.browser.customtabs.extra.SHARE_STATE", 0);
                                                    AdUtils.openCustomTab(context, new CustomTabsIntent(launchWebIntent, null), Uri.parse(AdConfig.customLink));

                                                } else {
                                                    openMemoryPhotos();
                                                }
                                            }

                                            @Override
                                            public void onDismissed() {
                                                openMemoryPhotos();
                                            }

                                            @Override
                                            public void onShown() {
                                                // openMemoryPhotos runs from onShown, so the next
                                                // screen starts while the ad is displayed, and
                                                // onDismissed calls it again.
                                                openMemoryPhotos();
                                            }
                                        });

                                        break;
                                }
                                // cycles 0..2 to rotate between the ad sources
                                if (AdConfig.bannerClickCount == 2) {
                                    // The update runs right after the load or show call returns,
                                    // not inside a callback. The rotation therefore moves on
                                    // whether or not this ad succeeds.
                                    AdConfig.bannerClickCount = 0;
                                } else {
                                    AdConfig.bannerClickCount = AdConfig.bannerClickCount + 1;
                                }

                            } else {
                                // Reached when at least one of the three ids is missing. If the
                                // admob or fb id is missing, whichever of them is still present is
                                // paired with the custom id and the two alternate through
                                // nativeShow; with no such pair, the next screen opens directly.
                                if (AdUtils.isNullOrEmpty(AdConfig.admobInterstitialId) || AdUtils.isNullOrEmpty(AdConfig.fbInterstitialId)) {
                                    if (!AdUtils.isNullOrEmpty(AdConfig.admobInterstitialId) && !AdUtils.isNullOrEmpty(AdConfig.customInterstitialId)) {
                                        // nativeShow flips each time this pair is used: true shows
                                        // an app-open ad and sets it false, and false takes the
                                        // custom link path and sets it true, so taps alternate
                                        // between the two.
                                        if (AdConfig.nativeShow) {
                                            AppOpenLoader.getInstance().show(MemoryStoryActivity.this, new AppOpenLoader.AppOpenListener() {
                                                @Override
                                                public void onFailure() {
                                                    if (AdConfig.interstitialFailBacklink) {
                                                        AdConfig.bannerEnabled = true;
                                                        Intent launchWebIntent = new Intent(Intent.ACTION_VIEW);
                                                        androidx.browser.customtabs.CustomTabColorSchemeParams colorBuilder = new androidx.browser.customtabs.CustomTabColorSchemeParams();
                                                        colorBuilder.toolbarColor = (androidx.core.content.ContextCompat.getColor(MemoryStoryActivity.this, R.color.colorPrimary) | 0xff000000);
                                                        MemoryStoryActivity context = MemoryStoryActivity.this;
                                                        if (!launchWebIntent.hasExtra("android.support.customtabs.extra.SESSION")) {
                                                            d.b.a.a.StringUtils.putBinderExtra("android.support.customtabs.extra.SESSION", null, launchWebIntent);
                                                        }
                                                        launchWebIntent.putExtra("android.support.customtabs.extra.EXTRA_ENABLE_INSTANT_APPS", true);
                                                        Integer color = colorBuilder.toolbarColor;
                                                        Bundle optionsBundle = new Bundle();
                                                        if (color != null) {
                                                            optionsBundle.putInt("android.support.customtabs.extra.TOOLBAR_COLOR", color);
                                                        }
                                                        launchWebIntent.putExtras(optionsBundle);
                                                        launchWebIntent.putExtra("androidx.browser.customtabs.extra.SHARE_STATE", 0);
                                                        AdUtils.openCustomTab(context, new CustomTabsIntent(launchWebIntent, null), Uri.parse(AdConfig.customLink));

                                                    } else {
                                                        openMemoryPhotos();
                                                    }
                                                }

                                                @Override
                                                public void onDismissed() {
                                                    openMemoryPhotos();
                                                }

                                                @Override
                                                public void onShown() {
                                                    openMemoryPhotos();
                                                }
                                            });
                                            // Flipped right after show is called, not in its
                                            // callbacks.
                                            AdConfig.nativeShow = false;
                                        } else {
                                            if (AdConfig.customLinkInterstitialEnabled) {

                                                AdConfig.bannerEnabled = true;
                                                Intent launchWebIntent = new Intent(Intent.ACTION_VIEW);
                                                androidx.browser.customtabs.CustomTabColorSchemeParams colorBuilder = new androidx.browser.customtabs.CustomTabColorSchemeParams();
                                                colorBuilder.toolbarColor = (androidx.core.content.ContextCompat.getColor(MemoryStoryActivity.this, R.color.colorPrimary) | 0xff000000);
                                                MemoryStoryActivity context = MemoryStoryActivity.this;
                                                if (!launchWebIntent.hasExtra("android.support.customtabs.extra.SESSION")) {
                                                    d.b.a.a.StringUtils.putBinderExtra("android.support.customtabs.extra.SESSION", null, launchWebIntent);
                                                }
                                                launchWebIntent.putExtra("android.support.customtabs.extra.EXTRA_ENABLE_INSTANT_APPS", true);
                                                Integer color = colorBuilder.toolbarColor;
                                                Bundle optionsBundle = new Bundle();
                                                if (color != null) {
                                                    optionsBundle.putInt("android.support.customtabs.extra.TOOLBAR_COLOR", color);
                                                }
                                                launchWebIntent.putExtras(optionsBundle);
                                                launchWebIntent.putExtra("androidx.browser.customtabs.extra.SHARE_STATE", 0);
                                                AdUtils.openCustomTab(context, new CustomTabsIntent(launchWebIntent, null), Uri.parse(AdConfig.customLink));

                                            } else {
                                                openMemoryPhotos();
                                            }
                                            // Set to true whether the custom link opened or the
                                            // next screen opened directly.
                                            AdConfig.nativeShow = true;
                                        }
                                    } else if (!AdUtils.isNullOrEmpty(AdConfig.fbInterstitialId) && !AdUtils.isNullOrEmpty(AdConfig.customInterstitialId)) {
                                        // Same alternation with the interstitial in place of the
                                        // app-open ad: true loads the interstitial, false goes to
                                        // the custom link.
                                        if (AdConfig.nativeShow) {

                                            InterstitialLoader.getInstance().load(MemoryStoryActivity.this, new InterstitialLoader.InterstitialCallback() {
                                                @Override
                                                public void onSuccess() {
                                                    if (AdConfig.interstitialFailBacklink) {
                                                        AdConfig.bannerEnabled = true;
                                                        Intent launchWebIntent = new Intent(Intent.ACTION_VIEW);
                                                        androidx.browser.customtabs.CustomTabColorSchemeParams colorBuilder = new androidx.browser.customtabs.CustomTabColorSchemeParams();
                                                        colorBuilder.toolbarColor = (androidx.core.content.ContextCompat.getColor(MemoryStoryActivity.this, R.color.colorPrimary) | 0xff000000);
                                                        MemoryStoryActivity context = MemoryStoryActivity.this;
                                                        if (!launchWebIntent.hasExtra("android.support.customtabs.extra.SESSION")) {
                                                            d.b.a.a.StringUtils.putBinderExtra("android.support.customtabs.extra.SESSION", null, launchWebIntent);
                                                        }
                                                        launchWebIntent.putExtra("android.support.customtabs.extra.EXTRA_ENABLE_INSTANT_APPS", true);
                                                        Integer color = colorBuilder.toolbarColor;
                                                        Bundle optionsBundle = new Bundle();
                                                        if (color != null) {
                                                            optionsBundle.putInt("android.support.customtabs.extra.TOOLBAR_COLOR", color);
                                                        }
                                                        launchWebIntent.putExtras(optionsBundle);
                                                        launchWebIntent.putExtra("androidx.browser.customtabs.extra.SHARE_STATE", 0);
                                                        AdUtils.openCustomTab(context, new CustomTabsIntent(launchWebIntent, null), Uri.parse(AdConfig.customLink));

                                                    } else {
                                                        openMemoryPhotos();
                                                    }
                                                }

                                                @Override
                                                public void onFailure() {
                                                    // As in every interstitial callback here, failure
                                                    // leads straight to the next screen.
                                                    openMemoryPhotos();
                                                }

                                            });
                                            AdConfig.nativeShow = false;
                                        } else {
                                            if (AdConfig.customLinkInterstitialEnabled) {

                                                AdConfig.bannerEnabled = true;
                                                Intent launchWebIntent = new Intent(Intent.ACTION_VIEW);
                                                androidx.browser.customtabs.CustomTabColorSchemeParams colorBuilder = new androidx.browser.customtabs.CustomTabColorSchemeParams();
                                                colorBuilder.toolbarColor = (androidx.core.content.ContextCompat.getColor(MemoryStoryActivity.this, R.color.colorPrimary) | 0xff000000);
                                                MemoryStoryActivity context = MemoryStoryActivity.this;
                                                if (!launchWebIntent.hasExtra("android.support.customtabs.extra.SESSION")) {
                                                    d.b.a.a.StringUtils.putBinderExtra("android.support.customtabs.extra.SESSION", null, launchWebIntent);
                                                }
                                                launchWebIntent.putExtra("android.support.customtabs.extra.EXTRA_ENABLE_INSTANT_APPS", true);
                                                Integer color = colorBuilder.toolbarColor;
                                                Bundle optionsBundle = new Bundle();
                                                if (color != null) {
                                                    optionsBundle.putInt("android.support.customtabs.extra.TOOLBAR_COLOR", color);
                                                }
                                                launchWebIntent.putExtras(optionsBundle);
                                                launchWebIntent.putExtra("androidx.browser.customtabs.extra.SHARE_STATE", 0);
                                                AdUtils.openCustomTab(context, new CustomTabsIntent(launchWebIntent, null), Uri.parse(AdConfig.customLink));

                                            } else {
                                                openMemoryPhotos();
                                            }
                                            AdConfig.nativeShow = true;
                                        }

                                    } else {
                                        // No usable pair of ids: no ad, straight to the next
                                        // screen.
                                        openMemoryPhotos();
                                    }
                                } else if (!AdConfig.nativeShow) {
                                    InterstitialLoader.getInstance().load(MemoryStoryActivity.this, new InterstitialLoader.InterstitialCallback() {
                                        @Override
                                        public void onSuccess() {
                                            if (AdConfig.interstitialFailBacklink) {
                                                AdConfig.bannerEnabled = true;
                                                Intent launchWebIntent = new Intent(Intent.ACTION_VIEW);
                                                androidx.browser.customtabs.CustomTabColorSchemeParams colorBuilder = new androidx.browser.customtabs.CustomTabColorSchemeParams();
                                                colorBuilder.toolbarColor = (androidx.core.content.ContextCompat.getColor(MemoryStoryActivity.this, R.color.colorPrimary) | 0xff000000);
                                                MemoryStoryActivity context = MemoryStoryActivity.this;
                                                if (!launchWebIntent.hasExtra("android.support.customtabs.extra.SESSION")) {
                                                    d.b.a.a.StringUtils.putBinderExtra("android.support.customtabs.extra.SESSION", null, launchWebIntent);
                                                }
                                                launchWebIntent.putExtra("android.support.customtabs.extra.EXTRA_ENABLE_INSTANT_APPS", true);
                                                Integer color = colorBuilder.toolbarColor;
                                                Bundle optionsBundle = new Bundle();
                                                if (color != null) {
                                                    optionsBundle.putInt("android.support.customtabs.extra.TOOLBAR_COLOR", color);
                                                }
                                                launchWebIntent.putExtras(optionsBundle);
                                                launchWebIntent.putExtra("androidx.browser.customtabs.extra.SHARE_STATE", 0);
                                                AdUtils.openCustomTab(context, new CustomTabsIntent(launchWebIntent, null), Uri.parse(AdConfig.customLink));

                                            } else {
                                                openMemoryPhotos();
                                            }
                                        }

                                        @Override
                                        public void onFailure() {
                                            openMemoryPhotos();
                                        }

                                    });
                                    AdConfig.nativeShow = true;
                                } else {
                                    AppOpenLoader.getInstance().show(MemoryStoryActivity.this, new AppOpenLoader.AppOpenListener() {
                                        @Override
                                        public void onFailure() {
                                            if (AdConfig.interstitialFailBacklink) {
                                                AdConfig.bannerEnabled = true;
                                                Intent launchWebIntent = new Intent(Intent.ACTION_VIEW);
                                                androidx.browser.customtabs.CustomTabColorSchemeParams colorBuilder = new androidx.browser.customtabs.CustomTabColorSchemeParams();
                                                colorBuilder.toolbarColor = (androidx.core.content.ContextCompat.getColor(MemoryStoryActivity.this, R.color.colorPrimary) | 0xff000000);
                                                MemoryStoryActivity context = MemoryStoryActivity.this;
                                                if (!launchWebIntent.hasExtra("android.support.customtabs.extra.SESSION")) {
                                                    d.b.a.a.StringUtils.putBinderExtra("android.support.customtabs.extra.SESSION", null, launchWebIntent);
                                                }
                                                launchWebIntent.putExtra("android.support.customtabs.extra.EXTRA_ENABLE_INSTANT_APPS", true);
                                                Integer color = colorBuilder.toolbarColor;
                                                Bundle optionsBundle = new Bundle();
                                                if (color != null) {
                                                    optionsBundle.putInt("android.support.customtabs.extra.TOOLBAR_COLOR", color);
                                                }
                                                launchWebIntent.putExtras(optionsBundle);
                                                launchWebIntent.putExtra("androidx.browser.customtabs.extra.SHARE_STATE", 0);
                                                AdUtils.openCustomTab(context, new CustomTabsIntent(launchWebIntent, null), Uri.parse(AdConfig.customLink));

                                            } else {
                                                openMemoryPhotos();
                                            }
                                        }

                                        @Override
                                        public void onDismissed() {
                                            openMemoryPhotos();
                                        }

                                        @Override
                                        public void onShown() {
                                            openMemoryPhotos();
                                        }
                                    });
                                    AdConfig.nativeShow = false;
                                }
                            }

                        } else if (AdConfig.interstitialNetworkType.equalsIgnoreCase("g")) {
                            // Code g always shows the app-open ad, with no rotation and no change
                            // to nativeShow.
                            AppOpenLoader.getInstance().show(MemoryStoryActivity.this, new AppOpenLoader.AppOpenListener() {
                                @Override
                                public void onFailure() {
                                    if (AdConfig.interstitialFailBacklink) {
                                        AdConfig.bannerEnabled = true;
                                        Intent launchWebIntent = new Intent(Intent.ACTION_VIEW);
                                        androidx.browser.customtabs.CustomTabColorSchemeParams colorBuilder = new androidx.browser.customtabs.CustomTabColorSchemeParams();
                                        colorBuilder.toolbarColor = (androidx.core.content.ContextCompat.getColor(MemoryStoryActivity.this, R.color.colorPrimary) | 0xff000000);
                                        MemoryStoryActivity context = MemoryStoryActivity.this;
                                        if (!launchWebIntent.hasExtra("android.support.customtabs.extra.SESSION")) {
                                            d.b.a.a.StringUtils.putBinderExtra("android.support.customtabs.extra.SESSION", null, launchWebIntent);
                                        }
                                        launchWebIntent.putExtra("android.support.customtabs.extra.EXTRA_ENABLE_INSTANT_APPS", true);
                                        Integer color = colorBuilder.toolbarColor;
                                        Bundle optionsBundle = new Bundle();
                                        if (color != null) {
                                            optionsBundle.putInt("android.support.customtabs.extra.TOOLBAR_COLOR", color);
                                        }
                                        launchWebIntent.putExtras(optionsBundle);
                                        launchWebIntent.putExtra("androidx.browser.customtabs.extra.SHARE_STATE", 0);
                                        AdUtils.openCustomTab(context, new CustomTabsIntent(launchWebIntent, null), Uri.parse(AdConfig.customLink));

                                    } else {
                                        openMemoryPhotos();
                                    }
                                }

                                @Override
                                public void onDismissed() {
                                    openMemoryPhotos();
                                }

                                @Override
                                public void onShown() {
                                    openMemoryPhotos();
                                }
                            });

                        } else if (AdConfig.interstitialNetworkType.equalsIgnoreCase("f")) {
                            // Code f always loads the interstitial, with no rotation and no change
                            // to nativeShow.
                            InterstitialLoader.getInstance().load(MemoryStoryActivity.this, new InterstitialLoader.InterstitialCallback() {
                                @Override
                                public void onSuccess() {
                                    if (AdConfig.interstitialFailBacklink) {
                                        AdConfig.bannerEnabled = true;
                                        Intent launchWebIntent = new Intent(Intent.ACTION_VIEW);
                                        androidx.browser.customtabs.CustomTabColorSchemeParams colorBuilder = new androidx.browser.customtabs.CustomTabColorSchemeParams();
                                        colorBuilder.toolbarColor = (androidx.core.content.ContextCompat.getColor(MemoryStoryActivity.this, R.color.colorPrimary) | 0xff000000);
                                        MemoryStoryActivity context = MemoryStoryActivity.this;
                                        if (!launchWebIntent.hasExtra("android.support.customtabs.extra.SESSION")) {
                                            d.b.a.a.StringUtils.putBinderExtra("android.support.customtabs.extra.SESSION", null, launchWebIntent);
                                        }
                                        launchWebIntent.putExtra("android.support.customtabs.extra.EXTRA_ENABLE_INSTANT_APPS", true);
                                        Integer color = colorBuilder.toolbarColor;
                                        Bundle optionsBundle = new Bundle();
                                        if (color != null) {
                                            optionsBundle.putInt("android.support.customtabs.extra.TOOLBAR_COLOR", color);
                                        }
                                        launchWebIntent.putExtras(optionsBundle);
                                        launchWebIntent.putExtra("androidx.browser.customtabs.extra.SHARE_STATE", 0);
                                        AdUtils.openCustomTab(context, new CustomTabsIntent(launchWebIntent, null), Uri.parse(AdConfig.customLink));

                                    } else {
                                        openMemoryPhotos();
                                    }
                                }

                                @Override
                                public void onFailure() {
                                    openMemoryPhotos();
                                }
                            });
                        } else if (AdConfig.interstitialNetworkType.equalsIgnoreCase("c")) {

                            // Code c shows no ad: it opens only the custom link when
                            // customLinkInterstitialEnabled is set, and otherwise the next screen.
                            if (AdConfig.customLinkInterstitialEnabled) {

                                AdConfig.bannerEnabled = true;
                                Intent launchWebIntent = new Intent(Intent.ACTION_VIEW);
                                androidx.browser.customtabs.CustomTabColorSchemeParams colorBuilder = new androidx.browser.customtabs.CustomTabColorSchemeParams();
                                colorBuilder.toolbarColor = (androidx.core.content.ContextCompat.getColor(MemoryStoryActivity.this, R.color.colorPrimary) | 0xff000000);
                                MemoryStoryActivity context = MemoryStoryActivity.this;
                                if (!launchWebIntent.hasExtra("android.support.customtabs.extra.SESSION")) {
                                    d.b.a.a.StringUtils.putBinderExtra("android.support.customtabs.extra.SESSION", null, launchWebIntent);
                                }
                                launchWebIntent.putExtra("android.support.customtabs.extra.EXTRA_ENABLE_INSTANT_APPS", true);
                                Integer color = colorBuilder.toolbarColor;
                                Bundle optionsBundle = new Bundle();
                                if (color != null) {
                                    optionsBundle.putInt("android.support.customtabs.extra.TOOLBAR_COLOR", color);
                                }
                                launchWebIntent.putExtras(optionsBundle);
                                launchWebIntent.putExtra("androidx.browser.customtabs.extra.SHARE_STATE", 0);
                                AdUtils.openCustomTab(context, new CustomTabsIntent(launchWebIntent, null), Uri.parse(AdConfig.customLink));

                            } else {
                                openMemoryPhotos();
                            }
                        } else {
                            // An unknown interstitial type shows no ad.
                            openMemoryPhotos();
                        }

                    } else {
                        openMemoryPhotos();
                    }

                    // Reset for every outcome of the ad route, including the no-network case, so
                    // the count toward the next ad starts over.
                    AdConfig.interstitialMiddleClickCounter = 0;
                } else {
                    AdConfig.interstitialMiddleClickCounter = AdConfig.interstitialMiddleClickCounter + 1;
                    openMemoryPhotos();
                }
                break;
            case R.id.iv_share:
                // Shares the file of the current story through the system chooser after pausing
                // the story. Any failure, such as an empty imageUrls, is printed and nothing is
                // sent.
                try {
                    storiesProgressView.pause();
                    temp = null;
                    shareIntent = new Intent(Intent.ACTION_SEND);
                    // The entry is treated as a local file path: the same string goes to
                    // MimeTypeMap and to new File below.
                    String imgUrl = imageUrls.get(currentIndex);

                    try {
                        // The MIME type comes from the extension alone: photo.jpg gives jpg and
                        // then image/jpeg. When no type is found, temp stays null and setType
                        // receives null.
                        String extension = MimeTypeMap.getFileExtensionFromUrl(imgUrl);
                        if (extension != null) {
                            MimeTypeMap mime = MimeTypeMap.getSingleton();
                            temp = mime.getMimeTypeFromExtension(extension);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    shareIntent.setType(temp);
                    // AppFileProvider.getFileUri turns the path into a URI for the receiving app.
                    // The read-permission flag set next lets the chosen app open it.
                    shareIntent.putExtra(Intent.EXTRA_STREAM, AppFileProvider.getFileUri(this, new File(imageUrls.get(currentIndex))));
                    shareIntent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    startActivity(Intent.createChooser(shareIntent, getString(R.string.send_to)));
                    // Set only after startActivity returns. If building or starting the chooser
                    // throws, the flag keeps its old value.
                    AppOpenManager.skipNextAd = true;
                } catch (Exception exception) {
                    exception.printStackTrace();
                }
                break;
            case R.id.iv_back:
                onBackPressed();
                break;

            case R.id.skip:
                try {
                    StoriesProgressView progressView = storiesProgressView;
                    // ignore while a skip, reverse or completion is already in progress
                    if (!progressView.isSkipStart && !progressView.isReverseStart && !progressView.isComplete) {
                        // A negative current returns before any flag is set, so later taps are not
                        // blocked.
                        int current = progressView.current;
                        if (current < 0) {
                            return;
                        }
                        // get throws if current is past the last bar. The catch prints it, and no
                        // flag is set because the flag line comes after.
                        PausableProgress progressBar = progressView.progressBars.get(current);
                        // The flag is set before setMax is called, and while it is set it
                        // blocks any further skip or reverse tap. Skip passes true and reverse
                        // passes false.
                        progressView.isSkipStart = true;
                        progressBar.setMax(true);
                    }
                } catch (Exception exception) {
                    exception.printStackTrace();
                }
                break;

            case R.id.reverse:
                try {
                    StoriesProgressView progressView = storiesProgressView;
                    // ignore while a skip, reverse or completion is already in progress
                    if (!progressView.isSkipStart && !progressView.isReverseStart && !progressView.isComplete) {
                        int current = progressView.current;
                        if (current < 0) {
                            return;
                        }
                        PausableProgress progressBar = progressView.progressBars.get(current);
                        // Same guard and order as skip, using isReverseStart and setMax(false).
                        progressView.isReverseStart = true;
                        progressBar.setMax(false);
                    }
                } catch (Exception exception) {
                    exception.printStackTrace();
                }
                break;
        }
    }


    /**
     * Shows imageUrls[index] with Glide and reveals the view-all button on the last index; this
     * method only ever makes that button visible. An index out of range throws from get, is
     * printed, and leaves the previous image in place.
     */
    public final void loadImage(int index) {
        try {
            if (index == imageUrls.size() - 1) {
                lnrViewAll.setVisibility(View.VISIBLE);
            }

            String imgurl = imageUrls.get(index);

            // The placeholder shows while loading and the error image on failure, both the same
            // thumb drawable. thumbnail(0.1f) first shows a copy at one tenth of the size.
            com.bumptech.glide.Glide.with(this)
                    .load(imgurl)
                    .placeholder(R.drawable.ic_image_thumb)
                    .error(R.drawable.ic_image_thumb)
                    .thumbnail(0.1f)
                    .into(image);
            // Requests a garbage collection after each load; the runtime may ignore the request.
            System.gc();

        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * When bannerEnabled was set before a custom tab opened, returning here clears it and hands
     * off to MemoryPhotosActivity. Clearing it first keeps a later restart from doing the same
     * again.
     */
    public void onRestart() {
        super.onRestart();

        if (AdConfig.bannerEnabled) {
            AdConfig.bannerEnabled = false;
            openMemoryPhotos();
        }
    }

    // pauses the story while pressed; consumes the release after a long press
    public View.OnTouchListener onTouchListener = new View.OnTouchListener() {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    pressStartTime = System.currentTimeMillis();
                    storiesProgressView.pause();
                    // Returning false on press lets the view's own touch handling see the event
                    // too.
                    return false;
                case MotionEvent.ACTION_UP:
                    long pressEndTime = System.currentTimeMillis();
                    StoriesProgressView storiesProgressView = MemoryStoryActivity.this.storiesProgressView;
                    int i = storiesProgressView.current;
                    if (i >= 0) {
                        // Resumes by clearing the paused field on the current bar's animation
                        // directly. The null check covers a bar whose animation reference was
                        // cleared, as onDestroy does.
                        PausableProgress.PausableScaleAnimation pausableScaleAnimation1 = storiesProgressView.progressBars.get(i).animation;
                        if (pausableScaleAnimation1 != null) {
                            pausableScaleAnimation1.paused = false;
                        }
                    }
                    // Example: a press at 1000 and release at 4000 lasts 3000 ms, more than 2500,
                    // so true consumes the release. A release at 1400 lasts 400 ms, and false lets
                    // it through as a normal tap.
                    return longPressDuration < pressEndTime - pressStartTime;
            }

            // Moves and any other actions are not consumed.
            return false;
        }
    };

    /**
     * Opens MemoryPhotosActivity and finishes this activity, so going back from there does not
     * return to the story. Many ad callbacks and onRestart reach it.
     */
    public void openMemoryPhotos() {
        launchActivity(MemoryPhotosActivity.class);
        finish();
    }
}
