/*
 * Switches the editor's text panel as its tabs change; the selected tab takes the accent tint and
 * the unselected one a light tint. Tab 0 shows the scroll view and flipper child 0. Tab 1 shows
 * it, rebuilds the color list from the colors array and moves to child 1. Tab 2 hides it, calls
 * setupTextOptions and also moves to child 1.
 */
package app.ui.listeners;

import android.view.View;

import app.util.AppUtils;

import com.lanbetec.utils.NpaLinearLayoutManager;
import com.lanbetec.videostatusmaker.activity.VideoEditorActivity;
import com.google.android.material.tabs.TabLayout;

import app.gallery.adapter.ColorPickerAdapter;

import photography.hdphotogallery.albummaker.R;

public class EditorTabListener implements TabLayout.OnTabSelectedListener {

    public final VideoEditorActivity activity;

    public EditorTabListener(VideoEditorActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {

    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {
        AppUtils.tintLightText(activity.activityContext, tab);
    }

    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        AppUtils.tintAccent(activity.activityContext, tab);
        int position = tab.position;
        if (position == 0) {
            activity.mHRScrollView.setVisibility(View.VISIBLE);
            activity.mViewFlipperText.setDisplayedChild(0);
        } else {
            if (position == 1) {
                activity.mHRScrollView.setVisibility(View.VISIBLE);
                try {
                    activity.mRvTextOptions.setLayoutManager(new NpaLinearLayoutManager(activity.activityContext, 0, false));
                    // The color names are also kept on the activity, and each selection builds a
                    // fresh adapter and layout manager.
                    String[] colors = activity.colorNames = activity.getResources().getStringArray(R.array.colors);
                    ColorPickerAdapter adapter = new ColorPickerAdapter(activity.activityContext, colors, new ColorPickerListener(activity));
                    activity.mRvTextOptions.setAdapter(adapter);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                // Positions above 2 return here, after tinting but without changing the panel.
                if (position != 2) {
                    return;
                }
                activity.mHRScrollView.setVisibility(View.GONE);
                activity.setupTextOptions();
            }
            activity.mViewFlipperText.setDisplayedChild(1);
        }
    }
}
