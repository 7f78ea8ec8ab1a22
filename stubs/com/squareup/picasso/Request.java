// Stand-in for Picasso's Request: only its Builder, the data of a RequestCreator (field b).
package com.squareup.picasso;

import android.net.Uri;

public final class Request {
    private Request() {
    }

    public static final class Builder {
        final Uri uri;
        final int resourceId;
        int targetWidth;
        int targetHeight;
        /** centerCrop: cover the resize size and cut to it. */
        public boolean e;

        Builder(Uri uri, int resourceId) {
            this.uri = uri;
            this.resourceId = resourceId;
        }

        public Builder resize(int width, int height) {
            targetWidth = width;
            targetHeight = height;
            return this;
        }
    }
}
