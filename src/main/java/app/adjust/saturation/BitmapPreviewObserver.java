package app.adjust.saturation;

import android.graphics.Bitmap;

import e.a.d_2;
import e.a.g.b_2;

/**
 * Receives the decoded preview for AdjustmentFragment. Each callback catches its own exceptions,
 * so failures are only logged.
 */
public class BitmapPreviewObserver implements d_2 {

    private final AdjustmentFragment fragment;

    public BitmapPreviewObserver(AdjustmentFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void a() {
        try {
            if (fragment.loadingIndicator != null) {
                fragment.loadingIndicator.a();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void c(b_2 d) {
        try {
            AdjustmentFragment.showProgress(fragment);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sets the bitmap both as previewBitmap and on adjustView. The cast sits outside the try, so a
     * non-Bitmap value is not caught.
     */
    @Override
    public void g(Object o) {
        Bitmap bitmap = (Bitmap) o;
        try {
            fragment.previewBitmap = bitmap;
            fragment.adjustView.setImageBitmap(bitmap);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void f(Throwable e) {
        e.printStackTrace();
    }
}
