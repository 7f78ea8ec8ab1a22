/*
 * Wraps a list of CustomAds together with a sort_type string; the accessors for the list field are
 * named getCustomAdsList and setCustomAdsList rather than after the field.
 */
package com.lanbetec.model;

import java.util.ArrayList;

public class CustomAdsList {
    public ArrayList<CustomAds> list;
    public String sort_type;

    public ArrayList<CustomAds> getCustomAdsList() {
        return list;
    }

    public void setCustomAdsList(ArrayList<CustomAds> list) {
        this.list = list;
    }

    public String getSort_type() {
        return sort_type;
    }

    public void setSort_type(String sort_type) {
        this.sort_type = sort_type;
    }
}
