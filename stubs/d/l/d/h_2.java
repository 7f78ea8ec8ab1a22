// Stand-in for com.google.firebase.FirebaseApp (Firebase core): b = the default app, a = check it
// is usable, a_6 = the application context, d_4 = its components (a = the component of a type).
// The default app is the running Application; its only component here is crash reporting.
package d.l.d;

import android.app.ActivityThread;
import android.content.Context;

import d.l.d.n.i_2;

public class h_2 {

    private static h_2 instance;

    public final Context a_6;
    public final Components d_4 = new Components();

    private h_2(Context context) {
        this.a_6 = context;
    }

    public static synchronized h_2 b() {
        if (instance == null) {
            Context context = ActivityThread.currentApplication();
            if (context == null) {
                throw new IllegalStateException("Default FirebaseApp is not initialized in this process.");
            }
            instance = new h_2(context);
        }
        return instance;
    }

    public void a() {
    }

    public class Components {
        private i_2 crashlytics;

        @SuppressWarnings("unchecked")
        public synchronized <T> T a(Class<T> type) {
            if (type == i_2.class) {
                if (crashlytics == null) {
                    crashlytics = new i_2(h_2.this);
                }
                return (T) crashlytics;
            }
            return null;
        }
    }
}
