/*
 * Holds one photo's data string, three date strings and a weeks-from-today count. getFinalDate
 * picks one usable date from the three, and toString prints the data and dates but leaves out the
 * week count.
 */
package com.lanbetec.model;

import java.io.Serializable;

public class MemoryPhotoItem implements Serializable {
    public String data, dateTaken, dateModified, dateAdded;
    public int getWeekFromToday;

    public MemoryPhotoItem(String data, String dateTaken, String dateModified, String dateAdded, int getWeekFromToday) {
        this.data = data;
        this.dateTaken = dateTaken;
        this.dateModified = dateModified;
        this.dateAdded = dateAdded;
        this.getWeekFromToday = getWeekFromToday;
    }

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }

    public String getDateTaken() {
        return dateTaken;
    }

    public void setDateTaken(String dateTaken) {
        this.dateTaken = dateTaken;
    }

    public String getDateModified() {
        return dateModified;
    }

    public void setDateModified(String dateModified) {
        this.dateModified = dateModified;
    }

    public String getDateAdded() {
        return dateAdded;
    }

    public void setDateAdded(String dateAdded) {
        this.dateAdded = dateAdded;
    }

    public int getGetWeekFromToday() {
        return getWeekFromToday;
    }

    public void setGetWeekFromToday(int getWeekFromToday) {
        this.getWeekFromToday = getWeekFromToday;
    }


    /**
     * Checks dateTaken, then dateModified, then dateAdded, skipping null or empty values; with
     * dateTaken null, dateModified "" and dateAdded "456" it returns "456". If all three are
     * absent it returns the current time in milliseconds as a string, computed on each call.
     * Unlike the same method in FavDataItem, this one has a third fallback.
     */
    public String getFinalDate() {
        if (getDateTaken() != null && !getDateTaken().isEmpty()) {
            return getDateTaken();

        } else if (getDateModified() != null && !getDateModified().isEmpty()) {
            return getDateModified();
        } else if (getDateAdded() != null && !getDateAdded().isEmpty()) {
            return getDateAdded();
        } else {

            return "" + System.currentTimeMillis();
        }
    }

    @Override
    public String toString() {
        return "MemoryPhotoItem{" +
                "data='" + data + '\'' +
                ", dateTaken='" + dateTaken + '\'' +
                ", dateModified='" + dateModified + '\'' +
                ", dateAdded='" + dateAdded + '\'' +
                '}';
    }
}
