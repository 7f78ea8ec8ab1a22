// Stand-in for com.google.firebase.remoteconfig.FirebaseRemoteConfig: c = the instance,
// e = set the defaults, b = fetch, a = activate, d = a string value, h = its settings store.
// There is no config server: a fetch completes with nothing new, so every value is the default
// the app set ("" when it set none).
package d.k.d.s;

import android.app.ActivityThread;
import android.content.Context;

import d.k.b.b.j.f0;
import d.k.b.b.j.h_2;
import d.k.d.s.o.m_2;

import java.util.HashMap;
import java.util.Map;

public class e_2 {

    private static e_2 instance;

    public final m_2 h;
    private final Map<String, Object> defaults = new HashMap<>();

    private e_2(Context context) {
        this.h = new m_2(context.getSharedPreferences("frc_settings", Context.MODE_PRIVATE));
    }

    public static synchronized e_2 c() {
        if (instance == null) {
            instance = new e_2(ActivityThread.currentApplication());
        }
        return instance;
    }

    public synchronized void e(Map<String, Object> values) {
        defaults.clear();
        defaults.putAll(values);
    }

    public h_2<Void> b() {
        f0<Void> task = new f0<>();
        task.complete(null);
        return task;
    }

    public synchronized void a() {
        // Nothing was fetched, so nothing new becomes active.
    }

    public synchronized String d(String key) {
        Object value = defaults.get(key);
        return value == null ? "" : String.valueOf(value);
    }
}
