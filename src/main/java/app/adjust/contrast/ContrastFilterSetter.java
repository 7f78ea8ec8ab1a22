/*
 * RxJava Consumer that casts each emitted value to ColorMatrixColorFilter and sets it on the held
 * ContrastView; a value of any other type throws ClassCastException.
 */
package app.adjust.contrast;

import android.graphics.ColorMatrixColorFilter;

import io.reactivex.functions.Consumer;

import os.com.editing.contrast.ContrastView;

public class ContrastFilterSetter implements Consumer
{
    public final ContrastView view;

    public ContrastFilterSetter(ContrastView view) {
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
