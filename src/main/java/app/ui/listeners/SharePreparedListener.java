/*
 * Starts the share screen's video as soon as the player is prepared and hides the play button, so
 * the video plays without a tap.
 */
package app.ui.listeners;

import android.media.MediaPlayer;
import android.view.View;

import com.lanbetec.videostatusmaker.activity.ShareActivity;

public class SharePreparedListener implements MediaPlayer.OnPreparedListener {
    public final ShareActivity activity;

    public SharePreparedListener(ShareActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        this.activity.videoView.start();
        this.activity.playButton.setVisibility(View.GONE);

    }
}
