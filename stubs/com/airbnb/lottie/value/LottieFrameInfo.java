// Stand-in for Lottie's LottieFrameInfo (obfuscated d.a.a.h0.b_2): the frame a value callback is asked for.
package com.airbnb.lottie.value;

public class LottieFrameInfo {
    public final float frame;

    public LottieFrameInfo(float frame) {
        this.frame = frame;
    }
}
