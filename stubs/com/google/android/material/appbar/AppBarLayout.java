// Stand-in for com.google.android.material.appbar.AppBarLayout: a vertical LinearLayout that is
// expanded (offset 0) or collapsed (offset -getTotalScrollRange()), moves up by its offset, tells
// its CollapsingToolbarLayouts and the offset listeners, and has the CoordinatorLayout move the
// content below it. Expanding or collapsing before the first layout is applied at that layout.
// Obfuscated members: a = addOnOffsetChangedListener, d = setExpanded(expanded, animate, force).
package com.google.android.material.appbar;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

public class AppBarLayout extends LinearLayout {

    public interface OnOffsetChangedListener {
        void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset);
    }

    /** 0 when expanded, down to -getTotalScrollRange() when collapsed. */
    public int offset;
    private final List<OnOffsetChangedListener> listeners = new ArrayList<>();
    private Boolean pendingExpanded;
    private boolean dispatched;

    public AppBarLayout(Context context) {
        this(context, null);
    }

    public AppBarLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    public void addOnOffsetChangedListener(OnOffsetChangedListener listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void setExpanded(boolean expanded) {
        d(expanded, isLaidOut(), true);
    }

    public void d(boolean expanded, boolean animate, boolean force) {
        if (!isLaidOut()) {
            pendingExpanded = expanded;
        } else {
            setOffset(expanded ? 0 : -getTotalScrollRange());
        }
    }

    /** How far the bar can collapse: each collapsing toolbar down to its pinned toolbar. */
    public int getTotalScrollRange() {
        int range = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child instanceof CollapsingToolbarLayout && child.getVisibility() != GONE) {
                range += Math.max(0, child.getHeight() - ((CollapsingToolbarLayout) child).collapsedHeight());
            }
        }
        return range;
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        if (pendingExpanded != null) {
            boolean expanded = pendingExpanded;
            pendingExpanded = null;
            setOffset(expanded ? 0 : -getTotalScrollRange());
        } else if (!dispatched || offset < -getTotalScrollRange()) {
            setOffset(Math.max(offset, -getTotalScrollRange()));
        }
    }

    private void setOffset(int newOffset) {
        boolean moved = newOffset != offset;
        offset = newOffset;
        setTranslationY(offset);
        int range = getTotalScrollRange();
        for (int i = 0; i < getChildCount(); i++) {
            if (getChildAt(i) instanceof CollapsingToolbarLayout) {
                ((CollapsingToolbarLayout) getChildAt(i)).onOffsetChanged(offset, range);
            }
        }
        if (moved || !dispatched) {
            dispatched = true;
            for (OnOffsetChangedListener listener : new ArrayList<>(listeners)) {
                listener.onOffsetChanged(this, offset);
            }
            if (moved && getParent() instanceof View) {
                ((View) getParent()).requestLayout();
            }
        }
    }
}
