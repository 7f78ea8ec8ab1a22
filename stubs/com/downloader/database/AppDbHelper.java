// Stand-in for PRDownloader's AppDbHelper (obfuscated d.f.j.a_2): remembers the unfinished downloads
// (temp file and start time) in the app's preferences, so old leftovers can be cleaned up.
package com.downloader.database;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.Map;

public class AppDbHelper {
    private final SharedPreferences preferences;

    public AppDbHelper(Context context) {
        preferences = context.getSharedPreferences("prdownloader_unfinished", Context.MODE_PRIVATE);
    }

    public void started(String tempPath) {
        preferences.edit().putLong(tempPath, System.currentTimeMillis()).apply();
    }

    public void finished(String tempPath) {
        preferences.edit().remove(tempPath).apply();
    }

    /** Unfinished temp file path to the time its download started. */
    public Map<String, ?> unfinished() {
        return preferences.getAll();
    }
}
