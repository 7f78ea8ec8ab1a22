package app.adjust.saturation;

import android.graphics.ColorMatrixColorFilter;

import e.a.i.c_2;

import os.com.editing.adjustment.AdjustmentView;

public class SaturationFilterSetter implements c_2
{
    public final AdjustmentView view;

    public SaturationFilterSetter(AdjustmentView view) {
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
