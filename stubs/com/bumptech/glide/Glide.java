// Stand-in for Glide (com.bumptech.glide.Glide, obfuscated d.c.a.c_2): hands out request managers
// that load pictures for real (see RequestBuilder). No caches are kept.
package com.bumptech.glide;

import android.app.Activity;
import android.content.Context;

import androidx.fragment.app.FragmentActivity;

public class Glide {
    private static Glide instance;

    private Glide() {
    }

    public static RequestManager with(Activity activity) {
        return new RequestManager(activity);
    }

    /** The one Glide. */
    public static synchronized Glide get(Context context) {
        if (instance == null) {
            instance = new Glide();
        }
        return instance;
    }

    public static RequestManager with(Context context) {
        return new RequestManager(context);
    }

    public static RequestManager with(FragmentActivity activity) {
        return new RequestManager(activity);
    }

    /** There is no memory cache to clear. */
    public void clearMemory() {
    }
}
