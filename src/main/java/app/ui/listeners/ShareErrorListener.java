/*
 * Media player error callback for the share screen that closes the screen on any error. Returning
 * true marks the error as handled, so the completion callback is not called afterwards.
 */
package app.ui.listeners;

import android.media.MediaPlayer;

import com.lanbetec.videostatusmaker.activity.ShareActivity;

public class ShareErrorListener implements MediaPlayer.OnErrorListener {
    public final ShareActivity activity;

    public ShareErrorListener(ShareActivity activity) {
        this.activity = activity;

    }

    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        this.activity.finish();
        return true;

    }
}
