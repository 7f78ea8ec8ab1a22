// Stand-in for the Google Mobile Ads SDK's internal native ad image (b = its drawable).
package d.l.b.b.h.a;

import android.graphics.drawable.Drawable;

public class z70 {

    public final Drawable b;

    public z70(Drawable drawable) {
        this.b = drawable;
    }
}
