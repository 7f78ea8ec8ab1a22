// Stand-in for com.facebook.FacebookSdk (Facebook SDK): p = initialise, k = the application
// context, c = the application id (from the manifest's com.facebook.sdk.ApplicationId, if any),
// p_2 = whether app events are logged automatically. Nothing is sent anywhere.
package d.h;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;

public class k_2 {

    public static volatile Context k;
    public static volatile String c;
    public static volatile boolean p_2;

    public static synchronized void p(Context context) {
        k = context.getApplicationContext();
        try {
            Bundle meta = k.getPackageManager()
                    .getApplicationInfo(k.getPackageName(), PackageManager.GET_META_DATA).metaData;
            if (meta != null) {
                c = meta.getString("com.facebook.sdk.ApplicationId");
            }
        } catch (PackageManager.NameNotFoundException ignored) {
        }
    }
}
