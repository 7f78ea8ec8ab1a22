// Stand-in for androidx.recyclerview.widget.LinearLayoutManager (AndroidX RecyclerView library):
// every item in one row or column, in adapter order (see RecyclerView.LayoutManager.layoutLanes).
package androidx.recyclerview.widget;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;

public class LinearLayoutManager extends RecyclerView.LayoutManager {
    public static final int HORIZONTAL = RecyclerView.HORIZONTAL;
    public static final int VERTICAL = RecyclerView.VERTICAL;

    final int orientation;

    public LinearLayoutManager(Context context) {
        this(context, VERTICAL, false);
    }

    public LinearLayoutManager(Context context, int orientation, boolean reverseLayout) {
        // reverseLayout is dropped here, so items always run from the start; the library's
        // LinearLayoutManager lays them out from the end when it is true.
        this.orientation = orientation;
    }

    @Override
    public boolean canScrollHorizontally() {
        return orientation == HORIZONTAL;
    }

    @Override
    public boolean canScrollVertically() {
        return orientation == VERTICAL;
    }

    int spanCountForLayout() {
        return 1;
    }

    @Override
    void onMeasure(RecyclerView.Recycler recycler, RecyclerView.State state, int widthSpec, int heightSpec) {
        measureLanes(orientation, spanCountForLayout(), false, widthSpec, heightSpec);
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        // Places every item here, not just those in view as the library does.
        layoutLanes(orientation, spanCountForLayout(), false, exact(getWidth()), exact(getHeight()), true);
    }

    public int findFirstVisibleItemPosition() {
        return findVisible(true, false);
    }

    public int findLastCompletelyVisibleItemPosition() {
        return findVisible(false, true);
    }

    /** The first or last adapter position whose view shows (wholly, if asked) inside the padding. */
    int findVisible(boolean first, boolean completely) {
        RecyclerView rv = recyclerView;
        if (rv == null) {
            return RecyclerView.NO_POSITION;
        }
        Rect window = new Rect(rv.getScrollX() + rv.getPaddingLeft(), rv.getScrollY() + rv.getPaddingTop(),
                rv.getScrollX() + rv.getWidth() - rv.getPaddingRight(),
                rv.getScrollY() + rv.getHeight() - rv.getPaddingBottom());
        int n = rv.holders.size();
        for (int k = 0; k < n; k++) {
            int pos = first ? k : n - 1 - k;
            View child = findViewByPosition(pos);
            if (child == null || child.getVisibility() != View.VISIBLE) {
                continue;
            }
            Rect r = new Rect(child.getLeft(), child.getTop(), child.getRight(), child.getBottom());
            if (completely ? window.contains(r) : Rect.intersects(window, r)) {
                return pos;
            }
        }
        return RecyclerView.NO_POSITION;
    }
}
