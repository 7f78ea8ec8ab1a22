// Stand-in for uCrop's OverlayView (com.yalantis.ucrop.view): darkens everything outside the crop
// frame, the largest centred rectangle of the target aspect ratio, and outlines the frame.
package com.yalantis.ucrop.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * Draws only the dimmed area and the frame outline, working the frame out again on every draw;
 * uCrop's OverlayView can also draw a crop grid and lets the user drag the frame in free-style
 * mode.
 */
public class OverlayView extends View {
    private float targetAspectRatio;
    private final Paint dimPaint = new Paint();
    private final Paint framePaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public OverlayView(Context context, AttributeSet attrs) {
        super(context, attrs);
        dimPaint.setColor(0x8c000000);
        framePaint.setColor(Color.WHITE);
        framePaint.setStyle(Paint.Style.STROKE);
        framePaint.setStrokeWidth(2 * getResources().getDisplayMetrics().density);
    }

    public void setTargetAspectRatio(float targetAspectRatio) {
        this.targetAspectRatio = targetAspectRatio;
        invalidate();
    }

    /** The crop frame (width / height = ratio) centred in a view of width x height, inside a margin. */
    public static RectF cropFrame(int width, int height, float ratio, float margin) {
        float w = width - 2 * margin;
        float h = height - 2 * margin;
        if (w <= 0 || h <= 0 || ratio <= 0) {
            return new RectF(0, 0, Math.max(width, 0), Math.max(height, 0));
        }
        if (w / h > ratio) {
            w = h * ratio;
        } else {
            h = w / ratio;
        }
        return new RectF((width - w) / 2f, (height - h) / 2f, (width + w) / 2f, (height + h) / 2f);
    }

    static float margin(View view) {
        return 16 * view.getResources().getDisplayMetrics().density;
    }

    @Override
    public void onDraw(Canvas canvas) {
        if (targetAspectRatio <= 0) {
            return;
        }
        RectF frame = cropFrame(getWidth(), getHeight(), targetAspectRatio, margin(this));
        canvas.drawRect(0, 0, getWidth(), frame.top, dimPaint);
        canvas.drawRect(0, frame.bottom, getWidth(), getHeight(), dimPaint);
        canvas.drawRect(0, frame.top, frame.left, frame.bottom, dimPaint);
        canvas.drawRect(frame.right, frame.top, getWidth(), frame.bottom, dimPaint);
        canvas.drawRect(frame, framePaint);
    }
}
