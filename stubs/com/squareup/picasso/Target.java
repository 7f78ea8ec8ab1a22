// Stand-in for Picasso's Target (obfuscated d.u.b.d0): receives a loaded bitmap.
package com.squareup.picasso;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

public interface Target {
    void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from);

    /** Before the load starts. */
    void onPrepareLoad(Drawable placeHolderDrawable);

    void onBitmapFailed(Exception e, Drawable errorDrawable);
}
