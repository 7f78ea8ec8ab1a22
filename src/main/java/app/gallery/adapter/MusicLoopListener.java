/*
 * Keeps the preview music in step with a looping Lottie animation. showPreview registers it on the
 * animation view. The cancel, end and start callbacks do nothing. Each repeat stops the adapter's
 * current player and calls TemplateAdapter.playMusic with the adapter's musicFile and position 0,
 * which releases that player and prepares a new one for the file.
 */
package app.gallery.adapter;

import android.animation.Animator;

import com.airbnb.lottie.LottieAnimationView;

public class MusicLoopListener implements Animator.AnimatorListener {
    public final TemplateAdapter adapter;
    public final LottieAnimationView animView;

    @Override
    public void onAnimationCancel(Animator animator) {
    }

    @Override
    public void onAnimationEnd(Animator animator) {
    }

    @Override
    public void onAnimationStart(Animator animator) {
    }

    public MusicLoopListener(TemplateAdapter templateAdapter, LottieAnimationView lottieAnimationView) {
        this.adapter = templateAdapter;
        this.animView = lottieAnimationView;
    }

    @Override
    public void onAnimationRepeat(Animator animator) {
        // Nothing happens while no player exists, for example after stopMusic has released it and
        // set the field to null.
        if (this.adapter.mediaPlayer != null && this.animView != null) {
            this.adapter.mediaPlayer.stop();
            TemplateAdapter templateAdapter = this.adapter;
            LottieAnimationView lottieAnimationView = this.animView;
            TemplateAdapter.playMusic(templateAdapter, lottieAnimationView, templateAdapter.musicFile, 0);
        }
    }
}
