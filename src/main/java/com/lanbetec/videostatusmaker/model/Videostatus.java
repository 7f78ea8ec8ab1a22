/*
 * Maps the same four JSON keys as CatModel (cat_id, cat_name, cat_thumb and data), but types data
 * as a List of TemplateModel instead of an ArrayList.
 */
package com.lanbetec.videostatusmaker.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class Videostatus {

    @SerializedName("cat_id")
    public String catId;
    @SerializedName("cat_name")
    public String catName;
    @SerializedName("cat_thumb")
    public String catThumb;
    /**
     * Stays null until set or deserialized, and remains null if the data key is absent.
     */
    @SerializedName("data")
    public List<TemplateModel> data = null;

    public String getCatId() {
        return catId;
    }

    public void setCatId(String catId) {
        this.catId = catId;
    }

    public String getCatName() {
        return catName;
    }

    public void setCatName(String catName) {
        this.catName = catName;
    }

    public String getCatThumb() {
        return catThumb;
    }

    public void setCatThumb(String catThumb) {
        this.catThumb = catThumb;
    }

    public List<TemplateModel> getData() {
        return data;
    }

    public void setData(List<TemplateModel> data) {
        this.data = data;
    }

}
