/*
 * attach must come before render, which stores the processor's output for getBitmap; after
 * destroy, render needs another attach.
 */
package app.filter.engine.render;

import android.graphics.Bitmap;

/**
 * Renders the attached ImageProcessor's filtered image at width x height.
 */
public class FilterRenderer {

    public final int width;
    public final int height;
    public ImageProcessor processor;
    public Bitmap bitmap;

    public FilterRenderer(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public void attach(ImageProcessor processor) {
        this.processor = processor;
    }

    public void render() {
        // The stored bitmap is null when the processor has no image.
        bitmap = processor.process(width, height);
    }

    public Bitmap getBitmap() {
        return bitmap;
    }

    public void destroy() {
        processor = null;
        bitmap = null;
    }
}
