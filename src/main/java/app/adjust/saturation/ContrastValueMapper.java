package app.adjust.saturation;

import e.a.i.d_2;

import os.com.editing.adjustment.AdjustmentView;

public class ContrastValueMapper implements d_2
{
    public final AdjustmentView view;

    public ContrastValueMapper(AdjustmentView view) {
        this.view = view;
    }

    // Maps a Float value to a color filter for the view.
    @Override
    public Object a(Object o)
    {
        // Input must be a Float, otherwise this cast throws ClassCastException before any filter
        // is built.
        Float value = (Float) o;
        return AdjustmentView.saturationFilter(view, value);
    }
}
