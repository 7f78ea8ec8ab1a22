/*
 * Adds nothing to StaggeredGridLayoutManager: its one constructor passes span count and
 * orientation straight through.
 */
package com.lanbetec.utils;

import androidx.recyclerview.widget.StaggeredGridLayoutManager;

/**
 * The app's StaggeredGridLayoutManager.
 */
public class MyStaggeredGridLayoutManager extends StaggeredGridLayoutManager {

    public MyStaggeredGridLayoutManager(int spanCount, int orientation) {
        super(spanCount, orientation);
    }
}
