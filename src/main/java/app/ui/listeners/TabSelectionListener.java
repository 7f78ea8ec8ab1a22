/*
 * Tints the editor's tabs, accent on select and light on unselect, and hands each selection to
 * VideoEditorActivity.onEditingTabSelected.
 */
package app.ui.listeners;

import app.util.AppUtils;

import com.lanbetec.videostatusmaker.activity.VideoEditorActivity;
import com.google.android.material.tabs.TabLayout;

// Updates the editor and the tab tint when the editor's tabs change.
public class TabSelectionListener implements TabLayout.OnTabSelectedListener {

    public final VideoEditorActivity activity;

    public TabSelectionListener(VideoEditorActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {
        // Only reselecting the mute tab does anything: it calls toggleMute and reapplies the
        // accent tint, and other reselections are ignored.
        if (tab.position == activity.muteTabPosition) {
            activity.toggleMute(tab);
            AppUtils.tintAccent(activity.activityContext, tab);
        }
    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {
        AppUtils.tintLightText(activity.activityContext, tab);
    }

    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        VideoEditorActivity.onEditingTabSelected(activity, tab);
        AppUtils.tintAccent(activity.activityContext, tab);
    }
}
