// Stand-in for Lottie's LottieAnimationView: an ImageView showing a LottieDrawable (o) that plays in a
// loop (driven by the main looper, see LottieValueAnimator).
package com.airbnb.lottie;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.widget.ImageView;

import java.io.InputStream;

public class LottieAnimationView extends ImageView {
    public final LottieDrawable o = new LottieDrawable();
    private boolean playWhenLoaded;

    public LottieAnimationView(Context context) {
        super(context);
    }

    public LottieAnimationView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LottieAnimationView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setComposition(LottieComposition composition) {
        o.setComposition(composition);
        // Set again so the view takes the new intrinsic size.
        setImageDrawable(null);
        setImageDrawable(o);
        if (playWhenLoaded) {
            playWhenLoaded = false;
            o.m.start();
        }
    }

    public LottieComposition getComposition() {
        return o.composition;
    }

    /** Loads the composition from the stream, then shows it. */
    public void setAnimation(InputStream stream, String cacheKey) {
        LottieCompositionFactory.a(cacheKey, new JsonCompositionLoader(stream, cacheKey)).addListener(this::setComposition);
    }

    /** From the start; waits for the composition when none is set yet. */
    public void playAnimation() {
        if (o.composition == null) {
            playWhenLoaded = true;
        } else {
            o.m.start();
        }
    }

    public void resumeAnimation() {
        if (o.composition == null) {
            playWhenLoaded = true;
        } else if (o.m.isPaused()) {
            o.m.resume();
        } else if (!o.m.isRunning()) {
            o.m.start();
        }
    }

    public void pauseAnimation() {
        playWhenLoaded = false;
        o.m.pause();
    }

    public void cancelAnimation() {
        playWhenLoaded = false;
        o.m.cancel();
    }

    /** Shows bitmap for the image asset with this id; returns the one it had. */
    public Bitmap updateBitmap(String id, Bitmap bitmap) {
        return o.updateBitmap(id, bitmap);
    }

    public long getDuration() {
        return o.composition == null ? 0 : (long) o.composition.getDuration();
    }

    public void setFrame(int frame) {
        o.setFrame(frame);
    }

    public int getFrame() {
        return (int) o.getFrame();
    }

    public void setTextDelegate(TextDelegate textDelegate) {
        o.textDelegate = textDelegate;
        o.invalidateSelf();
    }

    public void setImageAssetDelegate(ImageAssetDelegate delegate) {
        o.imageAssetDelegate = delegate;
    }

    public void setFontAssetDelegate(FontAssetDelegate delegate) {
        o.fontAssetDelegate = delegate;
    }
}
