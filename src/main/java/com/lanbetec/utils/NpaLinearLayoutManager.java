/*
 * Works as a LinearLayoutManager whose constructors pass their arguments straight through, except
 * that predictive item animations are turned off.
 */
package com.lanbetec.utils;

import android.content.Context;

import androidx.recyclerview.widget.LinearLayoutManager;

/**
 * LinearLayoutManager without predictive item animations.
 */
public class NpaLinearLayoutManager extends LinearLayoutManager {

    public NpaLinearLayoutManager(Context context) {
        super(context);
    }

    public NpaLinearLayoutManager(Context context, int orientation, boolean reverseLayout) {
        super(context, orientation, reverseLayout);
    }

    /**
     * Returning false makes RecyclerView skip its pre-layout pass, so items only simply appear or
     * disappear.
     */
    @Override
    public boolean supportsPredictiveItemAnimations() {
        return false;
    }
}
