/*
 * Shows the device's images in a grid grouped by date: a CursorLoader queries MediaStore,
 * populateFromCursor turns each row with a positive size into an AllMediaModel, sorts them newest
 * first, and splits runs that share a relative date label into sections shown with pinned headers.
 * setupViews starts the load, onResume loads again when the static needsReload flag is set, and
 * onLoadFinished passes the cursor on. Item selection lives in PhotoGridAdapter and section
 * checkboxes in SelectionAdapter; setItemSelected and updateSectionSelection keep the two in step.
 * Sharing and deletion work from the adapter's selected file paths, and the static instance,
 * mediaList and flags are shared by every instance of the fragment.
 */
package com.lanbetec.fragment;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.SparseArray;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.FileProvider;
import androidx.loader.app.LoaderManager;
import androidx.loader.content.CursorLoader;
import androidx.loader.content.Loader;

import butterknife.BindView;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.lanbetec.astickyheader.ui.PinnedSectionGridView;
import com.lanbetec.gfc_adshelper.ad.open.AppOpenManager;
import com.lanbetec.model.AllMediaModel;
import com.lanbetec.newgallery.MainActivity;

import gallery.album.PhotoGridAdapter;
import app.ads.AdConfig;
import app.ads.AdUtils;
import app.ads2.AdmobNativeInflater;
import app.ads2.FacebookNativeLoader;
import com.lanbetec.base.BaseFragment;
import app.gallery.selection.SelectionAdapter;
import app.gallery.sheets.PhotoLoaderRestartTask;
import app.gallery.sheets.PhotosCallback;
import app.util.AppUtils;
import app.util.DateFormatter;

import b.y.Helpers;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;

import photography.hdphotogallery.albummaker.R;

/**
 * LoaderCallbacks is used as a raw type, so onCreateLoader and onLoadFinished see plain Loader and
 * Object types and the cursor has to be cast by hand in onLoadFinished.
 */
public class PhotosFragment extends BaseFragment implements LoaderManager.LoaderCallbacks {
    /**
     * Set in setupViews. Adapter creation and the delete sheet both use this static reference,
     * so they act on the fragment whose view was created most recently.
     */
    public static PhotosFragment instance;
    @BindView(R.id.section_grid)
    public PinnedSectionGridView sectionGrid;
    @BindView(R.id.iv_no_photos)
    public ImageView ivNoPhotos;
    @BindView(R.id.tv_noData)
    public TextView tvNoData;
    @BindView(R.id.lnr_no_data)
    public LinearLayout lnrNoData;
    @BindView(R.id.mProgressBar)
    public ProgressBar mProgressBar;

    /**
     * Sorted copy of mediaList that backs the grid; it is cleared and refilled in place on each
     * load rather than replaced, so the list reference given to PhotoGridAdapter when it is first
     * built stays the same object afterwards.
     */
    public ArrayList<AllMediaModel> mediaItems = new ArrayList<>();
    /**
     * One entry per date label, holding the first and last index of that label's items in
     * mediaItems; rebuilt on every load and then copied into sectionAdapter.sections as an array.
     */
    public ArrayList<SelectionAdapter.OnItemCheckedListener> sections = new ArrayList<>();
    /**
     * Static, so every PhotosFragment shares it; it holds the rows read from the latest cursor and
     * is cleared only when a cursor with at least one row arrives.
     */
    public static List<AllMediaModel> mediaList = new ArrayList<>();
    /**
     * loadStartTime is stamped by loadMedia and lastLoadTime after a grid is built; neither is
     * read in this class.
     */
    public long loadStartTime;
    public long lastLoadTime;

    // State
    public static boolean needsReload = false;
    /**
     * needsReload is consumed by onResume; cameraOnly makes onCreateLoader limit the query to the
     * DCIM/Camera bucket, and it takes effect only when a loader is actually created.
     */
    public static boolean cameraOnly = false;
    /**
     * Set by deleteSelected and the viewer's delete. A later null or closed cursor then posts a
     * PhotoLoaderRestartTask instead of silently keeping the old grid.
     */
    public static boolean mediaDeleted = false;

