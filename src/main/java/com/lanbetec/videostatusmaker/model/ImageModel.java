/*
 * One image entry with a file path, a selection flag and two position indexes.
 */
package com.lanbetec.videostatusmaker.model;

public class ImageModel {

    /**
     * isSelected starts false; folderPos and imagePos start at 0 until set, and nothing in this
     * class checks them against any list.
     */
    public boolean isSelected = false;
    public String filePath;
    public int imagePos;
    public int folderPos;

    public String getFilePath() {
        return filePath;
    }

    public int getFolderPos() {
        return folderPos;
    }

    public int getImagePos() {
        return imagePos;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public void setFolderPos(int folderPos) {
        this.folderPos = folderPos;
    }

    public void setImagePos(int imagePos) {
        this.imagePos = imagePos;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }
}
