// Stand-in for com.google.android.gms.ads.AdLoadCallback (Google Mobile Ads SDK), the base of the
// app-open and interstitial load callbacks. Callers override either the readable names or the
// obfuscated ones (a = failed to load, b = loaded); the readable ones hand on to the others.
package com.google.android.gms.ads;

public abstract class AdLoadCallback<T> {

    public void onAdLoaded(T ad) {
        b(ad);
    }

    public void onAdFailedToLoad(LoadAdError error) {
        a(error);
    }

    public void a(LoadAdError error) {
    }

    public void b(Object ad) {
    }
}
