/*
 * Turns a transcoding status string into a message for the activity's handler. Failed and Stopped
 * both send what -1, Finished OK sends what 0, and any other string sends nothing. Matching is
 * exact and case-sensitive, so any change to the status wording must also be made here.
 */
package app.ui.listeners;

import com.lanbetec.videostatusmaker.activity.VideoEditorActivity;

public class TranscodeStatusRunnable implements Runnable {
    public final VideoEditorActivity activity;
    public final String status;

    public TranscodeStatusRunnable(VideoEditorActivity activity, String status) {
        this.activity = activity;
        this.status = status;
    }

    @Override
    public void run() {
        if (this.status.equals("Transcoding Status: Failed")) {
            try {
                this.activity.messageHandler.sendEmptyMessage(-1);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if (this.status.equals("Transcoding Status: Stopped")) {
            try {
                this.activity.messageHandler.sendEmptyMessage(-1);
            } catch (Exception e2) {
                e2.printStackTrace();
            }
        }
        if (this.status.equals("Transcoding Status: Finished OK")) {
            try {
                this.activity.messageHandler.sendEmptyMessage(0);
            } catch (Exception e3) {
                e3.printStackTrace();
            }
        }
    }
}
