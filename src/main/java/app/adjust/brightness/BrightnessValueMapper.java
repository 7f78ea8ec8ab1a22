package app.adjust.brightness;

import io.reactivex.functions.Function;

import os.com.editing.brightness.BrightnessView;

public class BrightnessValueMapper implements Function
{
    public final BrightnessView view;

    public BrightnessValueMapper(BrightnessView view) {
        this.view = view;
    }

    // Maps a Float value to a color filter for the view.
    @Override
    public Object apply(Object o)
    {
        // Input must be a Float, otherwise this cast throws ClassCastException before any filter
        // is built.
        Float value = (Float) o;
        return BrightnessView.brightnessFilter(view, value);
    }
}
