// Stand-in for the sticker library's DrawableSticker (com.xiaopo.flying.sticker, obfuscated
// d.w.a.b): a sticker showing the drawable k.
package com.xiaopo.flying.sticker;

import android.graphics.Canvas;
import android.graphics.drawable.Drawable;

public class DrawableSticker extends Sticker {
    public Drawable k;

    public DrawableSticker(Drawable drawable) {
        this.k = drawable;
    }

    @Override
    public void draw(Canvas canvas) {
        if (k == null) {
            return;
        }
        canvas.save();
        canvas.concat(matrix);
        k.setBounds(0, 0, getWidth(), getHeight());
        k.draw(canvas);
        canvas.restore();
    }

    @Override
    public int getWidth() {
        return k == null ? 0 : Math.max(k.getIntrinsicWidth(), 1);
    }

    @Override
    public int getHeight() {
        return k == null ? 0 : Math.max(k.getIntrinsicHeight(), 1);
    }
}
