/*
 * Handles a tap on a category thumbnail: it stores the tapped position as the adapter's selection
 * and redraws the list so the old highlight is cleared. It then asks VideoStatusMainActivity to
 * show that category's templates and records the index on the activity.
 */
package app.gallery.adapter;

import android.view.View;

import com.lanbetec.videostatusmaker.activity.VideoStatusMainActivity;
import com.lanbetec.videostatusmaker.model.CatModel;

import app.ui.listeners.TemplateSelectionHandler;

public class CategoryClickListener implements View.OnClickListener {

    private final int position;
    private final CategoryAdapter adapter;

    public CategoryClickListener(CategoryAdapter categoryAdapter, int i) {
        this.adapter = categoryAdapter;
        this.position = i;
    }

    public void onClick(View view) {
        adapter.selectedPosition = position;
        adapter.notifyItemChanged(adapter.selectedPosition);
        // notifyItemChanged alone would restyle only the new row; the full refresh also restores
        // the previously selected one.
        adapter.notifyDataSetChanged();
        CategoryAdapter.OnCategorySelectedListener onCategorySelectedListener = adapter.listener;
        CatModel catModel = adapter.categories.get(position);
        int i = position;
        // The adapter's listener must be a TemplateSelectionHandler, or this cast throws
        // ClassCastException.
        TemplateSelectionHandler templateSelectionHandler = (TemplateSelectionHandler) onCategorySelectedListener;
        VideoStatusMainActivity.showTemplates(templateSelectionHandler.activity, catModel);
        templateSelectionHandler.activity.categoryIndex = i;
    }
}
