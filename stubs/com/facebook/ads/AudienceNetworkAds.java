// Stand-in for com.facebook.ads.AudienceNetworkAds (Facebook Audience Network): setup reaches no
// ad service.
package com.facebook.ads;

import android.content.Context;

public class AudienceNetworkAds {

    private static boolean initialized;

    public static synchronized void initialize(Context context) {
        initialized = true;
    }
}
