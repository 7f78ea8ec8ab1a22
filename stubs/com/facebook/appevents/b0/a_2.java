// Stand-in for the Facebook SDK's app-events activity tracker (c = start tracking the app's
// activities for an application id). Nothing is sent anywhere.
package com.facebook.appevents.b0;

import android.app.Application;
import android.util.Log;

public class a_2 {

    private static volatile boolean tracking;

    public static void c(Application application, String applicationId) {
        if (!tracking) {
            tracking = true;
            Log.i("FacebookSDK", "app events tracking for " + applicationId);
        }
    }
}
