// Stand-in for Lottie's LottieListener: receives the result of a LottieTask.
package com.airbnb.lottie;

public interface LottieListener<T> {
    void onResult(T result);
}
