/*
 * Handles a tap on one folder row of AlbumPickerSheet: records the folder name in
 * AlbumPickerSheet.selectedFolder, passes a File for it to the first live activity
 * (ShowMediaActivity, then AlbumsPhotoActivity, then MainActivity), and dismisses the sheet.
 */
package app.gallery.sheets;

import android.view.View;

import com.lanbetec.model.DirectoryModel;
import com.lanbetec.newgallery.AlbumsPhotoActivity;
import com.lanbetec.newgallery.MainActivity;
import com.lanbetec.newgallery.ShowMediaActivity;

import java.io.File;

public class FolderClickListener implements View.OnClickListener {
    public final DirectoryModel folder;

    public final AlbumPickerSheet.FolderAdapter adapter;

    public FolderClickListener(AlbumPickerSheet.FolderAdapter folderAdapter, DirectoryModel directoryModel) {
        this.adapter = folderAdapter;
        this.folder = directoryModel;
    }

    public void onClick(View view) {
        try {
            AlbumPickerSheet.selectedFolder = this.folder.getFolderName();
            if (ShowMediaActivity.activeInstance != null) {
                ShowMediaActivity.activeInstance.moveToAlbum(new File(AlbumPickerSheet.selectedFolder));
            } else if (AlbumsPhotoActivity.instance != null) {
                AlbumsPhotoActivity.instance.moveToFolder(new File(AlbumPickerSheet.selectedFolder));
            } else if (MainActivity.instance != null) {
                MainActivity.instance.createAlbum(new File(AlbumPickerSheet.selectedFolder));
            }
            // Dismissal runs even when no activity is live, but an exception earlier in the block
            // skips it and leaves the sheet open.
            this.adapter.sheet.dismiss();
        } catch (Exception e2) {
            e2.printStackTrace();
        }
    }
}
