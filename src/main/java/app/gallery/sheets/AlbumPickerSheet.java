/*
 * Bottom sheet that lists the folders of the queried images so the user can pick one as an album
 * target, or ask for a new album. Opening the view starts loader 101, whose callback q builds a
 * CursorLoader over image paths. Callback p hands the finished cursor to loadFolders, which stores
 * it and runs FolderScanTask off the main thread. The task groups paths by parent directory and,
 * back on the main thread, either shows the not-found text or binds the groups to a FolderAdapter.
 * Folder rows route through FolderClickListener and the create-album rows through createNewAlbum,
 * both to whichever known activity instance is live.
 */
package app.gallery.sheets;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.database.Cursor;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

import app.util.AppUtils;

import com.lanbetec.model.DirectoryModel;
import com.lanbetec.newgallery.AlbumsPhotoActivity;
import com.lanbetec.newgallery.MainActivity;
import com.lanbetec.newgallery.ShowMediaActivity;
import com.lanbetec.utils.NpaLinearLayoutManager;
import com.lanbetec.utils.RoundRectCornerImageView;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.io.File;
import java.util.ArrayList;

import photography.hdphotogallery.albummaker.R;

public class AlbumPickerSheet extends BottomSheetDialogFragment implements androidx.loader.app.LoaderManager.LoaderCallbacks {
    /**
     * Folder chosen in the picker, written by FolderClickListener before it routes the choice;
     * static, so it outlives the sheet instance.
     */
    public static String selectedFolder = "";
    /**
     * Path of the media item being filed, written by the detail sheets just before they show this
     * picker.
     */
    public static String selectedFilePath = "";

    public TextView titleText;
    public TextView noFilesText;
    public LinearLayout createAlbumLayout;
    public RecyclerView recycler;

    public FolderAdapter adapter;
    /**
     * Folder groups currently shown; q resets it to an empty list and FolderScanTask replaces it
     * with its own result.
     */
    public ArrayList<DirectoryModel> folders;
    /**
     * Cursor from the loader, kept in a field because FolderScanTask reads it from its background
     * thread.
     */
    public Cursor cursor;

