/*
 * Wraps the SharedPreferences file named after the package, opened with mode 0, and keeps one
 * editor created at construction.
 */
package app.ads.splash;

import android.content.Context;
import android.content.SharedPreferences;

public class PrefsHelper {
    public SharedPreferences.Editor editor;
    public SharedPreferences preferences;

    public PrefsHelper(Context context) {
        if (this.preferences == null) {
            this.preferences = context.getSharedPreferences(context.getPackageName(), 0);
        }
        this.editor = this.preferences.edit();
    }
}
