// Stand-in for androidx.loader.content.CursorLoader (AndroidX Loader library), also reached as
// b.r.b.b_2: queries the ContentResolver and loads again when the cursor's content changes.
package androidx.loader.content;

import android.content.Context;
import android.database.ContentObserver;
import android.database.Cursor;
import android.net.Uri;

public class CursorLoader extends Loader<Cursor> {
    private final Uri uri;
    private final String[] projection;
    private final String selection;
    private final String[] selectionArgs;
    private final String sortOrder;
    private ContentObserver observer;

    public CursorLoader(Context context, Uri uri, String[] projection, String selection,
                        String[] selectionArgs, String sortOrder) {
        super(context);
        this.uri = uri;
        this.projection = projection;
        this.selection = selection;
        this.selectionArgs = selectionArgs;
        this.sortOrder = sortOrder;
    }

    public Cursor loadInBackground() {
        Cursor cursor = getContext().getContentResolver().query(uri, projection, selection, selectionArgs, sortOrder);
        if (cursor != null) {
            cursor.getCount();
            if (observer == null) {
                observer = new ContentObserver(handler) {
                    @Override
                    public void onChange(boolean selfChange) {
                        if (!destroyed) {
                            onContentChanged();
                        }
                    }
                };
            }
            cursor.registerContentObserver(observer);
        }
        return cursor;
    }

    @Override
    protected Cursor load() {
        // Runs the query on the main thread's queue here, whereas the library's CursorLoader calls
        // loadInBackground on a worker thread.
        return loadInBackground();
    }

    @Override
    protected void onReleaseResult(Cursor result, Cursor replacement) {
        if (result != null && !result.isClosed()) {
            if (observer != null) {
                try {
                    result.unregisterContentObserver(observer);
                } catch (IllegalStateException ignored) {
                    // not registered
                }
            }
            result.close();
        }
    }
}
