/*
 * RxJava Consumer that casts each emitted value to ColorMatrixColorFilter and sets it on the held
 * BrightnessView; a value of any other type throws ClassCastException.
 */
package app.adjust.brightness;

import android.graphics.ColorMatrixColorFilter;

import io.reactivex.functions.Consumer;

import os.com.editing.brightness.BrightnessView;

public class BrightnessFilterSetter implements Consumer
{
    public final BrightnessView view;

    public BrightnessFilterSetter(BrightnessView view) {
        this.view = view;
    }

    // Applies the computed color filter to the view.
    @Override
    public void accept(Object o)
    {
        ColorMatrixColorFilter filter = (ColorMatrixColorFilter) o;
        this.view.setColorFilter(filter);
    }
}
