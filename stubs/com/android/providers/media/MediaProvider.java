/*
 * Stand-in for Android's media provider (authority "media"), which Robolectric does not have.
 * It answers MediaStore queries from the files really present in the device's external storage:
 * images, videos and audio with their ids, paths, buckets, names, dates, sizes, mime types,
 * dimensions and durations. Deletes remove the files; updates of _data keep a file's id.
 * The start and the tests register it with Robolectric.setupContentProvider(MediaProvider.class, "media").
 * Updates of relative_path move the file, as the platform's provider does. The consent requests
 * (MediaStore.createDeleteRequest, createWriteRequest ...) give a PendingIntent for the system's
 * consent screen; the request waits until answer() gives the user's choice (a granted delete
 * request deletes its items).
 */
package com.android.providers.media;

import android.app.PendingIntent;
import android.content.ClipData;
import android.content.ContentProvider;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.BitmapFactory;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Environment;
import android.os.ParcelFileDescriptor;
import android.webkit.MimeTypeMap;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class MediaProvider extends ContentProvider {

    private static final String[] COLUMNS = {"_id", "_data", "_display_name", "title", "mime_type",
            "media_type", "bucket_id", "bucket_display_name", "relative_path", "date_added",
            "date_modified", "datetaken", "_size", "width", "height", "resolution", "duration",
            "orientation", "latitude", "longitude", "artist", "album", "album_id", "album_key"};

    /**
     * Ids live only in this static map for the life of the process, numbered from 1 in the order
     * paths are first met; the platform's provider keeps them in its database.
     */
    private static final Map<String, Long> ids = new HashMap<>();
    private static long nextId = 1;
    /** The consent request waiting for the user's answer: its action is the call's method. */
    private static Intent pendingRequest;

    @Override
    public boolean onCreate() {
        return true;
    }

    /** The table a uri reads: files, images, video or audio, and the id of a single item (or -1). */
    private static String table(Uri uri) {
        List<String> seg = uri.getPathSegments();
        String kind = seg.size() > 1 ? seg.get(1) : "file";
        switch (kind) {
            case "images": return "images";
            case "video": return "video";
            case "audio": return "audio";
            default: return "files";
        }
    }

    private static long itemId(Uri uri) {
        List<String> seg = uri.getPathSegments();
        String last = seg.isEmpty() ? "" : seg.get(seg.size() - 1);
        return last.matches("\\d+") ? Long.parseLong(last) : -1;
    }

    private static String where(Uri uri, String selection) {
        long id = itemId(uri);
        if (id < 0) return selection;
        String byId = "_id = " + id;
        return selection == null || selection.isEmpty() ? byId : "(" + selection + ") AND " + byId;
    }

    private static int mediaType(String mime) {
        if (mime == null) return 0;
        if (mime.startsWith("image/")) return 1;
        if (mime.startsWith("audio/")) return 2;
        if (mime.startsWith("video/")) return 3;
        return 0;
    }

    private static String mimeOf(File f) {
        String name = f.getName();
        int dot = name.lastIndexOf('.');
        if (dot < 0) return null;
        String ext = name.substring(dot + 1).toLowerCase(Locale.ROOT);
        String mime = MimeTypeMap.getSingleton().getMimeTypeFromExtension(ext);
        if (mime != null) return mime;
        switch (ext) {
            case "jpg": case "jpeg": return "image/jpeg";
            case "png": return "image/png";
            case "webp": return "image/webp";
            case "gif": return "image/gif";
            case "mp4": return "video/mp4";
            case "3gp": return "video/3gpp";
            case "mkv": return "video/x-matroska";
            case "mp3": return "audio/mpeg";
            case "m4a": return "audio/mp4";
            case "wav": return "audio/x-wav";
            default: return null;
        }
    }

    private static synchronized long idOf(String path) {
        Long id = ids.get(path);
        if (id == null) {
            id = nextId++;
            ids.put(path, id);
        }
        return id;
    }

    /** Android/data and Android/obb hold the apps' own files, which the media store leaves out. */
    private static boolean appFiles(File dir) {
        File android = dir.getParentFile();
        return (dir.getName().equals("data") || dir.getName().equals("obb")) && android.getName().equals("Android")
                && android.getParentFile().equals(Environment.getExternalStorageDirectory());
    }

    private static void scan(File dir, List<File> out) {
        File[] files = dir.listFiles();
        if (files == null || new File(dir, ".nomedia").exists()) return;
        for (File f : files) {
            if (f.getName().startsWith(".")) continue;
            if (f.isDirectory()) {
                if (!appFiles(f)) scan(f, out);
            }
            else if (mediaType(mimeOf(f)) != 0) out.add(f);
        }
    }

    /** A fresh in-memory database holding a row for every media file now in storage. */
    private static SQLiteDatabase snapshot() {
        // Each call rescans storage into a new in-memory database, where the platform's provider
        // reads the table it has stored.
        SQLiteDatabase db = SQLiteDatabase.create(null);
        StringBuilder create = new StringBuilder("CREATE TABLE files (_id INTEGER PRIMARY KEY");
        for (int i = 1; i < COLUMNS.length; i++) create.append(", ").append(COLUMNS[i]);
        db.execSQL(create.append(")").toString());
        db.execSQL("CREATE VIEW images AS SELECT * FROM files WHERE media_type = 1");
        db.execSQL("CREATE VIEW audio AS SELECT * FROM files WHERE media_type = 2");
        db.execSQL("CREATE VIEW video AS SELECT * FROM files WHERE media_type = 3");
        File root = Environment.getExternalStorageDirectory();
        List<File> found = new ArrayList<>();
        scan(root, found);
        for (File f : found) db.insert("files", null, describe(root, f));
        return db;
    }

    private static ContentValues describe(File root, File f) {
        String mime = mimeOf(f);
        int type = mediaType(mime);
        String name = f.getName();
        File parent = f.getParentFile();
        ContentValues v = new ContentValues();
        v.put("_id", idOf(f.getPath()));
        v.put("_data", f.getPath());
        v.put("_display_name", name);
        v.put("title", name.contains(".") ? name.substring(0, name.lastIndexOf('.')) : name);
        v.put("mime_type", mime);
        v.put("media_type", type);
        v.put("bucket_id", String.valueOf(parent.getPath().toLowerCase().hashCode()));
        v.put("bucket_display_name", parent.getName());
        String rel = parent.getPath().startsWith(root.getPath())
                ? parent.getPath().substring(root.getPath().length()).replaceFirst("^/", "") + "/" : "";
        v.put("relative_path", rel);
        // The added and taken dates both come from the file's modification time here; the platform
        // records when the item was indexed and reads the taken time from the media's metadata.
        v.put("date_added", f.lastModified() / 1000);
        v.put("date_modified", f.lastModified() / 1000);
        v.put("datetaken", f.lastModified());
        v.put("_size", f.length());
        // Always 0, where the platform's provider reads the orientation from the picture's EXIF
        // data.
        v.put("orientation", 0);
        v.put("album", parent.getName());
        v.put("album_id", parent.getPath().toLowerCase().hashCode());
        v.put("album_key", parent.getName().toLowerCase());
        int width = 0, height = 0;
        if (type == 1) {
            BitmapFactory.Options o = new BitmapFactory.Options();
            o.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(f.getPath(), o);
            width = Math.max(o.outWidth, 0);
            height = Math.max(o.outHeight, 0);
        } else {
            MediaMetadataRetriever r = new MediaMetadataRetriever();
            try {
                r.setDataSource(f.getPath());
                v.put("duration", parseLong(r.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION)));
                v.put("artist", r.extractMetadata(MediaMetadataRetriever.METADATA_KEY_ARTIST));
                width = (int) parseLong(r.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH));
                height = (int) parseLong(r.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT));
            } catch (RuntimeException e) {
                v.put("duration", 0);
            } finally {
                try {
                    r.release();
                } catch (Exception ignored) {
                }
            }
        }
        v.put("width", width);
        v.put("height", height);
        v.put("resolution", width + "x" + height);
        return v;
    }

    private static long parseLong(String s) {
        try {
            return s == null ? 0 : Long.parseLong(s.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    @Override
    public synchronized Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        SQLiteDatabase db = snapshot();
        try (Cursor c = db.query(table(uri), projection, where(uri, selection), selectionArgs, null, null, sortOrder)) {
            MatrixCursor out = new MatrixCursor(c.getColumnNames(), c.getCount());
            while (c.moveToNext()) {
                Object[] row = new Object[c.getColumnCount()];
                for (int i = 0; i < row.length; i++) {
                    switch (c.getType(i)) {
                        case Cursor.FIELD_TYPE_INTEGER: row[i] = c.getLong(i); break;
                        case Cursor.FIELD_TYPE_FLOAT: row[i] = c.getDouble(i); break;
                        case Cursor.FIELD_TYPE_NULL: row[i] = null; break;
                        default: row[i] = c.getString(i);
                    }
                }
                out.addRow(row);
            }
            if (getContext() != null) out.setNotificationUri(getContext().getContentResolver(), uri);
            return out;
        } finally {
            db.close();
        }
    }

    private List<String> paths(Uri uri, String selection, String[] args) {
        List<String> found = new ArrayList<>();
        try (Cursor c = query(uri, new String[]{"_data"}, selection, args, null)) {
            while (c.moveToNext()) found.add(c.getString(0));
        }
        return found;
    }

    @Override
    public synchronized int delete(Uri uri, String selection, String[] selectionArgs) {
        int count = 0;
        for (String path : paths(uri, selection, selectionArgs)) {
            if (new File(path).delete()) count++;
            ids.remove(path);
        }
        if (count > 0 && getContext() != null) getContext().getContentResolver().notifyChange(uri, null);
        return count;
    }

    @Override
    public synchronized int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        String newPath = values == null ? null : values.getAsString("_data");
        List<String> matched = paths(uri, selection, selectionArgs);
        String relativePath = values == null ? null : values.getAsString("relative_path");
        if (relativePath != null) {
            for (String path : matched) {
                File dir = new File(Environment.getExternalStorageDirectory(), relativePath);
                File moved = new File(dir, new File(path).getName());
                dir.mkdirs();
                Long id = ids.remove(path);
                if (new File(path).renameTo(moved) && id != null) ids.put(moved.getPath(), id);
            }
        }
        if (newPath != null) {
            for (String path : matched) {
                Long id = ids.remove(path);
                if (id != null) ids.put(newPath, id);
            }
        }
        return matched.size();
    }

    @Override
    public synchronized Bundle call(String method, String arg, Bundle extras) {
        if (method == null || !method.startsWith("create_") || extras == null || getContext() == null) return null;
        Intent request = new Intent(method);
        request.setClipData((ClipData) extras.getParcelable("clip_data"));
        pendingRequest = request;
        Bundle result = new Bundle();
        result.putParcelable("result", PendingIntent.getActivity(getContext(), 0, request, PendingIntent.FLAG_IMMUTABLE));
        return result;
    }

    /** The user's answer to the waiting consent request; false when none waits. */
    public static boolean answer(Context context, boolean granted) {
        Intent request = pendingRequest;
        pendingRequest = null;
        if (request == null) return false;
        ClipData items = request.getClipData();
        if (granted && "create_delete_request".equals(request.getAction()) && items != null) {
            for (int i = 0; i < items.getItemCount(); i++) {
                context.getContentResolver().delete(items.getItemAt(i).getUri(), null, null);
            }
        }
        return true;
    }

    @Override
    public synchronized Uri insert(Uri uri, ContentValues values) {
        String path = values == null ? null : values.getAsString("_data");
        if (path == null) return null;
        return ContentUris.withAppendedId(uri, idOf(path));
    }

    @Override
    public String getType(Uri uri) {
        List<String> found = itemId(uri) < 0 ? new ArrayList<>() : paths(uri, null, null);
        return found.isEmpty() ? null : mimeOf(new File(found.get(0)));
    }

    @Override
    public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
        List<String> found = paths(uri, null, null);
        if (itemId(uri) < 0 || found.isEmpty()) throw new FileNotFoundException(uri.toString());
        return ParcelFileDescriptor.open(new File(found.get(0)), ParcelFileDescriptor.parseMode(mode));
    }
}
