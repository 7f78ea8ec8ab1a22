/*
 * A DrawableSticker that draws a circle behind its drawable and passes icon presses, moves and
 * releases on to iconListener. What an icon does is therefore set by the StickerIconEvent assigned
 * to it.
 */
package app.editor.sticker;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.view.MotionEvent;

import com.xiaopo.flying.sticker.DrawableSticker;

import com.xiaopo.flying.sticker.StickerView;

public class RoundIconSticker extends DrawableSticker implements StickerIconEvent {
    public float radius = 30;

    /**
     * The circle's center, used by draw; nothing in this class sets it, so callers place the
     * circle by assigning these.
     */
    public float centerX;
    public float centerY;

    /**
     * While this is null, all three forwarding methods drop icon events.
     */
    public StickerIconEvent iconListener;
    public int iconIndex = 0;

    public RoundIconSticker(Drawable drawable , int iconIndex) {
        super(drawable);
        this.iconIndex = iconIndex;
    }

    @Override
    public void onIconDown(StickerView stickerView, MotionEvent event) {
        if (iconListener != null) {
            iconListener.onIconDown(stickerView, event);
        }
    }

    @Override
    public void onIconUp(StickerView stickerView, MotionEvent event) {
        if (iconListener != null) {
            iconListener.onIconUp(stickerView, event);
        }
    }

    @Override
    public void onIconMove(StickerView stickerView, MotionEvent event) {
        if (iconListener != null) {
            iconListener.onIconMove(stickerView, event);
        }
    }

    /**
     * The circle is drawn first so that the drawable from super.draw lands on top of it; radius
     * defaults to 30 canvas units.
     */
    public void draw(Canvas canvas, Paint drawPaint) {
        canvas.drawCircle(centerX , centerY, radius, drawPaint);

        super.draw(canvas);

    }
}
