/*
 * Copies each animated value into an arc progress bar and recomputes its fraction of the maximum,
 * e.g. value 30 with maximum 120 gives 0.25.
 */
package app.evtenia;

import android.animation.ValueAnimator;

import com.lanbetec.videostatusmaker.Utils.ColorArcProgressBar;

public class ProgressAnimatorListener implements ValueAnimator.AnimatorUpdateListener {
    public final ColorArcProgressBar progressBar;

    public ProgressAnimatorListener(ColorArcProgressBar bar) {
        progressBar = bar;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        // The cast needs an animator that produces Float values, such as one made by
        // ValueAnimator.ofFloat.
        progressBar.currentValue = (float) animation.getAnimatedValue();
        progressBar.progressFraction = progressBar.currentValue / progressBar.maxValue;
    }
}
