// Stand-in for com.google.android.gms.ads.FullScreenContentCallback (Google Mobile Ads SDK); also
// reached as d.l.b.b.a.l. a = dismissed, b = failed to show, c = shown. No ad is ever shown here.
package com.google.android.gms.ads;

public abstract class FullScreenContentCallback {

    public void a() {
    }

    public void b(AdError error) {
    }

    public void c() {
    }
}
