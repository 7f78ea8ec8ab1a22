// Stand-in for com.google.android.material.appbar.CollapsingToolbarLayout: a FrameLayout that
// draws its title large at its bottom when expanded and at the size of a toolbar title over its
// pinned Toolbar when collapsed (in between as the AppBarLayout moves), the Toolbar staying in
// view. An optional subtitle (SubtitleCollapsingToolbarLayout) is drawn under the title.
package com.google.android.material.appbar;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.FrameLayout;

import androidx.appcompat.widget.Toolbar;

public class CollapsingToolbarLayout extends FrameLayout {

    private CharSequence title;
    protected CharSequence subtitle;
    private int expandedTitleColor;
    private int collapsedTitleColor;
    protected int expandedSubtitleColor;
    protected int collapsedSubtitleColor;
    /** 0 expanded, 1 collapsed. */
    private float fraction;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public CollapsingToolbarLayout(Context context) {
        this(context, null);
    }

    public CollapsingToolbarLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray a = context.obtainStyledAttributes(new int[]{android.R.attr.textColorPrimary});
        int color = a.getColor(0, 0xFF000000);
        a.recycle();
        expandedTitleColor = collapsedTitleColor = expandedSubtitleColor = collapsedSubtitleColor = color;
        setWillNotDraw(false);
    }

    public void setTitle(CharSequence title) {
        this.title = title;
        invalidate();
    }

    public CharSequence getTitle() {
        return title;
    }

    public void setCollapsedTitleTextColor(int color) {
        collapsedTitleColor = color;
        invalidate();
    }

    public void setExpandedTitleTextColor(int color) {
        expandedTitleColor = color;
        invalidate();
    }

    private View toolbar() {
        for (int i = 0; i < getChildCount(); i++) {
            if (getChildAt(i) instanceof Toolbar || getChildAt(i) instanceof android.widget.Toolbar) {
                return getChildAt(i);
            }
        }
        return null;
    }

    /** The height left when collapsed: the pinned toolbar's, else the minimum height. */
    int collapsedHeight() {
        View toolbar = toolbar();
        return toolbar != null ? toolbar.getHeight() : getMinimumHeight();
    }

    /** Called by the AppBarLayout with its offset (0 down to -range). */
    void onOffsetChanged(int offset, int range) {
        View toolbar = toolbar();
        if (toolbar != null) {
            toolbar.setTranslationY(-offset);
        }
        fraction = range > 0 ? Math.min(1f, -offset / (float) range) : 0f;
        invalidate();
    }

    private float px(int unit, float value) {
        return TypedValue.applyDimension(unit, value, getResources().getDisplayMetrics());
    }

    private static int blend(int from, int to, float f) {
        int a = (int) (((from >>> 24) & 0xff) + f * (((to >>> 24) & 0xff) - ((from >>> 24) & 0xff)));
        int r = (int) (((from >> 16) & 0xff) + f * (((to >> 16) & 0xff) - ((from >> 16) & 0xff)));
        int g = (int) (((from >> 8) & 0xff) + f * (((to >> 8) & 0xff) - ((from >> 8) & 0xff)));
        int b = (int) ((from & 0xff) + f * ((to & 0xff) - (from & 0xff)));
        return (a << 24) | (r << 16) | (g << 8) | b;
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        boolean hasTitle = !TextUtils.isEmpty(title);
        boolean hasSubtitle = !TextUtils.isEmpty(subtitle);
        if (!hasTitle && !hasSubtitle) {
            return;
        }
        int barHeight = collapsedHeight();
        // A layout no taller than its pinned bar has no room to expand: it stays collapsed.
        float f = getHeight() <= barHeight ? 1f : fraction;
        float titleSize = px(TypedValue.COMPLEX_UNIT_SP, 34 + f * (20 - 34));
        float subtitleSize = px(TypedValue.COMPLEX_UNIT_SP, 16 + f * (14 - 16));
        // Collapsed, the title stands where the bar's own would: after its navigation button.
        View toolbar = toolbar();
        float collapsedX = toolbar instanceof android.widget.Toolbar
                ? Math.max(px(TypedValue.COMPLEX_UNIT_DIP, 16), ((android.widget.Toolbar) toolbar).getCurrentContentInsetLeft())
                : px(TypedValue.COMPLEX_UNIT_DIP, 16);
        float x = px(TypedValue.COMPLEX_UNIT_DIP, 32) + f * (collapsedX - px(TypedValue.COMPLEX_UNIT_DIP, 32));
        // Expanded: the lines end 32dp above the bottom. Collapsed: centred in the pinned bar.
        float lines = (hasTitle ? titleSize : 0) + (hasSubtitle ? subtitleSize * 1.2f : 0);
        float expandedTop = getHeight() - px(TypedValue.COMPLEX_UNIT_DIP, 32) - lines;
        float collapsedTop = (getHeight() - Math.max(barHeight, 1)) * f + (barHeight - lines) / 2f;
        float top = expandedTop + f * (collapsedTop - expandedTop);
        if (hasTitle) {
            paint.setTextSize(titleSize);
            paint.setColor(blend(expandedTitleColor, collapsedTitleColor, f));
            top += titleSize;
            canvas.drawText(title.toString(), x, top - paint.descent(), paint);
        }
        if (hasSubtitle) {
            paint.setTextSize(subtitleSize);
            paint.setColor(blend(expandedSubtitleColor, collapsedSubtitleColor, f));
            top += subtitleSize * 1.2f;
            canvas.drawText(subtitle.toString(), x, top - paint.descent(), paint);
        }
    }
}
