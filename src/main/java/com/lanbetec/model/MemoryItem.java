/*
 * Groups a list of AllMediaModel items with a week-of-year number and a count of weeks back from
 * today; getTimeAgo turns that count into a short label.
 */
package com.lanbetec.model;

import java.io.Serializable;
import java.util.ArrayList;

public class MemoryItem implements Serializable {
    public ArrayList<AllMediaModel> img_path;
    public int weekOfYear;
    public int getWeekFromToday;

    public int getWeekOfYear() {
        return weekOfYear;
    }

    public void setWeekOfYear(int weekOfYear) {
        this.weekOfYear = weekOfYear;
    }

    public int getGetWeekFromToday() {
        return getWeekFromToday;
    }

    public void setGetWeekFromToday(int getWeekFromToday) {
        this.getWeekFromToday = getWeekFromToday;
    }

    public ArrayList<AllMediaModel> getImg_path() {
        return img_path;
    }

    public void setImg_path(ArrayList<AllMediaModel> img_path) {
        this.img_path = img_path;
    }

    @Override
    public String toString() {
        return "MemoryItem{" +
                "img_path=" + img_path +
                ", weekOfYear=" + weekOfYear +
                ", getWeekFromToday=" + getWeekFromToday +
                '}';
    }

    /**
     * Picks the unit by range, using integer division. Up to 3 gives weeks: 2 gives "2 Week ago",
     * and 0 or negative values also land here. 4 to 51 gives months of four weeks each: 10 gives
     * "2 Month ago" and 51 gives "12 Month ago". 52 or more gives years: 110 gives "2 Year ago".
     */
    public String getTimeAgo() {

        int weekFromToday=getGetWeekFromToday();
        if (weekFromToday<=3)
        {
            return weekFromToday+" Week ago";
        }
        else if(weekFromToday>=4&&weekFromToday<=51)
        {
            return weekFromToday/4+" Month ago";
        }
        else if(weekFromToday>=52)
        {
            return weekFromToday/52+" Year ago";
        }
        else return "";
    }
}
