package app.adjust.brightness;

import android.graphics.ColorMatrixColorFilter;

import e.a.i.c_2;

import os.com.editing.brightness.BrightnessView;

public class BrightnessFilterSetter implements c_2
{
    public final BrightnessView view;

    public BrightnessFilterSetter(BrightnessView view) {
        this.view = view;
    }

    // Applies the computed color filter to the view.
    @Override
    public void a(Object o)
    {
        // Input must be a ColorMatrixColorFilter; any other type makes this cast throw
        // ClassCastException.
        ColorMatrixColorFilter filter = (ColorMatrixColorFilter) o;
        this.view.setColorFilter(filter);
    }
}
