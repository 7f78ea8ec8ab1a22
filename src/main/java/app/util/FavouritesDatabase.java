/*
 * Keeps favourite photos and videos in one SQLite table, with every media field stored as text and
 * an autoincrement favINDEX as key. Inserts copy an AllMediaModel's fields into a row, and getAll
 * reads each row back into a new model. Lookups and deletes go by url, while updates address rows
 * by favINDEX. Each method opens the database through the helper on its own, so calls need no
 * order beyond construction.
 */
package app.util;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.lanbetec.model.AllMediaModel;

import java.util.ArrayList;

/**
 * Stores favourite photos and videos in the Favourites table: updates their path, deletes and looks them up
 * by url, lists them all and inserts photos (with or without duration) and videos.
 */

public class FavouritesDatabase extends SQLiteOpenHelper {

    /**
     * Columns other1 to other3 are never written or read by any method here. Every value column is
     * text, so getAll has to parse favINDEX back to an int.
     */
    public String createTableSql = "CREATE TABLE Favourites ( favINDEX integer primary key autoincrement, "
            + "_id text, mediaType text, url text, bucket_id text, title text, _display_name text, "
            + "latitude text, longitude text, datetaken text, date_modified text, height text, width "
            + "text, resolution text, mime_type text, duration text, other1 text, other2 text, other3 text )";

