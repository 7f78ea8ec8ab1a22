/*
 * Holds a popup ad's image URL and the app URL it points to, set through either constructor, the
 * setters or the public fields directly.
 */
package com.lanbetec.model;

public class PopupAds {
    public String img_url,app_url;

    public PopupAds() {
    }

    public PopupAds(String img_url, String app_url) {
        this.img_url = img_url;
        this.app_url = app_url;
    }

    public String getApp_url() {
        return app_url;
    }

    public void setApp_url(String app_url) {
        this.app_url = app_url;
    }

    public String getImg_url() {
        return img_url;
    }

    public void setImg_url(String img_url) {
        this.img_url = img_url;
    }
}
