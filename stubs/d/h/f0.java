// Stand-in for the Facebook SDK's user settings: a = whether they were loaded, c / d_4 / e = three
// settings (b = value, d = time it was set), f = store one, b = load them all. They are kept in the
// app's preferences.
package d.h;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.concurrent.atomic.AtomicBoolean;

public class f0 {

    public static final AtomicBoolean a = new AtomicBoolean(false);
    public static final Setting c = new Setting("com.facebook.sdk.AutoInitEnabled");
    public static final Setting d_4 = new Setting("com.facebook.sdk.AutoLogAppEventsEnabled");
    public static final Setting e = new Setting("com.facebook.sdk.AdvertiserIDCollectionEnabled");

    public static class Setting {
        public final String key;
        public Boolean b;
        public long d;

        public Setting(String key) {
            this.key = key;
        }
    }

    public static void b() {
        if (a.compareAndSet(false, true)) {
            f(c);
            f(d_4);
            f(e);
        }
    }

    public static void f(Setting setting) {
        if (k_2.k == null || setting.b == null) {
            return;
        }
        SharedPreferences prefs = k_2.k.getSharedPreferences("com.facebook.sdk.USER_SETTINGS", Context.MODE_PRIVATE);
        prefs.edit().putBoolean(setting.key, setting.b).putLong(setting.key + ".time", setting.d).apply();
    }
}
