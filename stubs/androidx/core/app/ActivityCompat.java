// Stand-in for androidx.core.app.ActivityCompat (androidx core), written from its callers; also
// reached as b.i.e.a_2 (p = requestPermissions).
package androidx.core.app;

import android.app.Activity;

import androidx.core.content.ContextCompat;

public class ActivityCompat extends ContextCompat {

    /** Asks the system through the activity; the answer comes to its onRequestPermissionsResult. */
    public static void requestPermissions(Activity activity, String[] permissions, int requestCode) {
        activity.requestPermissions(permissions, requestCode);
    }

}
