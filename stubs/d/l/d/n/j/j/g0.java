// Stand-in for Firebase Crashlytics' data-collection setting: a = its preferences, b = the app,
// c = the lock of d_4 (the task completed while collection is on, e = whether it is), f = whether
// the setting was overridden, g = the setting (null = follow the app's default, a(...)).
package d.l.d.n.j.j;

import android.content.Context;
import android.content.SharedPreferences;

import d.l.b.b.k.j_2;
import d.l.d.h_2;

public class g0 {

    private static final String KEY = "firebase_crashlytics_collection_enabled";

    public final SharedPreferences a;
    public final h_2 b;
    public final Object c = new Object();
    public j_2<Void> d_4 = new j_2<>();
    public boolean e;
    public boolean f;
    public Boolean g;

    public g0(h_2 app) {
        this.b = app;
        this.a = app.a_6.getSharedPreferences("com.google.firebase.crashlytics", Context.MODE_PRIVATE);
        if (a.contains(KEY)) {
            g = a.getBoolean(KEY, true);
            f = true;
        }
    }

    /** The app's default: the manifest's meta-data when it has one, else null. */
    public Boolean a(Context context) {
        try {
            android.os.Bundle meta = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), android.content.pm.PackageManager.GET_META_DATA).metaData;
            if (meta != null && meta.containsKey(KEY)) {
                return meta.getBoolean(KEY);
            }
        } catch (android.content.pm.PackageManager.NameNotFoundException ignored) {
        }
        return null;
    }

    /** Whether collection is on: the setting, or on when unset. */
    public synchronized boolean b() {
        return g == null || g;
    }
}
