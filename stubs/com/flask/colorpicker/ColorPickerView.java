// Stand-in for the colour picker's ColorPickerView (QuadFlask colorpicker, obfuscated d.i.a.c_2,
// its wheel type d.i.a.c_2.b_2): a colour wheel of dots, hue by angle and saturation by distance
// from the centre; a touch picks the nearest dot's colour and tells the listeners in C.
package com.flask.colorpicker;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

public class ColorPickerView extends View {

    public enum WHEEL_TYPE {
        FLOWER, CIRCLE
    }

    /** Told each colour picked. */
    public final List<OnColorSelectedListener> C = new ArrayList<>();
    private int density = 10;
    private int selectedColor = Color.WHITE;
    private WHEEL_TYPE wheelType = WHEEL_TYPE.FLOWER;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint ringPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public ColorPickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        ringPaint.setStyle(Paint.Style.STROKE);
        ringPaint.setStrokeWidth(3 * getResources().getDisplayMetrics().density);
        ringPaint.setColor(Color.BLACK);
    }

    /** Number of rings of dots. */
    public void setDensity(int density) {
        this.density = Math.max(2, density);
        invalidate();
    }

    public void setInitialColor(int color) {
        selectedColor = color;
        invalidate();
    }

    public void setRenderer(WHEEL_TYPE type) {
        wheelType = type;
        invalidate();
    }

    public int getSelectedColor() {
        return selectedColor;
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = getDefaultSize((int) (280 * getResources().getDisplayMetrics().density), widthMeasureSpec);
        setMeasuredDimension(width, resolveSize(width, heightMeasureSpec));
    }

    private float radius() {
        return Math.min(getWidth(), getHeight()) / 2f * 0.9f;
    }

    // Colour at (dx, dy) from the centre.
    private int colorAt(float dx, float dy) {
        float hue = (float) ((Math.toDegrees(Math.atan2(dy, dx)) + 360) % 360);
        float saturation = Math.min(1f, (float) Math.hypot(dx, dy) / radius());
        return Color.HSVToColor(new float[]{hue, saturation, 1f});
    }

    @Override
    public void onDraw(Canvas canvas) {
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        float step = radius() / (density - 1);
        for (int ring = 0; ring < density; ring++) {
            float r = ring * step;
            int dots = Math.max(1, ring * 6);
            float dotRadius = wheelType == WHEEL_TYPE.FLOWER ? step * (0.25f + 0.25f * ring / density) : step / 2f;
            for (int d = 0; d < dots; d++) {
                double a = 2 * Math.PI * d / dots;
                float dx = (float) (r * Math.cos(a));
                float dy = (float) (r * Math.sin(a));
                paint.setColor(colorAt(dx, dy));
                canvas.drawCircle(cx + dx, cy + dy, Math.max(dotRadius, 1f), paint);
            }
        }
        paint.setColor(selectedColor);
        canvas.drawCircle(getWidth() - step, step, step * 0.6f, paint);
        canvas.drawCircle(getWidth() - step, step, step * 0.6f, ringPaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int action = event.getActionMasked();
        if (action == MotionEvent.ACTION_DOWN || action == MotionEvent.ACTION_MOVE || action == MotionEvent.ACTION_UP) {
            // Takes the colour at the touch point itself, clamped to full saturation outside the
            // wheel, unlike the QuadFlask picker, which snaps to the nearest drawn dot.
            selectedColor = colorAt(event.getX() - getWidth() / 2f, event.getY() - getHeight() / 2f);
            invalidate();
            if (action == MotionEvent.ACTION_UP) {
                for (OnColorSelectedListener listener : C) {
                    listener.a(selectedColor);
                }
            }
        }
        return true;
    }
}
