/*
 * Loads and shows a small com.facebook.ads native ad in a FrameLayout. loadNativeAd reuses the ad
 * kept in the static nativeAd when it exists and has not been clicked. Otherwise it requests a new
 * ad, whose listener stores it and calls renderAd, or on error empties the layout. renderAd
 * inflates the container and child layouts, fills title, body, social context, call to action and
 * sponsored label, and registers the title, button and icon for clicks. A click drops the kept ad,
 * sets AppOpenManager.skipNextAd and loads a replacement for the same layout.
 */
package app.ads.nativead;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import b.y.Helpers;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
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

public class NativeAdHelper {

    public static com.facebook.ads.NativeAd nativeAd;
    public static boolean clicked;

    public static void renderAd(Context context, NativeAd ad, FrameLayout layout) {
        // A reused ad may still be registered on an earlier view, so it is unregistered before
        // being bound to the new one.
        ad.unregisterView();

        LayoutInflater inflater = LayoutInflater.from(context);
        // The container layout uses the target only for layout params (attach is false). The child
        // view is added inside the container, and the container then replaces the target's
        // content.
        NativeAdLayout nativeAdLayout = inflater
                .inflate(R.layout.layout_fb_nativeadlayout, layout, false)
                .findViewById(R.id.native_ad_container);
        View adView = LayoutInflater.from(context).inflate(R.layout.layout_fb_native_small_childview, nativeAdLayout, false);
        nativeAdLayout.addView(adView);

        layout.removeAllViews();
        layout.addView(nativeAdLayout);

        LinearLayout adChoicesContainer = adView.findViewById(R.id.ad_choices_container);
        com.facebook.ads.AdOptionsView adOptionsView = new com.facebook.ads.AdOptionsView(context, ad, nativeAdLayout);
        adChoicesContainer.removeAllViews();
        // The container is cleared first so repeated renders do not stack copies, and index 0 puts
        // the AdOptionsView first in it.
        adChoicesContainer.addView(adOptionsView, 0);

        MediaView adIconView = adView.findViewById(R.id.native_ad_icon);
        TextView nativeAdTitle = adView.findViewById(R.id.native_ad_title);
        TextView nativeAdSocialContext = adView.findViewById(R.id.native_ad_social_context);
        TextView nativeAdBody = adView.findViewById(R.id.native_ad_body);
        TextView sponsoredLabel = adView.findViewById(R.id.native_ad_sponsored_label);
        MaterialButton nativeAdCallToAction = adView.findViewById(R.id.native_ad_call_to_action);

        nativeAdTitle.setText(ad.getAdvertiserName());
        nativeAdBody.setText(ad.getAdBodyText());
        nativeAdSocialContext.setText(ad.getAdSocialContext());
        // When there is no call to action the button is INVISIBLE, not GONE, so the row keeps its
        // size; its text is still set.
        nativeAdCallToAction.setVisibility(ad.hasCallToAction() ? View.VISIBLE : View.INVISIBLE);
        nativeAdCallToAction.setText(ad.getAdCallToAction());
        sponsoredLabel.setText(ad.getSponsoredTranslation());

        List<View> clickableViews = new ArrayList<>();
        clickableViews.add(nativeAdTitle);
        clickableViews.add(nativeAdCallToAction);
        clickableViews.add(adIconView);
        // Only these three views take clicks; the body, social context and sponsored label are not
        // registered.
        ad.registerViewForInteraction(adView, adIconView, clickableViews);
    }

    public static void loadNativeAd(final Context context, final FrameLayout layout) {
        if (AdUtils.isNetworkAvailable(context)) {
            String id = AdConfig.smallNativeId;

            // A null layout discards the kept ad and forces a fresh request. Its result is stored
            // in nativeAd but not rendered.
            if (layout == null) nativeAd = null;
            // With an empty unit id nothing happens at all, and the layout keeps whatever it
            // already showed.
            if (!(AdUtils.isEmpty(id))) {
                // Example: a loaded, unclicked ad is drawn at once. After a click, clicked is
                // true, so a new request is made even if nativeAd were set.
                if (nativeAd != null && !clicked) {
                    renderAd(context, nativeAd, layout);
                } else {
                    NativeAd nAd = new NativeAd(context, id);
                    // clicked is reset as soon as a new request starts, before its result arrives.
                    clicked = false;
                    NativeAdListener listener = new NativeAdListener() {
                        @Override
                        public void onError(Ad ad, AdError error) {
                            nativeAd = null;
                            if (layout != null) {
                                layout.removeAllViews();
                                // On error the emptied layout goes to
                                // Helpers.showSmallNativeBacklink when nativeFailBacklink is set.
                                // Otherwise it is hidden.
                                if (AdConfig.nativeFailBacklink)
                                    Helpers.showSmallNativeBacklink(context, layout);
                                else
                                    layout.setVisibility(View.GONE);
                            }
                        }

                        @Override
                        public void onAdLoaded(Ad ad) {
                            // Rendering is skipped when no layout was given, and the stored ad
                            // waits for a later call with a layout.
                            nativeAd = (NativeAd) ad;
                            if (nativeAd != null && nativeAd == ad) {
                                if (layout != null) {
                                    renderAd(context, nativeAd, layout);
                                }
                            }
                        }

                        @Override
                        public void onAdClicked(Ad ad) {
                            clicked = true;
                            nativeAd = null;
                            AppOpenManager.skipNextAd = true;
                            // A replacement is requested at once for the same layout; because
                            // nativeAd is now null, the request branch runs again and resets
                            // clicked.
                            loadNativeAd(context, layout);
                        }

                        @Override
                        public void onLoggingImpression(Ad ad) {
                        }

                        @Override
                        public void onMediaDownloaded(Ad ad) {
                        }
                    };
                    nAd.loadAd(nAd.buildLoadAdConfig()
                            .withAdListener(listener)
                            .build());
                }
            }
        } else if (layout != null) {
            // Without network the slot is hidden; with a null layout nothing is done.
            layout.setVisibility(View.GONE);
        }
    }
}
