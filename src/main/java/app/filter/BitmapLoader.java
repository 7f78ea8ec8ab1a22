/*
 * RxJava map step that turns a file path into a Bitmap, run on the io scheduler by FilterFragment.
 * The path becomes a file Uri. One branch decodes the whole file, rescales it and passes it
 * through BitmapHelpers.thumbnail. The other decodes twice, first for size only and then with a
 * power-of-two sample size. Both results go through BitmapHelpers.rotateUpright, and any exception
 * inside the try leaves the result null.
 */
package app.filter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;

import com.yalantis.ucrop.util.FileUtils;

import java.io.File;
import java.io.InputStream;

import d.l.b.c.c0.BitmapHelpers;

public class BitmapLoader implements io.reactivex.functions.Function {
    public final FilterFragment fragment;

    public BitmapLoader(FilterFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public Object apply(Object o) {
        // The input must be a String; this cast sits outside the try, so any other type throws
        // into the Rx chain instead of being caught.
        String _url = (String) o;

        Context ctx = fragment.getContext();
        Uri uri = Uri.fromFile(new File(_url));

        Bitmap out = null;

        try {
            Bitmap bitmap__ = null;

            if (uri != null && uri.toString().contains("content://media/")) {
                String filePath = FileUtils.getPath(ctx, uri);
                try {
                    System.gc();

                    Bitmap bitmap = null;

                    try {
                        bitmap = BitmapFactory.decodeFile(filePath);
                        if (bitmap != null) {
                            // Fit the longer side to 1000 px
                            float scaleRatio = Math.min(1000.0F / bitmap.getWidth(), 1000.0F / bitmap.getHeight());
                            bitmap = Bitmap.createScaledBitmap(bitmap, Math.round(bitmap.getWidth() * scaleRatio),
                                    Math.round(scaleRatio * bitmap.getHeight()), true);

                        }
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                    bitmap__ = bitmap;
                    if (bitmap__ != null) {
                        bitmap__ = BitmapHelpers.thumbnail(bitmap__);
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            } else {
                InputStream BitmapIS = ctx.getContentResolver().openInputStream(uri);

                BitmapFactory.Options options = new BitmapFactory.Options();
                // Bounds-only pass: fills outWidth and outHeight without decoding pixels, which
                // uses up the stream, so a second stream is opened for the real decode.
                options.inJustDecodeBounds = true;
                options.inDither = true;//optional
                options.inPreferredConfig = Bitmap.Config.ARGB_8888;//optional
                BitmapFactory.decodeStream(BitmapIS, null, options);

                BitmapIS.close();
                // A size of -1 means the header could not be read, so the method returns null
                // before opening the stream again.
                if (options.outWidth == -1 || options.outHeight == -1) {
                    return null;
                }
                int originalSize = (options.outHeight > options.outWidth) ? options.outHeight : options.outWidth;
                // The division is between ints, so the result is truncated before it is widened.
                // Example: a longer side of 3000 gives 3000/512 = 5, floored to 5, and
                // highestOneBit gives an inSampleSize of 4. Sides of 512 or less keep 1.
                double ratio = (originalSize > 512) ? (originalSize / 512) : 1.0;
                BitmapFactory.Options options2 = new BitmapFactory.Options();

                int samplesize = (int) Math.floor(ratio);
                options2.inSampleSize = Integer.highestOneBit(samplesize) == 0 ? 1 : Integer.highestOneBit(samplesize);
                options2.inDither = true;//optional
                options2.inPreferredConfig = Bitmap.Config.ARGB_8888;//optional

                InputStream BitmapIS2 = ctx.getContentResolver().openInputStream(uri);
                bitmap__ = BitmapFactory.decodeStream(BitmapIS2, null, options2);

                BitmapIS2.close();
            }

            // Receives whichever bitmap the branch produced, with the same uri; out stays null if
            // anything above threw.
            out = BitmapHelpers.rotateUpright(ctx, bitmap__, uri);
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        return out;
    }

}
