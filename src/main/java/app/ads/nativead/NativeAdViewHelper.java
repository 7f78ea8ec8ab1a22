/*
 * Decides, for one FrameLayout slot, whether to show the Google native ad already held by
 * GoogleNativeAdHelper, request a new one, or hide the slot. loadOrShow copies the context and
 * layout into GoogleNativeAdHelper's static fields, which that class's load callback reads later.
 * createAdView inflates the small native template and registers its asset views, and hideLayout
 * sets a non-null layout to GONE.
 */
package app.ads.nativead;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.google.android.gms.ads.nativead.NativeAdView;
import com.google.android.material.button.MaterialButton;

import photography.hdphotogallery.albummaker.R;
import app.ads.AdConfig;
import app.ads.AdUtils;

public class NativeAdViewHelper {

    public static void loadOrShow(Context context, FrameLayout frameLayout) {

        NativeAdViewHelper.context = context;
        if (AdUtils.isNetworkAvailable(context)) {

            GoogleNativeAdHelper.context = context;
            GoogleNativeAdHelper.frameLayout = frameLayout;

            String s3 = "context " + GoogleNativeAdHelper.context;
            String s4 = "frameLayout " + GoogleNativeAdHelper.frameLayout;

            Context tContext = GoogleNativeAdHelper.context;

            if (!AdUtils.isNetworkAvailable(tContext)) {

                hideLayout(GoogleNativeAdHelper.context, GoogleNativeAdHelper.frameLayout);

            } else if (GoogleNativeAdHelper.frameLayout == null) {

                // With no layout, the ad is loaded into no view, and the load callback keeps it in
                // nativeAd for a later call. An empty id here means no request and nothing hidden.
                String id = AdConfig.admobSmallNativeId;
                boolean notNull = !AdUtils.isEmpty(id);

                if (notNull) {
                    GoogleNativeAdHelper.adUnitId = id;
                    GoogleNativeAdHelper.loadGoogleAd(GoogleNativeAdHelper.context, null, id);
                }
            } else {

                NativeAdView adView = NativeAdViewHelper.createAdView(GoogleNativeAdHelper.context, GoogleNativeAdHelper.frameLayout);

                String s5 = "adView " + adView;
                // If inflation gives no view, the call stops without loading or hiding anything.
                if (adView == null) {
                    return;
                }

                String s = "mNative_Ad " + GoogleNativeAdHelper.nativeAd;
                boolean adClicked = GoogleNativeAdHelper.adClicked;

                // A held ad that has not been clicked is reused; a clicked or missing ad triggers
                // a new request into the newly inflated view.
                if (GoogleNativeAdHelper.nativeAd != null && !adClicked) {
                    GoogleNativeAdHelper.populateAdView(adView);
                } else {
                    String id = AdConfig.admobSmallNativeId;
                    boolean notEmpty = !AdUtils.isEmpty(id);
                    if (notEmpty) {
                        GoogleNativeAdHelper.adUnitId = id;
                        GoogleNativeAdHelper.loadGoogleAd(GoogleNativeAdHelper.context, adView, id);
                    } else {
                        hideLayout(GoogleNativeAdHelper.context, GoogleNativeAdHelper.frameLayout);
                    }
                }
            }
        } else {
            hideLayout(context, frameLayout);
        }
    }

    public static NativeAdView createAdView(Context context, FrameLayout frameLayout) {

        // attachToRoot is false, so the layout only supplies layout params; populateAdView adds
        // the view to the slot later.
        NativeAdView adView = (NativeAdView) LayoutInflater.from(context).inflate(R.layout.ad_unified_small, frameLayout, false);
        if (adView == null) {
            return null;
        }
        TextView textView = adView.findViewById(R.id.ad_label);
        MaterialButton callToActionView = adView.findViewById(R.id.ad_call_to_action);

        adView.setHeadlineView(adView.findViewById(R.id.ad_headline));
        adView.setBodyView(adView.findViewById(R.id.ad_body));
        // populateAdView reads these back through getHeadlineView, getBodyView,
        // getCallToActionView and getIconView and casts them to their widget types.
        adView.setCallToActionView(adView.findViewById(R.id.ad_call_to_action));
        adView.setIconView(adView.findViewById(R.id.ad_app_icon));
        return adView;
    }

    public static void hideLayout(Context context, FrameLayout frameLayout) {

        String s3 = " " + context;
        String s4 = " " + frameLayout;

        if (frameLayout != null)
            frameLayout.setVisibility(View.GONE);
    }

    /**
     * This is the last context passed to loadOrShow, stored even when the network is down.
     */
    public static Context context;
}
