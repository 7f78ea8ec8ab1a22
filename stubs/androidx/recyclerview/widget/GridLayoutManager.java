// Stand-in for androidx.recyclerview.widget.GridLayoutManager (AndroidX RecyclerView library):
// items fill rows of spanCount cells in adapter order.
package androidx.recyclerview.widget;

import android.content.Context;

public class GridLayoutManager extends LinearLayoutManager {
    final int spanCount;

    public GridLayoutManager(Context context, int spanCount) {
        this(context, spanCount, VERTICAL, false);
    }

    public GridLayoutManager(Context context, int spanCount, int orientation, boolean reverseLayout) {
        super(context, orientation, reverseLayout);
        this.spanCount = Math.max(1, spanCount);
    }

    @Override
    int spanCountForLayout() {
        return spanCount;
    }
}
