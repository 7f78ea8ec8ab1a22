/*
 * Draws one story progress bar. startProgress grows the front view's horizontal scale from 0 to 1
 * over duration milliseconds. When that animation ends, the listener is told to move on; it must
 * be a StoryAdvancer because it is cast to one. setMax shows the full-width max view and cancels
 * the running animation, reporting completion directly. The inner animation class lets a bar hold
 * its progress while its paused flag is set.
 */
package app.story.progress;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.ScaleAnimation;
import android.view.animation.Transformation;
import android.widget.FrameLayout;

import photography.hdphotogallery.albummaker.R;

public final class PausableProgress extends FrameLayout {

    /**
     * Length of one bar's fill in milliseconds; it is read when startProgress builds the
     * animation, so a change applies from the next start.
     */
    public long duration = 2000L;
    public PausableScaleAnimation animation;
    public View frontView;
    public View maxView;
    public ProgressCallback listener;

    public final void setMax(boolean show) {
        if (show) {
            maxView.setBackgroundResource(R.color.progress_max_active);
        }
        maxView.setVisibility(show ? View.VISIBLE : View.GONE);
        if (animation != null) {
            // The listener is cleared before cancel so that the end callback fired by cancel does
            // not call onProgressFinished; it is then called exactly once below.
            animation.setAnimationListener(null);
            animation.cancel();
            if (listener != null) {
                ((StoryAdvancer) listener).onProgressFinished();
            }
        }
    }

    public void startProgress() {
        maxView.setVisibility(GONE);
        // Pivot type 0 is absolute at x 0, so the bar grows from its left edge while y stays at
        // scale 1.
        animation = new PausableScaleAnimation(0.0f, 1.0f, 1.0f, 1.0f, 0, 0.0f, 1, 0.0f);
        animation.setDuration(duration);
        animation.setInterpolator(new LinearInterpolator());
        animation.setAnimationListener(new Animation.AnimationListener() {
            public void onAnimationStart(Animation animation) {
                frontView.setVisibility(VISIBLE);
                if (listener != null) {
                    StoryAdvancer advancer = (StoryAdvancer) listener;
                    // Records this bar's position as the view's current bar, which StoryAdvancer
                    // reads to pick the next or previous bar.
                    advancer.progressView.current = advancer.index;
                }
            }

            public void onAnimationEnd(Animation animation) {
                if (listener != null) {
                    ((StoryAdvancer) listener).onProgressFinished();
                }
            }

            public void onAnimationRepeat(Animation animation) {
            }
        });
        // Keeps the front view at full width after the animation ends.
        animation.setFillAfter(true);
        frontView.startAnimation(animation);
    }

    /**
     * Scale animation that keeps its current progress while paused by moving its start time forward.
     */
    public class PausableScaleAnimation extends ScaleAnimation {

        public long pausedOffset = 0;
        public boolean paused = false;

        public PausableScaleAnimation(float fromX, float toX, float fromY, float toY,
                                      int pivotXType, float pivotXValue, int pivotYType, float pivotYValue) {
            super(fromX, toX, fromY, toY, pivotXType, pivotXValue, pivotYType, pivotYValue);
        }

        // The two-argument form is the one every frame reaches: the drawing pass's scaled form
        // calls it, and so does the host's animation runner.
        @Override
        public boolean getTransformation(long drawingTime, Transformation t) {
            // Example: started at 1000, the first paused frame at 1500 gives an offset of 500; at
            // 1600 the start becomes 1100, so elapsed time stays 500 and the scale does not
            // advance.
            if (paused && pausedOffset == 0) {
                pausedOffset = drawingTime - getStartTime();
            }
            if (paused) setStartTime(drawingTime - pausedOffset);
            return super.getTransformation(drawingTime, t);
        }
    }

    public interface ProgressCallback {
    }

    public PausableProgress(Context context) {
        super(context, null, 0);
        LayoutInflater.from(context).inflate(R.layout.pausable_progress, this);
        frontView = this.findViewById(R.id.front_progress);
        maxView = this.findViewById(R.id.max_progress);
    }
}
