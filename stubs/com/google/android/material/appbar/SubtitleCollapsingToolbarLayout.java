// Stand-in for com.google.android.material.appbar.SubtitleCollapsingToolbarLayout: a
// CollapsingToolbarLayout that also draws a subtitle under the title.
package com.google.android.material.appbar;

import android.content.Context;
import android.util.AttributeSet;

public class SubtitleCollapsingToolbarLayout extends CollapsingToolbarLayout {

    public SubtitleCollapsingToolbarLayout(Context context) {
        super(context);
    }

    public SubtitleCollapsingToolbarLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setSubtitle(CharSequence subtitle) {
        this.subtitle = subtitle;
        invalidate();
    }

    public void setCollapsedSubtitleTextColor(int color) {
        collapsedSubtitleColor = color;
        invalidate();
    }

    public void setExpandedSubtitleTextColor(int color) {
        expandedSubtitleColor = color;
        invalidate();
    }
}
