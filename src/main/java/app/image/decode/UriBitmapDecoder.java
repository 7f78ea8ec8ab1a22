package app.image.decode;

import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;

import java.io.IOException;

/**
 * Decode a bitmap from a URI.
 */
public interface UriBitmapDecoder {

    /**
     * Decode a bitmap from a URI.
     *
     * @param context The context.
     * @param uri     The URI.
     * @return The decoded bitmap.
     */
    Bitmap decode(Context context, Uri uri) throws PackageManager.NameNotFoundException, IOException;

}
