/*
 * Backs a RecyclerView of video files in which a null entry in the path list is shown as a
 * native-ad cell and any other entry as a thumbnail with its file name. Binding an ad cell picks
 * an ad loader from AdConfig.bigNativeNetworkType. Tapping a video first stores its position in
 * selectedIndex. It then either opens VideoViewerActivity at once, or first runs an interstitial,
 * app-open or custom-tab step chosen from several AdConfig fields. Every ad callback ends in
 * openVideoViewer or in opening AdConfig.customLink in a custom tab. Click counters and toggles
 * live in static AdConfig fields, so they are shared by every adapter instance and persist from
 * one click to the next.
 */
package app.gallery.adapter;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.ads.AdConfig;
import app.ads.AdUtils;
import app.ads2.AdmobNativeInflater;
import app.ads2.FacebookNativeLoader;
import app.ads3.AppOpenLoader;
import app.ads3.InterstitialLoader;
import app.util.AppUtils;

import com.lanbetec.videostatusmaker.activity.VideoViewerActivity;

import java.io.File;
import java.util.ArrayList;

import photography.hdphotogallery.albummaker.R;

/**
 * Uses two view types, 1 for a VideoViewHolder and 2 for an AdViewHolder, and chooses between them
 * only by whether the path at a position is null. The caller supplies the list and places nulls
 * where ads should appear. The adapter reads that list directly on every call, so changes to it
 * show up only after the usual RecyclerView notify calls.
 */
