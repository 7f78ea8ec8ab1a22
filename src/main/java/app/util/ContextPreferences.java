/*
 * Holds the private SharedPreferences file named after the package, plus one editor from it;
 * nothing is saved until a caller commits or applies that editor.
 */
package app.util;

import android.content.Context;
import android.content.SharedPreferences;

public class ContextPreferences {
    public Context appContext;
    public SharedPreferences preferences;
    public SharedPreferences.Editor editor;

    public ContextPreferences(Context context) {
        this.appContext = context;
        if (preferences == null) {
            preferences = context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE);
        }
        editor = preferences.edit();
    }
}
