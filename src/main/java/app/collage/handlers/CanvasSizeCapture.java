package app.collage.handlers;

import com.lanbetec.collage.activity.CollageImageActivity;

/**
 * Copies puzzleView's current width and height into collageWidth and collageHeight. Both are 0 if this
 * runs before layout.
 */
public class CanvasSizeCapture implements Runnable {

    public final CollageImageActivity activity;

    public CanvasSizeCapture(CollageImageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.collageWidth = activity.puzzleView.getWidth();
        activity.collageHeight = activity.puzzleView.getHeight();
    }
}
