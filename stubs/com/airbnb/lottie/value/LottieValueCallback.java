// Stand-in for Lottie's value callback that LottieAnimationView wraps around a SimpleLottieValueCallback
// (obfuscated d.a.a.f_2).
package com.airbnb.lottie.value;

import com.airbnb.lottie.LottieAnimationView;

public class LottieValueCallback {
    public final LottieAnimationView view;
    public final SimpleLottieValueCallback callback;

    public LottieValueCallback(LottieAnimationView view, SimpleLottieValueCallback callback) {
        this.view = view;
        this.callback = callback;
    }

    public Object a(LottieFrameInfo frameInfo) {
        return callback.getValue(frameInfo);
    }
}
