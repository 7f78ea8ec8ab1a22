package app.image.decode;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.graphics.Rect;
import android.net.Uri;

/**
 * Decoder for regions of an image.
 */
public interface RegionDecoder {

    /**
     * Get the dimensions of the image.
     *
     * @param context The context.
     * @param uri     The URI of the image to be loaded.
     * @return The dimensions of the image to be decoded.
     */
    Point readSize(Context context, Uri uri) throws Exception;

    /**
     * Decodes a bitmap containing the requested region.
     *
     * @param sRect      The requested region.
     * @param sampleSize A sample size to subsample the original image.
     * @return The decoded bitmap.
     */
    Bitmap decodeRegion(Rect sRect, int sampleSize);

    /**
     * Checks whether the decoder is ready to decode.
     *
     * @return True if the decoder is ready to decode.
     */
    boolean isReady();

    /**
     * Releases the decoder.
     */
    void release();

}
