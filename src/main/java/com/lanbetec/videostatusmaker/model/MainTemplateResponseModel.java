/*
 * Top-level Gson response: the VideoStatus key holds the category list, which stays null when that
 * key is absent.
 */
package com.lanbetec.videostatusmaker.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class MainTemplateResponseModel {

    @SerializedName("VideoStatus")
    public List<CatModel> videoStatus = null;

    public List<CatModel> getVideoStatus() {
        return videoStatus;
    }

    public void setVideoStatus(List<CatModel> videoStatus) {
        this.videoStatus = videoStatus;
    }

}
