package app.ui.recorder;

/** Shows the frame creator's next frame and moves it on by one; posted to the UI thread. */
public class FrameAdvanceRunnable implements Runnable {
    public final FrameCreator frameCreator;

    public FrameAdvanceRunnable(FrameCreator frameCreator) {
        this.frameCreator = frameCreator;
    }

    @Override
    public void run() {
        int index = frameCreator.frameIndex;
        if (index <= frameCreator.lastFrameIndex) {
            frameCreator.showFrame(index);
            frameCreator.frameIndex = index + 1;
        }
    }
}
