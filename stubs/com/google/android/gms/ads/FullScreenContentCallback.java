// Stand-in for com.google.android.gms.ads.FullScreenContentCallback (Google Mobile Ads SDK); also
// reached as d.l.b.b.a.l. No ad is ever shown here.
package com.google.android.gms.ads;

public abstract class FullScreenContentCallback {

    public void onAdDismissedFullScreenContent() {
    }

    public void onAdFailedToShowFullScreenContent(AdError error) {
    }

    public void onAdShowedFullScreenContent() {
    }
}
