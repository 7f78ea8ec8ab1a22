package app.ui.listeners;

import app.util.AppUtils;

import com.lanbetec.videostatusmaker.activity.VideoEditorActivity;
import com.google.android.material.tabs.TabLayout;

// Updates the editor and the tab tint when the editor's tabs change.
public class TabSelectionListener implements TabLayout.d_2 {

    public final VideoEditorActivity activity;

    public TabSelectionListener(VideoEditorActivity activity) {
        this.activity = activity;
    }

    @Override
    public void a(TabLayout.g_2 tab) {
        if (tab.d == activity.muteTabPosition) {
            activity.toggleMute(tab);
            AppUtils.tintAccent(activity.activityContext, tab);
        }
    }

    @Override
    public void b(TabLayout.g_2 tab) {
        AppUtils.tintLightText(activity.activityContext, tab);
    }

    @Override
    public void c(TabLayout.g_2 tab) {
        VideoEditorActivity.onEditingTabSelected(activity, tab);
        AppUtils.tintAccent(activity.activityContext, tab);
    }
}
