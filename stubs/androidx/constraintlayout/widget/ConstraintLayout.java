// Stand-in for androidx.constraintlayout.widget.ConstraintLayout: children are placed as in a
// FrameLayout (android:layout_gravity; a 0dp side spans the parent), and a child with a dimension ratio
// (app:layout_constraintDimensionRatio or a ConstraintSet, "W:H", optionally prefixed "W," or
// "H,") gets the largest size of that ratio that fits, centred unless it has a gravity. A width or
// height given in the layout (not match_parent / 0dp) is kept and the other side follows the ratio.
package androidx.constraintlayout.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import photography.hdphotogallery.albummaker.R;

public class ConstraintLayout extends FrameLayout {

    public ConstraintLayout(Context context) {
        super(context);
    }

    public ConstraintLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public static class LayoutParams extends FrameLayout.LayoutParams {
        public String dimensionRatio;

        public LayoutParams(Context context, AttributeSet attrs) {
            super(context, attrs);
            TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.ConstraintLayout_Layout);
            dimensionRatio = a.getString(R.styleable.ConstraintLayout_Layout_layout_constraintDimensionRatio);
            a.recycle();
            // 0dp (match constraints): as far as the parent's edges
            if (width == 0) {
                width = MATCH_PARENT;
            }
            if (height == 0) {
                height = MATCH_PARENT;
            }
        }

        public LayoutParams(int width, int height) {
            super(width, height);
        }

        public LayoutParams(ViewGroup.LayoutParams source) {
            super(source);
            if (source instanceof LayoutParams) {
                dimensionRatio = ((LayoutParams) source).dimensionRatio;
            }
        }
    }

    @Override
    public FrameLayout.LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new LayoutParams(getContext(), attrs);
    }

    @Override
    protected FrameLayout.LayoutParams generateDefaultLayoutParams() {
        return new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
    }

    @Override
    protected ViewGroup.LayoutParams generateLayoutParams(ViewGroup.LayoutParams lp) {
        return new LayoutParams(lp);
    }

    @Override
    protected boolean checkLayoutParams(ViewGroup.LayoutParams p) {
        return p instanceof LayoutParams;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int availableWidth = getMeasuredWidth() - getPaddingLeft() - getPaddingRight();
        int availableHeight = getMeasuredHeight() - getPaddingTop() - getPaddingBottom();
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            LayoutParams lp = (LayoutParams) child.getLayoutParams();
            float ratio = ratioOf(lp.dimensionRatio);
            if (child.getVisibility() == GONE || ratio <= 0) {
                continue;
            }
            int maxW = Math.max(0, availableWidth - lp.leftMargin - lp.rightMargin);
            int maxH = Math.max(0, availableHeight - lp.topMargin - lp.bottomMargin);
            boolean fixedW = lp.width > 0;
            boolean fixedH = lp.height > 0;
            int w;
            int h;
            // Both sides fixed, or both wrap_content, fall through to the largest-fit branch below
            // and lose their given sizes. ConstraintLayout applies a ratio only when at least one
            // side is 0dp (match constraints).
            if (fixedW && !fixedH) {
                w = lp.width;
                h = Math.round(w / ratio);
            } else if (fixedH && !fixedW) {
                h = lp.height;
                w = Math.round(h * ratio);
            } else if (maxW / ratio <= maxH) {
                w = maxW;
                h = Math.round(maxW / ratio);
            } else {
                h = maxH;
                w = Math.round(maxH * ratio);
            }
            child.measure(MeasureSpec.makeMeasureSpec(w, MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(h, MeasureSpec.EXACTLY));
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            LayoutParams lp = (LayoutParams) child.getLayoutParams();
            if (child.getVisibility() == GONE || ratioOf(lp.dimensionRatio) <= 0 || lp.gravity != LayoutParams.UNSPECIFIED_GRAVITY) {
                continue;
            }
            int w = child.getMeasuredWidth();
            int h = child.getMeasuredHeight();
            int l = getPaddingLeft() + lp.leftMargin
                    + (right - left - getPaddingLeft() - getPaddingRight() - lp.leftMargin - lp.rightMargin - w) / 2;
            int t = getPaddingTop() + lp.topMargin
                    + (bottom - top - getPaddingTop() - getPaddingBottom() - lp.topMargin - lp.bottomMargin - h) / 2;
            child.layout(l, t, l + w, t + h);
        }
    }

    /** Width over height of "W:H", "W,W:H", "H,W:H" or a single number; 0 when unset or unreadable. */
    static float ratioOf(String ratio) {
        if (ratio == null || ratio.isEmpty()) {
            return 0;
        }
        int comma = ratio.indexOf(',');
        // The "W," or "H," prefix is dropped, and the fit in onMeasure decides which side gives
        // way. In ConstraintLayout the prefix names the side that is computed from the other.
        String value = comma >= 0 ? ratio.substring(comma + 1) : ratio;
        try {
            int colon = value.indexOf(':');
            if (colon < 0) {
                return Float.parseFloat(value.trim());
            }
            float w = Float.parseFloat(value.substring(0, colon).trim());
            float h = Float.parseFloat(value.substring(colon + 1).trim());
            return w > 0 && h > 0 ? w / h : 0;
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
