// Stand-in for com.google.android.gms.ads.nativead.NativeAd (Google Mobile Ads SDK); also reached
// as d.l.b.b.a.d0.b_2 with its loaded-listener as c_2. None is
// ever loaded here.
package com.google.android.gms.ads.nativead;

import com.google.android.gms.ads.MediaContent;

public abstract class NativeAd {

    public abstract String getHeadline();

    public abstract MediaContent getMediaContent();

    public interface OnNativeAdLoadedListener {
        void onNativeAdLoaded(NativeAd nativeAd);
    }
}
