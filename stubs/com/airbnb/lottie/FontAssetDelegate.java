// Stand-in for Lottie's FontAssetDelegate (obfuscated d.a.a.a_2): supplies the typeface of a font family.
package com.airbnb.lottie;

import android.graphics.Typeface;

public class FontAssetDelegate {
    /** The typeface for the font family, or null for the default one. */
    public Typeface fetchFont(String fontFamily) {
        return null;
    }
}
