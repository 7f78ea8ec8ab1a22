// Stand-in for Lottie's LottieValueAnimator: the animator that moves a LottieDrawable through its frames,
// looping. Its listeners sit in l and hear start, end, cancel and each repeat.
package com.airbnb.lottie.utils;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.view.animation.LinearInterpolator;

import com.airbnb.lottie.LottieDrawable;

import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

public class LottieValueAnimator extends ValueAnimator {
    public final Set<Animator.AnimatorListener> l = new CopyOnWriteArraySet<>();

    public LottieValueAnimator(LottieDrawable drawable) {
        setFloatValues(0f, 1f);
        setInterpolator(new LinearInterpolator());
        setRepeatCount(INFINITE);
        addUpdateListener(animator -> drawable.setProgress(animator.getAnimatedFraction()));
        super.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                for (Animator.AnimatorListener listener : l) listener.onAnimationStart(animation);
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                for (Animator.AnimatorListener listener : l) listener.onAnimationEnd(animation);
            }

            @Override
            public void onAnimationCancel(Animator animation) {
                for (Animator.AnimatorListener listener : l) listener.onAnimationCancel(animation);
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
                for (Animator.AnimatorListener listener : l) listener.onAnimationRepeat(animation);
            }
        });
    }
}
