/*
 * Empty marker type that ImageUtils.saveAsJpeg accepts and casts to SaveResultListener to report
 * the result.
 */
package app.collage.media;

public interface TaskCallback {
}
