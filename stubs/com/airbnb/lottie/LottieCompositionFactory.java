// Stand-in for Lottie's LottieCompositionFactory (obfuscated d.a.a.i_2). No caching: every call loads anew.
package com.airbnb.lottie;

import java.util.concurrent.Callable;

public class LottieCompositionFactory {
    /** cache(cacheKey, loader): starts the load. */
    public static LottieTask<LottieComposition> a(String cacheKey, Callable<LottieComposition> loader) {
        return new LottieTask<>(loader);
    }
}