public class VideoListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * The list passed into the constructor; its size is the item count and each null element is an
     * ad slot.
     */
    public ArrayList<String> videoPaths;
    /**
     * Position of the most recently tapped video cell, written by the click handler and read later
     * by openVideoViewer, often from an asynchronous ad callback.
     */
    public int selectedIndex;
    /**
     * Thumbnail height in pixels; the constructor always replaces the initial 230 with a value
     * based on the screen height.
     */
    public int itemHeight = 230;
    public boolean adVisible = true;
    /**
     * Context for Glide, network checks, ad loaders, color lookups and starting the viewer
     * activity.
     */
    public Activity activity;

    public VideoListAdapter(Activity activity, ArrayList<String> videoPaths) {
        this.activity = activity;
        this.videoPaths = videoPaths;

        DisplayMetrics displaymetrics = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
        // Sizes each thumbnail so that two and a half fit in the screen height. For example, on a
        // display 1920 pixels tall, 1920 / 2.5 = 768, so each thumbnail is 768 pixels high; the
        // int cast drops any fraction, so 1000 / 2.5 = 400.0 gives 400.
        itemHeight = (int) ((float) displaymetrics.heightPixels / (float) 2.5);
    }

    @Override
    public long getItemId(int position) {
        // The id is just the position, so it names a slot in the list rather than a particular
        // video.
        return position;
    }

    @Override
    public int getItemCount() {
        return videoPaths.size();
    }

    // A null path marks an ad slot
    @Override
    public int getItemViewType(int position) {
        // Returns 2 for an ad slot and 1 for a video; onCreateViewHolder relies on exactly these
        // two values, and the position must be within the list or get throws.
        if (videoPaths.get(position) == null)
            return 2;
        else
            return 1;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View view;
        // Any view type other than 2 produces a video cell inflated from cell_my_videos.
        if (viewType == 2) {
            // Inflating with the parent but without attaching gives the row the layout params its
            // XML asks for.
            return new AdViewHolder(inflater.inflate(R.layout.row_framelayout, parent, false));
        } else {
            view = inflater.inflate(R.layout.cell_my_videos, parent, false);
            return new VideoViewHolder(view);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        String path = videoPaths.get(position);
        // Repeats the null test of getItemViewType, so the cast below matches the holder that
        // onCreateViewHolder built for this position.
        if (path == null) {
            AdViewHolder viewHolder = (AdViewHolder) holder;
            adVisible = !adVisible;

            // Holders are recycled, so views, height, background and click listener left by an
            // earlier ad in this container are cleared before a new ad is placed in it.
            viewHolder.adContainer.removeAllViews();
            ViewGroup.LayoutParams params = viewHolder.adContainer.getLayoutParams();
            // Height goes back to wrap content, so the ad that is added next sets the row height.
            params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            viewHolder.adContainer.setLayoutParams(params);
            viewHolder.adContainer.setBackgroundResource(0);

            viewHolder.adContainer.setOnClickListener(null);
            // The loader is chosen by one letter compared without regard to case. When
            // AdUtils.isNullOrEmpty reports the setting as empty, or it holds a letter other than
            // a, g, f or c, the container is set to GONE instead.
            if (!AdUtils.isNullOrEmpty(AdConfig.bigNativeNetworkType)) {
                if (AdConfig.bigNativeNetworkType.equalsIgnoreCase("a")) {
                    // For a, AdConfig.interstitialClickCount, the activity and the container are
                    // handed to b.y.Helpers.showBigNative.
                    b.y.Helpers.showBigNative(AdConfig.interstitialClickCount, activity, viewHolder.adContainer);
                } else if (AdConfig.bigNativeNetworkType.equalsIgnoreCase("g")) {
                    // For g, AdmobNativeInflater.show fills the container.
                    AdmobNativeInflater.show(activity, viewHolder.adContainer);
                } else if (AdConfig.bigNativeNetworkType.equalsIgnoreCase("f")) {
                    // For f, FacebookNativeLoader.loadNativeAd receives the container.
                    FacebookNativeLoader.loadNativeAd(activity, viewHolder.adContainer);
                } else if (AdConfig.bigNativeNetworkType.equalsIgnoreCase("c")) {
                    // For c, b.y.Helpers.showBigNativeBacklink receives the activity and
                    // container.
                    b.y.Helpers.showBigNativeBacklink(activity, viewHolder.adContainer);
                } else {
                    viewHolder.adContainer.setVisibility(View.GONE);
                }
            } else {
                viewHolder.adContainer.setVisibility(View.GONE);
            }
        } else {
            // A video cell. The path is a file-system path, used both for the displayed file name
            // and for a file Uri that Glide loads.
            VideoViewHolder viewHolder = (VideoViewHolder) holder;
            String filename = new File(path).getName();
            final Uri videoPath = Uri.fromFile(new File(path));

            // Writes itemHeight straight into the thumbnail's existing layout params. If that
            // throws, the stack trace is printed and binding carries on with the height from the
            // layout.
            try {
                viewHolder.thumbnail.getLayoutParams().height = itemHeight;
            } catch (Exception e) {
                e.printStackTrace();
            }

            // Shows only the last path segment, so a path ending in /clips/a.mp4 is shown as
            // a.mp4.
            viewHolder.filenameText.setText(filename);

            // Glide.with(activity) ties the request to the activity's lifecycle, and the load into
            // the thumbnail runs asynchronously.
            com.bumptech.glide.Glide.with(activity).load(videoPath).into(viewHolder.thumbnail);

            // Each bind installs a new listener that captures this bind's position, replacing any
            // listener the recycled holder had.
            viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Has to come first, because every branch below ends in openVideoViewer, some
                    // of them only later from an ad callback, and that method reads selectedIndex.
                    selectedIndex = position;
                    // Only every n-th click tries to show an interstitial
                    if (AdConfig.interstitialMiddleClickCounter == AdConfig.interstitialClickCounterAlt) {
                        // Reached only when the click counter matches. Offline, the video opens
                        // directly and the counter is still reset to zero further down.
                        if (AppUtils.isNetworkConnected(activity)) {
                            if (!AdUtils.isNullOrEmpty(AdConfig.interstitialNetworkType)) {
                                // Type a combines sources, and which steps run depends on which of
                                // the three interstitial ids are set.
                                if (AdConfig.interstitialNetworkType.equalsIgnoreCase("a")) {
                                    // With all three ids present, the three-step rotation below
                                    // runs. With exactly two present, a two-step alternation for
                                    // that pair runs. With one or none present, the video simply
                                    // opens.
                                    if (!AdUtils.isNullOrEmpty(AdConfig.admobInterstitialId)
                                            && !AdUtils.isNullOrEmpty(AdConfig.fbInterstitialId)
                                            && !AdUtils.isNullOrEmpty(AdConfig.customInterstitialId)) {
                                        // Rotates through the three ad sources
                                        switch (AdConfig.bannerClickCount) {
                                            // Handles AdConfig.bannerClickCount 0 and any value
                                            // other than 1 or 2 by asking AppOpenLoader to show
                                            // its ad.
                                            default:
                                                // onShown and onDismissed call openVideoViewer.
                                                // onFailure opens the custom link instead when
                                                // AdConfig.interstitialFailBacklink is set, and
                                                // otherwise also calls openVideoViewer.
                                                AppOpenLoader.getInstance().show(activity, new AppOpenLoader.AppOpenListener() {
                                                    @Override
                                                    public void onFailure() {
                                                        // On this path the video viewer is not started at
                                                        // all. Instead, AdConfig.bannerEnabled and
                                                        // AdConfig.smallNativeEnabled are both turned on,
                                                        // and AdConfig.customLink is opened in a custom tab
                                                        // built by hand.
                                                        if (AdConfig.interstitialFailBacklink) {
                                                            AdConfig.bannerEnabled = true;
                                                            AdConfig.smallNativeEnabled = true;
                                                            // The extras below use the Custom Tabs protocol keys
                                                            // for the session, the instant-apps flag, the
                                                            // toolbar color and the share state.
                                                            Intent intent = new Intent("android.intent.action.VIEW");
                                                            androidx.browser.customtabs.CustomTabColorSchemeParams colorParams = new androidx.browser.customtabs.CustomTabColorSchemeParams();
                                                            // ORing with 0xff000000 sets the alpha byte to 255,
                                                            // so the toolbar color is fully opaque even if
                                                            // colorPrimary has some transparency.
                                                            colorParams.toolbarColor = androidx.core.content.ContextCompat.getColor(activity, R.color.colorPrimary) | 0xff000000;
                                                            // A freshly created intent carries no extras, so
                                                            // this test always passes, and
                                                            // d.b.a.a.StringUtils.putBinderExtra is called with
                                                            // the session key and a null binder.
                                                            if (!intent.hasExtra("android.support.customtabs.extra.SESSION")) {
                                                                d.b.a.a.StringUtils.putBinderExtra("android.support.customtabs.extra.SESSION", null, intent);
                                                            }
                                                            intent.putExtra("android.support.customtabs.extra.EXTRA_ENABLE_INSTANT_APPS", true);
                                                            Integer toolbarColor = colorParams.toolbarColor;
                                                            Bundle bundle = new Bundle();
                                                            if (toolbarColor != null) {
                                                                // The color goes into its own Bundle, which
                                                                // putExtras then merges into the intent's extras.
                                                                bundle.putInt("android.support.customtabs.extra.TOOLBAR_COLOR", toolbarColor);
                                                            }
                                                            intent.putExtras(bundle);
                                                            intent.putExtra("androidx.browser.customtabs.extra.SHARE_STATE", 0);
                                                            // AdUtils.openCustomTab receives a CustomTabsIntent
                                                            // that wraps this intent with no start-animation
                                                            // bundle, together with the parsed
                                                            // AdConfig.customLink.
                                                            AdUtils.openCustomTab(activity, new androidx.browser.customtabs.CustomTabsIntent(intent, null), Uri.parse(AdConfig.customLink));
                                                        } else {
                                                            // With the backlink flag off, a failed app-open ad
                                                            // simply lets the video open.
                                                            openVideoViewer();
                                                        }
                                                    }

                                                    @Override
                                                    public void onDismissed() {
                                                        // A dismissed app-open ad leads straight to the
                                                        // video.
                                                        openVideoViewer();
                                                    }

                                                    @Override
                                                    public void onShown() {
                                                        openVideoViewer();
                                                    }
                                                });
                                                break;
                                            // Second step of the rotation, which loads an
                                            // interstitial through InterstitialLoader. Here the
                                            // custom link can open only from onSuccess, and never
                                            // from onFailure.
                                            case 1:
                                                InterstitialLoader.getInstance().load(activity, new InterstitialLoader.InterstitialCallback() {
                                                    @Override
                                                    public void onSuccess() {
                                                        // Builds the same custom tab as the app-open failure
                                                        // path, but it runs after a successful load when
                                                        // AdConfig.interstitialFailBacklink is set; with the
                                                        // flag off, the video opens.
                                                        if (AdConfig.interstitialFailBacklink) {
                                                            AdConfig.bannerEnabled = true;
                                                            AdConfig.smallNativeEnabled = true;
                                                            Intent intent = new Intent("android.intent.action.VIEW");
                                                            androidx.browser.customtabs.CustomTabColorSchemeParams colorParams = new androidx.browser.customtabs.CustomTabColorSchemeParams();
                                                            colorParams.toolbarColor = androidx.core.content.ContextCompat.getColor(activity, R.color.colorPrimary) | 0xff000000;
                                                            if (!intent.hasExtra("android.support.customtabs.extra.SESSION")) {
                                                                d.b.a.a.StringUtils.putBinderExtra("android.support.customtabs.extra.SESSION", null, intent);
                                                            }
                                                            intent.putExtra("android.support.customtabs.extra.EXTRA_ENABLE_INSTANT_APPS", true);
                                                            Integer toolbarColor = colorParams.toolbarColor;
                                                            Bundle bundle = new Bundle();
                                                            if (toolbarColor != null) {
                                                                bundle.putInt("android.support.customtabs.extra.TOOLBAR_COLOR", toolbarColor);
                                                            }
                                                            intent.putExtras(bundle);
                                                            intent.putExtra("androidx.browser.customtabs.extra.SHARE_STATE", 0);
                                                            AdUtils.openCustomTab(activity, new androidx.browser.customtabs.CustomTabsIntent(intent, null), Uri.parse(AdConfig.customLink));
                                                        } else {
                                                            openVideoViewer();
                                                        }
                                                    }

                                                    @Override
                                                    public void onFailure() {
                                                        // A failed interstitial load falls back to opening
                                                        // the video.
                                                        openVideoViewer();
                                                    }
                                                });
                                                break;
                                            // Third step, which makes no ad-SDK call. It opens the
                                            // custom link when
                                            // AdConfig.customLinkInterstitialEnabled is set, and
                                            // the video otherwise.
                                            case 2:
                                                if (AdConfig.customLinkInterstitialEnabled) {
                                                    AdConfig.bannerEnabled = true;
                                                    AdConfig.smallNativeEnabled = true;
                                                    Intent intent = new Intent("android.intent.action.VIEW");
                                                    androidx.browser.customtabs.CustomTabColorSchemeParams colorParams = new androidx.browser.customtabs.CustomTabColorSchemeParams();
                                                    colorParams.toolbarColor = androidx.core.content.ContextCompat.getColor(activity, R.color.colorPrimary) | 0xff000000;
                                                    if (!intent.hasExtra("android.support.customtabs.extra.SESSION")) {
                                                        d.b.a.a.StringUtils.putBinderExtra("android.support.customtabs.extra.SESSION", null, intent);
                                                    }
                                                    intent.putExtra("android.support.customtabs.extra.EXTRA_ENABLE_INSTANT_APPS", true);
                                                    Integer toolbarColor = colorParams.toolbarColor;
                                                    Bundle bundle = new Bundle();
                                                    if (toolbarColor != null) {
                                                        bundle.putInt("android.support.customtabs.extra.TOOLBAR_COLOR", toolbarColor);
                                                    }
                                                    intent.putExtras(bundle);
                                                    intent.putExtra("androidx.browser.customtabs.extra.SHARE_STATE", 0);
                                                    AdUtils.openCustomTab(activity, new androidx.browser.customtabs.CustomTabsIntent(intent, null), Uri.parse(AdConfig.customLink));
                                                } else {
                                                    openVideoViewer();
                                                }
                                                break;
                                        }
                                        // Moves the rotation on as soon as the step has been
                                        // started, before any callback fires: 0 becomes 1, 1
                                        // becomes 2, and 2 goes back to 0. Any value above 2 keeps
                                        // going up by one and keeps taking the default branch.
                                        if (AdConfig.bannerClickCount == 2) {
                                            AdConfig.bannerClickCount = 0;
                                        } else {
                                            AdConfig.bannerClickCount += 1;
                                        }
                                    } else {
                                        // With exactly two ids set, each pair alternates between
                                        // two steps, using AdConfig.nativeShow as a static toggle
                                        // that is flipped on every eligible click.
                                        if (!AdUtils.isNullOrEmpty(AdConfig.admobInterstitialId)
                                                && !AdUtils.isNullOrEmpty(AdConfig.fbInterstitialId)) {
                                            // For the admob and fb pair, nativeShow false loads an
                                            // interstitial and then sets the flag to true.
                                            // nativeShow true shows the app-open ad and sets it
                                            // back to false, so successive eligible clicks
                                            // alternate.
                                            if (!AdConfig.nativeShow) {
                                                InterstitialLoader.getInstance().load(activity, new InterstitialLoader.InterstitialCallback() {
                                                    @Override
                                                    public void onSuccess() {
                                                        if (AdConfig.interstitialFailBacklink) {
                                                            AdConfig.bannerEnabled = true;
                                                            AdConfig.smallNativeEnabled = true;
                                                            Intent intent = new Intent("android.intent.action.VIEW");
                                                            androidx.browser.customtabs.CustomTabColorSchemeParams colorParams = new androidx.browser.customtabs.CustomTabColorSchemeParams();
                                                            colorParams.toolbarColor = androidx.core.content.ContextCompat.getColor(activity, R.color.colorPrimary) | 0xff000000;
                                                            if (!intent.hasExtra("android.support.customtabs.extra.SESSION")) {
                                                                d.b.a.a.StringUtils.putBinderExtra("android.support.customtabs.extra.SESSION", null, intent);
                                                            }
                                                            intent.putExtra("android.support.customtabs.extra.EXTRA_ENABLE_INSTANT_APPS", true);
                                                            Integer toolbarColor = colorParams.toolbarColor;
                                                            Bundle bundle = new Bundle();
                                                            if (toolbarColor != null) {
                                                                bundle.putInt("android.support.customtabs.extra.TOOLBAR_COLOR", toolbarColor);
                                                            }
                                                            intent.putExtras(bundle);
                                                            intent.putExtra("androidx.browser.customtabs.extra.SHARE_STATE", 0);
                                                            AdUtils.openCustomTab(activity, new androidx.browser.customtabs.CustomTabsIntent(intent, null), Uri.parse(AdConfig.customLink));
                                                        } else {
                                                            openVideoViewer();
                                                        }
                                                    }

                                                    @Override
                                                    public void onFailure() {
                                                        openVideoViewer();
                                                    }
                                                });
                                                // The flag is flipped right after the load starts
                                                // rather than in a callback, so the next eligible
                                                // click takes the other branch whatever this one's
                                                // outcome.
                                                AdConfig.nativeShow = true;
                                            } else {
                                                // The callbacks match the rotation's app-open step:
                                                // onFailure may open the custom link, and every
                                                // other callback opens the video.
                                                AppOpenLoader.getInstance().show(activity, new AppOpenLoader.AppOpenListener() {
                                                    @Override
                                                    public void onFailure() {
                                                        if (AdConfig.interstitialFailBacklink) {
                                                            AdConfig.bannerEnabled = true;
                                                            AdConfig.smallNativeEnabled = true;
                                                            Intent intent = new Intent("android.intent.action.VIEW");
                                                            androidx.browser.customtabs.CustomTabColorSchemeParams colorParams = new androidx.browser.customtabs.CustomTabColorSchemeParams();
                                                            colorParams.toolbarColor = androidx.core.content.ContextCompat.getColor(activity, R.color.colorPrimary) | 0xff000000;
                                                            if (!intent.hasExtra("android.support.customtabs.extra.SESSION")) {
                                                                d.b.a.a.StringUtils.putBinderExtra("android.support.customtabs.extra.SESSION", null, intent);
                                                            }
                                                            intent.putExtra("android.support.customtabs.extra.EXTRA_ENABLE_INSTANT_APPS", true);
                                                            Integer toolbarColor = colorParams.toolbarColor;
                                                            Bundle bundle = new Bundle();
                                                            if (toolbarColor != null) {
                                                                bundle.putInt("android.support.customtabs.extra.TOOLBAR_COLOR", toolbarColor);
                                                            }
                                                            intent.putExtras(bundle);
                                                            intent.putExtra("androidx.browser.customtabs.extra.SHARE_STATE", 0);
                                                            AdUtils.openCustomTab(activity, new androidx.browser.customtabs.CustomTabsIntent(intent, null), Uri.parse(AdConfig.customLink));
                                                        } else {
                                                            openVideoViewer();
                                                        }
                                                    }

                                                    @Override
                                                    public void onDismissed() {
                                                        openVideoViewer();
                                                    }

                                                    @Override
                                                    public void onShown() {
                                                        openVideoViewer();
                                                    }
                                                });
                                                // Clearing the flag sends the next eligible click
                                                // back to the interstitial load.
                                                AdConfig.nativeShow = false;
                                            }
                                        } else {
                                            // For the admob and custom pair, nativeShow true shows
                                            // the app-open ad and clears the flag. nativeShow
                                            // false goes to the custom-link step and sets the
                                            // flag.
                                            if (!AdUtils.isNullOrEmpty(AdConfig.admobInterstitialId)
                                                    && !AdUtils.isNullOrEmpty(AdConfig.customInterstitialId)) {
                                                if (AdConfig.nativeShow) {
                                                    AppOpenLoader.getInstance().show(activity, new AppOpenLoader.AppOpenListener() {
                                                        @Override
                                                        public void onFailure() {
                                                            if (AdConfig.interstitialFailBacklink) {
                                                                AdConfig.bannerEnabled = true;
                                                                AdConfig.smallNativeEnabled = true;
                                                                Intent intent = new Intent("android.intent.action.VIEW");
                                                                androidx.browser.customtabs.CustomTabColorSchemeParams colorParams = new androidx.browser.customtabs.CustomTabColorSchemeParams();
                                                                colorParams.toolbarColor = androidx.core.content.ContextCompat.getColor(activity, R.color.colorPrimary) | 0xff000000;
                                                                if (!intent.hasExtra("android.support.customtabs.extra.SESSION")) {
                                                                    d.b.a.a.StringUtils.putBinderExtra("android.support.customtabs.extra.SESSION", null, intent);
                                                                }
                                                                intent.putExtra("android.support.customtabs.extra.EXTRA_ENABLE_INSTANT_APPS", true);
                                                                Integer toolbarColor = colorParams.toolbarColor;
                                                                Bundle bundle = new Bundle();
                                                                if (toolbarColor != null) {
                                                                    bundle.putInt("android.support.customtabs.extra.TOOLBAR_COLOR", toolbarColor);
                                                                }
                                                                intent.putExtras(bundle);
                                                                intent.putExtra("androidx.browser.customtabs.extra.SHARE_STATE", 0);
                                                                AdUtils.openCustomTab(activity, new androidx.browser.customtabs.CustomTabsIntent(intent, null), Uri.parse(AdConfig.customLink));
                                                            } else {
                                                                openVideoViewer();
                                                            }
                                                        }

                                                        @Override
                                                        public void onDismissed() {
                                                            openVideoViewer();
                                                        }

                                                        @Override
                                                        public void onShown() {
                                                            openVideoViewer();
                                                        }
                                                    });
                                                    // The next eligible click for this pair takes the
                                                    // custom-link branch.
                                                    AdConfig.nativeShow = false;
                                                } else {
                                                    // Makes no ad request, so either the custom tab or
                                                    // the video opens at once. nativeShow still becomes
                                                    // true, so the next eligible click uses the app-open
                                                    // ad.
                                                    if (AdConfig.customLinkInterstitialEnabled) {
                                                        AdConfig.bannerEnabled = true;
                                                        AdConfig.smallNativeEnabled = true;
                                                        Intent intent = new Intent("android.intent.action.VIEW");
                                                        androidx.browser.customtabs.CustomTabColorSchemeParams colorParams = new androidx.browser.customtabs.CustomTabColorSchemeParams();
                                                        colorParams.toolbarColor = androidx.core.content.ContextCompat.getColor(activity, R.color.colorPrimary) | 0xff000000;
                                                        if (!intent.hasExtra("android.support.customtabs.extra.SESSION")) {
                                                            d.b.a.a.StringUtils.putBinderExtra("android.support.customtabs.extra.SESSION", null, intent);
                                                        }
                                                        intent.putExtra("android.support.customtabs.extra.EXTRA_ENABLE_INSTANT_APPS", true);
                                                        Integer toolbarColor = colorParams.toolbarColor;
                                                        Bundle bundle = new Bundle();
                                                        if (toolbarColor != null) {
                                                            bundle.putInt("android.support.customtabs.extra.TOOLBAR_COLOR", toolbarColor);
                                                        }
                                                        intent.putExtras(bundle);
                                                        intent.putExtra("androidx.browser.customtabs.extra.SHARE_STATE", 0);
                                                        AdUtils.openCustomTab(activity, new androidx.browser.customtabs.CustomTabsIntent(intent, null), Uri.parse(AdConfig.customLink));
                                                    } else {
                                                        openVideoViewer();
                                                    }
                                                    AdConfig.nativeShow = true;
                                                }
                                            } else if (!AdUtils.isNullOrEmpty(AdConfig.fbInterstitialId)
                                                    && !AdUtils.isNullOrEmpty(AdConfig.customInterstitialId)) {
                                                // For the fb and custom pair, nativeShow true loads
                                                // an interstitial and clears the flag. nativeShow
                                                // false goes to the custom-link step and sets the
                                                // flag.
                                                if (AdConfig.nativeShow) {
                                                    InterstitialLoader.getInstance().load(activity, new InterstitialLoader.InterstitialCallback() {
                                                        @Override
                                                        public void onSuccess() {
                                                            if (AdConfig.interstitialFailBacklink) {
                                                                AdConfig.bannerEnabled = true;
                                                                AdConfig.smallNativeEnabled = true;
                                                                Intent intent = new Intent("android.intent.action.VIEW");
                                                                androidx.browser.customtabs.CustomTabColorSchemeParams colorParams = new androidx.browser.customtabs.CustomTabColorSchemeParams();
                                                                colorParams.toolbarColor = androidx.core.content.ContextCompat.getColor(activity, R.color.colorPrimary) | 0xff000000;
                                                                if (!intent.hasExtra("android.support.customtabs.extra.SESSION")) {
                                                                    d.b.a.a.StringUtils.putBinderExtra("android.support.customtabs.extra.SESSION", null, intent);
                                                                }
                                                                intent.putExtra("android.support.customtabs.extra.EXTRA_ENABLE_INSTANT_APPS", true);
                                                                Integer toolbarColor = colorParams.toolbarColor;
                                                                Bundle bundle = new Bundle();
                                                                if (toolbarColor != null) {
                                                                    bundle.putInt("android.support.customtabs.extra.TOOLBAR_COLOR", toolbarColor);
                                                                }
                                                                intent.putExtras(bundle);
                                                                intent.putExtra("androidx.browser.customtabs.extra.SHARE_STATE", 0);
                                                                AdUtils.openCustomTab(activity, new androidx.browser.customtabs.CustomTabsIntent(intent, null), Uri.parse(AdConfig.customLink));
                                                            } else {
                                                                openVideoViewer();
                                                            }
                                                        }

                                                        @Override
                                                        public void onFailure() {
                                                            openVideoViewer();
                                                        }
                                                    });
                                                    // Cleared as soon as the load starts, so the next
                                                    // eligible click takes the custom-link branch.
                                                    AdConfig.nativeShow = false;
                                                } else {
                                                    if (AdConfig.customLinkInterstitialEnabled) {
                                                        AdConfig.bannerEnabled = true;
                                                        AdConfig.smallNativeEnabled = true;
                                                        Intent intent = new Intent("android.intent.action.VIEW");
                                                        androidx.browser.customtabs.CustomTabColorSchemeParams colorParams = new androidx.browser.customtabs.CustomTabColorSchemeParams();
                                                        colorParams.toolbarColor = androidx.core.content.ContextCompat.getColor(activity, R.color.colorPrimary) | 0xff000000;
                                                        if (!intent.hasExtra("android.support.customtabs.extra.SESSION")) {
                                                            d.b.a.a.StringUtils.putBinderExtra("android.support.customtabs.extra.SESSION", null, intent);
                                                        }
                                                        intent.putExtra("android.support.customtabs.extra.EXTRA_ENABLE_INSTANT_APPS", true);
                                                        Integer toolbarColor = colorParams.toolbarColor;
                                                        Bundle bundle = new Bundle();
                                                        if (toolbarColor != null) {
                                                            bundle.putInt("android.support.customtabs.extra.TOOLBAR_COLOR", toolbarColor);
                                                        }
                                                        intent.putExtras(bundle);
                                                        intent.putExtra("androidx.browser.customtabs.extra.SHARE_STATE", 0);
                                                        AdUtils.openCustomTab(activity, new androidx.browser.customtabs.CustomTabsIntent(intent, null), Uri.parse(AdConfig.customLink));
                                                    } else {
                                                        openVideoViewer();
                                                    }
                                                    // Set whether the custom tab or the video opened, so
                                                    // the next eligible click loads an interstitial.
                                                    AdConfig.nativeShow = true;
                                                }
                                            } else {
                                                // Reached when at most one of the three ids is set,
                                                // since all three pairs are handled above; the video
                                                // opens with no ad.
                                                openVideoViewer();
                                            }
                                        }
                                    }
                                } else if (AdConfig.interstitialNetworkType.equalsIgnoreCase("g")) {
                                    // Type g always uses the app-open path, with the same callback
                                    // behavior as the rotation's default step, and leaves
                                    // nativeShow and bannerClickCount untouched.
                                    AppOpenLoader.getInstance().show(activity, new AppOpenLoader.AppOpenListener() {
                                        @Override
                                        public void onFailure() {
                                            if (AdConfig.interstitialFailBacklink) {
                                                AdConfig.bannerEnabled = true;
                                                AdConfig.smallNativeEnabled = true;
                                                Intent intent = new Intent("android.intent.action.VIEW");
                                                androidx.browser.customtabs.CustomTabColorSchemeParams colorParams = new androidx.browser.customtabs.CustomTabColorSchemeParams();
                                                colorParams.toolbarColor = androidx.core.content.ContextCompat.getColor(activity, R.color.colorPrimary) | 0xff000000;
                                                if (!intent.hasExtra("android.support.customtabs.extra.SESSION")) {
                                                    d.b.a.a.StringUtils.putBinderExtra("android.support.customtabs.extra.SESSION", null, intent);
                                                }
                                                intent.putExtra("android.support.customtabs.extra.EXTRA_ENABLE_INSTANT_APPS", true);
                                                Integer toolbarColor = colorParams.toolbarColor;
                                                Bundle bundle = new Bundle();
                                                if (toolbarColor != null) {
                                                    bundle.putInt("android.support.customtabs.extra.TOOLBAR_COLOR", toolbarColor);
                                                }
                                                intent.putExtras(bundle);
                                                intent.putExtra("androidx.browser.customtabs.extra.SHARE_STATE", 0);
                                                AdUtils.openCustomTab(activity, new androidx.browser.customtabs.CustomTabsIntent(intent, null), Uri.parse(AdConfig.customLink));
                                            } else {
                                                openVideoViewer();
                                            }
                                        }

                                        @Override
                                        public void onDismissed() {
                                            openVideoViewer();
                                        }

                                        @Override
                                        public void onShown() {
                                            openVideoViewer();
                                        }
                                    });
                                } else if (AdConfig.interstitialNetworkType.equalsIgnoreCase("f")) {
                                    // Type f always loads an interstitial. Success may open the
                                    // custom link when interstitialFailBacklink is set, and
                                    // failure opens the video.
                                    InterstitialLoader.getInstance().load(activity, new InterstitialLoader.InterstitialCallback() {
                                        @Override
                                        public void onSuccess() {
                                            if (AdConfig.interstitialFailBacklink) {
                                                AdConfig.bannerEnabled = true;
                                                AdConfig.smallNativeEnabled = true;
                                                Intent intent = new Intent("android.intent.action.VIEW");
                                                androidx.browser.customtabs.CustomTabColorSchemeParams colorParams = new androidx.browser.customtabs.CustomTabColorSchemeParams();
                                                colorParams.toolbarColor = androidx.core.content.ContextCompat.getColor(activity, R.color.colorPrimary) | 0xff000000;
                                                if (!intent.hasExtra("android.support.customtabs.extra.SESSION")) {
                                                    d.b.a.a.StringUtils.putBinderExtra("android.support.customtabs.extra.SESSION", null, intent);
                                                }
                                                intent.putExtra("android.support.customtabs.extra.EXTRA_ENABLE_INSTANT_APPS", true);
                                                Integer toolbarColor = colorParams.toolbarColor;
                                                Bundle bundle = new Bundle();
                                                if (toolbarColor != null) {
                                                    bundle.putInt("android.support.customtabs.extra.TOOLBAR_COLOR", toolbarColor);
                                                }
                                                intent.putExtras(bundle);
                                                intent.putExtra("androidx.browser.customtabs.extra.SHARE_STATE", 0);
                                                AdUtils.openCustomTab(activity, new androidx.browser.customtabs.CustomTabsIntent(intent, null), Uri.parse(AdConfig.customLink));
                                            } else {
                                                openVideoViewer();
                                            }
                                        }

                                        @Override
                                        public void onFailure() {
                                            openVideoViewer();
                                        }
                                    });
                                } else if (AdConfig.interstitialNetworkType.equalsIgnoreCase("c")) {
                                    // Type c makes no ad request and opens the custom link only
                                    // when customLinkInterstitialEnabled is set; otherwise the
                                    // video opens.
                                    if (AdConfig.customLinkInterstitialEnabled) {
                                        AdConfig.bannerEnabled = true;
                                        AdConfig.smallNativeEnabled = true;
                                        Intent intent = new Intent("android.intent.action.VIEW");
                                        androidx.browser.customtabs.CustomTabColorSchemeParams colorParams = new androidx.browser.customtabs.CustomTabColorSchemeParams();
                                        colorParams.toolbarColor = androidx.core.content.ContextCompat.getColor(activity, R.color.colorPrimary) | 0xff000000;
                                        if (!intent.hasExtra("android.support.customtabs.extra.SESSION")) {
                                            d.b.a.a.StringUtils.putBinderExtra("android.support.customtabs.extra.SESSION", null, intent);
                                        }
                                        intent.putExtra("android.support.customtabs.extra.EXTRA_ENABLE_INSTANT_APPS", true);
                                        Integer toolbarColor = colorParams.toolbarColor;
                                        Bundle bundle = new Bundle();
                                        if (toolbarColor != null) {
                                            bundle.putInt("android.support.customtabs.extra.TOOLBAR_COLOR", toolbarColor);
                                        }
                                        intent.putExtras(bundle);
                                        intent.putExtra("androidx.browser.customtabs.extra.SHARE_STATE", 0);
                                        AdUtils.openCustomTab(activity, new androidx.browser.customtabs.CustomTabsIntent(intent, null), Uri.parse(AdConfig.customLink));
                                    } else {
                                        openVideoViewer();
                                    }
                                } else {
                                    // An unrecognized network-type letter skips ads and opens the
                                    // video.
                                    openVideoViewer();
                                }
                            } else {
                                // No interstitial network type set, so the video opens directly.
                                openVideoViewer();
                            }
                        } else {
                            // Without a connection the video opens at once, and the counter reset
                            // that follows still applies.
                            openVideoViewer();
                        }
                        // Runs for every branch of the matched case, offline ones included, and
                        // right after the ad step is started rather than when it finishes.
                        AdConfig.interstitialMiddleClickCounter = 0;
                    } else {
                        // Below the threshold, a click just counts up and opens the video. For
                        // example, with AdConfig.interstitialClickCounterAlt = 2 and the counter
                        // at 0: click 1 raises it to 1 and click 2 raises it to 2. Click 3
                        // matches, runs the ad step and resets the counter to 0, so one click in
                        // three reaches the ad logic.
                        AdConfig.interstitialMiddleClickCounter += 1;
                        openVideoViewer();
                    }
                }
            });
        }
    }

    /**
     * Starts VideoViewerActivity with the path at selectedIndex passed under the extra key
     * videoPath. Ad callbacks may call this after the click, so selectedIndex must still point at
     * a video entry in videoPaths when they do.
     */
    public void openVideoViewer() {
        Intent intent = new Intent(activity, VideoViewerActivity.class);
        intent.putExtra("videoPath", videoPaths.get(selectedIndex));
        activity.startActivity(intent);
    }

    /**
     * Keeps the thumbnail and file-name views from cell_my_videos, looked up once when the holder
     * is created, so rebinding does not search the view tree again.
     */
    public class VideoViewHolder extends RecyclerView.ViewHolder {
        public ImageView thumbnail;
        public TextView filenameText;

        public VideoViewHolder(View view) {
            super(view);

            // Both ids must exist in cell_my_videos; otherwise findViewById leaves these fields
            // null and binding fails.
            filenameText = view.findViewById(R.id.mTxtFilename);
            thumbnail = view.findViewById(R.id.img);
        }
    }

    /**
     * Wraps a row_framelayout row, whose FrameLayout receives whatever view the chosen ad loader
     * supplies.
     */
    public class AdViewHolder extends RecyclerView.ViewHolder {
        public FrameLayout adContainer;

        public AdViewHolder(View view) {
            super(view);

            // Looked up once here; onBindViewHolder clears and refills this container on every
            // bind.
            adContainer = view.findViewById(R.id.mFlBgNative);
        }
    }
}
