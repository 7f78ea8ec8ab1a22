/*
 * Loads and shows a Facebook Audience Network native ad in a container and keeps the last loaded
 * ad in a static cache. loadNativeAd binds the cached ad if it exists and has not been clicked;
 * otherwise it starts a load. The load's listener caches and binds the result, replaces the slot
 * on error, and reloads after a click. bindNativeAd inflates the ad layout, fills in the ad's text
 * and registers the clickable views with the SDK.
 */
package app.ads2;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import b.y.Helpers;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdOptionsView;
import com.facebook.ads.MediaView;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdLayout;
import com.facebook.ads.NativeAdListener;
import com.lanbetec.gfc_adshelper.ad.open.AppOpenManager;
import com.google.android.material.button.MaterialButton;

import java.util.ArrayList;
import java.util.List;

import photography.hdphotogallery.albummaker.R;

import app.ads.AdConfig;
import app.ads.AdUtils;

public class FacebookNativeLoader {

    /**
     * True after the cached ad has been clicked, so the next loadNativeAd call loads a new ad
     * instead of reusing it.
     */
    public static boolean adClicked = false;
    /**
     * Most recently loaded ad, shared between calls and the listener.
     */
    public static NativeAd nativeAd;

    public static void loadNativeAd(Context context, FrameLayout container) {
        // Offline: the slot is collapsed and nothing is loaded.
        if (!AdUtils.isNetworkAvailable(context)) {
            if (container != null) {
                container.setVisibility(View.GONE);
            }
        } else {
            String placementId = AdConfig.fbBigNativeId;
            // A null container drops the cache, so the request below is a fresh load whose result
            // is cached but not bound.
            if (container == null) {
                nativeAd = null;
            }

            if (AdUtils.isEmpty(placementId)) {
                return;
            }
            // For example, after a load with no click, a second call with a new container binds
            // the same ad there without a network request.
            if (nativeAd != null && !adClicked) {
                bindNativeAd(context, nativeAd, container);
            } else {
                final NativeAd adFb = new NativeAd(context, placementId);
                // Reset when the request starts, before any result arrives.
                adClicked = false;

                NativeAdListener nativeAdListener = new NativeAdListener() {
                    @Override
                    public void onMediaDownloaded(Ad ad) {

                    }

                    @Override
                    public void onError(Ad ad, AdError adError) {
                        // On error the cache is cleared, and the slot is either filled with the
                        // backlink placeholder or hidden, depending on
                        // AdConfig.nativeFailBacklink.
                        nativeAd = null;
                        if (container != null) {
                            container.removeAllViews();
                            if (AdConfig.nativeFailBacklink) {
                                Helpers.showBigNativeBacklink(context, container);
                            } else {
                                container.setVisibility(View.GONE);
                            }
                        }
                    }

                    @Override
                    public void onAdLoaded(Ad ad) {
                        // The loaded ad is cached even when there is no container, so a later call
                        // can bind it.
                        nativeAd = (NativeAd) ad;
                        if (nativeAd != null) {
                            if (nativeAd != ad) {
                                return;
                            }
                            if (container != null) {
                                bindNativeAd(context, nativeAd, container);
                            }
                        }
                    }

                    @Override
                    public void onAdClicked(Ad ad) {
                        // The clicked ad is dropped and loadNativeAd runs again with the same
                        // container to fetch a replacement. skipNextAd stops an app-open ad from
                        // showing when the user comes back.
                        adClicked = true;
                        nativeAd = null;
                        AppOpenManager.skipNextAd = true;
                        loadNativeAd(context, container);
                    }

                    @Override
                    public void onLoggingImpression(Ad ad) {

                    }
                };

                // The load runs asynchronously, and results arrive only through the listener
                // above.
                adFb.loadAd(adFb.buildLoadAdConfig().withAdListener(nativeAdListener).build());
            }
        }
    }

    public static void bindNativeAd(Context context, NativeAd mNativeAd, FrameLayout container) {
        // Detaches the ad from any earlier views, because the same cached ad may be bound again
        // into a new layout.
        mNativeAd.unregisterView();

        NativeAdLayout adView;
        LayoutInflater inflater = (LayoutInflater.from(context));
        // Inflates the outer layout without attaching it and uses its native_ad_container child as
        // the ad layout.
        adView = (NativeAdLayout) inflater.inflate(R.layout.layout_fb_nativeadlayout, container, false).findViewById(R.id.native_ad_container);
        LayoutInflater inflater1 = (LayoutInflater.from(context));
        View viewFb = (View) inflater1.inflate(R.layout.layout_fb_native_childview, adView, false);
        adView.addView(viewFb);

        // Replaces the container's previous contents, such as an earlier ad or the backlink
        // placeholder.
        container.removeAllViews();
        container.addView(adView);
        LinearLayout adChoicesContainer = viewFb.findViewById(R.id.ad_choices_container);
        // The AdChoices view is cleared out and then inserted first in its container.
        AdOptionsView adOptionsView = new AdOptionsView(context, mNativeAd, adView);
        adChoicesContainer.removeAllViews();
        adChoicesContainer.addView(adOptionsView, 0);

        // Create native UI using the ad metadata.
        MediaView nativeAdIcon = viewFb.findViewById(R.id.native_ad_icon);
        TextView nativeAdTitle = viewFb.findViewById(R.id.native_ad_title);
        MediaView nativeAdMedia = viewFb.findViewById(R.id.native_ad_media);
        TextView nativeAdSocialContext = viewFb.findViewById(R.id.native_ad_social_context);
        TextView nativeAdBody = viewFb.findViewById(R.id.native_ad_body);
        TextView sponsoredLabel = viewFb.findViewById(R.id.native_ad_sponsored_label);
        MaterialButton nativeAdCallToAction = viewFb.findViewById(R.id.native_ad_call_to_action);

        // Set the Text.
        nativeAdTitle.setText(mNativeAd.getAdvertiserName());
        nativeAdBody.setText(mNativeAd.getAdBodyText());
        nativeAdSocialContext.setText(mNativeAd.getAdSocialContext());
        // INVISIBLE rather than GONE keeps the button's space when the ad has no call to action.
        nativeAdCallToAction.setVisibility(mNativeAd.hasCallToAction() ? View.VISIBLE : View.INVISIBLE);
        nativeAdCallToAction.setText(mNativeAd.getAdCallToAction());
        sponsoredLabel.setText(mNativeAd.getSponsoredTranslation());

        // Create a list of clickable views
        List<View> clickableViews = new ArrayList<>();
        clickableViews.add(nativeAdTitle);
        clickableViews.add(nativeAdCallToAction);
        clickableViews.add(nativeAdIcon);

        // Register the title, CTA button and icon to listen for clicks.
        mNativeAd.registerViewForInteraction(viewFb, nativeAdMedia, nativeAdIcon, clickableViews);
    }
}
