/*
 * Describes one media folder: its name or path, the file paths inside it, a media count and a
 * creation time. Both constructors that take a name call getCreateTime on new File(folderName), so
 * folderName is expected to be a filesystem path. The no-argument constructor leaves createdAt at
 * 0. getFilePath creates the file list lazily, so that getter never returns null.
 */
package com.lanbetec.model;

import android.os.Build;

import java.io.File;
import java.io.Serializable;
import java.nio.file.Files;
import java.nio.file.LinkOption;
import java.nio.file.Paths;
import java.nio.file.attribute.BasicFileAttributeView;
import java.nio.file.attribute.BasicFileAttributes;
import java.nio.file.attribute.FileTime;
import java.util.ArrayList;

public class DirectoryModel implements Serializable {
    public int imageId;
    public ArrayList<String> thumbPath;
    public ArrayList<String> filePath;
    public String folderName;
    public String AdsNetworkBigNative=null;
    public int mediaCount;
    public long lastModifiedAt;
    public long createdAt;

    public DirectoryModel(String folderName,
                          ArrayList<String> filePath,
                          ArrayList<String> thumbPath,
                          int mediaCount) {

        this.folderName = folderName;
        this.filePath = filePath;
        this.thumbPath = thumbPath;
        this.mediaCount = mediaCount;
        // folderName is treated as a path here; a relative name is resolved against the process
        // working directory.
        createdAt=getCreateTime(new File(folderName));


    }


    /**
     * Starts from the current time, so any failure still yields a usable value. On API level O and
     * later it reads the creation timestamp through NIO basic attributes without following
     * symbolic links; a missing path throws there and the current time is kept. Older levels use
     * File.lastModified, which gives 0 for a missing file instead of throwing.
     */
    private long getCreateTime(File file) {
        long createdAt = System.currentTimeMillis();
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                BasicFileAttributes attrs = Files.getFileAttributeView(Paths.get(file.getPath()), BasicFileAttributeView.class, LinkOption.NOFOLLOW_LINKS).readAttributes();
                FileTime d = attrs.creationTime();
                createdAt = d.toMillis();
            } else {
                createdAt = file.lastModified();

            }
        } catch (Exception e) {
            e.printStackTrace();
        }


        return createdAt;
    }
    private long getLastModificationTime(File file) {
        long createdAt = System.currentTimeMillis();
        try {
            createdAt = file.lastModified();

        } catch (Exception e) {
            e.printStackTrace();
        }
        return createdAt;
    }



    public DirectoryModel() {

    }
    public void setImageId(int imageId) {
        this.imageId = imageId;
    }

    public void setThumbPath(ArrayList<String> thumbPath) {
        this.filePath = thumbPath;
    }

    public void setFilePath(ArrayList<String> filePath) {
        this.filePath = filePath;
    }

    public void setFolderName(String folderName) {
        this.folderName = folderName;
    }

    public void setMediaCount(int mediaCount) {
        this.mediaCount = mediaCount;
    }

    public ArrayList<String> getThumbPath() {
        return getFilePath();
    }

    /**
     * Replaces a null list with a new empty one and stores it, so repeated calls return the same
     * list and items that callers add persist in this object.
     */
    public ArrayList<String> getFilePath() {
        if(filePath==null)
        {
            filePath=new ArrayList<>();
        }
        return filePath;
    }

    public String getFolderName() {
        return folderName;
    }

    public int getMediaCount() {
        return mediaCount;
    }

    public long getCreatedAt() {
        return createdAt;
    }

    public void setCreatedAt(long createdAt) {
        this.createdAt = createdAt;
    }

    /**
     * createdAt comes from the folder on disk, as in the full constructor.
     */
    public DirectoryModel(String folderName) {
        this.folderName = folderName;
        createdAt = getCreateTime(new File(folderName));

    }

    public String getAdsNetworkBigNative() {
        return AdsNetworkBigNative;
    }

    public void setAdsNetworkBigNative(String adsNetworkBigNative) {
        AdsNetworkBigNative = adsNetworkBigNative;
    }
}
