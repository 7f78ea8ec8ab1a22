// Stand-in for com.onesignal.OneSignal (push notifications): C = set the context, U = set the app
// id. No push service is reached.
package d.r;

import android.content.Context;

public class x3 {

    private static Context context;
    private static String appId;

    public static synchronized void C(Context c) {
        context = c.getApplicationContext();
    }

    public static synchronized void U(String id) {
        appId = id;
    }
}
