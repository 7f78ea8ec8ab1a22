/*
 * Applies saturation, brightness and contrast to the shown image as colour-matrix filters. Each
 * setter stores its scaled value in a field and pushes it into its own subject. The matching
 * stream in the instance initializer then builds a ColorMatrixColorFilter and sets it on the main
 * thread. The three streams are independent, and each call to setColorFilter replaces the whole
 * filter, so the image shows only the adjustment that arrived last, not a mix of all three.
 */
package os.com.editing.adjustment;

import android.content.Context;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.subjects.PublishSubject;

import java.util.Arrays;
import java.util.concurrent.TimeUnit;

public class AdjustmentView extends AppCompatImageView {

    /**
     * The subjects are created and subscribed in the instance initializer, which runs before the
     * constructor body, so the setters can be used as soon as the view exists.
     */
    public PublishSubject<Float> saturationSubject;
    public PublishSubject<Float> brightSubject;
    public PublishSubject<Float> contrastSubject;
    public float contrast;
    public float saturation;
    public float bright;

    {
        // Each stream turns a new value into a colour filter and applies it to the image
        saturationSubject = PublishSubject.create();
        // A value equal to the last one is dropped by distinctUntilChanged and does not rebuild
        // the filter. The debounce timer moves the work off the calling thread before the matrix
        // is built.
        saturationSubject.debounce(0L, TimeUnit.MILLISECONDS)
                .distinctUntilChanged()
                .switchMap(saturation -> {
                    ColorMatrix colorMatrix = new ColorMatrix();
                    colorMatrix.setSaturation(saturation);

                    return Observable.just(new ColorMatrixColorFilter(colorMatrix));
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(colorFilter -> this.setColorFilter(colorFilter));

        brightSubject = PublishSubject.create();
        brightSubject.debounce(0L, TimeUnit.MILLISECONDS)
                .distinctUntilChanged()
                .switchMap(brightness -> {

                    // Identity matrix with the brightness added to each RGB channel
                    float[] valueArr = new float[20];
                    Arrays.fill(valueArr, 0f);
                    // Indices 0, 6, 12 and 18 are the R, G, B and A scales of the 4x5 row-major
                    // matrix, and 4, 9 and 14 are the offsets. For brightness 20, a red of 100
                    // becomes 120, with results clamped to 0..255.
                    valueArr[0] = 1;
                    valueArr[6] = 1;
                    valueArr[12] = 1;
                    valueArr[18] = 1;
                    valueArr[4] = brightness;
                    valueArr[9] = brightness;
                    valueArr[14] = brightness;

                    ColorMatrix colorMatrix = new ColorMatrix();
                    colorMatrix.set(valueArr);

                    return Observable.just(new ColorMatrixColorFilter(colorMatrix));
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(colorFilter -> this.setColorFilter(colorFilter));

        contrastSubject = PublishSubject.create();
        contrastSubject.debounce(0L, TimeUnit.MILLISECONDS)
                .distinctUntilChanged()
                .switchMap(contrast -> {
                    // Scales each RGB channel by the contrast factor around mid-grey, alpha unchanged
                    float[] valueArr = new float[20];
                    Arrays.fill(valueArr, 0f);
                    // A factor of 1 keeps the image unchanged, and 0 turns it mid-grey.
                    valueArr[0] = contrast;
                    valueArr[6] = contrast;
                    valueArr[12] = contrast;
                    valueArr[18] = 1;
                    // The offsets keep 128 fixed. With factor 1.5 each offset is 128 × (−0.5) =
                    // −64, so 128 maps to 128 × 1.5 − 64 = 128, while 200 maps to 236.
                    valueArr[4] = valueArr[9] = valueArr[14] = 128 * (1 - contrast);

                    return Observable.just(new ColorMatrixColorFilter(new ColorMatrix(valueArr)));
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(colorFilter -> this.setColorFilter(colorFilter));
    }

    public AdjustmentView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void finalize() throws Throwable {
        super.finalize();
    }

    public float getContrast() {
        return contrast;
    }

    public float getSaturation() {
        return saturation;
    }

    public void setSaturation(float saturation) {
        // The input is divided by 100, so 100 gives factor 1 (unchanged), 50 gives 0.5 (half as
        // vivid) and 0 gives greyscale. The field keeps the scaled factor, which getSaturation
        // returns.
        this.saturation = saturation / 100.0f;
        saturationSubject.onNext(this.saturation);
    }

    public void setBright(float bright) {
        // Brightness is passed on unscaled and added straight to each 0..255 channel.
        this.bright = bright;
        brightSubject.onNext(bright);
    }

    public void setContrast(float contrast) {
        // Maps the input to a factor around 1: 0 gives 1, 90 gives 1.5 and −180 gives 0.
        // getContrast returns this factor, not the input.
        this.contrast = contrast / 180.0f + 1.0f;
        contrastSubject.onNext(this.contrast);
    }

    public float getBright() {
        return bright;
    }
}
