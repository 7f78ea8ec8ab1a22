/*
 * Holds one Paint, created fresh with default settings on construction.
 */
package app.theme.paint;

import android.graphics.Paint;

public class PaintHolder {
    public Paint paint;

    public PaintHolder() {
        paint = new Paint();
    }
}
