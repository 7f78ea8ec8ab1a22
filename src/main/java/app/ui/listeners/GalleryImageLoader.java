/*
 * RxJava mapping function that queries the device's image store and returns an Observable of the
 * images it finds; its input argument is ignored. Images larger than SelectorConfig.minImageSize
 * are read newest first. Each image becomes an ImageModel that is added to the result list, to an
 * all-images folder and to a folder for its parent directory. Folders live in FolderRegistry's
 * static list and map, which are shared across calls. The all-images folder is created only while
 * that registry is empty.
 */
package app.ui.listeners;

import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

import app.gallery.ui.selector.SelectorConfig;
import app.gallery.ui.selector.model.FolderInfo;
import app.gallery.ui.selector.model.FolderRegistry;
import app.gallery.ui.selector.model.ImageHolder;
import app.gallery.ui.selector.model.ImageModel;
import app.util.AppUtils;
import com.lanbetec.videostatusmaker.activity.ImagesSelectorActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import photography.hdphotogallery.albummaker.R;

public class GalleryImageLoader implements io.reactivex.functions.Function {
    public final ImagesSelectorActivity activity;

    public GalleryImageLoader(ImagesSelectorActivity activity) {
        this.activity = activity;
    }

    @Override
    public Object apply(Object path) {
        List<ImageModel> imageModelList = new ArrayList<>();
        Uri extImages = AppUtils.getImageContentUri();
        // The selection keeps rows whose size is strictly greater than minImageSize. For example,
        // a minimum of 0 keeps every file that is not empty.
        String selection = d.b.a.a.StringUtils.newBuilder(MediaStore.Images.Media.SIZE + " > ")
                .append(SelectorConfig.minImageSize)
                .toString();
        // The resolver is stored on the activity as well as used for this query.
        activity.contentResolver = activity.getContentResolver();
        Cursor cursor = activity.contentResolver.query(extImages,
                activity.projection, selection, null, MediaStore.Images.Media.DATE_ADDED + " DESC");
        try {
        // A null cursor or a query with no rows leaves the list empty, which gives an empty
        // Observable.
        if (cursor != null && cursor.moveToFirst()) {
            int dataIdx = cursor.getColumnIndex(MediaStore.Images.Media.DATA);
            int nameIdx = cursor.getColumnIndex(MediaStore.Images.Media.DISPLAY_NAME);
            int dateIdx = cursor.getColumnIndex(MediaStore.Images.Media.DATE_ADDED);
            // allFolder is assigned only in the empty-registry branch below. Adding images to it
            // relies on that branch having run during this call.
            FolderInfo allFolder = null;
            do {
                String pathStr = cursor.getString(dataIdx);
                String name = cursor.getString(nameIdx);
                long dateAdded = cursor.getLong(dateIdx);
                ImageModel paths = new ImageModel(name, pathStr, dateAdded);
                // The first image also creates the folder that holds all images
                if (FolderRegistry.folderList.size() == 0) {
                    FolderRegistry.selectedFolderIndex = 0;
                    allFolder = new FolderInfo(
                            activity.getString(R.string.selector_folder_all),
                            "", pathStr);
                    FolderRegistry.addFolder(allFolder);
                    // With showCamera on, a placeholder entry goes first in both the result list
                    // and the all-images folder.
                    if (SelectorConfig.showCamera) {
                        imageModelList.add(ImageHolder.placeholderImage);
                        allFolder.images.add(ImageHolder.placeholderImage);
                    }
                }
                imageModelList.add(paths);
                allFolder.images.add(paths);
                File file = new File(pathStr);
                // getParentFile is used without a null check, so every stored path must have a
                // directory part.
                String parent = file.getParentFile().getAbsolutePath();
                // The map is keyed by the absolute parent path, so all images in one directory
                // share one FolderInfo.
                FolderInfo folderInfo = FolderRegistry.folderMap.containsKey(parent)?FolderRegistry.folderMap.get(parent):null;
                if (folderInfo == null) {
                    if (parent == null || parent.length() == 0) {
                        name = "";
                    } else {
                        // The folder name is the last path segment, so
                        // /storage/emulated/0/DCIM/Camera gives Camera. A parent made only of
                        // slashes splits into no parts and gives an empty name.
                        String[] parts = parent.split("/");
                        if (parts.length <= 0) {
                            name = "";
                        } else {
                            name = parts[parts.length - 1];
                        }
                    }
                    // The first image found in a directory is passed to the new FolderInfo along
                    // with the folder's name and path.
                    folderInfo = new FolderInfo(name, parent, pathStr);
                    FolderRegistry.addFolder(folderInfo);
                }
                folderInfo.images.add(paths);
            } while (cursor.moveToNext());
        }
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        io.reactivex.internal.functions.ObjectHelper.requireNonNull(imageModelList, "source is null");
        // The returned Observable emits the images in query order, with the placeholder first if
        // it was added.
        return new io.reactivex.internal.operators.observable.ObservableFromIterable<>(imageModelList);
    }
}
