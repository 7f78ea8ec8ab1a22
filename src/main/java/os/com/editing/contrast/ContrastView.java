package os.com.editing.contrast;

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

/**
 * Each new contrast value replaces the view's colour filter.
 */
public class ContrastView extends AppCompatImageView {
    public PublishSubject<Float> contrastSubject;

    public float contrast;

    {
        // Turns each new contrast into a colour filter and applies it to the image
        contrastSubject = PublishSubject.create();
        contrastSubject.debounce(0L, TimeUnit.MILLISECONDS)
                .distinctUntilChanged()
                .switchMap(contrast -> {
                    // Scales each RGB channel by the contrast factor around mid-grey, alpha unchanged
                    float[] valueArr = new float[20];
                    Arrays.fill(valueArr, 0f);
                    // Diagonal entries 0, 6 and 12 multiply R, G and B, and the offsets keep
                    // mid-grey in place, so a factor of 0 turns the image mid-grey.
                    valueArr[0] = contrast;
                    valueArr[6] = contrast;
                    valueArr[12] = contrast;
                    valueArr[18] = 1;
                    valueArr[4] = valueArr[9] = valueArr[14] = 128 * (1 - contrast);

                    return Observable.just(new ColorMatrixColorFilter(new ColorMatrix(valueArr)));
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(colorFilter -> this.setColorFilter(colorFilter));
    }

    public float getContrast() {
        return contrast;
    }

    public ContrastView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void finalize() throws Throwable {
        super.finalize();
    }

    /**
     * Maps the input to a factor: 0 gives 1.0 (unchanged), 90 gives 1.5 and -180 gives 0. The
     * getter returns this factor.
     */
    public void setContrast(float contrast) {
        this.contrast = contrast / 180.0f + 1.0f;
        contrastSubject.onNext(this.contrast);
    }
}
