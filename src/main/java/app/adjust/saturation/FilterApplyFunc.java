/*
 * Runs on an io thread to build and save the final image. It decodes inputUrl without the
 * screenSized step used for the preview, and applies only the adjustment named by fragment.mode,
 * using the value adjustView holds at that moment. It then writes the result to outputUrl and
 * recycles it.
 */
package app.adjust.saturation;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;

import d.l.b.c.c0.BitmapHelpers;

public class FilterApplyFunc implements io.reactivex.functions.Function {

    private final AdjustmentFragment fragment;

    public FilterApplyFunc(AdjustmentFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * Decodes inputUrl again rather than using the preview, applies the current mode and saves to
     * outputUrl. It returns the input string, and rethrows when the work throws.
     */
    @Override
    public Object apply(Object o) {
        String url = (String) o;
        try {

            Bitmap bitmapOrg = BitmapHelpers.decodeFile(
                    url
            );
            Bitmap bitmap = bitmapOrg;

            if (fragment.mode.equalsIgnoreCase("B")) {
                // The int cast truncates brightness toward zero, so 25.7 becomes 25 and -12.9
                // becomes -12; contrast below keeps its float.
                bitmap = BitmapHelpers.brightness(
                        bitmapOrg,
                        (int) fragment.adjustView.getBright()
                );
            } else if (fragment.mode.equalsIgnoreCase("C")) {
                bitmap = BitmapHelpers.contrast(
                        bitmapOrg,
                        fragment.adjustView.getContrast()
                );
            } else if (fragment.mode.equalsIgnoreCase("S")) {

                float saturation = fragment.adjustView.getSaturation();

                ColorMatrix colorMatrix = new ColorMatrix();
                // setSaturation(0) gives grey and 1 leaves colors as they are; the value here is
                // the slider value that c divided by 10.
                colorMatrix.setSaturation(saturation);

                ColorMatrixColorFilter colorMatrixColorFilter = new ColorMatrixColorFilter(colorMatrix);
                Paint paint = new Paint();
                paint.setColorFilter(colorMatrixColorFilter);
                // Canvas needs a mutable bitmap, so the filter is applied by drawing a mutable
                // ARGB_8888 copy over itself through the paint.
                bitmap = bitmapOrg.copy(Bitmap.Config.ARGB_8888, true);

                Canvas canvas = new Canvas(bitmap);
                canvas.drawBitmap(bitmap, 0, 0, paint);
            }

            String message = "bitmap>> "+bitmap;

            // A null bitmap skips the save, yet the url is still returned, so SaveResultObserver
            // runs onNext and onComplete as usual.
            if (bitmap != null) {
                BitmapHelpers.save(fragment.outputUrl, bitmap);
            }

            // Recycled right after saving; with an unmatched mode this is bitmapOrg itself.
            if (bitmap != null && !bitmap.isRecycled()) {
                bitmap.recycle();
            }
        } catch (Exception e) {
            e.printStackTrace();
            throw new RuntimeException(e);
        }
        return url;
    }
}
