/*
 * Entry point and view factory for the AdMob native slot. show records the context and passes the
 * container to AdmobNativeLoader when a network is available, and collapses the slot otherwise.
 * inflateNativeAdView builds the unified native layout and registers its child views so the loader
 * can fill them later.
 */
package app.ads2;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.google.android.gms.ads.nativead.NativeAdView;
import com.google.android.material.button.MaterialButton;

import photography.hdphotogallery.albummaker.R;

import app.ads.AdUtils;

public class AdmobNativeInflater {

    /**
     * Context from the most recent show call; it is overwritten on every call.
     */
    public static Context appContext;

    public static void show(Context context, FrameLayout container) {
        appContext = context;
        if (AdUtils.isNetworkAvailable(context)) {
            AdmobNativeLoader.showAd(context, container);
        } else {
            hideLayout(appContext, container);
        }
    }

    public static NativeAdView inflateNativeAdView(Context context, FrameLayout container) {
        NativeAdView retAdView;
        LayoutInflater inflater = LayoutInflater.from(context);
        // attachToRoot is false, so the view is not added to the container here; AdmobNativeLoader
        // adds it after filling it.
        retAdView = (NativeAdView) inflater.inflate(R.layout.ad_unified_bg_native, container, false);
        if (retAdView == null) return null;
        TextView noAdsTv = (TextView) retAdView.findViewById(R.id.ad_label);
        MaterialButton callToActionBtn = (MaterialButton) retAdView.findViewById(R.id.ad_call_to_action);
        // populateAdView reads these back through getHeadlineView and the other getters, so each
        // id must exist in ad_unified_bg_native.
        retAdView.setHeadlineView(retAdView.findViewById(R.id.ad_headline));
        retAdView.setBodyView(retAdView.findViewById(R.id.ad_body));
        retAdView.setCallToActionView(retAdView.findViewById(R.id.ad_call_to_action));
        retAdView.setIconView(retAdView.findViewById(R.id.ad_app_icon));
        return retAdView;
    }

    public static void hideLayout(Context c, FrameLayout l) {
        String fCon = " " + c;
        String fLay = " " + l;
        if (l != null) {
            // GONE removes the slot from the layout instead of leaving blank space. A null
            // container is ignored.
            l.setVisibility(View.GONE);
        }
    }
}
