/*
 * When a preview dialog is dismissed, stops the Lottie animation and stops and frees the owning
 * adapter's preview MediaPlayer, then requests garbage collection; every failure is printed and
 * swallowed.
 */
package app.gallery.adapter;

import android.content.DialogInterface;

import com.airbnb.lottie.LottieAnimationView;

public class AnimationDismissListener implements DialogInterface.OnDismissListener {
    public final LottieAnimationView animationView;
    public final TemplateAdapter owner;

    public AnimationDismissListener(TemplateAdapter owner, LottieAnimationView animationView) {
        this.owner = owner;
        this.animationView = animationView;
    }

    @Override
    public void onDismiss(DialogInterface dialogInterface) {
        try {
            animationView.pauseAnimation();
            animationView.cancelAnimation();
            animationView.invalidate();
            // stop the preview music
            try {
                // Only a player that exists and is playing is torn down; afterwards
                // owner.mediaPlayer is null, so a second dismiss skips this block.
                if (owner.mediaPlayer != null && owner.mediaPlayer.isPlaying()) {
                    owner.mediaPlayer.pause();
                    owner.mediaPlayer.stop();
                    owner.mediaPlayer.release();
                    owner.mediaPlayer = null;
                }
            } catch (IllegalStateException ex) {
                ex.printStackTrace();
            }
            System.gc();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }
}
