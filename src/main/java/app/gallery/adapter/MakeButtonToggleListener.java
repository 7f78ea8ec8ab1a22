/*
 * On a template click, flips the main activity's make button between visible and gone and records
 * the template at this position as the selected one.
 */
package app.gallery.adapter;

import android.view.View;

import app.ui.listeners.MainActivityStatusListener;

public class MakeButtonToggleListener implements View.OnClickListener {
    public final TemplateAdapter adapter;
    public final int position;

    public MakeButtonToggleListener(TemplateAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        // The adapter's listener must be a MainActivityStatusListener, otherwise the cast throws
        // ClassCastException.
        MainActivityStatusListener statusListener = (MainActivityStatusListener) adapter.listener;
        int visibility = statusListener.activity.mBtnMake.getVisibility();
        statusListener.activity.mBtnMake.setVisibility(visibility == View.VISIBLE ? View.GONE : View.VISIBLE);
        statusListener.activity.selectedTemplate = adapter.templates.get(position);
    }
}
