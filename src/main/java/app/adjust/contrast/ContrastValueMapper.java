package app.adjust.contrast;

import io.reactivex.functions.Function;

import os.com.editing.contrast.ContrastView;

public class ContrastValueMapper implements Function
{
    public final ContrastView view;

    public ContrastValueMapper(ContrastView view) {
        this.view = view;
    }

    // Maps a Float value to a color filter for the view.
    @Override
    public Object apply(Object o)
    {
        // Input must be a Float, otherwise this cast throws ClassCastException before any filter
        // is built.
        Float value = (Float) o;
        return ContrastView.contrastFilter(view, value);
    }
}
