/*
 * Gson mapping for an image entry whose JSON keys are single letters; each annotation ties one key
 * to a descriptive field, such as p to mImageName.
 */
package com.lanbetec.videostatusmaker.model;

import com.google.gson.annotations.SerializedName;

public class JsonImageModel {

    @SerializedName("u")
    public String folder;
    /**
     * height, width and e are boxed Integers, so a missing key leaves null rather than 0, and
     * unboxing one unchecked throws NullPointerException.
     */
    @SerializedName("h")
    public Integer height;
    @SerializedName("id")
    public String id;
    @SerializedName("p")
    public String mImageName;
    @SerializedName("w")
    public Integer width;

    /**
     * e has no getter or setter and is reached only through the public field.
     */
    @SerializedName("e")
    public Integer e;

    public String getFolder() {
        return folder;
    }

    public Integer getHeight() {
        return height;
    }

    public String getId() {
        return id;
    }

    public String getImageName() {
        return mImageName;
    }

    public Integer getWidth() {
        return width;
    }

    public void setFolder(String folder) {
        this.folder = folder;
    }

    public void setHeight(Integer height) {
        this.height = height;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setImageName(String imageName) {
        mImageName = imageName;
    }

    public void setWidth(Integer width) {
        this.width = width;
    }

}
