/*
 * Opens the private preferences file named after the app's package and keeps a set of package
 * names in it; savePackage adds one and commits at once, and getSavedPackages reads them back.
 */
package app.shared.helper;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Set;

/**
 * The app's package-named preferences, with the list of promoted packages the user was sent to
 * from the apps store.
 */
public class Prefs {
    public static final String SAVED_PACKAGES = "saved_packages";

    public SharedPreferences preferences;
    public SharedPreferences.Editor editor;

    public Prefs(Context context) {
        preferences = context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE);
        editor = preferences.edit();
    }

    public ArrayList<String> getSavedPackages() {
        // Builds a new list from the stored set, so its order is not fixed and editing it leaves
        // the preferences as they were.
        return new ArrayList<>(preferences.getStringSet(SAVED_PACKAGES, new HashSet<>()));
    }

    public void savePackage(String pkg) {
        // Copied before adding, because the set getStringSet returns must not be changed in place;
        // adding a package already there leaves the set unchanged.
        Set<String> packages = new HashSet<>(preferences.getStringSet(SAVED_PACKAGES, new HashSet<>()));
        packages.add(pkg);
        editor.putStringSet(SAVED_PACKAGES, packages);
        editor.commit();
    }
}
