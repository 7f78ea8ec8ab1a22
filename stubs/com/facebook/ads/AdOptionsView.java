// Stand-in for com.facebook.ads.AdOptionsView (Facebook Audience Network): the ad-choices view of
// a native ad.
package com.facebook.ads;

import android.content.Context;
import android.widget.FrameLayout;

public class AdOptionsView extends FrameLayout {

    public final NativeAd nativeAd;

    public AdOptionsView(Context context, NativeAd nativeAd, NativeAdLayout layout) {
        super(context);
        this.nativeAd = nativeAd;
    }
}
