// Stand-in for com.google.android.gms.ads.AdListener (Google Mobile Ads SDK); also reached as
// d.l.b.b.a.c_2.
package com.google.android.gms.ads;

public abstract class AdListener {

    public void onAdFailedToLoad(LoadAdError error) {
    }

    public void onAdClicked() {
    }
}
