/*
 * Applies a saturation factor to the shown image as a colour filter. setSaturation scales its
 * input by 1/100, stores it and pushes it into saturationSubject. The stream built in the instance
 * initializer skips repeats, builds the matrix with ColorMatrix.setSaturation and sets the filter
 * on the main thread.
 */
package os.com.editing.saturation;

import android.content.Context;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.subjects.PublishSubject;

import java.util.concurrent.TimeUnit;

public class SaturationView extends AppCompatImageView {

    public PublishSubject<Float> saturationSubject;

    public float saturation;

    {
        // Turns each new saturation into a colour filter and applies it to the image
        saturationSubject = PublishSubject.create();
        saturationSubject.debounce(0L, TimeUnit.MILLISECONDS)
                .distinctUntilChanged()
                .switchMap(saturation -> {
                    ColorMatrix colorMatrix = new ColorMatrix();
                    // setSaturation replaces the whole matrix, so no earlier filter state carries
                    // over.
                    colorMatrix.setSaturation(saturation);

                    return Observable.just(new ColorMatrixColorFilter(colorMatrix));
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(colorFilter -> this.setColorFilter(colorFilter));
    }

    public SaturationView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void finalize() throws Throwable {
        super.finalize();
    }

    public float getSaturation() {
        return saturation;
    }

    public void setSaturation(float saturation) {
        // An input of 100 maps to factor 1 (colours unchanged), 0 to 0 (greyscale) and 150 to 1.5
        // (stronger colour). getSaturation returns this factor.
        this.saturation = saturation / 100.0f;
        saturationSubject.onNext(this.saturation);
    }
}
