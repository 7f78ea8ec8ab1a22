package app.ads;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.util.Log;

import androidx.browser.customtabs.CustomTabsIntent;

import app.util.AppUtils;

import com.google.android.gms.ads.AdRequest;
import com.lanbetec.newgallery.SplashActivity;

/**
 * Checks and small steps the ad code shares: empty ids and types, the network, the ad request,
 * and opening the custom link.
 */
public class AdUtils {

    private static final String TAG = "Ads";

    public static boolean isEmpty(CharSequence value) {
        return value == null || value.length() == 0;
    }

    public static boolean isNullOrEmpty(CharSequence value) {
        return isEmpty(value);
    }

    public static boolean isEmptyId(CharSequence value) {
        return isEmpty(value);
    }

    public static boolean isEmptyValue(CharSequence value) {
        return isEmpty(value);
    }

    public static boolean isEmptyText(CharSequence value) {
        return isEmpty(value);
    }

    /** Null, empty or only spaces. */
    public static boolean isBlank(CharSequence value) {
        return value == null || value.toString().trim().isEmpty();
    }

    /** An ad unit id that cannot be requested. */
    public static boolean isInvalidAdId(String adUnitId) {
        return isBlank(adUnitId);
    }

    /** A slot whose network type is unset is off. */
    public static boolean isAdDisabled(String networkType) {
        return isEmpty(networkType);
    }

    public static boolean isNetworkAvailable(Context context) {
        return AppUtils.isNetworkConnected(context);
    }

    /** Ads are requested only while online. */
    public static boolean isAdsEnabled(Context context) {
        return isNetworkAvailable(context);
    }

    public static boolean isAdAllowed(Context context) {
        return isNetworkAvailable(context);
    }

    /** The splash shows its own app-open ad, so the one on return is not shown over it. */
    public static boolean isAdExcluded(Activity activity) {
        return activity instanceof SplashActivity;
    }

    public static boolean isContextDestroyed(Context context) {
        return context instanceof Activity && ((Activity) context).isDestroyed();
    }

    public static AdRequest getAdRequest() {
        return new AdRequest.Builder().build();
    }

    public static AdRequest buildAdRequest() {
        return getAdRequest();
    }

    /** Marks the start of a full-screen ad request. */
    public static void prepareAd(Context context) {
        Log.d(TAG, "full-screen ad requested");
    }

    /** Marks the end of a full-screen ad request: shown, failed or not ready. */
    public static void reportAdEvent() {
        Log.d(TAG, "full-screen ad request done");
    }

    /** Opens the link in Chrome's custom tab; nothing opens when that fails. */
    public static void openCustomTab(Context context, CustomTabsIntent customTabsIntent, Uri uri) {
        try {
            customTabsIntent.intent.setPackage("com.android.chrome");
            customTabsIntent.intent.setData(uri);
            context.startActivity(customTabsIntent.intent, customTabsIntent.startAnimationBundle);
        } catch (Exception e) {
            Log.w(TAG, "custom tab not opened", e);
        }
    }

    public static void launchCustomTab(Context context, CustomTabsIntent customTabsIntent, Uri uri) {
        openCustomTab(context, customTabsIntent, uri);
    }
}