    /**
     * sectionAdapter is rebuilt on every load around mediaAdapter, which is created on the first
     * load and reused afterwards.
     */
    public SelectionAdapter sectionAdapter;
    public PhotoGridAdapter mediaAdapter;

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_photos;
    }

    /**
     * Uses loader id 101 with this fragment as callbacks; initLoader calls onCreateLoader only
     * when no loader with that id exists, otherwise it reuses the existing loader and redelivers
     * its current data to onLoadFinished. Any exception is printed and the load is skipped.
     */
    public void loadMedia() {
        loadStartTime = System.currentTimeMillis();
        try {
            getLoaderManager().initLoader(101, null, this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (needsReload) {
            // The flag is cleared before loading so one request causes one reload, even if
            // loadMedia throws.
            needsReload = false;
            loadMedia();
        }
    }

    @Override
    public View setupViews(View view) {
        try {
            // Set before loadMedia so that populateFromCursor, which passes instance to the
            // PhotoGridAdapter constructor, and DeleteSheetFragment act on this fragment.
            instance = PhotosFragment.this;
            tvNoData.setText(getResources().getString(R.string.photos_not_found));
            ivNoPhotos.setImageDrawable(getContext().getResources().getDrawable(R.drawable.ic_no_img_found));

            // Loading comes last; an exception while setting the empty-state text or image skips
            // it, because both share one try block.
            loadMedia();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return view;
    }

    @Override
    public Loader<Cursor> onCreateLoader(int id, Bundle args) {
        // Every column here is read by name in populateFromCursor; dropping one makes
        // getColumnIndex return -1 for it there.
        String[] projection = new String[]{
                MediaStore.Images.Media.DATA, MediaStore.Images.Media._ID, MediaStore.Images.Media.BUCKET_ID,
                MediaStore.Images.Media.TITLE, MediaStore.Images.Media.DISPLAY_NAME, MediaStore.Images.Media.LATITUDE,
                MediaStore.Images.Media.LONGITUDE, MediaStore.Images.Media.DATE_TAKEN, MediaStore.Images.Media.DATE_ADDED,
                MediaStore.Images.Media.DATE_MODIFIED, MediaStore.Images.Media.HEIGHT, MediaStore.Images.Media.WIDTH,
                MediaStore.Images.Media.MIME_TYPE, MediaStore.Images.Media.SIZE};

        Loader loader = null;
        if (cameraOnly) {
            // The bucket id is the decimal String.hashCode of the lowercased Camera folder path
            // and is passed as a bind argument rather than written into the selection text.
            String albumPath = Environment.getExternalStorageDirectory().toString() + "/DCIM/Camera";
            String bucketId = String.valueOf(albumPath.toLowerCase().hashCode());
            String selection = MediaStore.Images.Media.BUCKET_ID + " = ?";
            loader = new CursorLoader(getContext(), AppUtils.getImageContentUri(),
                    projection, selection, new String[]{bucketId}, MediaStore.Images.ImageColumns.DATE_TAKEN + " DESC");
        } else {
            // No selection, so every image at AppUtils.getImageContentUri is returned; both
            // queries order by DATE_TAKEN descending, but populateFromCursor sorts again anyway.
            loader = new CursorLoader(getContext(), AppUtils.getImageContentUri(),
                    projection, null, null, MediaStore.Images.ImageColumns.DATE_TAKEN + " DESC");
        }
        return loader;
    }

    @Override
    public void onLoaderReset(@NonNull Loader loader) {

    }

    @Override
    public void onLoadFinished(@NonNull Loader loader, @Nullable Object data) {
        populateFromCursor((Cursor) data);
    }

    /**
     * A null or closed cursor changes nothing on screen, but after a deletion, or when a closed
     * one reaches a grid made anew with the view, it posts a restart task. A cursor with no rows
     * shows the no-data view. Rows are read into mediaList, sorted, and grouped into date sections
     * for the grid. Any exception is printed and the previous views stay.
     */
    public void populateFromCursor(Cursor data) {
        // Starts empty, so the first item opens a new section unless its own label is empty too.
        String lastDate = "";
        try {
            if (data == null || data.isClosed()) {
                if (mediaDeleted || (data != null && sectionGrid.getAdapter() == null)) {
                    ((Activity) getContext()).runOnUiThread(new PhotoLoaderRestartTask(this));
                }
                return;
            }
            // This return comes before mediaList.clear, so a query with no rows leaves the
            // previous load's items in mediaList.
            if (data.getCount() == 0) {
                lnrNoData.setVisibility(View.VISIBLE);
                sectionGrid.setVisibility(View.GONE);
                return;
            }
            if (data.moveToFirst()) {
                // Cleared only once the cursor is known to have a first row, then refilled row by
                // row.
                mediaList.clear();
                do {
                    // getColumnIndex is looked up again for every row; numeric columns such as the
                    // dates and dimensions are read as their text form with getString.
                    String DATA = data
                            .getString(data.getColumnIndex(MediaStore.Images.Media.DATA));
                    String DATA_ID = data
                            .getString(data.getColumnIndex(MediaStore.Images.Media._ID));
                    String BUCKET_ID = data
                            .getString(data.getColumnIndex(MediaStore.Images.Media.BUCKET_ID));
                    String TITLE = data
                            .getString(data.getColumnIndex(MediaStore.Images.Media.TITLE));
                    String DISPLAY_NAME = data
                            .getString(data.getColumnIndex(MediaStore.Images.Media.DISPLAY_NAME));
                    String LATITUDE = data
                            .getString(data.getColumnIndex(MediaStore.Images.Media.LATITUDE));
                    String LONGITUDE = data
                            .getString(data.getColumnIndex(MediaStore.Images.Media.LONGITUDE));
                    String DATE_TAKEN = data
                            .getString(data.getColumnIndex(MediaStore.Images.Media.DATE_TAKEN));
                    String DATE_ADDED = data
                            .getString(data.getColumnIndex(MediaStore.Images.Media.DATE_ADDED));
                    String DATE_MODIFIED = data
                            .getString(data.getColumnIndex(MediaStore.Images.Media.DATE_MODIFIED));
                    String HEIGHT = data
                            .getString(data.getColumnIndex(MediaStore.Images.Media.HEIGHT));
                    String WIDTH = data
                            .getString(data.getColumnIndex(MediaStore.Images.Media.WIDTH));
                    String MIME_TYPE = data
                            .getString(data.getColumnIndex(MediaStore.Images.Media.MIME_TYPE));

                    // Concatenating with an empty string turns the long into its decimal text, so
                    // SIZE is never null here and parseLong below gives back the same number; rows
                    // whose size is 0 or less are dropped at the end of the loop.
                    String SIZE = "" + data
                            .getLong(data.getColumnIndex(MediaStore.Images.Media.SIZE));

                    long nowSize = 0;
                    if (SIZE != null && !SIZE.isEmpty()) {
                        nowSize = Long.parseLong(SIZE);
                    }

                    DATA = orEmpty(DATA);
                    DATA_ID = orEmpty(DATA_ID);
                    BUCKET_ID = orEmpty(BUCKET_ID);
                    TITLE = orEmpty(TITLE);
                    DISPLAY_NAME = orEmpty(DISPLAY_NAME);
                    LATITUDE = orEmpty(LATITUDE);
                    LONGITUDE = orEmpty(LONGITUDE);
                    DATE_TAKEN = orEmpty(DATE_TAKEN);
                    DATE_ADDED = orEmpty(DATE_ADDED);
                    DATE_MODIFIED = orEmpty(DATE_MODIFIED);
                    HEIGHT = orEmpty(HEIGHT);
                    WIDTH = orEmpty(WIDTH);
                    MIME_TYPE = orEmpty(MIME_TYPE);

                    // Both dates are brought to milliseconds so items compare on one scale, e.g. a
                    // DATE_MODIFIED of 1600000000 becomes 1600000000000 while 1600000000000 stays
                    // as it is. DATE_ADDED is passed on unconverted. A non-numeric value makes
                    // parseLong throw, which aborts the whole load through the outer catch.
                    if (!BaseFragment.isNullOrEmpty(DATE_TAKEN)) {
                        DATE_TAKEN = toMillis(DATE_TAKEN);
                    }
                    if (!BaseFragment.isNullOrEmpty(DATE_MODIFIED)) {
                        DATE_MODIFIED = toMillis(DATE_MODIFIED);
                    }

                    // The empty string fills the eleventh constructor slot; only rows with a
                    // positive size reach the grid.
                    if (nowSize > 0) {
                        AllMediaModel model = new AllMediaModel(DATA, DATA_ID, BUCKET_ID, TITLE, DISPLAY_NAME, LATITUDE, LONGITUDE,
                                DATE_TAKEN, HEIGHT, WIDTH, "", MIME_TYPE, DATE_MODIFIED, DATE_ADDED);
                        mediaList.add(model);
                    }
                } while (data.moveToNext());
                // Closing here means that if this same cursor object is delivered again, for
                // example when initLoader reuses the loader, it arrives closed and takes the early
                // branch at the top.
                data.close();

                // Reached with an empty list when every row had a size of 0 or less; that case
                // shows the no-data view in the else branch.
                if (mediaList != null && mediaList.size() > 0) {
                    lnrNoData.setVisibility(View.GONE);
                    sectionGrid.setVisibility(View.VISIBLE);
                    // Grouping below only merges neighbouring items, so sorting newest first is
                    // what makes all items with one label land in a single section.
                    Collections.sort(mediaList, new DateDescComparator());
                    mediaItems.clear();
                    sections.clear();
                    SelectionAdapter.OnItemCheckedListener section = null;
                    // Example: labels Today, Today, Yesterday give section (0,0,Today), whose end
                    // becomes 1 on the second item, then (2,2,Yesterday), so sections ends as
                    // [0..1 Today, 2..2 Yesterday].
                    for (int i = 0; i < mediaList.size(); i++) {
                        String thisDate = DateFormatter.formatRelativeDate(mediaList.get(i).getFinalDate()).trim();
                        mediaItems.add(mediaList.get(i));
                        // Labels are compared after trimming and ignoring case, so two labels that
                        // differ only in spacing or case share one section.
                        if (!lastDate.trim().equalsIgnoreCase(thisDate.trim())) {
                            lastDate = thisDate.trim();
                            section = new SelectionAdapter.OnItemCheckedListener(i, i, thisDate, false);
                            sections.add(section);
                        } else {
                            if (section != null) {
                                section.end = i;
                                // Removing and re-adding the same object leaves the list's size
                                // and order unchanged; only the end index of the last section has
                                // grown.
                                sections.remove(sections.size() - 1);
                                sections.add(section);
                            }
                        }
                    }
                    if (mediaItems != null && mediaItems.size() > 0) {
                        // Built only once, with the static instance and mediaItems; later loads
                        // reuse it and rely on mediaItems having been refilled in place above.
                        if (mediaAdapter == null) {
                            mediaAdapter = new PhotoGridAdapter(instance, getActivity(), mediaItems);
                        }
                        sectionAdapter = new SelectionAdapter(getActivity(), mediaAdapter, R.layout.grid_item_header, R.id.header_layout, R.id.header, R.id.lnr_main, R.id.chb_select,
                                false);
                        sectionAdapter.attachTo(sectionGrid);
                        // The section ranges are handed over as an array after attachTo and before
                        // updateSections and setAdapter, so the new adapter has them before the
                        // grid is given it.
                        sectionAdapter.sections = sections.toArray(new SelectionAdapter.OnItemCheckedListener[0]);
                        sectionAdapter.updateSections();
                        sectionGrid.setAdapter(sectionAdapter);
                    }
                    lastLoadTime = System.currentTimeMillis();
                } else {
                    lnrNoData.setVisibility(View.VISIBLE);
                    sectionGrid.setVisibility(View.GONE);
                }
            } else {
                lnrNoData.setVisibility(View.VISIBLE);
                sectionGrid.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * selectionMode is an instance field on sectionAdapter but a static field on PhotoGridAdapter,
     * so the second assignment applies to every PhotoGridAdapter; each adapter is null-checked
     * separately, so nothing happens before the first load builds them.
     */
    public void setSelectionMode(boolean selectionMode) {
        try {
            if (sectionAdapter != null) {
                sectionAdapter.selectionMode = selectionMode;
                sectionAdapter.notifyDataSetChanged();
            }
            if (mediaAdapter != null) {
                PhotoGridAdapter.selectionMode = selectionMode;
                mediaAdapter.notifyDataSetChanged();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void clearSelection() {
        try {
            if (mediaAdapter != null) {
                try {
                    PhotoGridAdapter.selectionMode = false;
                    // Replaces the adapter's selection with a new empty SparseBooleanArray, so the
                    // count sent to MainActivity is always 0; setSelectionMode(false) below then
                    // redraws both adapters.
                    SparseBooleanArray selectedItems = mediaAdapter.mSelectedItemsIds = new SparseBooleanArray();
                    if (MainActivity.instance != null) {
                        MainActivity.instance.updateSelectedCount(selectedItems.size());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            setSelectionMode(false);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // Timestamps below 10^12 are taken as seconds and turned into milliseconds.
    public static String toMillis(String timeStamp) {
        // Throws NumberFormatException for non-numeric text; callers do not catch it, so it
        // reaches populateFromCursor's catch through both the date conversion and the sort.
        // Example: 1600000000 is below 10^12 and returns 1600000000000.
        long timeInMillSec = Long.parseLong(timeStamp);
        if (timeInMillSec < 1000000000000L) {
            timeInMillSec = timeInMillSec * 1000;
            return "" + timeInMillSec;
        }
        return timeStamp;
    }

    /**
     * Passes the whole section range to mediaAdapter.selectRange; before the first load there is
     * no adapter and the call does nothing.
     */
    public void setItemSelected(SelectionAdapter.OnItemCheckedListener range, boolean selected) {
        try {
            if (mediaAdapter != null) {
                mediaAdapter.selectRange(range, selected);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * After one item changes, finds the section whose range holds position and updates its header
     * checkbox: a one-item section copies that item's state, a longer one is checked only when
     * every index from start to end is selected.
     */
    public void updateSectionSelection(int position, SparseBooleanArray selectedItems) {
        SparseArray<SelectionAdapter.OnItemCheckedListener> sections;
        try {
            if (sectionAdapter != null) {
                sections = sectionAdapter.headers;
                if (sections != null && sections.size() > 0) {
                    // SparseArray.get takes a key, so this visits keys 0 to size-1 and passes the
                    // same key to setItemChecked.
                    for (int i = 0; i < sections.size(); i++) {
                        SelectionAdapter.OnItemCheckedListener listener = sections.get(i);
                        if (listener != null) {
                            int start = listener.start;
                            int end = listener.end;
                            if (start == position && end == position) {
                                boolean selected = selectedItems.get(position, false);
                                sectionAdapter.setItemChecked(i, selected);
                                break;
                            } else {
                                if (start <= position && position <= end) {
                                    if (start <= end) {
                                        // Stops at the first unselected index. Example: range 3..5
                                        // with 3 and 4 selected but not 5 unchecks the header at
                                        // p=5; with all three selected it is checked at p=5.
                                        for (int p = start; p <= end; p++) {
                                            boolean selected = selectedItems.get(p, false);
                                            if (!selected) {
                                                sectionAdapter.setItemChecked(i, false);
                                                break;
                                            } else {
                                                if (p == end) {
                                                    sectionAdapter.setItemChecked(i, true);
                                                    break;
                                                }
                                            }
                                            if (p == end) {
                                                break;
                                            }
                                        }
                                    }
                                    // Stops after the first section whose range holds position, so
                                    // at most one header is changed per call.
                                    break;
                                }
                            }
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sends the selected files that still exist on disk through a multi-item share chooser.
     */
    public void shareSelected() {
        if (mediaAdapter != null) {
            try {
                ArrayList<String> urls = mediaAdapter.getSelectedUrls();
                if (urls.size() > 0) {
                    ArrayList<Uri> uris = new ArrayList<>();
                    for (int i = 0; i < urls.size(); i++) {
                        String mediaUrl = urls.get(i);
                        File file = new File(mediaUrl);
                        if (file.exists()) {
                            // Paths are wrapped as FileProvider content URIs under the package
                            // name plus ".provider", and the intent grants read permission so the
                            // receiving app can open them.
                            uris.add(FileProvider.getUriForFile(getContext(), getContext().getPackageName() + ".provider", file));
                            if (i == urls.size() - 1) {
                                try {
                                    if (uris.size() > 0) {
                                        Intent shareIntent = new Intent(Intent.ACTION_SEND_MULTIPLE);
                                        shareIntent.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.shared_from) + getResources().getString(R.string.app_name));
                                        shareIntent.setType("*/*");
                                        shareIntent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, uris);
                                        shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                                        startActivity(Intent.createChooser(shareIntent, getResources().getString(R.string.share_using)));
                                        // Set right after starting the chooser, so it is in place
                                        // before the user comes back from the sharing app.
                                        AppOpenManager.skipNextAd = true;
                                    } else {
                                        AppUtils.showToast(getContext(),getString(R.string.nothing_to_share));
                                    }
                                    break;
                                } catch (Exception e) {
                                    e.printStackTrace();
                                    break;
                                }
                            }
                        }
                        try {
                            if (i == urls.size() - 1) {
                                try {
                                    urls.size();
                                    String message = getString(R.string.nothing_to_share);
                                    Toast.makeText(getContext(), message, Toast.LENGTH_SHORT).show();
                                    break;
                                } catch (Exception e) {
                                    e.printStackTrace();
                                    break;
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
                // The current tab is refreshed after every share attempt, whether or not anything
                // was sent.
                if (MainActivity.instance != null) {
                    MainActivity.instance.refreshCurrentTab();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Static, and acts on the given fragment's selection. On Android 11 and later the paths go to
     * MainActivity.deleteMediaFiles with a PhotosCallback. Below that, files are deleted here and
     * their MediaStore rows are removed by path.
     */
    public static void deleteSelected(PhotosFragment photosFragment) {
        try {
            if (photosFragment.mediaAdapter != null) {
                try {
                    ArrayList<String> mediaUrls = photosFragment.mediaAdapter.getSelectedUrls();
                    if (mediaUrls.size() > 0) {
                        mediaUrls.size();
                        boolean deleted = false;
                        // On Android 11 and later this method neither sets mediaDeleted nor
                        // reloads nor shows a toast; that is left to the hand-off through
                        // MainActivity, and nothing happens when MainActivity.instance is null.
                        if (AppUtils.isAndroid11Plus()) {
                            if (MainActivity.instance != null) {
                                MainActivity.instance.deleteMediaFiles(mediaUrls, new PhotosCallback(photosFragment));
                            }
                        } else {
                            for (int i = 0; i < mediaUrls.size(); i++) {
                                String mediaUrl = mediaUrls.get(i);
                                File file = new File(mediaUrl);
                                String logLine = ">> " + file;
                                // File.length is 0 for a missing file too, so an empty or already
                                // missing file counts as deleted and only its MediaStore row is
                                // removed, while a non-empty file counts only when delete
                                // succeeds.
                                if (file.length() > 0) {
                                    if (file.delete()) {
                                        if (!deleted) {
                                            deleted = true;
                                        }
                                        if (deleted) {
                                            mediaDeleted = true;
                                        }

                                        // Removing the row whose DATA equals the exact path keeps
                                        // the next query from returning the file.
                                        Uri uri = MediaStore.Files.getContentUri("external");
                                        photosFragment.getContext().getContentResolver()
                                                .delete(uri, MediaStore.Files.FileColumns.DATA + "=?", new String[]{
                                                        file.getPath()
                                                });
                                    }

                                } else {
                                    if (!deleted) {
                                        deleted = true;
                                    }
                                    if (deleted) {
                                        mediaDeleted = true;
                                    }
                                    Uri uri = MediaStore.Files.getContentUri("external");
                                    photosFragment.getContext().getContentResolver()
                                            .delete(uri, MediaStore.Files.FileColumns.DATA + "=?", new String[]{
                                                    file.getPath()});

                                }

                                if (deleted) {
                                    mediaDeleted = true;
                                }
                                try {
                                    // mediaDeleted is set before loadMedia runs, so a closed
                                    // cursor redelivered by the reused loader posts a restart task
                                    // instead of leaving deleted items on screen.
                                    if (i == mediaUrls.size() - 1) {
                                        try {
                                            photosFragment.loadMedia();
                                            if (deleted) {
                                                Toast.makeText(photosFragment.getContext(), photosFragment.getContext().getResources().getString(R.string.deleted_successfully), Toast.LENGTH_SHORT).show();
                                            }
                                            break;
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                            break;
                                        }
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                    }
                    // Runs on both branches, including the Android 11 hand-off, as long as the
                    // selection was not empty.
                    if (MainActivity.instance != null) {
                        MainActivity.instance.refreshCurrentTab();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Bottom-sheet confirmation for deleting photos; it keeps no fragment reference of its own and
     * deletes through the static PhotosFragment.instance.
     */
    public static class DeleteSheetFragment extends BottomSheetDialogFragment {
        public TextView deleteButton;
        public TextView cancelButton;
        public TextView messageView;

        @Override
        public void onCreate(@Nullable Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            // The style has to be set here in onCreate, before the dialog is built, for a
            // DialogFragment to apply it.
            setStyle(STYLE_NORMAL,
                    R.style.AppBottomSheetDialogTheme2);

        }

        @Nullable
        @Override
        public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
            View view = inflater.inflate(R.layout.bs_dialog_delete, container, false);
            try {
                ((Activity) getContext()).getLayoutInflater();
                deleteButton = view.findViewById(R.id.tv_delete);
                cancelButton = view.findViewById(R.id.tv_cancel);
                messageView = view.findViewById(R.id.tv_msg);
                messageView.setText(getContext().getResources().getString(R.string.want_to_delete_photos));

                FrameLayout mFlBgNative = view.findViewById(R.id.mFlBgNative);
                // AdConfig.bigNativeNetworkType picks which of four loaders fills mFlBgNative,
                // matched ignoring case; an empty or unmatched value hides the frame instead.
                if (!AdUtils.isNullOrEmpty(AdConfig.bigNativeNetworkType)) {

                    if (AdConfig.bigNativeNetworkType.equalsIgnoreCase("a")) {
                        Helpers.showBigNative(AdConfig.interstitialClickCount, getContext(), mFlBgNative);
                    } else if (AdConfig.bigNativeNetworkType.equalsIgnoreCase("g")) {
                        AdmobNativeInflater.show(getContext(), mFlBgNative);


                    } else if (AdConfig.bigNativeNetworkType.equalsIgnoreCase("f")) {

                        FacebookNativeLoader.loadNativeAd(getContext(), mFlBgNative);

                    } else if (AdConfig.bigNativeNetworkType.equalsIgnoreCase("c")) {
                        Helpers.showBigNativeBacklink(getContext(), mFlBgNative);

                    } else {
                        mFlBgNative.setVisibility(View.GONE);
                    }
                } else {
                    mFlBgNative.setVisibility(View.GONE);
                }
                cancelButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        DeleteSheetFragment.this.dismiss();
                    }
                });
                deleteButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        try {
                            // deleteSelected catches its own exceptions, including a null
                            // instance, so the sheet is still dismissed after it returns.
                            deleteSelected(instance);
                            DeleteSheetFragment.this.dismiss();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
            }
            return view;
        }

        /**
         * The lifecycle overrides from here on only call the superclass.
         */
        @Override
        public void onDestroy() {
            super.onDestroy();
        }

        @Override
        public void onDismiss(@NonNull DialogInterface dialog) {
            super.onDismiss(dialog);
        }

        @Override
        public void onPause() {
            super.onPause();
        }

        @Override
        public void onResume() {
            super.onResume();
        }
    }

    /**
     * Raw Comparator, so both arguments are cast to AllMediaModel; a list holding any other type
     * would throw ClassCastException during the sort.
     */
    public static class DateDescComparator implements Comparator {
        @Override
        public int compare(Object o1, Object o2) {
            AllMediaModel e1 = (AllMediaModel) o1;
            AllMediaModel e2 = (AllMediaModel) o2;

            // Each final date is first brought to milliseconds, e.g. 1600000000 and 1600000500000
            // become 1600000000000 and 1600000500000, so values in seconds and milliseconds
            // compare on one scale.
            String date11 = toMillis(e1.getFinalDate());
            String date22 = toMillis(e2.getFinalDate());

            Date d1 = ExploreFragment.parseDate(date11);
            Date d2 = ExploreFragment.parseDate(date22);

            // Comparing d2 to d1 reverses natural order, so newer dates sort first.
            return d2.compareTo(d1);
        }
    }
}
