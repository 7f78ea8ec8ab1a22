/*
 * A BitmapDrawable built from resources and a bitmap; the constructor forwards only those two to
 * the superclass.
 */
package app.theme.drawable;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;

public class ThemedBitmapDrawable extends BitmapDrawable {
    public ThemedBitmapDrawable(Resources resources, Bitmap bitmap, String str) {
        super(resources, bitmap);
    }
}
