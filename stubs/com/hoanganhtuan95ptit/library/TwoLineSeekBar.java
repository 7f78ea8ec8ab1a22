// Stand-in for TwoLineSeekBar (com.hoanganhtuan95ptit.library): a horizontal seek bar whose value
// runs from A in M steps of B; the line from the default step O to the thumb is highlighted. It
// reports value changes, and the start and end of a drag.
package com.hoanganhtuan95ptit.library;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.OverScroller;

public class TwoLineSeekBar extends View {

    public interface OnSeekChangeListener {
        /** The value changed to curValue, by deltaValue. */
        void c(float curValue, float deltaValue);
    }

    public interface OnSeekDownListener {
        /** A drag starts. */
        void d(float curValue, float deltaValue);

        /** A drag ends. */
        void f(float curValue, float deltaValue);
    }

    /** Last touch x, track start x, track end x and thumb x, in px. */
    public int x, y, z, t;
    /** Current value. */
    public float C;
    /** Number of steps, upper bound on the steps, default step and minimum value. */
    public int M, N = Integer.MAX_VALUE, O, A;
    /** Value of one step. */
    public float B = 1f;
    public OverScroller w;

    private OnSeekChangeListener changeListener;
    private OnSeekDownListener downListener;
    private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint activePaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public TwoLineSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        w = new OverScroller(context);
        float density = getResources().getDisplayMetrics().density;
        linePaint.setColor(Color.GRAY);
        linePaint.setStrokeWidth(2 * density);
        activePaint.setColor(Color.RED);
        activePaint.setStrokeWidth(3 * density);
    }

    public void setOnSeekChangeListener(OnSeekChangeListener listener) {
        this.changeListener = listener;
    }

    public void setOnSeekDownListener(OnSeekDownListener listener) {
        this.downListener = listener;
    }

    public float getValue() {
        return C;
    }

    /** Sets the value, kept within the bar's range, and reports the change. */
    public void setValue(float value) {
        float old = C;
        C = Math.max(A, Math.min(maxValue(), value));
        if (changeListener != null) {
            changeListener.c(C, C - old);
        }
        invalidate();
    }

    private float maxValue() {
        return A + Math.min(M, N) * B;
    }

    private float xOf(float value) {
        float range = maxValue() - A;
        return y + (range <= 0 ? 0 : (value - A) / range) * (z - y);
    }

    private float valueAt(float px) {
        float fraction = z <= y ? 0 : Math.max(0f, Math.min(1f, (px - y) / (float) (z - y)));
        return A + Math.round(fraction * Math.min(M, N)) * B;
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int height = (int) (32 * getResources().getDisplayMetrics().density);
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    public void onSizeChanged(int width, int height, int oldWidth, int oldHeight) {
        super.onSizeChanged(width, height, oldWidth, oldHeight);
        int radius = height / 3;
        y = getPaddingLeft() + radius;
        z = width - getPaddingRight() - radius;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        x = (int) event.getX();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                if (downListener != null) {
                    downListener.d(C, 0f);
                }
                setValue(valueAt(x));
                return true;
            case MotionEvent.ACTION_MOVE:
                setValue(valueAt(x));
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (downListener != null) {
                    downListener.f(C, 0f);
                }
                return true;
            default:
                return true;
        }
    }

    @Override
    public void onDraw(Canvas canvas) {
        float cy = getHeight() / 2f;
        t = (int) xOf(C);
        canvas.drawLine(y, cy, z, cy, linePaint);
        canvas.drawLine(xOf(A + O * B), cy, t, cy, activePaint);
        canvas.drawCircle(t, cy, getHeight() / 3f, activePaint);
    }
}
