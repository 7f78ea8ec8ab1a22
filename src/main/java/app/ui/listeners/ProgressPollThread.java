/*
 * Follows the ffmpeg run started next to it and shows its progress on the editor screen. The
 * tracker reads the log file named by logFilePath, which must be set before this thread is
 * constructed. Each reading uses the animation length in seconds and pendingTab. When the run
 * completes, it resets the tracker, closes the busy dialog and posts ReadyStateRunnable to the UI
 * thread.
 */
package app.ui.listeners;

import com.lanbetec.videostatusmaker.activity.VideoEditorActivity;

/**
 * Polls every 300 ms until progress reaches 100. Values in between are sent to the progress
 * bar, and then the ready state is shown.
 */
public class ProgressPollThread extends Thread {
    public final VideoEditorActivity activity;
    public com.netcompss.ffmpeg4android.ProgressCalculator progressTracker;
    /**
     * This thread writes progress and the posted UI runnables read it. It starts at -1.
     */
    public Float progress = -1.0f;

    public ProgressPollThread(VideoEditorActivity activity) {
        this.activity = activity;
        this.progressTracker = new com.netcompss.ffmpeg4android.ProgressCalculator(activity.logFilePath);
    }

    @Override
    public void run() {
        try {
            while (true) {
                Thread.sleep(300L);
                // This is the same duration in whole seconds as the -t value given to ffmpeg.
                this.progress = Float.valueOf(this.progressTracker.a((int) (this.activity.mLottieView.getDuration() / 1000L), this.activity.pendingTab));
                // Zero and values above 100 are not displayed. A value of 100 or more ends the
                // loop.
                if (this.progress.floatValue() == 0.0f || this.progress >= 100.0f) {
                    if (this.progress.floatValue() >= 100.0f) {
                        break;
                    }
                } else {
                    this.activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            VideoEditorActivity videoEditorActivity = ProgressPollThread.this.activity;
                            if (videoEditorActivity.renderProgressBar != null) {
                                // The runnable reads progress when it runs, so it can show a newer
                                // value than the one that triggered it. The shown value is offset
                                // by savedProgress: 40 plus a savedProgress of 50 shows 90, and
                                // the float sum is truncated to an int.
                                videoEditorActivity.updateRenderProgress((int) (ProgressPollThread.this.progress + videoEditorActivity.savedProgress), false);
                            }
                        }
                    });
                }
            }
            this.progressTracker.a = 0;
            VideoEditorActivity videoEditorActivity = this.activity;
            // The dialog is cancelled and dismissed only if it exists and is showing.
            if (videoEditorActivity.busyDialog != null && videoEditorActivity.busyDialog.isShowing()) {
                this.activity.busyDialog.cancel();
                this.activity.busyDialog.dismiss();
            }
            this.activity.runOnUiThread(new ReadyStateRunnable(this.activity));
        } catch (Exception e) {
            // Any failure, including an interrupt during the sleep, ends polling without showing
            // the ready state.
            e.printStackTrace();
        }
    }
}
