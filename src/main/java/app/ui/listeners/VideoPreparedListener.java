package app.ui.listeners;

import android.media.MediaPlayer;
import android.view.View;

import com.lanbetec.videostatusmaker.activity.VideoViewerActivity;

public class VideoPreparedListener implements MediaPlayer.OnPreparedListener { // Starts playback and hides the progress bar and play image after the video is prepared.

    public final VideoViewerActivity activity;

    public VideoPreparedListener(VideoViewerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        activity.videoView.start();
        activity.progressBar.setVisibility(View.GONE);
        activity.imgPlay.setVisibility(View.GONE);
        activity.isPlaying = true;
    }
}
