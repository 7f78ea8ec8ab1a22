// Stand-in for the sticker library's DrawableSticker (com.xiaopo.flying.sticker, obfuscated
// d.w.a.b): a sticker showing the drawable k.
package d.w.a.b;

import android.graphics.Canvas;
import android.graphics.drawable.Drawable;

public class d_2 extends i_2 {
    public Drawable k;

    public d_2(Drawable drawable) {
        this.k = drawable;
    }

    @Override
    public void h(Canvas canvas) {
        if (k == null) {
            return;
        }
        canvas.save();
        canvas.concat(g);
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
