/*
 * Groups a template's image entries and text entries into two lists, both null until their setters
 * run.
 */
package com.lanbetec.videostatusmaker.model;

import java.util.List;

public class JsonModel {

    public List<JsonImageModel> mJsonImageModelList;
    public List<JsonTextModel> mJsonTextModel;

    public List<JsonImageModel> getImageList() {
        return mJsonImageModelList;
    }

    /**
     * The font-named getter and setter read and write the JsonTextModel list.
     */
    public List<JsonTextModel> getJsonFontModel() {
        return mJsonTextModel;
    }

    public void setJsonFontModel(List<JsonTextModel> jsonFontModel) {
        mJsonTextModel = jsonFontModel;
    }

    public void setmJsonImageModelList(List<JsonImageModel> mJsonImageModelList) {
        this.mJsonImageModelList = mJsonImageModelList;
    }
}
