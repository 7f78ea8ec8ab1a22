// Stand-in for androidx.recyclerview.widget.OrientationHelper (AndroidX RecyclerView library),
// reached by the app as b.t.d.t (the helper), b.t.d.r (its horizontal form) and b.t.d.s (its vertical
// form). Offsets are in the RecyclerView's visible window, decorations and margins included. The
// one-letter members are the names the app calls.
package androidx.recyclerview.widget;

import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;

public abstract class OrientationHelper {
    final RecyclerView.LayoutManager layoutManager;

    OrientationHelper(RecyclerView.LayoutManager layoutManager) {
        this.layoutManager = layoutManager;
    }

    public static OrientationHelper createHorizontalHelper(RecyclerView.LayoutManager layoutManager) {
        return new OrientationHelper(layoutManager) {
            @Override
            public int e(View view) {
                return view.getLeft() - insets(view).left - margins(view).leftMargin - scroll(true);
            }

            @Override
            public int b(View view) {
                return view.getRight() + insets(view).right + margins(view).rightMargin - scroll(true);
            }

            @Override
            public int k() {
                return layoutManager.getPaddingLeft();
            }

            @Override
            int endAfterPadding() {
                return layoutManager.getWidth() - layoutManager.getPaddingRight();
            }
        };
    }

    public static OrientationHelper createVerticalHelper(RecyclerView.LayoutManager layoutManager) {
        return new OrientationHelper(layoutManager) {
            @Override
            public int e(View view) {
                return view.getTop() - insets(view).top - margins(view).topMargin - scroll(false);
            }

            @Override
            public int b(View view) {
                return view.getBottom() + insets(view).bottom + margins(view).bottomMargin - scroll(false);
            }

            @Override
            public int k() {
                return layoutManager.getPaddingTop();
            }

            @Override
            int endAfterPadding() {
                return layoutManager.getHeight() - layoutManager.getPaddingBottom();
            }
        };
    }

    /** Decorated start of the view (getDecoratedStart). */
    public abstract int e(View view);

    /** Decorated end of the view (getDecoratedEnd). */
    public abstract int b(View view);

    /** Decorated size of the view along the axis (getDecoratedMeasurement). */
    public int c(View view) {
        return b(view) - e(view);
    }

    /** First usable offset inside the padding (getStartAfterPadding). */
    public abstract int k();

    abstract int endAfterPadding();

    Rect insets(View view) {
        return layoutManager.recyclerView == null ? new Rect() : layoutManager.recyclerView.decorInsets(view);
    }

    static ViewGroup.MarginLayoutParams margins(View view) {
        ViewGroup.LayoutParams lp = view.getLayoutParams();
        return lp instanceof ViewGroup.MarginLayoutParams ? (ViewGroup.MarginLayoutParams) lp
                : new ViewGroup.MarginLayoutParams(0, 0);
    }

    int scroll(boolean horizontal) {
        RecyclerView rv = layoutManager.recyclerView;
        return rv == null ? 0 : horizontal ? rv.getScrollX() : rv.getScrollY();
    }
}
