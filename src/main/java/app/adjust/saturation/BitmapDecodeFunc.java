package app.adjust.saturation;

import android.graphics.Bitmap;

import d.l.b.c.c0.BitmapHelpers;

public class BitmapDecodeFunc implements io.reactivex.functions.Function {

    private final AdjustmentFragment fragment;

    public BitmapDecodeFunc(AdjustmentFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * Any decode exception is logged and rethrown, so the stream reports it as an error.
     */
    @Override
    public Object apply(Object o) {
        String url = (String) o;
        Bitmap bitmap = null;
        try {
            bitmap = BitmapHelpers.screenSized(
                    BitmapHelpers.decodeFile(url)
            );
        } catch (Exception e) {
            e.printStackTrace();
            throw new RuntimeException(e);
        }
        return bitmap;
    }
}
