/*
 * Background thread that hands an ffmpeg-style argument array to VideoEditorActivity.runCommand,
 * so the command does not block the UI thread. Any exception is printed and the thread ends.
 */
package app.ui.listeners;

import com.lanbetec.videostatusmaker.activity.VideoEditorActivity;

public class FfmpegThread extends Thread {
    public final VideoEditorActivity activity;
    public final String[] commands;

    public FfmpegThread(VideoEditorActivity activity, String[] commands) {
        this.activity = activity;
        this.commands = commands;
    }

    @Override
    public void run() {
        try {
            VideoEditorActivity.runCommand(this.activity, this.commands);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
