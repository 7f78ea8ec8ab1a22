/*
 * Grows a view's height linearly from zero toward targetHeight, then lets it wrap its content.
 */
package app.gallery.sheets;

import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.Transformation;

public class ExpandAnimation extends Animation {
    public final View view;
    public final int targetHeight;

    public ExpandAnimation(View view, int targetHeight) {
        this.view = view;
        this.targetHeight = targetHeight;
    }

    @Override
    public void applyTransformation(float interpolatedTime, Transformation t) {
        // On the final frame the fixed height gives way to WRAP_CONTENT, so the view sizes itself.
        // For example, targetHeight 300 at time 0.5 gives 150.
        int newHeight = interpolatedTime == 1 ? WindowManager.LayoutParams.WRAP_CONTENT
                : (int) (interpolatedTime * targetHeight);
        view.getLayoutParams().height = newHeight;
        view.requestLayout();
    }

    @Override
    public boolean willChangeBounds() {
        return true;
    }
}
