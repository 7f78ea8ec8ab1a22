/*
 * Holds the metadata of one favorited media item as strings, plus an int index: type, URL, id,
 * bucket id, title, display name, location, dates, dimensions, resolution, MIME type and duration.
 * All fields are public and stored without conversion, so numeric values such as width or duration
 * stay text and the caller must parse them. getFinalDate is the only method that computes
 * anything; it chooses one date from the stored ones.
 */
package com.lanbetec.model;

import java.io.Serializable;

public class FavDataItem implements Serializable {

    /**
     * These are declared together on one line, so every one of them is a String and starts as null
     * with the no-argument constructor.
     */
    public String type, url, _id, bucket_id, title, _display_name, latitude, longitude, datetaken, date_modified, height, width, resolution, mime_type, duration;
    public int index;


    public String getBucket_id() {
        return bucket_id;
    }

    public void setBucket_id(String bucket_id) {
        this.bucket_id = bucket_id;
    }

    public String getDate_modified() {
        return date_modified;
    }

    public void setDate_modified(String date_modified) {
        this.date_modified = date_modified;
    }

    public String getDuration() {
        return duration;
    }

    public void setDuration(String duration) {
        this.duration = duration;
    }

    public String getHeight() {
        return height;
    }

    public void setHeight(String height) {
        this.height = height;
    }

    public String getResolution() {
        return resolution;
    }

    public void setResolution(String resolution) {
        this.resolution = resolution;
    }

    public FavDataItem() {
    }

    /**
     * Parameter order differs from the field declaration: date_modified comes after mime_type and
     * before duration. A positional caller that follows the field order would put the wrong values
     * into height, width, resolution and the parameters after them.
     */
    public FavDataItem(int index, String type, String url, String _id, String bucket_id, String title, String _display_name, String latitude, String longitude, String datetaken, String height, String width, String resolution, String mime_type, String date_modified, String duration) {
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

    public String getDatetaken() {
        return datetaken;
    }

    public void setDatetaken(String datetaken) {
        this.datetaken = datetaken;
    }

    /**
     * Prefers datetaken, then date_modified, treating null and empty as absent; with datetaken ""
     * and date_modified "123" it returns "123". When both are absent it returns the current time
     * in milliseconds as a decimal string, computed fresh on each call, so two calls can return
     * different values.
     */
    public String getFinalDate() {
        if (getDatetaken() != null && !getDatetaken().isEmpty()) {
            return getDatetaken();
        } else if (getDate_modified() != null && !getDate_modified().isEmpty()) {
            return getDate_modified();
        } else {

            return "" + System.currentTimeMillis();
        }
    }


    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public String getMime_type() {
        return mime_type;
    }

    public void setMime_type(String mime_type) {
        this.mime_type = mime_type;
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

    public String getWidth() {
        return width;
    }

    public void setWidth(String width) {
        this.width = width;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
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
}
