/*
 * Shared state for the com.facebook.ads interstitial: the held ad, the requesting context and
 * callbacks, and static flags read by InterstitialListener. notifyFailure reports an ad event and
 * then calls onSuccess on the callback of the loader that set loaderCallback.
 */
package app.ads3;

import android.content.Context;

import com.facebook.ads.InterstitialAd;

import app.ads.AdUtils;

public class InterstitialManager {

    public Context context;
    public InterstitialLoader.LoaderCallback loaderCallback;
    public InterstitialAd interstitialAd;
    public InterstitialLoader.InterstitialCallback callback;
    public static InterstitialManager instance;

    public static boolean preloadEnabled = true;
    public static boolean showRequested;
    public static boolean loadRequested;

    public final void notifyFailure() {
        AdUtils.reportAdEvent();
        if (loaderCallback != null) {
            // The loader callback gives access to the callback of the loader that requested the ad
            InterstitialLoader.InterstitialCallback callback = ((InterstitialLoader.DefaultLoaderCallback) loaderCallback).outer.callback;
            if (callback != null) callback.onSuccess();
        }
    }
}
