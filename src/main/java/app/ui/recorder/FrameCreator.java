package app.ui.recorder;

import android.widget.ImageView;

/**
 * Steps a view through the frames of a video: frame 0 to lastFrameIndex. currentFrame is the view to
 * draw; frameIndex the next frame to show, moved on by FrameAdvanceRunnable on the UI thread.
 */
public abstract class FrameCreator {
    public volatile int frameIndex;
    public int lastFrameIndex;
    /** The number of frames. */
    public int duration;
    public ImageView currentFrame;

    /** Shows frame index in currentFrame; runs on the UI thread. */
    public abstract void showFrame(int index);
}
