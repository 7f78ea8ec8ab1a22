/*
 * Works as a GridLayoutManager whose constructors pass their arguments straight through, except
 * that predictive item animations are turned off.
 */
package com.lanbetec.utils;

import android.content.Context;

import androidx.recyclerview.widget.GridLayoutManager;

/**
 * GridLayoutManager without predictive item animations.
 */
public class NpaGridLayoutManager extends GridLayoutManager {

    public NpaGridLayoutManager(Context context, int spanCount) {
        super(context, spanCount);
    }

    public NpaGridLayoutManager(Context context, int spanCount, int orientation, boolean reverseLayout) {
        super(context, spanCount, orientation, reverseLayout);
    }

    /**
     * Returning false makes RecyclerView skip its pre-layout pass, so changed items get only
     * simple appear and disappear animations.
     */
    @Override
    public boolean supportsPredictiveItemAnimations() {
        return false;
    }
}
