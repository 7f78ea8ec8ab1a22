package app.image;

import android.graphics.PointF;

import java.io.Serializable;

/**
 * Serializable holder for a scale, the coordinates of a PointF and an index.
 *
 * @see PointF
 */
public class SerializablePointF implements Serializable {

    public final float scale;
    public final float pointX;
    public final float pointY;
    public final int index;

    /**
     * Copies x and y, so later changes to center do not reach this object. center must not be
     * null.
     */
    public SerializablePointF(float scale, PointF center, int index) {
        this.scale = scale;
        this.pointX = center.x;
        this.pointY = center.y;
        this.index = index;
    }
}
