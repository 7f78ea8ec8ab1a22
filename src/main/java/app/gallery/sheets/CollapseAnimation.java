/*
 * Shrinks a view's height linearly from targetHeight to zero, then hides it.
 */
package app.gallery.sheets;

import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.Transformation;

public class CollapseAnimation extends Animation {
    public final View view;
    public final int targetHeight;

    public CollapseAnimation(View view, int targetHeight) {
        this.view = view;
        this.targetHeight = targetHeight;
    }

    @Override
    public void applyTransformation(float interpolatedTime, Transformation t) {
        // On the last frame the view is set GONE rather than left at height zero.
        if (interpolatedTime == 1) {
            view.setVisibility(View.GONE);
        } else {
            ViewGroup.LayoutParams lp = view.getLayoutParams();
            // The height counts down from the target. For example, targetHeight 200 at time 0.25
            // gives 200 - 50 = 150.
            lp.height = targetHeight - (int) (targetHeight * interpolatedTime);
            view.requestLayout();
        }
    }

    @Override
    public boolean willChangeBounds() {
        return true;
    }
}
