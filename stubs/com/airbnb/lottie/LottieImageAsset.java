// Stand-in for Lottie's LottieImageAsset (obfuscated d.a.a.m): one image asset of a composition.
package com.airbnb.lottie;

import android.graphics.Bitmap;

public class LottieImageAsset {
    /** Width, height, id and file name, as data.json gives them ("w", "h", "id", "p"). */
    public final int a;
    public final int b;
    public final String c;
    public final String d;
    public Bitmap bitmap;

    public LottieImageAsset(int width, int height, String id, String fileName) {
        this.a = width;
        this.b = height;
        this.c = id;
        this.d = fileName;
    }
}
