/*
 * Horizontal progress bar that paints its own rounded bar instead of the default drawable. It
 * draws a filled segment in progressColor for the done fraction and a track segment in trackColor
 * for the rest, both clipped to a rounded rectangle. The constructor reads colors and heights from
 * styled attributes, with fallbacks. onMeasure uses the bar heights and the paint's text metrics
 * to size the view when the parent leaves the size open, and onDraw reads getProgress and getMax
 * on every frame.
 */
package com.lanbetec.collage.Utils;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.ProgressBar;

import app.core.res.Styleable;

public class CustomHorizontalProgresNoNum extends ProgressBar {
    public float[] cornerRadii;
    public int progressColor;
    public int progressHeight;
    public Path clipPath;
    public int textColor;
    public int textSize;
    public int trackColor;
    public int trackHeight;
    public Paint paint;
    public CustomHorizontalProgresNoNum(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
        // Eight values, an x and a y radius for each of the four corners, so the clip shape has 15
        // px corners all round.
        cornerRadii = new float[]{15, 15, 15, 15, 15, 15, 15, 15};
        paint = new Paint();
        // Attribute indices below follow the order of the Styleable.CustomHorizontalProgresStyle
        // array; each default applies when the layout omits that attribute.
        TypedArray styledAttributes = getContext().obtainStyledAttributes(attrs, Styleable.CustomHorizontalProgresStyle);
        trackColor = styledAttributes.getColor(5, Color.rgb(129, 134, 138));
        progressColor = styledAttributes.getColor(0, Color.rgb(253, 67, 67));
        progressHeight = (int) styledAttributes.getDimension(1, CustomHorizontalProgresNoNum.dpToPx(getContext(), 10));
        trackHeight = (int) styledAttributes.getDimension(6, CustomHorizontalProgresNoNum.dpToPx(getContext(), 10));
        textColor = styledAttributes.getColor(2, Color.rgb(211, 214, 218));
        // Unit 2 is scaled pixels, so the 10 default follows the user's font scale; this text size
        // also sets the paint's ascent and descent used by onMeasure.
        textSize = (int) styledAttributes.getDimension(4, (int) TypedValue.applyDimension(2, 10, getContext().getResources().getDisplayMetrics()));
        styledAttributes.getDimension(3, 10);
        styledAttributes.recycle();
        paint.setTextSize(textSize);
        paint.setColor(textColor);
        clipPath = new Path();
    }

    @Override
    public synchronized void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int width;
        int mode = View.MeasureSpec.getMode(widthMeasureSpec);
        int size = View.MeasureSpec.getSize(widthMeasureSpec);
        // 1073741824 is MeasureSpec.EXACTLY and keeps the parent's size; otherwise a 200 dp width
        // is used, capped by the parent's size under AT_MOST (Integer.MIN_VALUE).
        if (mode != 1073741824) {
            width = CustomHorizontalProgresNoNum.dpToPx(getContext(), 200);
            if (mode == Integer.MIN_VALUE) {
                size = Math.min(width, size);
            } else {
                size = width;
            }
        }
        int heightMode = View.MeasureSpec.getMode(heightMeasureSpec);
        int size2 = View.MeasureSpec.getSize(heightMeasureSpec);
        if (heightMode != 1073741824) {
            // Takes the tallest of the text line height and the two bar heights, then adds
            // vertical padding; e.g. 10 dp bars at density 2 give 20 px before the text height is
            // compared.
            int height = Math.max((int) (paint.descent() - paint.ascent()), Math.max(progressHeight, trackHeight)) + getPaddingTop() + getPaddingBottom();
            if (heightMode == Integer.MIN_VALUE) {
                size2 = Math.min(height, size2);
            } else {
                size2 = height;
            }
        }
        setMeasuredDimension(size, size2);
    }

    public static int dpToPx(Context context, float dp) {
        // Unit 1 is density-independent pixels; e.g. 200 dp at density 3 gives 600 px, truncated
        // to int.
        return (int) TypedValue.applyDimension(1, dp, context.getResources().getDisplayMetrics());
    }

    @Override
    public synchronized void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.save();
        // Moves the origin to the vertical center so both bars can be drawn from minus half their
        // height to plus half.
        canvas.translate(0.0f, (float) (getHeight() / 2));
        // Float division, so a max of 0 gives NaN or infinity rather than throwing.
        float progress = (((float) getProgress()) * 1.0f) / ((float) getMax());
        int width = (getWidth() - getPaddingLeft()) - getPaddingRight();
        float progressWidth = ((float) width) * progress;
        // The clip spans the full inner width at progressHeight, so both segments take the rounded
        // outline and nothing taller than the progress bar shows.
        clipPath.addRoundRect(new RectF((float) getPaddingLeft(), (float) (-(progressHeight / 2)), (float) (getPaddingLeft() + width), (float) (progressHeight / 2)), cornerRadii, Path.Direction.CW);
        canvas.clipPath(clipPath);
        paint.setColor(progressColor);
        paint.setStrokeWidth((float) progressHeight);
        canvas.drawRoundRect(new RectF((float) getPaddingLeft(), (float) (-(progressHeight / 2)), (float) (getPaddingLeft() + (int) progressWidth), (float) (progressHeight / 2)), 0.0f, 0.0f, paint);
        // The track is drawn only while the filled part is short of the full inner width.
        if (progressWidth < ((float) ((getWidth() - getPaddingLeft()) - getPaddingRight()))) {
            paint.setColor(trackColor);
            paint.setStrokeWidth((float) trackHeight);
            // The track starts 15 px left of the progress end and is painted after it; e.g. inner
            // width 200 and progress 50 of 100 give fill 0 to 100 and track 85 to 200, both
            // shifted by left padding.
            canvas.drawRoundRect(new RectF(getPaddingLeft() + progressWidth - 15, (float) (-(trackHeight / 2)), (float) (getPaddingLeft() + width), (float) (trackHeight / 2)), 0.0f, 0.0f, paint);
        }
        // Undoes the translation and clip so later drawing by the view is unaffected.
        canvas.restore();
    }
}
