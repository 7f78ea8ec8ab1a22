/*
 * Receives the decoded preview on the main thread. It shows the loading indicator when subscribed,
 * puts the bitmap into adjustView and previewBitmap, and hides the indicator on completion or
 * error.
 */
package app.adjust.saturation;

import android.graphics.Bitmap;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

public class BitmapPreviewObserver implements Observer {

    private final AdjustmentFragment fragment;

    public BitmapPreviewObserver(AdjustmentFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onComplete() {
        try {
            if (fragment.loadingIndicator != null) {
                fragment.loadingIndicator.hide();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onSubscribe(Disposable d) {
        try {
            AdjustmentFragment.showProgress(fragment);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onNext(Object o) {
        // RxJava 2 turns a null returned by the map function into onError, so this only sees a
        // non-null bitmap.
        Bitmap bitmap = (Bitmap) o;
        try {
            fragment.previewBitmap = bitmap;
            fragment.adjustView.setImageBitmap(bitmap);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onError(Throwable e) {
        // On failure adjustView gets no image, and hiding the indicator lets onClick accept taps
        // again.
        e.printStackTrace();
        try {
            if (fragment.loadingIndicator != null) {
                fragment.loadingIndicator.hide();
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }
}
