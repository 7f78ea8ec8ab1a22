package app.collage.handlers;

import com.lanbetec.collage.activity.CollageImageActivity;

/**
 * Copies puzzleView's current width and height into colorIndex and imageCount. Both are 0 if this
 * runs before layout.
 */
public class CanvasSizeCapture implements Runnable {

    public final CollageImageActivity activity;

    public CanvasSizeCapture(CollageImageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.colorIndex = activity.puzzleView.getWidth();
        activity.imageCount = activity.puzzleView.getHeight();
    }
}
