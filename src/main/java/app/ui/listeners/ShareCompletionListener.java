/*
 * Media player callback for the share screen. When playback reaches the end, it shows the play
 * button and clears isPlaying, so the next tap on the video starts it again.
 */
package app.ui.listeners;

import android.media.MediaPlayer;
import android.view.View;

import com.lanbetec.videostatusmaker.activity.ShareActivity;

public class ShareCompletionListener implements MediaPlayer.OnCompletionListener {
    public final ShareActivity activity;

    public ShareCompletionListener(ShareActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        this.activity.playButton.setVisibility(View.VISIBLE);
        this.activity.isPlaying = false;
    }

}
