// Stand-in for Glide's BaseRequestOptions: the options RequestBuilder and RequestOptions
// (obfuscated d.c.a.i_2, d.c.a.s.e_2) share. Obfuscated names are kept where callers use them.
package com.bumptech.glide.request;

import com.bumptech.glide.load.engine.DiskCacheStrategy;

@SuppressWarnings("unchecked")
public abstract class BaseRequestOptions<T extends BaseRequestOptions<T>> {
    /** Width/height asking for the picture at its own size (override(Integer.MIN_VALUE)). */
    public static final int SIZE_ORIGINAL = Integer.MIN_VALUE;

    protected int placeholderId;
    protected int errorId;
    /** -1 while unset: the view's size is used. */
    protected int overrideWidth = -1;
    protected int overrideHeight = -1;
    protected boolean centerCrop;
    protected boolean skipMemoryCache;
    protected DiskCacheStrategy diskCacheStrategy;

    public T placeholder(int resourceId) {
        placeholderId = resourceId;
        return (T) this;
    }

    public T error(int resourceId) {
        errorId = resourceId;
        return (T) this;
    }

    public T override(int width, int height) {
        overrideWidth = width;
        overrideHeight = height;
        return (T) this;
    }

    /** The same size both ways. */
    public T override(int size) {
        return override(size, size);
    }

    public T centerCrop() {
        centerCrop = true;
        return (T) this;
    }

    /** Recorded; nothing is cached here. */
    public T diskCacheStrategy(DiskCacheStrategy strategy) {
        diskCacheStrategy = strategy;
        return (T) this;
    }

    /** Recorded; nothing is cached here. */
    public T skipMemoryCache(boolean skip) {
        skipMemoryCache = skip;
        return (T) this;
    }

    /**
     * h(): the shared thumbnail options end with it, after override(SIZE_ORIGINAL). Nothing here
     * animates, caches or resizes such a request, so it changes nothing.
     */
    public T h() {
        return (T) this;
    }

    /** Takes over every option set on other (apply). */
    protected void copyFrom(BaseRequestOptions<?> other) {
        if (other.placeholderId != 0) placeholderId = other.placeholderId;
        if (other.errorId != 0) errorId = other.errorId;
        if (other.overrideWidth != -1) {
            overrideWidth = other.overrideWidth;
            overrideHeight = other.overrideHeight;
        }
        centerCrop |= other.centerCrop;
        skipMemoryCache |= other.skipMemoryCache;
        if (other.diskCacheStrategy != null) diskCacheStrategy = other.diskCacheStrategy;
    }
}
