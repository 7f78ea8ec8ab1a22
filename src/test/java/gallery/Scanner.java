package gallery;

import android.content.ContentUris;
import android.content.Context;
import android.database.Cursor;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowMediaScannerConnection;

/**
 * The media scanner as a device has it: each scanned path is answered through its listener with
 * the media provider's uri for it (null for a path that holds no media), after the call returns.
 * Robolectric's own records the paths but never answers.
 */
@Implements(MediaScannerConnection.class)
public class Scanner extends ShadowMediaScannerConnection {
    @Implementation
    protected static void scanFile(Context context, String[] paths, String[] mimeTypes,
                                   MediaScannerConnection.OnScanCompletedListener callback) {
        ShadowMediaScannerConnection.scanFile(context, paths, mimeTypes, callback);
        if (callback == null || paths == null) return;
        for (String path : paths) {
            new Handler(Looper.getMainLooper()).post(() -> callback.onScanCompleted(path, uriOf(context, path)));
        }
    }

    private static Uri uriOf(Context context, String path) {
        Uri files = MediaStore.Files.getContentUri("external");
        try (Cursor c = context.getContentResolver().query(files, new String[]{"_id"}, "_data = ?", new String[]{path}, null)) {
            return c != null && c.moveToFirst() ? ContentUris.withAppendedId(files, c.getLong(0)) : null;
        }
    }
}
