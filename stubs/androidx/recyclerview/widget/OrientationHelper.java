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
            public int getDecoratedStart(View view) {
                return view.getLeft() - insets(view).left - margins(view).leftMargin - scroll(true);
            }

            @Override
            public int getDecoratedEnd(View view) {
                return view.getRight() + insets(view).right + margins(view).rightMargin - scroll(true);
            }

            @Override
            public int getStartAfterPadding() {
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
            public int getDecoratedStart(View view) {
                return view.getTop() - insets(view).top - margins(view).topMargin - scroll(false);
            }

            @Override
            public int getDecoratedEnd(View view) {
                return view.getBottom() + insets(view).bottom + margins(view).bottomMargin - scroll(false);
            }

            @Override
            public int getStartAfterPadding() {
                return layoutManager.getPaddingTop();
            }

            @Override
            int endAfterPadding() {
                return layoutManager.getHeight() - layoutManager.getPaddingBottom();
            }
        };
    }

    /** Decorated start of the view. */
    public abstract int getDecoratedStart(View view);

    /** Decorated end of the view. */
    public abstract int getDecoratedEnd(View view);

    /** Decorated size of the view along the axis. */
    public int getDecoratedMeasurement(View view) {
        return getDecoratedEnd(view) - getDecoratedStart(view);
    }

    /** First usable offset inside the padding. */
    public abstract int getStartAfterPadding();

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
