/*
 * Applies a brightness offset to the shown image as a colour-matrix filter. setBright stores the
 * raw value and pushes it into brightSubject. The stream set up in the instance initializer drops
 * repeats, builds a matrix that adds the value to red, green and blue, and sets the resulting
 * filter on the main thread.
 */
package os.com.editing.brightness;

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

public class BrightnessView extends AppCompatImageView {
    public PublishSubject<Float> brightSubject;

    public float bright;

    {
        // Turns each new brightness into a colour filter and applies it to the image
        brightSubject = PublishSubject.create();
        // The zero-delay debounce still hands each value to a timer thread and drops a value if a
        // newer one comes first. distinctUntilChanged then skips a value equal to the last one.
        brightSubject.debounce(0L, TimeUnit.MILLISECONDS)
                .distinctUntilChanged()
                .switchMap(brightness -> {

                    // Identity matrix with the brightness added to each RGB channel
                    float[] valueArr = new float[20];
                    Arrays.fill(valueArr, 0f);
                    valueArr[0] = 1;
                    valueArr[6] = 1;
                    valueArr[12] = 1;
                    valueArr[18] = 1;
                    // Indices 4, 9 and 14 are the offset column of the 4x5 matrix, so brightness
                    // −30 lowers a channel of 100 to 70, clamped at 0.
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
    }

    public float getBright() {
        return bright;
    }

    public BrightnessView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void finalize() throws Throwable {
        super.finalize();
    }

    public void setBright(float bright) {
        this.bright = bright;
        brightSubject.onNext(bright);
    }
}