    public FavouritesDatabase(Context context) {
        // Database file galleryFav.db at version 1; raising the version number makes the helper
        // run onUpgrade.
        super(context, "galleryFav.db", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL(createTableSql);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // An upgrade drops the table and recreates it empty, so all stored favourites are lost.
        db.execSQL("DROP TABLE IF EXISTS Favourites");
        db.execSQL(createTableSql);
    }

    /**
     * this will update the url of the favourite with the given index
     */
    public boolean updateFavouritePath(Integer id, String newPath) {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues contentValues = new ContentValues();
        contentValues.put("url", newPath);
        // Returns true whether or not any row had this favINDEX; a null id fails when it is
        // unboxed for Integer.toString.
        db.update("Favourites", contentValues, "favINDEX = ? ", new String[]{Integer.toString(id)});
        return true;
    }

    /**
     * this will delete favourites by their url
     */
    public boolean deleteByUrl(String url) {
        SQLiteDatabase db = this.getWritableDatabase();
        // Removes every row with this url, so duplicates go together, and returns true only if at
        // least one row was deleted. String.valueOf turns a null url into the text null.
        return db.delete("Favourites", "url=?", new String[]{String.valueOf(url)}) > 0;
    }

    /**
     * this will check whether a favourite with the given url is in the database
     */
    public boolean containsUrl(String url) {
        SQLiteDatabase db = this.getReadableDatabase();
        String selectQuery = "select * from Favourites where url=?";
        Cursor res = db.rawQuery(selectQuery, new String[]{String.valueOf(url)});
        // Any match, even several rows, gives true; the cursor is closed in finally whichever way
        // the block returns.
        if (res != null && res.getCount() > 0) {
            try {
                res.moveToFirst();
                return true;
            } catch (Exception e) {
                e.printStackTrace();
                return true;
            } finally {
                if (!res.isClosed()) {
                    res.close();
                }
            }
        }
        // Closes the cursor of an empty result before reporting no match.
        res.close();
        return false;
    }

    /**
     * this will give all favourites
     */

    public ArrayList<AllMediaModel> getAll() {
        ArrayList<AllMediaModel> modelArrayList;
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor res = db.rawQuery("select * from Favourites", null);
        // On an empty table moveToFirst leaves the cursor after the last row, so the loop is
        // skipped and an empty list is returned.
        res.moveToFirst();
        modelArrayList = new ArrayList<AllMediaModel>();
        try {
            while (!res.isAfterLast()) {
                AllMediaModel model = new AllMediaModel();
                // favINDEX comes back as a string and is parsed, giving the key that
                // updateFavouritePath takes.
                model.setIndex(Integer.parseInt(res.getString(res.getColumnIndex("favINDEX"))));
                model.set_id(res.getString(res.getColumnIndex("_id")));
                model.setType(res.getString(res.getColumnIndex("mediaType")));
                model.setUrl(res.getString(res.getColumnIndex("url")));
                model.setBucket_id(res.getString(res.getColumnIndex("bucket_id")));
                model.setTitle(res.getString(res.getColumnIndex("title")));
                model.set_display_name(res.getString(res.getColumnIndex("_display_name")));
                model.setLatitude(res.getString(res.getColumnIndex("latitude")));
                model.setLongitude(res.getString(res.getColumnIndex("longitude")));
                model.setDatetaken(res.getString(res.getColumnIndex("datetaken")));
                model.setDate_modified(res.getString(res.getColumnIndex("date_modified")));
                model.setHeight(res.getString(res.getColumnIndex("height")));
                model.setWidth(res.getString(res.getColumnIndex("width")));
                model.setResolution(res.getString(res.getColumnIndex("resolution")));
                model.setMime_type(res.getString(res.getColumnIndex("mime_type")));
                model.setDuration(res.getString(res.getColumnIndex("duration")));
                modelArrayList.add(model);
                res.moveToNext();
            }
        } catch (Exception e) {
            // An exception ends reading early; the models read so far are still returned.
            e.printStackTrace();
        } finally {
            if (!res.isClosed()) {
                res.close();
            }
        }
        return modelArrayList;
    }


    /**
     * this will insert photo in database
     */
    public boolean insertPhotoWithoutDuration(AllMediaModel mediaModel) {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues contentValues = new ContentValues();
        contentValues.put("_id", mediaModel.get_id());
        contentValues.put("mediaType", "Photo");
        contentValues.put("url", mediaModel.getUrl());
        contentValues.put("bucket_id", mediaModel.getBucket_id());
        contentValues.put("title", mediaModel.getTitle());
        contentValues.put("_display_name", mediaModel.get_display_name());

        contentValues.put("latitude", mediaModel.getLatitude());
        contentValues.put("longitude", mediaModel.getLongitude());
        contentValues.put("datetaken", mediaModel.getDatetaken());
        contentValues.put("date_modified", mediaModel.getDate_modified());
        contentValues.put("height", mediaModel.getHeight());
        contentValues.put("width", mediaModel.getWidth());
        contentValues.put("resolution", mediaModel.getResolution());
        contentValues.put("mime_type", mediaModel.getMime_type());
        // Stores an empty duration instead of the model's, the only difference from insertPhoto.
        contentValues.put("duration", "");
        // No existing url is checked, so the same item may be stored more than once, and true is
        // returned whatever db.insert reports.
        db.insert("Favourites", null, contentValues);
        return true;
    }

    /**
     * Same columns as insertPhoto, but the row is typed Video.
     */
    public boolean insertVideo(AllMediaModel mediaModel) {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues contentValues = new ContentValues();
        contentValues.put("_id", mediaModel.get_id());
        contentValues.put("mediaType", "Video");
        contentValues.put("url", mediaModel.getUrl());
        contentValues.put("bucket_id", mediaModel.getBucket_id());
        contentValues.put("title", mediaModel.getTitle());
        contentValues.put("_display_name", mediaModel.get_display_name());

        contentValues.put("latitude", mediaModel.getLatitude());
        contentValues.put("longitude", mediaModel.getLongitude());
        contentValues.put("datetaken", mediaModel.getDatetaken());
        contentValues.put("date_modified", mediaModel.getDate_modified());
        contentValues.put("height", mediaModel.getHeight());
        contentValues.put("width", mediaModel.getWidth());
        contentValues.put("resolution", mediaModel.getResolution());
        contentValues.put("mime_type", mediaModel.getMime_type());
        contentValues.put("duration", mediaModel.getDuration());
        db.insert("Favourites", null, contentValues);
        return true;
    }

    /**
     * Row typed Photo that keeps the model's own duration.
     */
    public boolean insertPhoto(AllMediaModel mediaModel) {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues contentValues = new ContentValues();
        contentValues.put("_id", mediaModel.get_id());
        contentValues.put("mediaType", "Photo");
        contentValues.put("url", mediaModel.getUrl());
        contentValues.put("bucket_id", mediaModel.getBucket_id());
        contentValues.put("title", mediaModel.getTitle());
        contentValues.put("_display_name", mediaModel.get_display_name());
        contentValues.put("latitude", mediaModel.getLatitude());
        contentValues.put("longitude", mediaModel.getLongitude());
        contentValues.put("datetaken", mediaModel.getDatetaken());
        contentValues.put("date_modified", mediaModel.getDate_modified());
        contentValues.put("height", mediaModel.getHeight());
        contentValues.put("width", mediaModel.getWidth());
        contentValues.put("resolution", mediaModel.getResolution());
        contentValues.put("mime_type", mediaModel.getMime_type());
        contentValues.put("duration", mediaModel.getDuration());
        db.insert("Favourites", null, contentValues);
        return true;
    }


}
