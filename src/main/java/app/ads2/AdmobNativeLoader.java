/*
 * Loads and shows one AdMob native ad, using static fields shared by showAd, the SDK callbacks and
 * AdmobNativeInflater. showAd reuses the cached ad if it has not been clicked and otherwise
 * requests a new one. requestAd builds the loader with a load listener that caches and renders the
 * ad, and an ad listener that handles failure and clicks. populateAdView copies the ad's content
 * into the view and places it in the container. Calling showAd with a null container only preloads
 * an ad into the cache.
 */
package app.ads2;

import android.content.Context;
import android.os.RemoteException;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import b.y.Helpers;

import com.lanbetec.gfc_adshelper.ad.open.AppOpenManager;
import com.google.android.gms.ads.nativead.MediaView;
import com.google.android.gms.ads.nativead.NativeAdView;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.VideoController;
import com.google.android.gms.ads.nativead.NativeAd;

import d.l.b.b.a.a0.a.b3;
import d.l.b.b.a.a0.a.c3;
import d.l.b.b.a.a0.a.j0;
import d.l.b.b.a.a0.a.l;
import d.l.b.b.a.a0.a.q;
import d.l.b.b.a.a0.a.r3;
import d.l.b.b.a.a0.a.y2;
import d.l.b.b.a.a0.a.z3;
import d.l.b.b.a.a0.c.t0;
import d.l.b.b.h.a.b80;
import d.l.b.b.h.a.bf0;
import d.l.b.b.h.a.c80;
import d.l.b.b.h.a.d50;
import d.l.b.b.h.a.z70;

import photography.hdphotogallery.albummaker.R;

import app.ads.AdConfig;
import app.ads.AdUtils;

public class AdmobNativeLoader {

    /**
     * Slot the ad is rendered into. Each showAd call replaces it, so callbacks from an earlier
     * request render into the most recent container.
     */
    public static FrameLayout container;
    /**
     * Cached ad. When it is non-null and adClicked is false, showAd renders it without a new
     * request.
     */
    public static NativeAd nativeAd;
    /**
     * View that the pending request will fill; it is null for a preload.
     */
    public static NativeAdView adView;
    /**
     * True once the current ad has been clicked, so it is not shown again. requestAd resets it.
     */
    public static boolean adClicked = false;
    public static AdLoader adLoader;

    public static String adUnitId;
    public static Context appContext;
    /**
     * Prevents overlapping requests. It is set after a request is sent and cleared on load,
     * failure or click.
     */
    public static boolean loading;

    public static void showAd(Context a, FrameLayout view) {
        appContext = a;
        container = view;
        if (AdUtils.isNetworkAvailable(appContext)) {
            if (container != null) {
                // A new view is inflated on every call, even when the cached ad is reused.
                NativeAdView adView = AdmobNativeInflater.inflateNativeAdView(appContext, container);
                if (adView == null) return;
                String message = "mNative_Ad " + nativeAd;
                // After a click, adClicked is true, so even a non-null cached ad goes to a new
                // request.
                if (nativeAd != null && !adClicked) {
                    populateAdView(adView);
                } else {
                    // An empty unit id means AdMob native is not configured, so the slot is
                    // collapsed instead of loaded.
                    String adUnitId = AdConfig.admobBigNativeId;
                    if (AdUtils.isEmpty(adUnitId)) {
                        AdmobNativeInflater.hideLayout(appContext, container);
                        return;
                    }
                    requestAd(appContext, adView, adUnitId);
                    AdmobNativeLoader.adUnitId = adUnitId;
                }
            } else {
                String adUnitId = AdConfig.admobBigNativeId;
                if (AdUtils.isEmpty(adUnitId)) return;
                // Preload: with no view and no container, the loaded ad is only cached until a
                // later showAd call renders it.
                requestAd(appContext, null, adUnitId);
                AdmobNativeLoader.adUnitId = adUnitId;
            }
        } else {
            AdmobNativeInflater.hideLayout(appContext, container);
        }
    }

