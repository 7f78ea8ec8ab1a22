// Stand-in for the subsampling image view library's ImageSource (kept under the app's package):
// names the picture a SubsamplingScaleImageView shows, a file path or a drawable resource.
package app.gallery.image;

import android.net.Uri;

import java.io.File;

public final class ImageSource {
    /** The picture's uri, or null for a resource. */
    public final Uri uri;
    /** The drawable resource, or 0 for a uri. */
    public final int resource;

    public ImageSource(int resource) {
        this.uri = null;
        this.resource = resource;
    }

    private ImageSource(Uri uri) {
        this.uri = uri;
        this.resource = 0;
    }

    /** A picture file on the device's storage. */
    public static ImageSource fromPath(String path) {
        return new ImageSource(Uri.fromFile(new File(path)));
    }
}
