/*
 * Extends TaskCallback with separate success and failure callbacks for a JPEG save.
 */
package app.collage.handlers;

import app.collage.media.TaskCallback;

/**
 * Told how ImageUtils.saveAsJpeg ended.
 */
public interface SaveResultListener extends TaskCallback {
    void onSaveSuccess();

    void onSaveFailure();
}
