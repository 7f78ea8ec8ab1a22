// Stand-in for Glide's DiskCacheStrategy (obfuscated d.c.a.o.u.k_2). This stand-in keeps no disk
// cache, so every strategy loads the picture from its source each time.
package com.bumptech.glide.load.engine;

public final class DiskCacheStrategy {
    /** The strategies the callers name (k_2.a, k_2.c). */
    public static final DiskCacheStrategy a = new DiskCacheStrategy();
    public static final DiskCacheStrategy c = new DiskCacheStrategy();

    private DiskCacheStrategy() {
    }
}
