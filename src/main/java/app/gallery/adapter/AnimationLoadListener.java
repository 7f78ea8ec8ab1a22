/*
 * Once a Lottie composition finishes loading, shows it in the preview view and then starts the
 * template's music and animation through TemplateAdapter.playMusic from offset 0.
 */
package app.gallery.adapter;

import android.annotation.SuppressLint;

import com.airbnb.lottie.LottieAnimationView;

import com.airbnb.lottie.LottieComposition;
import com.airbnb.lottie.OnCompositionLoadedListener;

public class AnimationLoadListener implements OnCompositionLoadedListener {
    public final LottieAnimationView animationView;
    public final TemplateAdapter owner;

    public AnimationLoadListener(TemplateAdapter owner, LottieAnimationView animationView) {
        this.owner = owner;
        this.animationView = animationView;
    }

    @SuppressLint("RestrictedApi")
    @Override
    public void onCompositionLoaded(LottieComposition composition) {
        // A null composition leaves the view as it was and plays no music.
        if (composition == null) {
            return;
        }
        try {
            // play animation preview
            animationView.setComposition(composition);
            // Posting defers playback to the view's message queue, so it runs after setComposition
            // has returned rather than inside the load callback.
            animationView.post(new Runnable() {
                @Override
                public void run() {
                    TemplateAdapter.playMusic(owner, animationView, owner.musicFile, 0);
                }
            });
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }
}
