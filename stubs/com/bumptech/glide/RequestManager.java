// Stand-in for Glide's RequestManager (obfuscated d.c.a.j_2, and the generated GlideRequests
// d.k.b.a.c_2): starts a RequestBuilder for a model.
package com.bumptech.glide;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.widget.ImageView;

import java.io.File;

public class RequestManager {
    private final Context context;

    RequestManager(Context context) {
        this.context = context;
    }

    /** A request with no model yet. */
    public RequestBuilder<Drawable> asDrawable() {
        return new RequestBuilder<>(context);
    }

    public RequestBuilder<Drawable> load(String path) {
        return asDrawable().load(path);
    }

    public RequestBuilder<Drawable> load(Uri uri) {
        return asDrawable().load(uri);
    }

    public RequestBuilder<Drawable> load(File file) {
        return asDrawable().load(file);
    }

    /** A resource id, path, Uri, File, Bitmap or Drawable. */
    public RequestBuilder<Drawable> load(Object model) {
        return asDrawable().load(model);
    }

    /** Takes what a load put into view out of it. */
    public void clear(ImageView view) {
        view.setImageDrawable(null);
    }
}
