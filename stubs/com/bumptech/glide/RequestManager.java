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

    /** asDrawable(): a request with no model yet. */
    public RequestBuilder<Drawable> k() {
        return new RequestBuilder<>(context);
    }

    public RequestBuilder<Drawable> load(String path) {
        return k().load(path);
    }

    public RequestBuilder<Drawable> q(String path) {
        return load(path);
    }

    public RequestBuilder<Drawable> n(Uri uri) {
        return k().load(uri);
    }

    public RequestBuilder<Drawable> o(File file) {
        return k().load(file);
    }

    /** load(Object): a resource id, path, Uri, File, Bitmap or Drawable. */
    public RequestBuilder<Drawable> p(Object model) {
        return k().load(model);
    }

    /** clear(view): takes what a load put into view out of it. */
    public void clear(ImageView view) {
        view.setImageDrawable(null);
    }
}