    public static void requestAd(final Context context, final NativeAdView view, String adUnitId) {
        // While a request is in flight, a second call returns at once and the view it passed is
        // dropped.
        if (loading) return;
        if (AdUtils.isEmpty(adUnitId)) return;

        adClicked = false;
        adView = view;

        z3 requestConverter = z3.a;

        // Throws if context is null, before any builder is created.
        t0.n(context, "context cannot be null");
        q factory = d.l.b.b.a.a0.a.s.f.b;
        d50 creator = new d50();
        if (factory == null) {
            throw null;
        }
        j0 builder = (j0) new l(factory, context, adUnitId, creator).d(context, false);
        NativeAd.OnNativeAdLoadedListener nativeAdListener = new NativeAd.OnNativeAdLoadedListener() {
            @Override
            public void onNativeAdLoaded(NativeAd unifiedNativeAd) {
                // Cached before rendering so that a later showAd can reuse this ad without another
                // request.
                nativeAd = unifiedNativeAd;
                loading = false;
                // Covers a request made without a view when a container has since been set by a
                // later showAd call.
                if (adView == null && container != null) {
                    adView = AdmobNativeInflater.inflateNativeAdView(context, container);
                }
                if (adView != null) {
                    populateAdView(adView);
                }
            }
        };
        try {
            builder.H1(new c80(nativeAdListener));
        } catch (RemoteException e) {
            bf0.h("Failed to add google native ad listener", e);
        }
        AdListener adListener = new AdListener() {
            @Override
            public void onAdFailedToLoad(LoadAdError loadAdError) {
                // Clearing loading lets a retry run. The slot is then emptied and either filled
                // with the backlink placeholder or collapsed, depending on
                // AdConfig.nativeFailBacklink.
                loading = false;
                // Remove Layout
                if (container != null) {
                    container.removeAllViews();
                    if (AdConfig.nativeFailBacklink) {
                        Helpers.showBigNativeBacklink(context, container);
                    } else {
                        AdmobNativeInflater.hideLayout(context, container);
                    }
                }
            }

            @Override
            public void onAdClicked() {
                // Setting adClicked and clearing nativeAd and loading makes the showAd call below
                // request a fresh ad into the same container. skipNextAd stops an app-open ad from
                // appearing when the user returns.
                adClicked = true;
                loading = false;
                AppOpenManager.skipNextAd = true;
                nativeAd = null;
                showAd(context, container);
            }
        };

        try {
            builder.f1(new r3(adListener));
        } catch (RemoteException e) {
            bf0.h("Failed to set AdListener.", e);
        }

        try {
            // If building fails, a fallback loader is created so the load call below still has a
            // loader.
            adLoader = new AdLoader(context, builder.b(), requestConverter);
        } catch (RemoteException e) {
            bf0.e("Failed to build AdLoader.", e);
            adLoader = new AdLoader(context, new b3(new c3()), requestConverter);
        }
        adLoader.a(AdUtils.getAdRequest().a);
        loading = true;
    }


    public static void populateAdView(NativeAdView view) {

        // Reads the shared cache. If nativeAd is still null, the calls below throw, and the catch
        // at the end logs the error.
        NativeAd nativeAd = AdmobNativeLoader.nativeAd;

        try {

            view.setMediaView((MediaView) view.findViewById(R.id.ad_media));

            ((TextView) view.getHeadlineView()).setText(nativeAd.getHeadline());
            String body;
            try {
                // Body and call-to-action text come from the underlying ad object. A remote
                // failure leaves the value null, and TextView shows null as empty text.
                body = ((b80) nativeAd).a.n();
            } catch (RemoteException e) {
                bf0.e("", e);
                body = null;
            }
            ((TextView) view.getBodyView()).setText(body);
            String callToAction;
            try {
                callToAction = ((b80) nativeAd).a.m();
            } catch (RemoteException e) {
                bf0.e("", e);
                callToAction = null;
            }
            ((Button) view.getCallToActionView()).setText(callToAction);

            ((TextView) view.getHeadlineView()).setText(nativeAd.getHeadline());
            ((MediaView) view.getMediaView()).setMediaContent(nativeAd.getMediaContent());


            z70 nativeAdIcon = ((b80) nativeAd).c;
            // INVISIBLE keeps the icon's space, so the layout does not shift when an ad has no
            // icon.
            if (nativeAdIcon == null) {
                view.getIconView().setVisibility(View.INVISIBLE);
            } else {
                ((ImageView) view.getIconView()).setImageDrawable(nativeAdIcon.b);
                view.getIconView().setVisibility(View.VISIBLE);
            }

            // Binds the ad to the view so the SDK tracks impressions and clicks on the registered
            // child views.
            view.setNativeAd(nativeAd);

            y2 videoController = (y2) nativeAd.getMediaContent();
            if (videoController == null) {
                throw null;
            } else {
                try {
                    if (videoController.a.e() != null) {
                        videoController.b.b(videoController.a.e());
                    }
                } catch (RemoteException e) {
                    bf0.e("Exception occurred while getting video controller", e);
                }
                VideoController videoController1 = videoController.b;
                boolean isMuted;
                synchronized (videoController1.a) {
                    isMuted = videoController1.b != null;
                }
                // When the check is true, the controller's lifecycle callbacks are replaced with
                // the no-op EmptyAdCallback.
                if (isMuted) {
                    videoController.b.a(new EmptyAdCallback());
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Replaces whatever the slot showed before. With no container, the filled view stays
        // detached.
        if (container != null) {
            container.removeAllViews();
            container.addView(view);
        }
    }
}
