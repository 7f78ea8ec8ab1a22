// Stand-in for androidx.constraintlayout.widget.ConstraintSet; also reached as b.g.c.d_2
// (d = clone, i = setDimensionRatio, b = applyTo). It holds the dimension ratios of a
// ConstraintLayout's children by view id, the one constraint its callers change.
package androidx.constraintlayout.widget;

import android.view.View;

import java.util.HashMap;
import java.util.Map;

public class ConstraintSet {

    private final Map<Integer, String> ratios = new HashMap<>();

    public void clone(ConstraintLayout layout) {
        ratios.clear();
        for (int i = 0; i < layout.getChildCount(); i++) {
            View child = layout.getChildAt(i);
            if (child.getId() != View.NO_ID) {
                ratios.put(child.getId(), ((ConstraintLayout.LayoutParams) child.getLayoutParams()).dimensionRatio);
            }
        }
    }

    public void setDimensionRatio(int viewId, String ratio) {
        ratios.put(viewId, ratio);
    }

    public void applyTo(ConstraintLayout layout) {
        for (int i = 0; i < layout.getChildCount(); i++) {
            View child = layout.getChildAt(i);
            if (ratios.containsKey(child.getId())) {
                ((ConstraintLayout.LayoutParams) child.getLayoutParams()).dimensionRatio = ratios.get(child.getId());
            }
        }
        layout.requestLayout();
    }

}
