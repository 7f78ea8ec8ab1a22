package app.adjust.contrast;

import android.graphics.ColorMatrixColorFilter;

import e.a.i.c_2;

import os.com.editing.contrast.ContrastView;

public class ContrastFilterSetter implements c_2
{
    public final ContrastView view;

    public ContrastFilterSetter(ContrastView view) {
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
