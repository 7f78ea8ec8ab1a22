// Stand-in for the sticker library's Sticker (com.xiaopo.flying.sticker, obfuscated d.w.a.b), the
// app's modified copy: a drawable placed on the sticker view by its matrix, with flip flags
// and the text style state.
package com.xiaopo.flying.sticker;

import d.w.a.b.TextStickerState;

import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.graphics.RectF;

public abstract class Sticker {
    /** Placement on the sticker view. */
    public Matrix matrix = new Matrix();
    /** Flipped horizontally / vertically. */
    public boolean isFlippedHorizontally;
    public boolean isFlippedVertically;
    /** Style state the editors rebuild the sticker from. */
    public TextStickerState state;

    /** Draws the sticker through its matrix. */
    public abstract void draw(Canvas canvas);

    public abstract int getWidth();

    public abstract int getHeight();

    /** The style state. */
    public TextStickerState getState() {
        return state;
    }

    /** Sets the style state. */
    public void setState(TextStickerState state) {
        this.state = state;
    }

    /** Writes the sticker's own centre (before its matrix) into point. */
    public void getCenterPoint(PointF point) {
        point.set(getWidth() / 2f, getHeight() / 2f);
    }

    /** Writes the sticker's centre, as placed on the view, into point. */
    public void getMappedCenter(PointF point) {
        float[] pts = {getWidth() / 2f, getHeight() / 2f};
        matrix.mapPoints(pts);
        point.set(pts[0], pts[1]);
    }

    /** The sticker's bounds as placed on the view. */
    public RectF getMappedBound() {
        RectF bound = new RectF(0, 0, getWidth(), getHeight());
        matrix.mapRect(bound);
        return bound;
    }

    /** Whether the view point (x, y) falls on the sticker. */
    public boolean contains(float x, float y) {
        Matrix inverse = new Matrix();
        if (!matrix.invert(inverse)) {
            return false;
        }
        float[] pts = {x, y};
        inverse.mapPoints(pts);
        return pts[0] >= 0 && pts[1] >= 0 && pts[0] <= getWidth() && pts[1] <= getHeight();
    }

    /** The corners as placed on the view: x0,y0 (top left), x1,y1 (top right), x2,y2, x3,y3. */
    public float[] getMappedCorners() {
        float w = getWidth();
        float hh = getHeight();
        float[] pts = {0, 0, w, 0, 0, hh, w, hh};
        matrix.mapPoints(pts);
        return pts;
    }
}
