/*
 * Describes a background as two colour code strings, a type label, an optional image path and a
 * width and height. Every field is public and also has a matching getter and setter, so callers
 * may use either.
 */
package com.lanbetec.videostatusmaker.model;

public class BgModel {

    /**
     * Each new instance starts with these two colour codes, type "Abstract" and a 50 by 50 size,
     * while imgPath starts as null until setImgPath runs.
     */
    public String StartColorCode = "#fea7df";
    public String EndColorCode = "#9086ff";
    public String type = "Abstract";
    public String imgPath;
    public int width = 50;
    public int height = 50;


    public String getEndColorCode() {
        return EndColorCode;
    }

    public int getHeight() {
        return height;
    }

    public String getImgPath() {
        return imgPath;
    }

    public String getStartColorCode() {
        return StartColorCode;
    }

    public String getType() {
        return type;
    }

    public int getWidth() {
        return width;
    }

    public void setEndColorCode(String endColorCode) {
        EndColorCode = endColorCode;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public void setImgPath(String imgPath) {
        this.imgPath = imgPath;
    }

    public void setStartColorCode(String startColorCode) {
        StartColorCode = startColorCode;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setWidth(int width) {
        this.width = width;
    }
}
