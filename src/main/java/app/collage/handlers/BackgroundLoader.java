/*
 * Sets puzzleView's background from the shared bgBitmap when one exists, and otherwise from the
 * image named by source.label, decoded and shrunk to a 100 by 100 bitmap.
 */
package app.collage.handlers;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.provider.MediaStore;

import app.gallery.event.Item;
import com.lanbetec.collage.activity.CollageImageActivity;

import java.io.File;

public class BackgroundLoader implements Runnable {

    public final CollageImageActivity activity;
    public final Item source;

    public BackgroundLoader(CollageImageActivity activity, Item source) {
        this.activity = activity;
        this.source = source;
    }

    @Override
    public void run() {
        try {
            Bitmap loaded = null;
            File file = null;
            Bitmap bitmap = CollageImageActivity.bgBitmap;
            if (bitmap != null) {
                loaded = bitmap;
            } else {
                // label is tried first as a file path; when no such file exists, it is parsed as a
                // URI and read through the content resolver.
                file = new File(source.label);
                if (file.exists()) {
                    loaded = BitmapFactory.decodeFile(source.label);
                } else {
                    Uri uri = Uri.parse(source.label);
                    loaded = MediaStore.Images.Media.getBitmap(
                            activity.appContext.getContentResolver(),
                            uri
                    );
                }

                // Only freshly decoded images are scaled, and the result is not stored in
                // bgBitmap.
                loaded = Bitmap.createScaledBitmap(loaded, 100, 100, false);
            }
            activity.puzzleView.setBackground(new BitmapDrawable(activity.getResources(), loaded));
        } catch (Exception e) {
            // Any failure, such as an unreadable URI or a decode that returns null, ends here and
            // leaves the background unchanged.
            e.printStackTrace();
        }
    }
}
