// Stand-in for the sticky-header grid library's PinnedSectionGridView (kept under the app's
// package): a plain GridView that remembers the column count it was given, so the sectioned
// adapter can lay out its header rows before the grid has been measured. Headers scroll with the
// grid; they are not pinned.
package com.lanbetec.astickyheader.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

public class PinnedSectionGridView extends GridView {
    /** The column count from setNumColumns (the layout's numColumns); no initialiser on purpose,
     * as GridView's constructor sets it before this class's field initialisers would run. */
    public int requestedColumns;

    public PinnedSectionGridView(Context context) {
        super(context);
    }

    public PinnedSectionGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PinnedSectionGridView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void setNumColumns(int numColumns) {
        requestedColumns = numColumns;
        super.setNumColumns(numColumns);
    }
}
