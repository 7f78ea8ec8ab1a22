// Stand-in for Lottie's SimpleLottieValueCallback (obfuscated d.a.a.h0.e_2): gives a property's value per frame.
package com.airbnb.lottie.value;

public interface SimpleLottieValueCallback {
    Object getValue(LottieFrameInfo frameInfo);
}
