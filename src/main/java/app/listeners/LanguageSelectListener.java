/*
 * Selects this row's language on click by writing its index and language into the adapter's
 * activity and redrawing the list. It never clears the selection.
 */
package app.listeners;

import android.view.View;

import com.lanbetec.model.AppLanguages;
import com.lanbetec.newgallery.LanguageActivity;

public class LanguageSelectListener implements View.OnClickListener {

    public final LanguageActivity.LanguageAdapter adapter;
    public final int index;
    public final AppLanguages language;

    public LanguageSelectListener(LanguageActivity.LanguageAdapter adapter, int index, AppLanguages language) {
        this.adapter = adapter;
        this.index = index;
        this.language = language;
    }

    @Override
    public void onClick(View view) {
        // Overwrites any earlier choice, so only one index and language are held at a time.
        adapter.languageActivity.selectedIndex = index;
        adapter.languageActivity.selectedLanguage = language;
        adapter.notifyDataSetChanged();
    }
}
