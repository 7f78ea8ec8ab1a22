/*
 * Each draw clips the canvas to a rounded rectangle the size of the view, and then ImageView draws
 * into it, so the picture is cut at the corners.
 */
package com.lanbetec.utils;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * ImageView that clips its picture to a rectangle with rounded corners.
 */
public class RoundRectCornerImageView extends ImageView {
    /**
     * Corner radius is 8 dp in pixels, for example 16 px on a screen of density 2.
     */
    private final float radius;
    private final Path path = new Path();
    private final RectF rect = new RectF();

    public RoundRectCornerImageView(Context context) {
        this(context, null);
    }

    public RoundRectCornerImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RoundRectCornerImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        radius = 8 * context.getResources().getDisplayMetrics().density;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The clip is rebuilt on every draw so that it follows the current size; path and rect are
        // reused fields, so onDraw allocates nothing.
        rect.set(0, 0, getWidth(), getHeight());
        path.reset();
        path.addRoundRect(rect, radius, radius, Path.Direction.CW);
        canvas.clipPath(path);
        super.onDraw(canvas);
    }
}
