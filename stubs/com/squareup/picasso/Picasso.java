// Stand-in for Picasso (com.squareup.picasso.Picasso, obfuscated d.u.b.u): the one loader that
// RequestCreators load through, bound to the application.
package com.squareup.picasso;

import android.app.ActivityThread;
import android.content.Context;

public class Picasso {
    /** Where a picture came from (obfuscated u.d_2). */
    public enum LoadedFrom {
        DISK,
        NETWORK
    }

    private static Picasso instance;

    final Context context;

    private Picasso(Context context) {
        this.context = context;
    }

    /** The one Picasso, on the running application. */
    public static synchronized Picasso get() {
        if (instance == null) {
            instance = new Picasso(ActivityThread.currentApplication());
        }
        return instance;
    }
}
