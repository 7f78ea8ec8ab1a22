package app.gallery.ui.selector.model;

import java.util.ArrayList;
import java.util.List;

/** A folder of images; path is its directory ("" for the folder of all images). */
public class FolderInfo {
    public final String name;
    public final String path;
    public final String coverPath;
    public final List<ImageModel> images = new ArrayList<>();

    public FolderInfo(String name, String path, String coverPath) {
        this.name = name;
        this.path = path;
        this.coverPath = coverPath;
    }
}
