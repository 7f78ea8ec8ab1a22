/*
 * Listens for category selection from CategoryAdapter for the main activity, but declares no
 * handler methods beyond storing the activity.
 */
package app.ui.listeners;

import com.lanbetec.videostatusmaker.activity.VideoStatusMainActivity;

import app.gallery.adapter.CategoryAdapter;

public class TemplateSelectionHandler implements CategoryAdapter.OnCategorySelectedListener {
	public final VideoStatusMainActivity activity;

	public TemplateSelectionHandler(VideoStatusMainActivity activity) {
		this.activity = activity;
	}
}
