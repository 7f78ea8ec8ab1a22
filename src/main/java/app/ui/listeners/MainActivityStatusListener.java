/*
 * Holds the main activity for the template adapter's listener interface; it declares no methods of
 * its own.
 */
package app.ui.listeners;

import com.lanbetec.videostatusmaker.activity.VideoStatusMainActivity;

import app.gallery.adapter.TemplateAdapter;

public class MainActivityStatusListener implements TemplateAdapter.TemplateListener {

    public final VideoStatusMainActivity activity;

    public MainActivityStatusListener(VideoStatusMainActivity video) {
        this.activity = video;
    }
}
