package app.ui.listeners;

import android.view.MotionEvent;
import android.view.View;

import com.lanbetec.videostatusmaker.activity.ShareActivity;

public class ShareTouchListener implements View.OnTouchListener {
    public final ShareActivity activity;

    public ShareTouchListener(ShareActivity activity) {
        this.activity = activity;
    }

    /**
     * Each tap (on finger lift) flips between playing and paused. isPlaying must match the player's real state,
     * or the toggle runs backwards. Returning true consumes the event.
     */
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (event.getActionMasked() != MotionEvent.ACTION_UP) {
            return true;
        }
        if (this.activity.isPlaying) {
            this.activity.playButton.setVisibility(View.VISIBLE);
            this.activity.videoView.pause();
            this.activity.isPlaying = false;
        } else {
            this.activity.playButton.setVisibility(View.GONE);
            this.activity.videoView.start();
            this.activity.isPlaying = true;
        }
        return true;
    }
}
