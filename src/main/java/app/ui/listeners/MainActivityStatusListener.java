package app.ui.listeners;

import com.lanbetec.videostatusmaker.activity.VideoStatusMainActivity;

import app.gallery.adapter.VideoStatusAdapter;

public class MainActivityStatusListener implements VideoStatusAdapter.JobStatusListener {

    public final VideoStatusMainActivity activity;

    public MainActivityStatusListener(VideoStatusMainActivity video) {
        this.activity = video;
    }
}
