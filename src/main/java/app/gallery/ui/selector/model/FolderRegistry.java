package app.gallery.ui.selector.model;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** The folders found by the image loader, in order and by path, and the one picked. */
public class FolderRegistry {
    public static final List<FolderInfo> folderList = new ArrayList<>();
    public static final Map<String, FolderInfo> folderMap = new HashMap<>();
    public static FolderInfo selectedFolder;
    public static int selectedFolderIndex = 0;

    public static void addFolder(FolderInfo folder) {
        folderList.add(folder);
        folderMap.put(folder.path, folder);
    }
}
