/*
 * One Serializable record for several kinds of media entries. Each constructor fills a different
 * subset of the string fields and sets mediaType to one of five constants, which tells readers
 * which fields were set. Fields set by another constructor stay null, or 0 for the ints.
 * getFinalDate picks the first non-empty date among modified, taken and added, so callers can sort
 * or display any variant the same way.
 */
package com.lanbetec.model;

import app.util.AppUtils;

import java.io.Serializable;
import java.util.ArrayList;

public class AllMediaModel implements Serializable {

    /**
     * Set by every constructor except the album one and the no-argument one; the memory
     * constructor stores its link here.
     */
    public String url;
    public String _id;
    public String bucket_id;
    public String title;
    public String _display_name;
    public String date_added;
    public String latitude;
    public String longitude;
    public String datetaken;
    public String mediaType;
    public String mime_type;

    public String date_modified;
    public String album;
    public String resolution;
    public String _size;
    public String height;
    public String width;
    public String bucket_display_name;
    public String duration;

    /**
     * Free-form tag set only by the favourite constructor; it is separate from mediaType, which
     * that constructor always sets to MEDIA_FAVOURITE.
     */
    public String type;
    /**
     * Set only by the favourite constructor and setIndex; otherwise 0.
     */
    public int index;
    public int is_drm;

    /**
     * Used by the album variant together with thumbPath; the lists are stored as passed, not
     * copied.
     */
    public ArrayList<String> filePath;
    public ArrayList<String> thumbPath;

    /**
     * Set only by the memory constructor, from its week argument.
     */
    public int getWeekFromToday;


    /**
     * The five values written into mediaType by the constructors; readers compare against these to
     * know which fields are filled.
     */
    public static final String MEDIA_MEMORY = "memory";
    public static final String MEDIA_ALBUM = "albumPhotos";
    public static final String MEDIA_FAVOURITE = "fav";
    public static final String MEDIA_PHOTOS = "photos";
    public static final String MEDIA_VIDEOS = "videos";

    /**
     * Album variant: only the two lists and mediaType are set, so url, the ids and all dates are
     * null.
     */
    public AllMediaModel(ArrayList<String> thumbPath, ArrayList<String> filePath) {
        this.mediaType = MEDIA_ALBUM;
        this.thumbPath = thumbPath;
        this.filePath = filePath;
    }

    /**
     * Photo variant: _size, duration, album and bucket_display_name are not set and remain null.
     */
    public AllMediaModel(String url, String _id, String bucket_id, String title, String _display_name, String latitude, String longitude, String datetaken, String height, String width, String resolution, String mime_type, String date_modified, String date_added) {
        this.mediaType = MEDIA_PHOTOS;
        this.url = url;
        this._id = _id;
        this.bucket_id = bucket_id;
        this.title = title;
        this._display_name = _display_name;
        this.latitude = latitude;
        this.longitude = longitude;
        this.datetaken = datetaken;
        this.date_modified = date_modified;
        this.date_added = date_added;
        this.height = height;
        this.width = width;
        this.resolution = resolution;
        this.mime_type = mime_type;
    }

    /**
     * Video variant: the parameter named display_name goes into bucket_display_name, not
     * _display_name, and albumName goes into album.
     */
    public AllMediaModel(String url, String _id, String bucket_id, String title, String _display_name, String latitude, String longitude, String datetaken, String date_modified, String date_added, String resolution, String _size, String height, String width, String display_name, String mime_type, String duration, String albumName) {
        this.mediaType = MEDIA_VIDEOS;
        this.url = url;
        this._id = _id;
        this.bucket_id = bucket_id;
        this.title = title;
        this._display_name = _display_name;
        this.latitude = latitude;
        this.longitude = longitude;
        this.datetaken = datetaken;
        this.date_modified = date_modified;
        this.date_added = date_added;
        this.resolution = resolution;
        this._size = _size;
        this.height = height;
        this.width = width;
        this.bucket_display_name = display_name;
        this.mime_type = mime_type;
        this.duration = duration;
        this.album = albumName;
    }

    /**
     * Favourite variant: date_added is not set, so getFinalDate falls back to it only after
     * date_modified and datetaken are both empty.
     */
    public AllMediaModel(int index, String type, String url, String _id, String bucket_id, String title, String _display_name, String latitude, String longitude, String datetaken, String height, String width, String resolution, String mime_type, String date_modified, String duration) {
        this.mediaType = MEDIA_FAVOURITE;
        this.index = index;
        this.type = type;
        this.url = url;
        this._id = _id;
        this.bucket_id = bucket_id;
        this.title = title;
        this._display_name = _display_name;
        this.latitude = latitude;
        this.longitude = longitude;
        this.datetaken = datetaken;
        this.date_modified = date_modified;
        this.height = height;
        this.width = width;
        this.resolution = resolution;
        this.mime_type = mime_type;
        this.duration = duration;
    }

