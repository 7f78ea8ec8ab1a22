// Stand-in for Lottie's LottieProperty (obfuscated d.a.a.q): the animatable properties a value callback can set.
package com.airbnb.lottie;

public class LottieProperty {
    /** COLOR: the fill colour of a layer, an ARGB int. */
    public static final Integer a = 1;
}
