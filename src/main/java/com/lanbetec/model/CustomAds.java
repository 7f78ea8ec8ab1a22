/*
 * Holds one custom ad entry: the promoted app's identity and text, its logo, and image lists for
 * each format (native, interstitial, banner and their GIF variants). It also holds display values
 * such as rating, downloads, reviews, background color and trend. Every field is public and also
 * has a getter and setter, so values can be written either way. Two getters, getApp_ratingFloat
 * and getBg_color, change what they return instead of passing the field through.
 */
package com.lanbetec.model;

import java.util.ArrayList;

public class CustomAds {
    public String id;
    public String name;
    public String pkg;
    public String description;
    public String app_type;
    public String logo_url;
    public ArrayList<String> native_urls;
    public ArrayList<String> interestitial_urls;
    public ArrayList<String> banner_urls;
    public ArrayList<String> gif_urls;
    public ArrayList<String> banner_gif_urls;
    public ArrayList<String> native_gif_urls;
    public String app_rating;
    public String total_downloads;
    /**
     * Neither constructor assigns this field, so it keeps this initial string until
     * setTotal_reviews replaces it.
     */
    public String total_reviews = "3475";
    public String bg_color;
    public String trend;

    public CustomAds() {
    }


    /**
     * Fills only the core fields; gif_urls, banner_gif_urls, native_gif_urls, bg_color and trend
     * stay null until their setters run. The lists are stored by reference, so later changes to
     * the caller's lists show up here.
     */
    public CustomAds(String id, String name, String pkg, String description, String app_type, String logo_url, ArrayList<String> native_urls, ArrayList<String> interestitial_urls, ArrayList<String> banner_urls, String app_rating, String total_downloads) {
        this.id = id;
        this.name = name;
        this.pkg = pkg;
        this.description = description;
        this.app_type = app_type;
        this.logo_url = logo_url;
        this.native_urls = native_urls;
        this.interestitial_urls = interestitial_urls;
        this.banner_urls = banner_urls;
        this.app_rating = app_rating;
        this.total_downloads = total_downloads;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getPkg() {
        return pkg;
    }

    public String getDescription() {
        return description;
    }

    public String getApp_type() {
        return app_type;
    }

    public String getLogo_url() {
        return logo_url;
    }

    /**
     * Several list accessors have singular names (getNative_url, getInterestitial_url, getGif_url)
     * while their fields end in _urls; each still returns the whole list.
     */
    public ArrayList<String> getNative_url() {
        return native_urls;
    }

    public ArrayList<String> getInterestitial_url() {
        return interestitial_urls;
    }

    public ArrayList<String> getBanner_urls() {
        return banner_urls;
    }

    public ArrayList<String> getGif_url() {
        return gif_urls;
    }

    public ArrayList<String> getBanner_gif_urls() {
        return banner_gif_urls;
    }



    public ArrayList<String> getNative_gif_urls() {
        return native_gif_urls;
    }

    public String getApp_rating() {
        return app_rating;
    }

    /**
     * Turns the stored rating text into a number. Null, empty or whitespace-only text yields 5;
     * otherwise the text is parsed, so "4.5" gives 4.5f, and text that is not a number makes
     * Float.parseFloat throw NumberFormatException.
     */
    public float getApp_ratingFloat() {
        if (app_rating != null && !app_rating.trim().isEmpty())
            return Float.parseFloat(app_rating);
        else
            return 5;

    }

    public String getTotal_downloads() {
        return total_downloads;
    }

    public String getTotal_reviews() {
        return total_reviews;
    }

    /**
     * Returns the color with a leading '#': "ff8800" becomes "#ff8800", "#ff8800" is returned as
     * is, and null or blank values come back unchanged with no '#' added. The stored field itself
     * is never modified.
     */
    public String getBg_color() {
        if (bg_color != null && !bg_color.trim().isEmpty()) {
            if (!bg_color.startsWith("#")) {
                return "#" + bg_color;
            } else {
                return bg_color;
            }
        }
        return bg_color;
    }


    public String getTrend() {
        return trend;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPkg(String pkg) {
        this.pkg = pkg;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setApp_type(String app_type) {
        this.app_type = app_type;
    }

    public void setLogo_url(String logo_url) {
        this.logo_url = logo_url;
    }

    public void setNative_url(ArrayList<String> native_urls) {
        this.native_urls = native_urls;
    }

    public void setInterestitial_url(ArrayList<String> interestitial_urls) {
        this.interestitial_urls = interestitial_urls;
    }

    public void setBanner_urls(ArrayList<String> banner_urls) {
        this.banner_urls = banner_urls;
    }

    public void setGif_url(ArrayList<String> gif_urls) {
        this.gif_urls = gif_urls;
    }

    public void setBanner_gif_urls(ArrayList<String> banner_gif_urls) {
        this.banner_gif_urls = banner_gif_urls;
    }

    public void setNative_gif_urls(ArrayList<String> native_gif_urls) {
        this.native_gif_urls = native_gif_urls;
    }

    public void setApp_rating(String app_rating) {
        this.app_rating = app_rating;
    }

    public void setTotal_downloads(String total_downloads) {
        this.total_downloads = total_downloads;
    }

    public void setTotal_reviews(String total_reviews) {
        this.total_reviews = total_reviews;
    }

    public void setBg_color(String bg_color) {
        this.bg_color = bg_color;
    }

    public void setTrend(String trend) {
        this.trend = trend;
    }
}
