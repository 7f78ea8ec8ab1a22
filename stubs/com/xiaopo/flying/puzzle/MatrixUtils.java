// Stands in for the puzzle library's matrix helpers (also reached as d.w.a.a.c_2).
package com.xiaopo.flying.puzzle;

import android.graphics.Matrix;
import android.graphics.RectF;

public final class MatrixUtils {
    /**
     * A scratch matrix callers reset and reuse.
     */
    public static final Matrix b = new Matrix();

    private MatrixUtils() {
    }

    /**
     * The smallest scale at which the piece's picture, turned as it is, still covers its area.
     */
    public static float getMinMatrixScale(PuzzlePiece piece) {
        Matrix unrotate = new Matrix();
        unrotate.setRotate(-piece.getMatrixAngle());
        float[] area = getCornersFromRect(piece.d_4.getAreaRect());
        unrotate.mapPoints(area);
        RectF box = trapToRect(area);
        return Math.max(box.width() / piece.bitmap.getWidth(), box.height() / piece.bitmap.getHeight());
    }

    /**
     * The four corners of r: left-top, right-top, right-bottom, left-bottom.
     */
    public static float[] getCornersFromRect(RectF r) {
        return new float[]{r.left, r.top, r.right, r.top, r.right, r.bottom, r.left, r.bottom};
    }

    /**
     * The bounding rectangle of x, y pairs.
     */
    public static RectF trapToRect(float[] points) {
        RectF r = new RectF(Float.MAX_VALUE, Float.MAX_VALUE, -Float.MAX_VALUE, -Float.MAX_VALUE);
        for (int i = 0; i + 1 < points.length; i += 2) {
            r.left = Math.min(r.left, points[i]);
            r.top = Math.min(r.top, points[i + 1]);
            r.right = Math.max(r.right, points[i]);
            r.bottom = Math.max(r.bottom, points[i + 1]);
        }
        return r;
    }
}
