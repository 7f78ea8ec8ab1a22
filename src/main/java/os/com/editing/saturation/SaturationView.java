package os.com.editing.saturation;

import android.content.Context;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

import e.a.b_2;
import e.a.m.a_2;

import java.util.concurrent.TimeUnit;

/**
 * Each new saturation replaces the view's colour filter.
 */
public class SaturationView extends AppCompatImageView {

    public a_2<Float> saturationSubject;

    public float saturation;

    {
        // Turns each new saturation into a colour filter and applies it to the image
        saturationSubject = new a_2<>();
        saturationSubject.d(0L, TimeUnit.MILLISECONDS)
                .e()
                .n(saturation -> {
                    ColorMatrix colorMatrix = new ColorMatrix();
                    // 1 keeps colours unchanged, 0 gives greyscale, and values above 1
                    // oversaturate.
                    colorMatrix.setSaturation(saturation);

                    return b_2.h(new ColorMatrixColorFilter(colorMatrix));
                })
                .m(e.a.l.a_2.b)
                .j(e.a.f.a.a_2.a())
                .k(colorFilter -> this.setColorFilter(colorFilter));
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

    /**
     * Input is a percentage: 100 becomes 1.0 and 0 becomes 0 (greyscale). getSaturation returns
     * this scaled value, not the input.
     */
    public void setSaturation(float saturation) {
        this.saturation = saturation / 100.0f;
        saturationSubject.g(this.saturation);
    }
}
