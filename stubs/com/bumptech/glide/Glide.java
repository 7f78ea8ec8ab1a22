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

    /** get(context): the one Glide. */
    public static synchronized Glide c(Context context) {
        if (instance == null) {
            instance = new Glide();
        }
        return instance;
    }

    /** with(context). */
    public static RequestManager e(Context context) {
        return new RequestManager(context);
    }

    public static RequestManager f(Activity activity) {
        return with(activity);
    }

    /** with(context). */
    public static RequestManager g(Context context) {
        return new RequestManager(context);
    }

    /** with(fragmentActivity). */
    public static RequestManager h(FragmentActivity activity) {
        return new RequestManager(activity);
    }

    /** clearMemory(): there is no memory cache to clear. */
    public void b() {
    }
}
