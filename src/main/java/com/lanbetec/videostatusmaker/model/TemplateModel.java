/*
 * Holds one video template as Gson parses it from JSON under the serialized names, plus two fields
 * for on-screen state. Because it implements Serializable, a whole template can also be written
 * and read with Java serialization.
 */
package com.lanbetec.videostatusmaker.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class TemplateModel implements Serializable {

    /**
     * Uses the same cat_id key as CatModel and Videostatus.
     */
    @SerializedName("cat_id")
    public String catId;
    @SerializedName("id")
    public String id;

    /**
     * progress and isPlaying carry no SerializedName; they start at 0 and false and are set by
     * callers, though Gson would still fill them from JSON keys of the same names.
     */
    public int progress = 0;
    public boolean isPlaying = false;

    public boolean isPlaying() {
        return isPlaying;
    }

    public void setPlaying(boolean playing) {
        isPlaying = playing;
    }

    public int getProgress() {
        return progress;
    }

    public void setProgress(int progress) {
        this.progress = progress;
    }

    /**
     * isText, like totImages, holds the JSON value as a String, so callers compare or parse it
     * themselves.
     */
    @SerializedName("is_text")
    public String isText;
    @SerializedName("name")
    public String name;
    @SerializedName("thumb")
    public String thumb;
    @SerializedName("tot_images")
    public String totImages;
    @SerializedName("zip")
    public String zip;

    public String getCatId() {
        return catId;
    }

    public void setCatId(String catId) {
        this.catId = catId;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getIsText() {
        return isText;
    }

    public void setIsText(String isText) {
        this.isText = isText;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getThumb() {
        return thumb;
    }

    public void setThumb(String thumb) {
        this.thumb = thumb;
    }

    public String getTotImages() {
        return totImages;
    }

    public void setTotImages(String totImages) {
        this.totImages = totImages;
    }

    public String getZip() {
        return zip;
    }

    public void setZip(String zip) {
        this.zip = zip;
    }
}
