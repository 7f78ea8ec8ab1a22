// Stand-in for the Google Mobile Ads SDK's internal wrapper of a native ad loaded-listener (a).
package d.l.b.b.h.a;

import com.google.android.gms.ads.nativead.NativeAd;

public class c80 {

    public final NativeAd.OnNativeAdLoadedListener a;

    public c80(NativeAd.OnNativeAdLoadedListener listener) {
        this.a = listener;
    }
}
