// Stand-in for Lottie's LottieValueAnimator: moves a LottieDrawable through its frames in a loop, one
// frame each 1000/fps ms on the main looper. Its listeners sit in l and hear start, end, cancel and
// each repeat (with this animator).
package com.airbnb.lottie.utils;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import com.airbnb.lottie.LottieComposition;
import com.airbnb.lottie.LottieDrawable;

import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

public class LottieValueAnimator extends ValueAnimator {
    public final Set<Animator.AnimatorListener> l = new CopyOnWriteArraySet<>();
    private final LottieDrawable drawable;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable tick = this::tick;
    private long durationMs = 1;
    private long frameMs = 33;
    private long startTime;
    private long pausedElapsed;
    private long loopsDone;
    private boolean running;
    private boolean paused;

    public LottieValueAnimator(LottieDrawable drawable) {
        this.drawable = drawable;
    }

    public void setComposition(LottieComposition composition) {
        durationMs = Math.max(1L, (long) composition.getDuration());
        frameMs = Math.max(1L, Math.round(1000f / composition.frameRate));
    }

    @Override
    public void start() {
        handler.removeCallbacks(tick);
        running = true;
        paused = false;
        loopsDone = 0;
        startTime = SystemClock.uptimeMillis();
        for (Animator.AnimatorListener listener : l) listener.onAnimationStart(this);
        tick();
    }

    /**
     * Loops with no end, firing one repeat per whole duration passed, whatever repeatCount, speed
     * or min and max frame say; Lottie's own animator honours those and steps on Choreographer
     * frame callbacks rather than a Handler.
     */
    private void tick() {
        long elapsed = SystemClock.uptimeMillis() - startTime;
        long loops = elapsed / durationMs;
        for (; loopsDone < loops; loopsDone++) {
            for (Animator.AnimatorListener listener : l) listener.onAnimationRepeat(this);
        }
        drawable.setProgress((elapsed % durationMs) / (float) durationMs);
        handler.postDelayed(tick, frameMs);
    }

    @Override
    public void pause() {
        if (running && !paused) {
            paused = true;
            pausedElapsed = SystemClock.uptimeMillis() - startTime;
            handler.removeCallbacks(tick);
        }
    }

    @Override
    public void resume() {
        if (paused) {
            paused = false;
            startTime = SystemClock.uptimeMillis() - pausedElapsed;
            tick();
        }
    }

    @Override
    public void cancel() {
        if (running) {
            running = false;
            paused = false;
            handler.removeCallbacks(tick);
            for (Animator.AnimatorListener listener : l) listener.onAnimationCancel(this);
            for (Animator.AnimatorListener listener : l) listener.onAnimationEnd(this);
        }
    }

    @Override
    public boolean isRunning() {
        return running && !paused;
    }

    @Override
    public boolean isStarted() {
        return running;
    }

    @Override
    public boolean isPaused() {
        return paused;
    }
}
