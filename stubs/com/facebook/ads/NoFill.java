// Part of the Facebook Audience Network stand-in: no ad is ever filled, so every load reports
// AdError.NO_FILL to its listener, posted on the main looper after loadAd returns.
package com.facebook.ads;

import android.os.Handler;
import android.os.Looper;

final class NoFill {

    private NoFill() {
    }

    static void report(Ad ad, Ad.LoadAdConfig config) {
        final AdListener listener = config == null ? null : config.listener;
        if (listener != null) {
            new Handler(Looper.getMainLooper()).post(() -> listener.onError(ad, AdError.NO_FILL));
        }
    }
}
