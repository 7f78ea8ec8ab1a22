// Stand-in for Lottie's OnCompositionLoadedListener (obfuscated d.a.a.u): told when a composition has loaded.
package com.airbnb.lottie;

public interface OnCompositionLoadedListener {
    void onCompositionLoaded(LottieComposition composition);
}
