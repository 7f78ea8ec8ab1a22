// Stand-in for Lottie's TextDelegate (obfuscated d.a.a.a0): replaces the text of text layers.
package com.airbnb.lottie;

import java.util.HashMap;
import java.util.Map;

public class TextDelegate {
    /** Original text to the text shown instead. */
    public final Map<String, String> a = new HashMap<>();
    /** The view and the drawable that draw with this delegate, redrawn when the text changes. */
    public final LottieAnimationView b;
    public final LottieDrawable c;

    public TextDelegate(LottieAnimationView animationView) {
        this.b = animationView;
        this.c = null;
    }

    public String getText(String input) {
        String text = a.get(input);
        return text != null ? text : input;
    }
}
