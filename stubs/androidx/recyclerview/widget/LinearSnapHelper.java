// Stand-in for androidx.recyclerview.widget.LinearSnapHelper (AndroidX RecyclerView library),
// reached by the app as b.t.d.p. a = attachToRecyclerView, b = calculateDistanceToFinalSnap,
// d = findSnapView: the names the app calls and overrides. With no fling here, the list snaps when
// the helper is attached, as the library does then.
package androidx.recyclerview.widget;

import android.view.View;

public class LinearSnapHelper {
    RecyclerView recyclerView;

    /** Attaches to the list and snaps the view that findSnapView picks. */
    public void attachToRecyclerView(RecyclerView recyclerView) {
        this.recyclerView = recyclerView;
        RecyclerView.LayoutManager layoutManager = recyclerView == null ? null : recyclerView.getLayoutManager();
        if (layoutManager == null) {
            return;
        }
        View view = findSnapView(layoutManager);
        if (view == null) {
            return;
        }
        int[] distance = calculateDistanceToFinalSnap(layoutManager, view);
        if (distance[0] != 0 || distance[1] != 0) {
            recyclerView.scrollBy(distance[0], distance[1]);
        }
    }

    /** Distance on x and y that brings the view's centre to the centre of the list. */
    public int[] calculateDistanceToFinalSnap(RecyclerView.LayoutManager layoutManager, View targetView) {
        int[] out = new int[2];
        if (layoutManager.canScrollHorizontally()) {
            out[0] = toCenter(OrientationHelper.createHorizontalHelper(layoutManager), targetView);
        }
        if (layoutManager.canScrollVertically()) {
            out[1] = toCenter(OrientationHelper.createVerticalHelper(layoutManager), targetView);
        }
        return out;
    }

    /** The child whose centre is closest to the centre of the list, or null when there is none. */
    public View findSnapView(RecyclerView.LayoutManager layoutManager) {
        OrientationHelper helper;
        if (layoutManager.canScrollVertically()) {
            helper = OrientationHelper.createVerticalHelper(layoutManager);
        } else if (layoutManager.canScrollHorizontally()) {
            helper = OrientationHelper.createHorizontalHelper(layoutManager);
        } else {
            return null;
        }
        View closest = null;
        int best = Integer.MAX_VALUE;
        for (int i = 0; i < layoutManager.getChildCount(); i++) {
            View child = layoutManager.getChildAt(i);
            int distance = Math.abs(toCenter(helper, child));
            if (distance < best) {
                best = distance;
                closest = child;
            }
        }
        return closest;
    }

    private static int toCenter(OrientationHelper helper, View view) {
        int center = (helper.getStartAfterPadding() + helper.endAfterPadding()) / 2;
        return helper.getDecoratedStart(view) + helper.getDecoratedMeasurement(view) / 2 - center;
    }
}
