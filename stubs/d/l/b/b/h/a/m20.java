// Stand-in for the Google Mobile Ads SDK's internal interstitial ad: c = its client. None is ever
// loaded here.
package d.l.b.b.h.a;

import android.app.Activity;

import com.google.android.gms.ads.interstitial.InterstitialAd;

import d.l.b.b.a.a0.a.n0;

public class m20 extends InterstitialAd {

    public n0 c;

    @Override
    public void show(Activity activity) {
    }
}
