/*
 * Pairs a folder name with the images found in it.
 */
package com.lanbetec.videostatusmaker.model;

import java.util.ArrayList;

public class DirectoryModel {

    public String folderName;
    public ArrayList<ImageModel> mImageModel;

    /**
     * The constructor and setImageList keep the caller's list object itself rather than a copy, so
     * later changes to that list show through getImageList.
     */
    public DirectoryModel(String folderName, ArrayList<ImageModel> mImageModel) {
        this.folderName = folderName;
        this.mImageModel = mImageModel;
    }

    public String getFolderName() {
        return folderName;
    }

    public ArrayList<ImageModel> getImageList() {
        return mImageModel;
    }

    public void setFolderName(String folderName) {
        this.folderName = folderName;
    }

    public void setImageList(ArrayList<ImageModel> mImageModel) {
        this.mImageModel = mImageModel;
    }

}
