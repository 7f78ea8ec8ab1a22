/*
 * Toggles the language choice from a row's checkbox. A checked box stores this row's index and
 * language in the activity, while an unchecked box clears them to -1 and null, and then the list
 * is redrawn.
 */
package app.listeners;

import android.view.View;

import com.lanbetec.model.AppLanguages;
import com.lanbetec.newgallery.LanguageActivity;

public class LanguageCheckListener implements View.OnClickListener {

    public final LanguageActivity.LanguageAdapter adapter;
    public final LanguageActivity.LanguageAdapter.ViewHolder holder;
    public final int index;
    public final AppLanguages language;

    public LanguageCheckListener(LanguageActivity.LanguageAdapter adapter, LanguageActivity.LanguageAdapter.ViewHolder holder, int index, AppLanguages language) {
        this.adapter = adapter;
        this.holder = holder;
        this.index = index;
        this.language = language;
    }

    @Override
    public void onClick(View view) {
        LanguageActivity activity;
        AppLanguages selected;
        // The checkbox's state at click time decides whether the row is selected or the selection
        // is cleared.
        if (holder.checkBox.isChecked()) {
            activity = adapter.languageActivity;
            activity.selectedIndex = index;
            selected = language;
        } else {
            activity = adapter.languageActivity;
            activity.selectedIndex = -1;
            selected = null;
        }
        activity.selectedLanguage = selected;
        // Rebinds every row, so the row that held the previous selection refreshes along with this
        // one.
        adapter.notifyDataSetChanged();
    }
}
