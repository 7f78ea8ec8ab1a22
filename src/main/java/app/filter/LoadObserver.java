/*
 * Observer for the picture load. It takes the Disposable for the fragment, then on the main thread
 * stores a mutable copy of the bitmap as the source. It also sets the preview frame's constraint
 * ratio to the picture's width:height, renders Filter1 and rebuilds the filter list. Errors are
 * only printed.
 */
package app.filter;

import android.graphics.Bitmap;

import app.filter.engine.model.FilterModels;

public class LoadObserver implements io.reactivex.Observer {
    public final FilterFragment fragment;

    public LoadObserver(FilterFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSubscribe(io.reactivex.disposables.Disposable disposable) {
        fragment.loading = disposable;
    }

    @Override
    public void onNext(Object o) {
        Bitmap bitmap = (Bitmap) o;
        String message = "=============bitmap========" + bitmap;
        if (bitmap != null) {
            fragment.sourceBitmap = bitmap;


            fragment.sourceBitmap = d.l.b.c.c0.BitmapHelpers.mutableCopy(fragment.sourceBitmap);

            // Example: a 1000x750 picture gives "1000:750", so the preview frame takes the
            // picture's shape.
            fragment.aspectRatio = fragment.sourceBitmap.getWidth() + ":" + fragment.sourceBitmap.getHeight();

            androidx.constraintlayout.widget.ConstraintSet constraintSet = new androidx.constraintlayout.widget.ConstraintSet();

            constraintSet.clone(fragment.constraintLayout);
            constraintSet.setDimensionRatio(fragment.frameLayout.getId(), fragment.aspectRatio);
            constraintSet.applyTo(fragment.constraintLayout);
        }

        // Runs even when the bitmap is null, which clears the preview. It comes before
        // populateFilters, so the list's first row matches the preview it just rendered.
        fragment.applyFilter(FilterModels.FilterType.Filter1);
        fragment.populateFilters();
    }


    @Override
    public void onError(Throwable e) {
        e.printStackTrace();
    }

    @Override
    public void onComplete() {
    }
}