    /**
     * Memory variant maps link to url, stamp to datetaken, date to date_modified and createdDate
     * to date_added.
     */
    public AllMediaModel(String link, String stamp, String date, String createdDate, int week) {
        this.mediaType = MEDIA_MEMORY;
        this.url = link;
        this.datetaken = stamp;
        this.date_modified = date;
        this.date_added = createdDate;
        this.getWeekFromToday = week;
    }


    /**
     * All fields stay null or 0, including mediaType, until the setters fill them.
     */
    public AllMediaModel() {
    }

    /**
     * Reads the week offset that only the memory constructor or the setter fills.
     */
    public int getGetWeekFromToday() {
        return getWeekFromToday;
    }

    public void setGetWeekFromToday(int getWeekFromToday) {
        this.getWeekFromToday = getWeekFromToday;
    }

    /**
     * Returns the stored list itself, so changes made through it also change this model.
     */
    public ArrayList<String> getFilePath() {
        return filePath;
    }

    public void setFilePath(ArrayList<String> filePath) {
        this.filePath = filePath;
    }

    public ArrayList<String> getThumbPath() {
        return thumbPath;
    }

    public void setThumbPath(ArrayList<String> thumbPath) {
        this.thumbPath = thumbPath;
    }

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }


    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String get_id() {
        return _id;
    }

    public void set_id(String _id) {
        this._id = _id;
    }

    public String getBucket_id() {
        return bucket_id;
    }

    public void setBucket_id(String bucket_id) {
        this.bucket_id = bucket_id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String get_display_name() {
        return _display_name;
    }

    public void set_display_name(String _display_name) {
        this._display_name = _display_name;
    }

    public String getDate_added() {
        return date_added;
    }

    public void setDate_added(String date_added) {
        this.date_added = date_added;
    }

    public String getLatitude() {
        return latitude;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public String getLongitude() {
        return longitude;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }

    public String getDatetaken() {
        return datetaken;
    }

    public void setDatetaken(String datetaken) {
        this.datetaken = datetaken;
    }


    public String getMime_type() {
        return mime_type;
    }

    public void setMime_type(String mime_type) {
        this.mime_type = mime_type;
    }

    public String getDate_modified() {
        return date_modified;
    }

    public void setDate_modified(String date_modified) {
        this.date_modified = date_modified;
    }

    public String getAlbum() {
        return album;
    }

    public void setAlbum(String album) {
        this.album = album;
    }

    public String getResolution() {
        return resolution;
    }

    public void setResolution(String resolution) {
        this.resolution = resolution;
    }

    public String get_size() {
        return _size;
    }

    public void set_size(String _size) {
        this._size = _size;
    }

    public String getHeight() {
        return height;
    }

    public void setHeight(String height) {
        this.height = height;
    }

    public String getWidth() {
        return width;
    }

    public void setWidth(String width) {
        this.width = width;
    }

    public String getBucket_display_name() {
        return bucket_display_name;
    }

    public void setBucket_display_name(String bucket_display_name) {
        this.bucket_display_name = bucket_display_name;
    }


    public String getDuration() {
        return duration;
    }

    public void setDuration(String duration) {
        this.duration = duration;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }


    public String getMediaType() {
        return mediaType;
    }

    /**
     * Overwrites the variant tag chosen by the constructor without changing which fields are
     * filled.
     */
    public void setMediaType(String mediaType) {
        this.mediaType = mediaType;
    }


    @Override
    public String toString() {
        // Covers only part of the fields: latitude, longitude, height, width, duration, type,
        // index, date_added and both path lists are left out.
        return "AllMediaModel{" +
                "url='" + url + '\'' +
                ", _id='" + _id + '\'' +
                ", bucket_id='" + bucket_id + '\'' +
                ", title='" + title + '\'' +
                ", _display_name='" + _display_name + '\'' +
                ", datetaken='" + datetaken + '\'' +
                ", mediaType='" + mediaType + '\'' +
                ", date_modified='" + date_modified + '\'' +
                ", resolution='" + resolution + '\'' +
                ", mime_type='" + mime_type + '\'' +
                ", _size='" + _size + '\'' +
                ", bucket_display_name='" + bucket_display_name + '\'' +
                ", album='" + album + '\'' +
                '}';
    }

    /**
     * Checks date_modified, then datetaken, then date_added, and returns the first that passes
     * AppUtils.isNullOrEmptyString as non-empty. Example: a memory model built with date "" and
     * stamp "123" returns "123". If all three fail the check, the result is "", not null.
     */
    public String getFinalDate() {
        if (!AppUtils.isNullOrEmptyString(getDate_modified())) {
            return getDate_modified();
        } else if (!AppUtils.isNullOrEmptyString(getDatetaken())) {
            return getDatetaken();
        } else if (!AppUtils.isNullOrEmptyString(getDate_added())) {
            return getDate_added();
        } else {
            return "";
        }
    }
}
