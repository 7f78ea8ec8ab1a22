/*
 * Runs on the UI thread after frame recording ends and starts putting music onto the silent video.
 * It stops the Lottie preview and picks a timestamped output path in the public video folder. It
 * reads the recorded video's frame rate into pendingTab. It then starts an FfmpegThread that takes
 * video from the recording and audio from the music file, plus a ProgressPollThread that follows
 * that command through vk.log.
 */
package app.ui.listeners;

import android.content.Context;
import android.media.MediaExtractor;
import android.media.MediaFormat;

import app.util.AppUtils;
import com.lanbetec.videostatusmaker.activity.VideoEditorActivity;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;

import photography.hdphotogallery.albummaker.R;

public class PrepareVideoRunnable implements Runnable {
    public final VideoEditorActivity activity;

    public PrepareVideoRunnable(VideoEditorActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        VideoEditorActivity activity = this.activity;
        if (activity.mLottieView != null) {
            // musicPlaying is forced to true just before togglePlayback, so the toggle always starts
            // from the same state.
            activity.musicPlaying = true;
            activity.togglePlayback();
            activity.mLottieView.cancelAnimation();
            activity.mLottieView.invalidate();
        }
        Context context = activity.activityContext;
        File outputFileDir = new File(AppUtils.getPublicStorageDir(), context.getResources().getString(R.string.Video_folder));
        // Names have the form video_yyyyMMdd_HHmmss.mp4. Two saves in the same second get the same
        // name, and the -y flag then overwrites the earlier file.
        String mFileName = d.b.a.a.StringUtils.join("video_", new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date()), ".mp4");
        if (!outputFileDir.exists()) {
            outputFileDir.mkdirs();
        }
        activity.outputVideoPath = String.valueOf(new File(outputFileDir + "/" + mFileName));
        if (this.activity == null) {
            throw null;
        }
        MediaExtractor mediaExtractor = new MediaExtractor();
        try {
            mediaExtractor.setDataSource(String.valueOf(this.activity.outputVideoFile));
            int nTracks = mediaExtractor.getTrackCount();
            // If several video tracks carry a frame rate, the last one is kept. If none does,
            // pendingTab keeps its earlier value.
            for (int i = 0; i < nTracks; i++) {
                MediaFormat mediaFormat = mediaExtractor.getTrackFormat(i);
                if (mediaFormat.getString("mime").startsWith("video/") && mediaFormat.containsKey("frame-rate")) {
                    this.activity.pendingTab = mediaFormat.getInteger("frame-rate");
                }
            }
        } catch (Exception exception2) {
            exception2.printStackTrace();
        } finally {
            // The extractor is released even when the recorded file cannot be read.
            mediaExtractor.release();
        }
        String output = this.activity.outputVideoPath;
        try {
            // -ss and -t come before the second -i, so they trim the music input. The music starts
            // at musicStartTime and lasts the animation length in whole seconds; for example, a
            // 15500 ms animation gives -t 15. The -map options take audio only from the music and
            // video only from the recording.
            String[] command = {"-y", "-i", String.valueOf(this.activity.outputVideoFile), "-ss", this.activity.musicStartTime, "-t", String.valueOf(this.activity.mLottieView.getDuration() / 1000L), "-i", String.valueOf(this.activity.musicFile), "-map", "1:a", "-map", "0:v", "-preset", "ultrafast", output};
            // logFilePath must be set before the ProgressPollThread is built, because its
            // constructor reads it.
            this.activity.logFilePath = this.activity.filesPath + "vk.log";
            // Both threads start together, so the poller reads the log while the command is still
            // running.
            new FfmpegThread(this.activity, command).start();
            new ProgressPollThread(this.activity).start();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
