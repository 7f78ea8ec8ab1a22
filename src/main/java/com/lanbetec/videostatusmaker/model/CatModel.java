/*
 * Describes one template category as Gson reads it from JSON: its id, name and thumbnail under the
 * snake_case keys, and the category's templates under the data key.
 */
package com.lanbetec.videostatusmaker.model;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class CatModel {

    @SerializedName("cat_id")
    public String catId;
    @SerializedName("cat_name")
    public String catName;
    @SerializedName("cat_thumb")
    public String catThumb;
    /**
     * Stays null when the JSON has no data key, so callers must check it before iterating; an
     * empty JSON array gives an empty list instead.
     */
    @SerializedName("data")
    public ArrayList<TemplateModel> data = null;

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

    public ArrayList<TemplateModel> getData() {
        return data;
    }

    public void setData(ArrayList<TemplateModel> data) {
        this.data = data;
    }
}
