// Stand-in for CrystalRangeSeekbar: a bar with a selected range [min, max] inside [m, n]. Fields the app
// sets: m, n the absolute minimum and maximum, o, p the start of the min and max thumbs, u a fixed gap
// (the range keeps this length when > 0); b() applies them. Dragging moves the range; listeners get
// whole-number values.
package com.crystal.crystalrangeseekbar.widgets;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.crystal.crystalrangeseekbar.interfaces.OnRangeSeekbarChangeListener;
import com.crystal.crystalrangeseekbar.interfaces.OnRangeSeekbarFinalValueListener;

public class CrystalRangeSeekbar extends View {
    public float m;
    public float n = 100f;
    public float o;
    public float p = 100f;
    public float u;
    private float minValue;
    private float maxValue = 100f;
    private OnRangeSeekbarChangeListener changeListener;
    private OnRangeSeekbarFinalValueListener finalValueListener;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public CrystalRangeSeekbar(Context context) {
        super(context);
    }

    public CrystalRangeSeekbar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** apply. */
    public void b() {
        setRange(o, u > 0 ? o + u : p);
    }

    private void setRange(float min, float max) {
        minValue = Math.max(m, Math.min(n, min));
        maxValue = Math.max(minValue, Math.min(n, max));
        if (u > 0 && maxValue - minValue < u) {
            minValue = Math.max(m, maxValue - u);
        }
        invalidate();
        if (changeListener != null) {
            changeListener.a(Math.round(minValue), Math.round(maxValue));
        }
    }

    public void setOnRangeSeekbarChangeListener(OnRangeSeekbarChangeListener listener) {
        changeListener = listener;
        if (listener != null) {
            listener.a(Math.round(minValue), Math.round(maxValue));
        }
    }

    public void setOnRangeSeekbarFinalValueListener(OnRangeSeekbarFinalValueListener listener) {
        finalValueListener = listener;
    }

    private float thumbRadius() {
        return getHeight() / 2f;
    }

    private float xOf(float value) {
        float r = thumbRadius();
        return r + (n > m ? (value - m) / (n - m) : 0f) * (getWidth() - 2 * r);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float r = thumbRadius();
        float width = getWidth() - 2 * r;
        float value = m + (width > 0 ? Math.max(0f, Math.min(1f, (event.getX() - r) / width)) : 0f) * (n - m);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
                // Every touch or drag here moves the whole range to start at the touched value,
                // keeping its length, whereas the public CrystalRangeSeekbar drags only the thumb
                // that was pressed.
                float length = u > 0 ? u : maxValue - minValue;
                setRange(value, value + length);
                return true;
            case MotionEvent.ACTION_UP:
                if (finalValueListener != null) {
                    finalValueListener.a(Math.round(minValue), Math.round(maxValue));
                }
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float r = thumbRadius();
        float y = getHeight() / 2f;
        paint.setStrokeWidth(r / 2);
        paint.setColor(Color.LTGRAY);
        canvas.drawLine(r, y, getWidth() - r, y, paint);
        paint.setColor(Color.rgb(0x1E, 0x88, 0xE5));
        canvas.drawLine(xOf(minValue), y, xOf(maxValue), y, paint);
        canvas.drawCircle(xOf(minValue), y, r * 0.8f, paint);
        canvas.drawCircle(xOf(maxValue), y, r * 0.8f, paint);
    }
}
