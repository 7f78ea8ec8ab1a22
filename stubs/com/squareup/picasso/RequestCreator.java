// Stand-in for Picasso's RequestCreator (obfuscated d.u.b.y): decodes the picture at a Uri
// (file://, content://, android.resource:// through the ContentResolver, http(s)) or a resource id
// on the calling thread, downsampled and resized to the resize size (centre-cropped when asked),
// and hands it to the Target on the main thread, as Picasso delivers.
package com.squareup.picasso;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;

public class RequestCreator {
    private final Picasso picasso;
    /** The request's data (uri, size, centerCrop). */
    public final Request.Builder b;
    private Bitmap.Config config;

    public RequestCreator(Picasso picasso, Uri uri, int resourceId) {
        this.picasso = picasso;
        this.b = new Request.Builder(uri, resourceId);
    }

    public RequestCreator config(Bitmap.Config config) {
        this.config = config;
        return this;
    }

    /**
     * Unlike Picasso, which throws IllegalStateException when into(Target) is called off the main
     * thread and loads in the background, this stub accepts any thread and decodes on it, blocking
     * the caller, and keeps no memory cache.
     */
    public void into(Target target) {
        target.onPrepareLoad(null);
        Bitmap bitmap = null;
        Exception error = null;
        try {
            bitmap = resize(decode());
            if (bitmap == null) {
                error = new IOException("Cannot decode " + (b.uri != null ? b.uri : b.resourceId));
            }
        } catch (IOException | RuntimeException e) {
            error = e;
        }
        final Bitmap loaded = bitmap;
        final Exception failure = error;
        // Chosen from the URI scheme alone. Picasso can also report MEMORY for a cache hit, and
        // DISK for an http response served from its disk cache.
        final Picasso.LoadedFrom from = b.uri != null && b.uri.getScheme() != null
                && b.uri.getScheme().startsWith("http") ? Picasso.LoadedFrom.NETWORK : Picasso.LoadedFrom.DISK;
        new Handler(Looper.getMainLooper()).post(() -> {
            if (loaded != null) {
                target.onBitmapLoaded(loaded, from);
            } else {
                target.onBitmapFailed(failure, null);
            }
        });
    }

    private InputStream open() throws IOException {
        String scheme = b.uri.getScheme();
        if ("file".equals(scheme)) {
            return new FileInputStream(b.uri.getPath());
        }
        if ("http".equals(scheme) || "https".equals(scheme)) {
            return new URL(b.uri.toString()).openStream();
        }
        return picasso.context.getContentResolver().openInputStream(b.uri);
    }

    private Bitmap decode() throws IOException {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inPreferredConfig = config != null ? config : Bitmap.Config.ARGB_8888;
        if (b.uri == null) {
            return BitmapFactory.decodeResource(picasso.context.getResources(), b.resourceId, options);
        }
        options.inJustDecodeBounds = true;
        try (InputStream in = open()) {
            BitmapFactory.decodeStream(in, null, options);
        }
        int w = b.targetWidth, h = b.targetHeight;
        options.inSampleSize = 1;
        if (w > 0 && h > 0) {
            while (options.outWidth / (options.inSampleSize * 2) >= w
                    && options.outHeight / (options.inSampleSize * 2) >= h) {
                options.inSampleSize *= 2;
            }
        }
        options.inJustDecodeBounds = false;
        try (InputStream in = open()) {
            return BitmapFactory.decodeStream(in, null, options);
        }
    }

    /** To exactly the resize size: scaled to cover it and cut when centerCrop, else stretched. */
    private Bitmap resize(Bitmap bitmap) {
        int w = b.targetWidth, h = b.targetHeight;
        if (bitmap == null || w <= 0 || h <= 0 || (bitmap.getWidth() == w && bitmap.getHeight() == h)) {
            return bitmap;
        }
        float sx = (float) w / bitmap.getWidth(), sy = (float) h / bitmap.getHeight();
        Matrix matrix = new Matrix();
        if (b.e) {
            float scale = Math.max(sx, sy);
            matrix.setScale(scale, scale);
            matrix.postTranslate((w - bitmap.getWidth() * scale) / 2f, (h - bitmap.getHeight() * scale) / 2f);
        } else {
            matrix.setScale(sx, sy);
        }
        Bitmap out = Bitmap.createBitmap(w, h, config != null ? config : Bitmap.Config.ARGB_8888);
        new Canvas(out).drawBitmap(bitmap, matrix, new Paint(Paint.FILTER_BITMAP_FLAG));
        return out;
    }
}
