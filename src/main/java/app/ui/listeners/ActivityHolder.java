/*
 * Holds the video editor activity as an image adapter edit listener, and declares nothing beyond
 * that one field.
 */
package app.ui.listeners;

import com.lanbetec.videostatusmaker.activity.VideoEditorActivity;

import app.gallery.adapter.UserImageAdapter;

public class ActivityHolder implements UserImageAdapter.ImageEditListener {
    public final VideoEditorActivity activity;

    public ActivityHolder(VideoEditorActivity activity) {
        this.activity = activity;
    }
}
