// Stands in for the puzzle library's PuzzlePiece (also reached as d.w.a.a.h_2): one picture placed
// in one area by a matrix.
package com.xiaopo.flying.puzzle;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.graphics.RectF;

public class PuzzlePiece {
    public final Bitmap bitmap;
    /**
     * Maps the picture into the view.
     */
    public final Matrix b = new Matrix();
    /**
     * The matrix as last recorded by n().
     */
    public final Matrix previous = new Matrix();
    /**
     * The picture's corners, and scratch space for them mapped by b.
     */
    public final float[] f;
    public final float[] g = new float[8];
    /**
     * The area the piece fills.
     */
    public Area d_4;

    public PuzzlePiece(Bitmap bitmap) {
        this.bitmap = bitmap;
        f = MatrixUtils.getCornersFromRect(new RectF(0, 0, bitmap.getWidth(), bitmap.getHeight()));
    }

    /**
     * The scale of b.
     */
    public float getMatrixScale() {
        float[] v = new float[9];
        b.getValues(v);
        return (float) Math.hypot(v[Matrix.MSCALE_X], v[Matrix.MSKEW_Y]);
    }

    /**
     * The rotation of b in degrees.
     */
    public float getMatrixAngle() {
        float[] v = new float[9];
        b.getValues(v);
        return (float) -Math.toDegrees(Math.atan2(v[Matrix.MSKEW_X], v[Matrix.MSCALE_X]));
    }

    /**
     * The picture's centre, mapped into the view.
     */
    public PointF getMappedCenterPoint() {
        float[] c = {bitmap.getWidth() / 2f, bitmap.getHeight() / 2f};
        b.mapPoints(c);
        return new PointF(c[0], c[1]);
    }

    /**
     * Scales the picture about a point.
     */
    public void postScale(float sx, float sy, PointF about) {
        b.postScale(sx, sy, about.x, about.y);
    }

    /**
     * Records the current matrix.
     */
    public void record() {
        previous.set(b);
    }

    /**
     * Centres the picture in its area, scaled so that it covers it.
     */
    public void fit() {
        RectF area = d_4.getAreaRect();
        float scale = Math.max(area.width() / bitmap.getWidth(), area.height() / bitmap.getHeight());
        b.setScale(scale, scale);
        b.postTranslate(area.centerX() - bitmap.getWidth() * scale / 2, area.centerY() - bitmap.getHeight() * scale / 2);
        record();
    }

    /**
     * After a move: scales the picture up and pulls it back where it no longer covers its area.
     */
    public void fill() {
        float min = MatrixUtils.getMinMatrixScale(this);
        if (getMatrixScale() < min) {
            postScale(min / getMatrixScale(), min / getMatrixScale(), getMappedCenterPoint());
        }
        Matrix turn = new Matrix();
        turn.setRotate(-getMatrixAngle());
        b.mapPoints(g, f);
        float[] picture = g.clone();
        float[] area = MatrixUtils.getCornersFromRect(d_4.getAreaRect());
        turn.mapPoints(picture);
        turn.mapPoints(area);
        RectF p = MatrixUtils.trapToRect(picture), a = MatrixUtils.trapToRect(area);
        float[] gap = {Math.max(0, p.left - a.left) + Math.min(0, p.right - a.right),
                Math.max(0, p.top - a.top) + Math.min(0, p.bottom - a.bottom)};
        turn.setRotate(getMatrixAngle());
        turn.mapVectors(gap);
        b.postTranslate(-gap[0], -gap[1]);
        record();
    }
}
