package app.adjust.brightness;

import e.a.i.d_2;

import os.com.editing.brightness.BrightnessView;

public class BrightnessValueMapper implements d_2
{
    public final BrightnessView view;

    public BrightnessValueMapper(BrightnessView view) {
        this.view = view;
    }

    // Maps a Float value to a color filter for the view.
    @Override
    public Object a(Object o)
    {
        // Input must be a Float, otherwise this cast throws ClassCastException before any filter
        // is built.
        Float value = (Float) o;
        return BrightnessView.brightnessFilter(view, value);
    }
}
