/*
 * Once the preview MediaPlayer is prepared, starts it together with the Lottie animation, moves it
 * to the stored offset and plays it at full volume.
 */
package app.gallery.adapter;

import android.media.MediaPlayer;
import android.os.Build;

import com.airbnb.lottie.LottieAnimationView;

public class MediaPreparedListener implements MediaPlayer.OnPreparedListener {
    public final LottieAnimationView animationView;
    public final int seekPosition;

    public MediaPreparedListener(TemplateAdapter owner, LottieAnimationView animationView, int seekPosition) {
        this.animationView = animationView;
        this.seekPosition = seekPosition;
    }

    @Override
    public void onPrepared(MediaPlayer mediaPlayer) {
        mediaPlayer.start();
        animationView.playAnimation();
        // Both branches seek to seekPosition in milliseconds and call start again, so playback
        // continues from that offset at any SDK level.
        final int sdk = Build.VERSION.SDK_INT;
        if (sdk >= 26) {
            mediaPlayer.seekTo(seekPosition);
            mediaPlayer.start();
        } else {
            mediaPlayer.seekTo(seekPosition);
            mediaPlayer.start();
        }
        // Full volume, 1.0, on both left and right channels.
        mediaPlayer.setVolume(1.0f, 1.0f);
    }
}
