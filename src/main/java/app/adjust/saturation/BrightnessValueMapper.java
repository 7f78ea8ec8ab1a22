package app.adjust.saturation;

import io.reactivex.functions.Function;

import os.com.editing.adjustment.AdjustmentView;

public class BrightnessValueMapper implements Function
{
    public final AdjustmentView view;

    public BrightnessValueMapper(AdjustmentView view) {
        this.view = view;
    }

    // Maps a Float value to a color filter for the view.
    @Override
    public Object apply(Object o)
    {
        // Input must be a Float, otherwise this cast throws ClassCastException before any filter
        // is built.
        Float value = (Float) o;
        return AdjustmentView.brightnessFilter(view, value);
    }
}
