/*
 * Loads one small Google native ad at a time and places it in a shared FrameLayout. loadGoogleAd
 * builds a loader for the given unit id with a native-ad listener and an AdListener, sends the
 * request and sets loading. The load callback stores the ad in the static nativeAd, clears
 * loading, inflates a view through NativeAdViewHelper.createAdView when none was passed, and calls
 * populateAdView, which fills the asset views and swaps the view into frameLayout. State lives in
 * static fields, so frameLayout and context are set first (NativeAdViewHelper.loadOrShow does
 * this), and a load is ignored while another is in flight.
 */
package app.ads.nativead;

import android.content.Context;
import android.os.RemoteException;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import b.y.Helpers;

import com.lanbetec.gfc_adshelper.ad.open.AppOpenManager;
import com.google.android.gms.ads.nativead.NativeAdView;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.nativead.NativeAd;

import d.l.b.b.a.a0.a.b3;
import d.l.b.b.a.a0.a.c3;
import d.l.b.b.a.a0.a.j0;
import d.l.b.b.a.a0.a.l;
import d.l.b.b.a.a0.a.q;
import d.l.b.b.a.a0.a.r3;
import d.l.b.b.a.a0.a.s;
import d.l.b.b.a.a0.a.z3;
import d.l.b.b.a.a0.c.t0;
import d.l.b.b.h.a.b80;
import d.l.b.b.h.a.bf0;
import d.l.b.b.h.a.c80;
import d.l.b.b.h.a.d50;
import d.l.b.b.h.a.z70;

import app.ads.AdConfig;
import app.ads.AdUtils;

public class GoogleNativeAdHelper {

    public static void populateAdView(NativeAdView adView) {
        // If no ad has loaded yet, the first call on googleAd throws, and the outer catch skips
        // straight to the view swap.
        NativeAd googleAd = nativeAd;

        try {
            ((TextView) adView.getHeadlineView()).setText(googleAd.getHeadline());

            TextView bodyView = (TextView) adView.getBodyView();
            String callToAction = null;
            String body;
            // A RemoteException while reading the body is logged and leaves the text null; the
            // call to action below is handled the same way.
            try {
                body = ((b80) googleAd).a.n();
            } catch (RemoteException e) {
                bf0.e("", e);
                body = null;
            }
            bodyView.setText(body);

            Button callToActionView = (Button) adView.getCallToActionView();
            try {
                callToAction = ((b80) googleAd).a.m();
            } catch (RemoteException e) {
                bf0.e("", e);
            }
            callToActionView.setText(callToAction);

            z70 icon = ((b80) googleAd).c;
            // Without an icon the view is made INVISIBLE rather than GONE, so it keeps its space
            // in the layout.
            if (icon == null) {
                adView.getIconView().setVisibility(View.INVISIBLE);
            } else {
                ((ImageView) adView.getIconView()).setImageDrawable(icon.b);
                adView.getIconView().setVisibility(View.VISIBLE);
            }

            adView.setNativeAd(googleAd);

        } catch (Exception e) {
            // Any other failure while filling the views is printed and swallowed, so the view is
            // still attached below.
            e.printStackTrace();
        }

        // The ad view replaces everything in frameLayout; with no layout set, the filled view is
        // never attached.
        if (frameLayout != null) {
            frameLayout.removeAllViews();
            frameLayout.addView(adView);
        }
    }

    public static void loadGoogleAd(final Context context, final NativeAdView tempNativeAdView, String id) {

        // Only one request at a time: a call made while loading is true returns without touching
        // tAdView.
        if (loading) return;

        // adClicked is reset so that loadOrShow may reuse the result of this load.
        adClicked = false;
        // A null view here means the load callback inflates one itself from frameLayout.
        tAdView = tempNativeAdView;
        t0.n(context, "context cannot be null");

        q client = s.f.b;
        d50 adapterCreator = new d50();
        if (client == null) {
            throw null;
        }
        j0 builder = (j0) new l(client, context, id, adapterCreator).d(context, false);

        NativeAd.OnNativeAdLoadedListener nativeAdListener = new NativeAd.OnNativeAdLoadedListener() {
            @Override
            public void onNativeAdLoaded(NativeAd googleAd) {

                String s = "tempNativeAdView " + tAdView;
                String s2 = "frameLayout " + frameLayout;

                nativeAd = googleAd;
                loading = false;

                // When no view was passed in, one is inflated only if a layout is present; with
                // neither, the ad is just kept in nativeAd for the next loadOrShow.
                if (tAdView == null) {

                    if (frameLayout != null) {
                        tAdView = NativeAdViewHelper.createAdView(context, frameLayout);
                    }
                }

                if (tAdView != null) {
                    populateAdView(tAdView);
                }
            }
        };

        try {
            builder.H1(new c80(nativeAdListener));

        } catch (RemoteException e) {
            // A failure to attach the listener is only logged, and the request still goes out.
            bf0.h("Failed to add google native ad listener", e);
        }

        AdListener adListener = new AdListener() {

            @Override
            public void onAdFailedToLoad(LoadAdError errorCode) {
                loading = false;

                // On failure the emptied layout goes to Helpers.showSmallNativeBacklink when nativeFailBacklink is set.
                // Otherwise it is hidden.
                if (frameLayout != null) {
                    frameLayout.removeAllViews();
                    if (AdConfig.nativeFailBacklink)
                        Helpers.showSmallNativeBacklink(context, frameLayout);
                    else
                        NativeAdViewHelper.hideLayout(context, frameLayout);
                }
            }

            @Override
            public void onAdClicked() {
                // A click marks the kept ad as used, so the next loadOrShow requests a new ad
                // instead of showing this one again.
                adClicked = true;
                loading = false;
                AppOpenManager.skipNextAd = true;
            }
        };

        try {
            builder.f1(new r3(adListener));
        } catch (RemoteException e) {
            bf0.h("Failed to set AdListener.", e);
        }

        AdLoader loader;
        try {
            loader = new AdLoader(context, builder.b(), z3.a);
        } catch (RemoteException e) {
            bf0.e("Failed to build AdLoader.", e);
            // If building fails, the error is logged and a fallback loader is made from new b3(new
            // c3()) so that the request line below still runs.
            loader = new AdLoader(context, new b3(new c3()), z3.a);
        }

        adLoader = loader;

        loader.a(AdUtils.getAdRequest().a);

        // loading is set after the request is sent; it is cleared by either load callback or by a
        // click.
        loading = true;
    }

    public static AdLoader adLoader;
    public static NativeAd nativeAd;
    public static NativeAdView tAdView;
    public static FrameLayout frameLayout;
    public static Context context;
    public static String adUnitId;
    public static boolean loading, adClicked;

}
