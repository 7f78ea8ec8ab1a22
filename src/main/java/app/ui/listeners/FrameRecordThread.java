/*
 * Renders the editor's animation into an AVC video file one frame at a time, off the UI thread.
 * For each frame it posts a FrameAdvanceRunnable to the UI thread and waits for it to finish. It
 * then draws the renderer's current frame view onto the encoder's input surface and drains encoder
 * output between frames. When the frame index passes the last index, it drains and closes the
 * recorder and posts PrepareVideoRunnable to add the audio. Render progress is sent to the shared
 * editor instance before each frame.
 */
package app.ui.listeners;

import android.app.Activity;
import android.graphics.Canvas;
import android.graphics.PorterDuff;
import android.view.Surface;
import android.widget.ImageView;

import app.ui.recorder.FrameAdvanceRunnable;
import app.ui.recorder.FrameCreator;
import app.ui.recorder.VideoRecorder;
import com.lanbetec.videostatusmaker.activity.VideoEditorActivity;

import java.util.concurrent.FutureTask;

import kotlin.jvm.internal.Intrinsics;

public class FrameRecordThread extends Thread {
    public final VideoEditorActivity activity;

    public FrameRecordThread(VideoEditorActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {

        // The recorder writes to the activity's outputVideoFile at the activity's video width and
        // height.
        VideoRecorder recorder = new VideoRecorder("video/avc", 4000000, 5, 29, this.activity.videoWidth, this.activity.videoHeight, this.activity.outputVideoFile);
        FrameCreator frameCreator = this.activity.renderer;

        Intrinsics.checkNotNullParameter(recorder, "recorder");
        Intrinsics.checkNotNullParameter(frameCreator, "frameCreator");
        Activity context = this.activity;
        Intrinsics.checkNotNullParameter(context, "mContext");

        // Draw every frame onto the encoder's input surface until the last one is done
        while (true) {
            // The end test runs before any frame is drawn. If lastFrameIndex is below the starting
            // frameIndex, the file is finished with no frames in it.
            if (frameCreator.frameIndex > frameCreator.lastFrameIndex) {
                recorder.drainEncoder(true);
                recorder.close();
                if (frameCreator.frameIndex > frameCreator.lastFrameIndex) {
                    // PrepareVideoRunnable stops and changes the Lottie view, so it is posted to
                    // the UI thread instead of running on this one.
                    this.activity.runOnUiThread(new PrepareVideoRunnable(this.activity));
                    return;
                }
                return;
            } else {

                // instance is a static reference and can be null. In that case the progress update
                // is skipped and recording goes on.
                if (VideoEditorActivity.instance != null) {
                    VideoEditorActivity.instance.updateRenderProgress(frameCreator.frameIndex, true);
                }

                Intrinsics.checkNotNullParameter(context, "mContext");

                // View changes must happen on the UI thread, so the frame advance is posted there
                // rather than run on this thread, and the frame is drawn once it has run.
                FutureTask<Object> advance = new FutureTask<>(new FrameAdvanceRunnable(frameCreator), null);
                context.runOnUiThread(advance);
                try {
                    // get blocks until the UI thread has run the advance, so the frame drawn below
                    // is the updated one. An interrupt or a failure inside the advance ends this
                    // thread with a RuntimeException, and the recorder is not closed.
                    advance.get();
                } catch (Exception e) {
                    throw new RuntimeException(e);
                }

                ImageView currentFrame = frameCreator.currentFrame;

                Intrinsics.checkNotNullParameter(currentFrame, "currentFrame");

                // Encoder output is drained before each new frame, with false here and true only
                // at the end.
                recorder.drainEncoder(false);

                Surface frame = recorder.inputSurface;

                // If inputSurface was never set, this throws the same uninitialised-property error
                // that Kotlin code would throw.
                if (frame == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("inputSurface");
                    throw null;
                }

                // Passing null to lockCanvas locks the whole surface for this frame.
                Canvas canvas = frame.lockCanvas(null);

                try {

                    // Clearing to transparent first stops the previous frame from showing where
                    // the view draws nothing.
                    canvas.drawColor(0, PorterDuff.Mode.CLEAR);
                    currentFrame.draw(canvas);

                } catch (Throwable b) {
                    Surface surface = recorder.inputSurface;

                    if (surface == null) {

                        Intrinsics.throwUninitializedPropertyAccessException("inputSurface");
                        throw null;
                    }
                    surface.unlockCanvasAndPost(canvas);
                    throw b;

                }

                Surface surface = recorder.inputSurface;

                if (surface == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("inputSurface");
                    throw null;
                }
                // Posting the canvas hands the drawn frame to the encoder as its next input.
                surface.unlockCanvasAndPost(canvas);
            }
        }
    }
}