    /**
     * Logs a CreateNewAlbum analytics event, then asks the first live activity for its
     * create-album dialog, checking ShowMediaActivity, then AlbumsPhotoActivity, then
     * MainActivity; if none is live only the event is logged. Any exception, including one from
     * analytics, is printed and swallowed.
     */
    public static void createNewAlbum(AlbumPickerSheet albumsBottomSheet) {
        try {
            FirebaseAnalytics instance = FirebaseAnalytics.getInstance(albumsBottomSheet.getContext());
            Bundle bundle = new Bundle();
            bundle.putString("item_id", "CreateNewAlbum");
            instance.logEvent("CreateNewAlbum", bundle);
            if (ShowMediaActivity.activeInstance != null) {
                ShowMediaActivity.activeInstance.showCreateAlbumDialog();
            } else if (AlbumsPhotoActivity.instance != null) {
                AlbumsPhotoActivity.instance.showNewAlbumDialog();
            } else if (MainActivity.instance != null) {
                MainActivity.instance.showCreateAlbumDialog();
            }
        } catch (Exception e2) {
            e2.printStackTrace();
        }
    }

    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        View inflate = layoutInflater.inflate(R.layout.bs_dialog_foldersalbum, viewGroup, false);
        try {
            ((Activity) getContext()).getLayoutInflater();
            this.titleText = (TextView) inflate.findViewById(R.id.tv_title);
            this.noFilesText = (TextView) inflate.findViewById(R.id.tv_noFiles);
            this.createAlbumLayout = (LinearLayout) inflate.findViewById(R.id.lnr_createAlbum);
            this.recycler = (RecyclerView) inflate.findViewById(R.id.recycler);
            // Id 101 must match the one q accepts; any other id makes q return null.
            getLoaderManager().initLoader(101, null, this);
            // Both the empty-state text and the create row dismiss the sheet and then start album
            // creation, so an empty list still offers a way forward.
            this.noFilesText.setOnClickListener(new View.OnClickListener() {
                public void onClick(View view) {
                    AlbumPickerSheet.this.dismiss();
                    AlbumPickerSheet.createNewAlbum(AlbumPickerSheet.this);
                }
            });
            this.createAlbumLayout.setOnClickListener(new View.OnClickListener() {
                public void onClick(View view) {
                    AlbumPickerSheet.this.dismiss();
                    AlbumPickerSheet.createNewAlbum(AlbumPickerSheet.this);
                }
            });
        } catch (Exception e2) {
            e2.printStackTrace();
        }
        return inflate;
    }

    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // setStyle has to run here, before the dialog is created, for the bottom-sheet theme to
        // apply.
        setStyle(STYLE_NORMAL, R.style.AppBottomSheetDialogTheme2);
    }

    public void onDismiss(DialogInterface dialogInterface) {
        super.onDismiss(dialogInterface);
    }

    public void onPause() {
        super.onPause();
    }

    public void onResume() {
        super.onResume();
    }

    @Override 
    public void p(androidx.loader.content.Loader cVar, Object obj) {
        // The loader result arrives untyped and is cast to the Cursor that q's loader produces.
        loadFolders((Cursor) obj);
    }

    public androidx.loader.content.Loader<Cursor> q(int i, Bundle bundle) {
        // Only loader 101 is served.
        if (i != 101) {
            return null;
        }
        // The folder list is reset before querying so groups from an earlier load are not kept.
        this.folders = new ArrayList<>();
        // Queries only the _data path column of the image content URI, newest first, so the
        // grouping order follows the most recent images.
        return new androidx.loader.content.CursorLoader(getActivity(), AppUtils.getImageContentUri(), new String[]{"_data"}, null, null, "date_added DESC");
    }

    @Override
    public void s(androidx.loader.content.Loader cVar) {
    }

    public void loadFolders(Cursor cursor) {
        // A null cursor shows the not-found message and leaves the list untouched.
        if (cursor == null) {
            this.noFilesText.setText(getContext().getResources().getString(R.string.albums_not_found));
            return;
        }
        // Stored so the background task can read it; a later load overwrites it.
        this.cursor = cursor;
        new FolderScanTask().execute(new Void[0]);
    }

    public class FolderAdapter extends RecyclerView.Adapter {
        public ArrayList<DirectoryModel> folders;

        // Enclosing sheet, dismissed when a folder is picked
        public final AlbumPickerSheet sheet = AlbumPickerSheet.this;

        public FolderAdapter(Context context, ArrayList<DirectoryModel> arrayList) {
            this.folders = arrayList;
        }

        public int getItemCount() {
            return this.folders.size();
        }

        public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
            FolderViewHolder folderViewHolder = (FolderViewHolder) viewHolder;
            try {
                DirectoryModel directoryModel = this.folders.get(i);
                if (directoryModel != null) {
                    // Shows only the last path segment, e.g. /storage/DCIM/Camera becomes Camera;
                    // a name with no slash gives lastIndexOf -1, so the whole name is kept.
                    folderViewHolder.nameText.setText(directoryModel.getFolderName().substring(directoryModel.getFolderName().lastIndexOf("/") + 1));
                    // The count is the number of grouped paths, e.g. 12 Files.
                    folderViewHolder.countText.setText(directoryModel.getFilePath().size() + " Files");
                    // A thumbnail loads only when the model has at least one thumb path; Glide
                    // shows the folder icon while loading or on failure, and thumbnail(0.1f) first
                    // draws a tenth-size preview.
                    if (directoryModel.getThumbPath() != null && directoryModel.getThumbPath().size() > 0) {
                        String str = (String) directoryModel.getThumbPath().get(0);
                        com.bumptech.glide.Glide.with(AlbumPickerSheet.this.getContext()).load(str).placeholder(R.drawable.ic_folder_thumb).error(R.drawable.ic_folder_thumb).centerCrop().thumbnail(0.1f).into(folderViewHolder.thumbView);
                    }
                }
                // Each bind installs a fresh listener bound to this row's model, so a recycled row
                // never acts on an older folder.
                folderViewHolder.itemLayout.setOnClickListener(new FolderClickListener(this, directoryModel));
            } catch (Exception e2) {
                e2.printStackTrace();
            }
        }

        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
            return new FolderViewHolder(d.b.a.a.StringUtils.inflate(viewGroup, R.layout.folder_item, viewGroup, false));
        }

        public class FolderViewHolder extends RecyclerView.ViewHolder {
            public RoundRectCornerImageView thumbView;
            public LinearLayout itemLayout;
            public TextView countText;
            public TextView nameText;

            public FolderViewHolder(View view) {
                super(view);
                this.nameText = (TextView) view.findViewById(R.id.txtFolName);
                this.countText = (TextView) view.findViewById(R.id.tv_count);
                this.thumbView = (RoundRectCornerImageView) view.findViewById(R.id.imgFirst);
                this.itemLayout = (LinearLayout) view.findViewById(R.id.lnr_main);
            }
        }
    }

    /**
     * Groups image paths by parent folder on a background thread and publishes the groups on the
     * main thread.
     */
    public class FolderScanTask extends AsyncTask<Void, Void, String> {
        /**
         * Filled only by doInBackground and handed to the sheet in onPostExecute, so the UI never
         * sees a half-filled list.
         */
        private final ArrayList<DirectoryModel> scanned = new ArrayList<>();

        public String doInBackground(Void... voids) {
            try {
                int columnIndex = AlbumPickerSheet.this.cursor.getColumnIndex("_data");
                // The do-while reads the first row before any check; on an empty cursor that read
                // throws, is caught below, and moveToNext ends the loop with nothing scanned.
                AlbumPickerSheet.this.cursor.moveToFirst();
                do {
                    try {
                        String string = AlbumPickerSheet.this.cursor.getString(columnIndex);
                        if (!AppUtils.isNullOrEmpty(string)) {
                            boolean z = false;
                            int i = 0;
                            while (true) {
                                // Linear search over the folders found so far, comparing parents
                                // case-insensitively; the cost grows with rows times folders.
                                if (i < this.scanned.size()) {
                                    if (this.scanned.get(i).getFolderName().equalsIgnoreCase(new File(string).getParent())) {
                                        // Inserting at the front reverses cursor order, so with
                                        // newest-first rows each folder's list ends oldest first.
                                        // Example: rows a/3, b/1, a/2 give groups a:[a/2, a/3]
                                        // then b:[b/1]; folders keep the order of their newest
                                        // image.
                                        this.scanned.get(i).getFilePath().add(0, string);
                                        z = true;
                                        break;
                                    }
                                    i++;
                                } else {
                                    break;
                                }
                            }
                            if (!z) {
                                String parent = new File(string).getParent();
                                // A path with no parent, such as a bare file name, is skipped.
                                if (parent != null) {
                                    DirectoryModel directoryModel = new DirectoryModel(parent);
                                    directoryModel.getFilePath().add(0, string);
                                    this.scanned.add(directoryModel);
                                }
                            }
                        }
                    } catch (Exception e2) {
                        // A bad row is printed and skipped; the scan continues with the next row.
                        e2.printStackTrace();
                    }
                } while (AlbumPickerSheet.this.cursor.moveToNext());
                // The result string is always null; onPostExecute relies only on scanned.
                return null;
            } catch (Exception e3) {
                e3.printStackTrace();
                return null;
            }
        }

        public void onPostExecute(String str) {
            super.onPostExecute(str);
            // Runs on the main thread, so publishing the list and touching views here is allowed.
            AlbumPickerSheet.this.folders = this.scanned;
            try {
                // With an empty result the list is hidden and the not-found text is shown.
                if (AlbumPickerSheet.this.folders == null || AlbumPickerSheet.this.folders.size() <= 0) {
                    AlbumPickerSheet.this.noFilesText.setText(AlbumPickerSheet.this.getContext().getResources().getString(R.string.albums_not_found));
                    AlbumPickerSheet.this.recycler.setVisibility(View.GONE);
                    AlbumPickerSheet.this.noFilesText.setVisibility(View.VISIBLE);
                } else {
                    // A new adapter and layout manager are built each time, so a reload rebinds
                    // from scratch.
                    AlbumPickerSheet.this.adapter = new FolderAdapter(AlbumPickerSheet.this.getContext(), AlbumPickerSheet.this.folders);
                    AlbumPickerSheet.this.recycler.setLayoutManager(new NpaLinearLayoutManager(AlbumPickerSheet.this.getContext(), 1, false));
                    AlbumPickerSheet.this.recycler.setAdapter(AlbumPickerSheet.this.adapter);
                    AlbumPickerSheet.this.noFilesText.setVisibility(View.GONE);
                    AlbumPickerSheet.this.recycler.setVisibility(View.VISIBLE);
                    AlbumPickerSheet.this.noFilesText.setText(AlbumPickerSheet.this.getContext().getResources().getString(R.string.albums_not_found));
                }
            } catch (Exception e2) {
                e2.printStackTrace();
            }
        }
    }
}
