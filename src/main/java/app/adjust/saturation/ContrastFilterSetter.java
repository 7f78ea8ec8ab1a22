/*
 * RxJava Consumer for the contrast stream that casts each value to ColorMatrixColorFilter and sets
 * it on the shared AdjustmentView; other value types throw ClassCastException.
 */
package app.adjust.saturation;

import android.graphics.ColorMatrixColorFilter;

import io.reactivex.functions.Consumer;

import os.com.editing.adjustment.AdjustmentView;

public class ContrastFilterSetter implements Consumer
{
    public final AdjustmentView view;

    public ContrastFilterSetter(AdjustmentView view) {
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
