/*
 * Ties the editor's background music to the Lottie animation loop. Starting the animation turns on
 * autoPlayEnabled. Each repeat stops the player and prepares the music again from its start point,
 * so the sound restarts with every loop.
 */
package app.ui.listeners;

import android.animation.Animator;

import com.lanbetec.videostatusmaker.activity.VideoEditorActivity;

import java.io.File;

public class EditorAnimatorListener implements Animator.AnimatorListener {
    public final VideoEditorActivity activity;
    
    @Override
    public void onAnimationStart(Animator animation) {
        activity.autoPlayEnabled = true;
    }

    @Override  
    public void onAnimationEnd(Animator animation) {

    }
    
    @Override  
    public void onAnimationCancel(Animator animation) {

    }
    
    @Override  
    public void onAnimationRepeat(Animator animation) {
        // A repeat does nothing unless both the player and the Lottie view exist.
        if (activity.musicPlayer != null) {
            if (activity.mLottieView != null) {
                activity.musicPlayer.stop();

                // Restart the music from the chosen start position, or from the beginning
                File dataSource = activity.musicFile;
                // With musicSelected true and musicStartPos 5000, playback restarts at 5000;
                // otherwise at 0.
                int startTimeMillis = (activity.musicSelected) ? activity.musicStartPos : 0;

                activity.prepareMusic(dataSource, startTimeMillis);
            }
        }
    }

    public EditorAnimatorListener(VideoEditorActivity activity) {
        this.activity = activity;
    }
}
