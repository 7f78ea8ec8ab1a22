/*
 * Opens the package-named private SharedPreferences, the same store ContextPreferences opens, and
 * keeps one editor from it, without holding the context.
 */
package app.util;

import android.content.Context;
import android.content.SharedPreferences;

public class PreferenceStore {
    public SharedPreferences preferences;
    public SharedPreferences.Editor editor;

    public PreferenceStore(Context context) {
        if (preferences == null) {
            preferences = context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE);
        }
        editor = preferences.edit();
    }
}
