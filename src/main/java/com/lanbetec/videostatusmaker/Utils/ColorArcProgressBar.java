/*
 * Draws a grey track and a blue arc over it, both starting at the same angle, with the blue one's
 * sweep scaled by progressFraction. currentValue and maxValue are not read while drawing, so only
 * progressFraction changes the picture.
 */
package com.lanbetec.videostatusmaker.Utils;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/** A progress arc of 270 degrees: progressFraction of it is drawn in colour, the rest in grey. */
public class ColorArcProgressBar extends View {
    public float currentValue;
    public float maxValue = 100f;
    public float progressFraction;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public ColorArcProgressBar(Context context) {
        super(context);
    }

    public ColorArcProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The stroke is a tenth of the shorter side, and the arc's box is inset by that amount so
        // the thick line stays inside the view; for example, 200 x 200 px gives a 20 px stroke on
        // a 20..180 box.
        float stroke = Math.min(getWidth(), getHeight()) / 10f;
        RectF arc = new RectF(stroke, stroke, getWidth() - stroke, getHeight() - stroke);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(stroke);
        paint.setColor(Color.LTGRAY);
        // Angles run clockwise from three o'clock, so a 270 degree sweep starting at 135 runs from
        // lower left to lower right and leaves the bottom open.
        canvas.drawArc(arc, 135f, 270f, false, paint);
        paint.setColor(Color.rgb(0x1E, 0x88, 0xE5));
        // progressFraction is clamped to 0..1, so 0.5 sweeps 135 degrees and any value above 1
        // draws the full arc.
        canvas.drawArc(arc, 135f, 270f * Math.max(0f, Math.min(1f, progressFraction)), false, paint);
    }
}
