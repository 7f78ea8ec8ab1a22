/*
 * The constructor reads the composition's frame range and sets FrameCreator's lastFrameIndex and
 * duration from it; showFrame then maps a zero-based index onto the composition's own frame
 * numbers.
 */
package app.gallery.editor.render;

import android.app.Activity;

import com.airbnb.lottie.LottieAnimationView;
import com.airbnb.lottie.LottieComposition;

import app.ui.recorder.FrameCreator;

/** Steps the editor's animation view through every frame of its composition, for recording. */
public class VideoRenderer extends FrameCreator {
    public final LottieAnimationView animationView;
    public final Activity activity;
    private final int startFrame;

    public VideoRenderer(LottieAnimationView animationView, Activity activity) {
        this.animationView = animationView;
        this.activity = activity;
        this.currentFrame = animationView;
        LottieComposition composition = animationView.getComposition();
        startFrame = composition == null ? 0 : (int) composition.startFrame;
        // For example, startFrame 10 and endFrame 70 give 60 frames, lastFrameIndex 59, and
        // showFrame(0) shows frame 10. With no composition the count is 0 and lastFrameIndex is
        // -1.
        int frameCount = composition == null ? 0 : (int) (composition.endFrame - composition.startFrame);
        lastFrameIndex = frameCount - 1;
        duration = frameCount;
    }

    @Override
    public void showFrame(int index) {
        animationView.setFrame(startFrame + index);
    }
}
