// Stand-in for Picasso's Target (obfuscated d.u.b.d0): receives a loaded bitmap. The method names
// are the obfuscated ones the app implements.
package com.squareup.picasso;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

public interface Target {
    /** onBitmapLoaded. */
    void c(Bitmap bitmap, Picasso.LoadedFrom from);

    /** onPrepareLoad, before the load starts. */
    void a(Drawable placeHolderDrawable);

    /** onBitmapFailed. */
    void b(Exception e, Drawable errorDrawable);
}
