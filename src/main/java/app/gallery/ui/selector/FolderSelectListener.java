package app.gallery.ui.selector;

import app.gallery.ui.selector.model.FolderInfo;

/** Told when a folder is picked in the image selector's folder list. */
public interface FolderSelectListener {
    void onFolderSelected(FolderInfo folder);
}
