/*
 * Shows every video in the device's external media store as a grid split into date sections with
 * pinned headers, and lets the user open, select, share or delete those videos. Loader 101 queries
 * the store, and onLoadFinished passes the cursor to populateFromCursor. That method fills the
 * static allMedia list, sorts it, groups it by relative modified date and feeds a VideoAdapter
 * wrapped in a SelectionAdapter. The static fields instance and needsReload are shared with the
 * delete dialog and with deleteSelected. A deletion marks the list stale, and the next visible
 * hint or re-delivered closed cursor restarts the query. Selection lives in VideoAdapter and is
 * mirrored in the header checkboxes and in MainActivity's selected count.
 */
package com.lanbetec.fragment;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.SparseArray;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.FileProvider;
import androidx.loader.app.LoaderManager;
import androidx.loader.content.CursorLoader;
import androidx.loader.content.Loader;

import b.y.Helpers;

import butterknife.BindView;

import com.lanbetec.astickyheader.ui.PinnedSectionGridView;
import com.lanbetec.gfc_adshelper.ad.open.AppOpenManager;
import com.lanbetec.model.AllMediaModel;
import com.lanbetec.newgallery.MainActivity;
import com.lanbetec.newgallery.ShowMediaActivity;

import app.gallery.selection.SelectionAdapter;
import app.ads.AdConfig;
import app.ads.AdUtils;
import app.ads2.AdmobNativeInflater;
import app.ads2.FacebookNativeLoader;
import gallery.album.VideoAdapter;
import com.lanbetec.base.BaseFragment;
import app.gallery.sheets.VideosCallback;
import app.util.AppUtils;
import app.util.DateFormatter;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import photography.hdphotogallery.albummaker.R;

/**
 * The fragment is its own loader callbacks object, so the LoaderManager calls back into it for
 * loader 101.
 */
public class VideosFragment extends BaseFragment implements LoaderManager.LoaderCallbacks<Cursor> {

    /**
     * Holds the video items and the selected positions; created on the first load that has rows
     * and reused afterwards.
     */
    public VideoAdapter adapter;

    /**
     * Static, so its contents outlive any one fragment instance; emptied and refilled on each
     * cursor that has rows, then sorted.
     */
    public static List<AllMediaModel> allMedia = new ArrayList<>();
    /**
     * Wraps adapter with section headers; created once and attached to the grid again on later
     * loads.
     */
    public SelectionAdapter gridAdapter;
    /**
     * Same items as allMedia in the same sorted order; cleared and refilled in place, never
     * reassigned, on each load.
     */
    public ArrayList<AllMediaModel> videos = new ArrayList<>();
    /**
     * One entry per date section, each holding the first and last index of its run in videos;
     * copied to an array for gridAdapter.sections.
     */
    public ArrayList<SelectionAdapter.OnItemCheckedListener> sectionHeaders = new ArrayList<>();
    /**
     * Set by deleteSelected; checked when this page becomes visible and when a null or closed
     * cursor arrives, and cleared once loader 101 is restarted.
     */
    public static boolean needsReload = false;
    @BindView(R.id.section_grid)
    public PinnedSectionGridView sectionGrid;

    @BindView(R.id.iv_no_photos)
    public ImageView ivNoPhotos;
    @BindView(R.id.tv_noData)
    public TextView tvNoData;
    @BindView(R.id.lnr_no_data)
    public LinearLayout lnrNoData;
    /**
     * Written by startLoading each time loader 101 is requested.
     */
    public long loaderStartTime;
    /**
     * Set when a load has filled the grid and shown it.
     */
    public long loadedTime;
    @BindView(R.id.mProgressBar)
    public ProgressBar mProgressBar;
    /**
     * The fragment whose views were set up last; the static delete dialog reaches the list through
     * it because the dialog holds no reference of its own.
     */
    public static VideosFragment instance = null;

    @Override
    public void onLoadFinished(Loader<Cursor> loader, Cursor data) {
        // Each finished or re-delivered cursor goes through populateFromCursor, which also handles
        // null and closed cursors.
        populateFromCursor(data);
    }

    /**
     * Nothing is released here because populateFromCursor closes the cursor itself once it has
     * read every row.
     */
    @Override
    public void onLoaderReset(Loader<Cursor> loader) {
    }

    @Override
    public int getLayoutId() {
        // The layout is shared with the photo list; setupViews swaps the empty-state image and
        // text for video ones.
        return R.layout.fragment_photos;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

    }

    @Override
    public View setupViews(View view) {
        try {
            // Stored before anything else so the delete dialog can reach this fragment even if a
            // later step throws.
            instance = this;
            // The load is requested before the click listener is set; results arrive later through
            // onLoadFinished.
            startLoading();

            ivNoPhotos.setImageDrawable(getContext().getResources().getDrawable(R.drawable.ic_no_video_found));
            tvNoData.setText(getResources().getString(R.string.videos_not_found));
            sectionGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    try {
                        // While the static selection flag is on, a tap does not open the viewer.
                        if (!VideoAdapter.selectionMode) {
                            // Taps that come too close together are dropped, so one tap opens one
                            // viewer.
                            if (AppUtils.isRapidClick())
                                return;
                            mClickVideo(position);
                        }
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
     * Bottom sheet that asks the user to confirm deleting the selected videos and may show a
     * native ad; confirming deletes through the static instance field.
     */
    public static class DeleteDialogFragment extends BottomSheetDialogFragment {
        public TextView deleteButton, cancelButton, messageView;

        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            // The style is set in onCreate, before the dialog is built, so the theme applies to
            // it.
            setStyle(STYLE_NORMAL, R.style.AppBottomSheetDialogTheme2);
        }

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container,
                                 Bundle savedInstanceState) {
            // Inflate the layout to use as dialog or embedded fragment
            View view = inflater.inflate(R.layout.bs_dialog_delete, container, false);

            try {
                // The host context is cast to Activity; if the cast fails, the catch below leaves
                // the view without its text and listeners.
                Activity activity = (Activity) getContext();
                LayoutInflater inflaterBS = activity.getLayoutInflater();
                deleteButton = view.findViewById(R.id.tv_delete);
                cancelButton = view.findViewById(R.id.tv_cancel);
                messageView = view.findViewById(R.id.tv_msg);

                messageView.setText(getContext().getResources().getString(R.string.want_to_delete_videos));

                FrameLayout adContainer = view.findViewById(R.id.mFlBgNative);
                // The letter in AdConfig.bigNativeNetworkType picks one of four native-ad loaders
                // for the container; empty text or any other letter hides the container.
                if (!AdUtils.isEmptyText(AdConfig.bigNativeNetworkType)) {
                    if (AdConfig.bigNativeNetworkType.equalsIgnoreCase("f")) {
                        FacebookNativeLoader.loadNativeAd(getContext(), adContainer);
                    } else if (AdConfig.bigNativeNetworkType.equalsIgnoreCase("a")) {
                        Helpers.showBigNative(AdConfig.interstitialClickCount, getContext(), adContainer);
                    } else if (AdConfig.bigNativeNetworkType.equalsIgnoreCase("g")) {
                        AdmobNativeInflater.show(getContext(), adContainer);
                    } else if (AdConfig.bigNativeNetworkType.equalsIgnoreCase("c")) {
                        Helpers.showBigNativeBacklink(getContext(), adContainer);
                    } else {
                        adContainer.setVisibility(View.GONE);
                    }
                } else {
                    adContainer.setVisibility(View.GONE);
                }

                cancelButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        dismiss();
                    }
                });

                deleteButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The sheet closes first, then the videos are deleted for instance, which
                        // is the fragment set up last and not necessarily the one that opened this
                        // sheet.
                        dismiss();
                        try {
                            deleteSelected(instance);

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
         * These lifecycle overrides only call through to the superclass.
         */
        @Override
        public void onPause() {
            super.onPause();
        }

        @Override
        public void onResume() {
            super.onResume();
        }

        @Override
        public void onDismiss(DialogInterface dialog) {
            super.onDismiss(dialog);

        }

        @Override
        public void onDestroy() {
            super.onDestroy();
        }
    }

    /**
     * Leaves selection mode by turning the static flag off, emptying the selected positions,
     * reporting the new count to MainActivity, and then switching both adapters off through
     * setSelectionMode.
     */
    public void clearSelection() {
        try {
            if (adapter != null) {
                VideoAdapter videoAdapter = adapter;
                try {
                    // Static flag that the item-click listener in setupViews also reads; videos
                    // open on tap only while it is false.
                    VideoAdapter.selectionMode = Boolean.FALSE;
                    videoAdapter.selectedItems.clear();
                    if (MainActivity.instance != null) {
                        // The count is read after clear, so MainActivity receives 0.
                        MainActivity.instance.updateSelectedCount(videoAdapter.selectedItems.size());
                    }
                    videoAdapter.setSelectionMode(false, true);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            // Runs even when adapter is null, so the header adapter also leaves selection mode.
            setSelectionMode(false);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Switches the header adapter and the item adapter together; either one may still be null
     * before the first load with rows.
     */
    public void setSelectionMode(boolean selectionMode) {
        try {
            if (gridAdapter != null) {
                SelectionAdapter selectionAdapter = gridAdapter;
                selectionAdapter.selectionMode = selectionMode;
                // The grid is redrawn so the headers pick up the new mode.
                selectionAdapter.notifyDataSetChanged();
            }

            if (adapter != null) {
                adapter.setSelectionMode(selectionMode, true);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Marks every index of adapter.mediaList as selected (five videos give keys 0 to 4) and
     * reports that count to MainActivity; header checkboxes and selection mode are left as they
     * are.
     */
    public void selectAll() {
        try {
            if (adapter != null) {
                VideoAdapter videoAdapter = adapter;
                try {
                    // Cleared first so that no key beyond the current list size remains from an
                    // earlier selection.
                    videoAdapter.selectedItems.clear();
                    for (int i = 0; i < videoAdapter.mediaList.size(); i++) {
                        videoAdapter.selectedItems.put(i, true);
                    }
                    if (MainActivity.instance != null) {
                        MainActivity.instance.updateSelectedCount(videoAdapter.selectedItems.size());
                    }
                    videoAdapter.notifyDataSetChanged();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Keeps a header checkbox in step with its items after the item at position changes. It finds
     * the header whose start to end range holds position and checks it only if every item in that
     * range is checked. For a header covering 3 to 6 with 3, 4 and 5 checked, the header stays
     * unchecked until 6 is checked too. The index i in gridAdapter.headers is also the index given
     * to setItemChecked.
     */
    public void updateSectionSelection(int position, SparseBooleanArray checkedItemPositions) {
        try {
            if (gridAdapter != null) {
                SparseArray<SelectionAdapter.OnItemCheckedListener> list = gridAdapter.headers;
                if (list != null && list.size() > 0) {
                    // Only the first header whose range holds position is updated, because each
                    // match ends the loop with break.
                    for (int i = 0; i < list.size(); i++) {
                        SelectionAdapter.OnItemCheckedListener listener = list.get(i);
                        if (listener != null) {
                            int first = listener.start;
                            int last = listener.end;
                            // A section with one item takes that item's state directly.
                            if (first == position && last == position) {
                                boolean isChecked = checkedItemPositions.get(position, false);
                                gridAdapter.setItemChecked(i, isChecked);
                                break;
                            } else if (first <= position && position <= last) {
                                boolean isAllChecked = true;
                                // Any unchecked item in the range leaves the header unchecked, and
                                // the scan stops at the first such item.
                                for (int j = first; j <= last; j++) {
                                    if (!checkedItemPositions.get(j, false)) {
                                        isAllChecked = false;
                                        break;
                                    } else {
                                        if (j == last) {
                                            isAllChecked = true;
                                        }
                                    }
                                }

                                gridAdapter.setItemChecked(i, isAllChecked);
                                break;
                            }
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser && VideosFragment.needsReload) {
            startLoading();
        }
    }

    /**
     * Records the start time and requests loader 101 with this fragment as callbacks. If the
     * loader already exists, initLoader does not query again: it delivers the loader's last
     * cursor. populateFromCursor then turns a closed cursor into a restart when needsReload is
     * set.
     */
    public void startLoading() {
        loaderStartTime = System.currentTimeMillis();
        getLoaderManager().initLoader(101, null, this);
    }

    @Override
    public Loader<Cursor> onCreateLoader(int id, Bundle args) {
        Uri uri;
        // From Android 10 (API 29) the external volume is named explicitly; older releases use the
        // fixed external content URI.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q)
            uri = MediaStore.Video.Media.getContentUri(MediaStore.VOLUME_EXTERNAL);
        else
            uri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;

        // populateFromCursor reads these columns by name, and getColumnIndex returns -1 for a
        // column missing from this list, so the two lists must change together.
        String[] projects = new String[]{
                MediaStore.Video.Media.DATA,
                MediaStore.Video.Media._ID,
                MediaStore.Video.Media.BUCKET_ID,
                MediaStore.Video.Media.TITLE,
                MediaStore.Video.Media.DISPLAY_NAME,
                MediaStore.Video.Media.LATITUDE,
                MediaStore.Video.Media.LONGITUDE,
                MediaStore.Video.Media.DATE_TAKEN,
                MediaStore.Video.Media.DATE_ADDED,
                MediaStore.Video.Media.DATE_MODIFIED,
                MediaStore.Video.Media.RESOLUTION,
                MediaStore.Video.Media.SIZE,
                MediaStore.Video.Media.HEIGHT,
                MediaStore.Video.Media.WIDTH,
                MediaStore.Video.Media.BUCKET_DISPLAY_NAME,
                MediaStore.Video.Media.MIME_TYPE,
                MediaStore.Video.Media.DURATION,
                MediaStore.Video.Media.ALBUM
        };

        return new CursorLoader(getContext(),
                uri, projects, null, null,
                MediaStore.Video.Media.DATE_TAKEN + " DESC");
    }

    /**
     * A null or closed cursor only triggers a reload, when needsReload is set or a closed one
     * reaches a grid that has no adapter yet. A cursor with zero rows shows the empty state but
     * leaves allMedia, videos and the adapters untouched.
     * Otherwise every column is read as a normalized string, and the list is sorted and split into
     * date sections.
     */
    public void populateFromCursor(final Cursor c) {

        if (c == null || c.isClosed()) {

            // The cursor was closed after an earlier load; reload when something changed, or when
            // it comes again to a grid made anew with the view.
            if (VideosFragment.needsReload || (c != null && sectionGrid.getAdapter() == null)) {
                // Restarting drops the old cursor and queries the store again; the new cursor
                // comes back through onLoadFinished.
                getLoaderManager().restartLoader(101, null, this);
                // Cleared right after the restart, so the next closed cursor does not start
                // another reload unless something sets the flag again.
                VideosFragment.needsReload = false;
            }

            return;
        }
        if (c.getCount() == 0) {
            lnrNoData.setVisibility(View.VISIBLE);
            sectionGrid.setVisibility(View.GONE);
            return;
        }
        if (c.moveToFirst()) {
            // Emptied only after moveToFirst succeeds, so the previous list stays in place until
            // there is at least one row to replace it.
            allMedia.clear();
            do {
                {
                    String id = orEmpty(c.getString(c.getColumnIndex(MediaStore.Video.Media._ID)));
                    String uri = orEmpty(c.getString(c.getColumnIndex(MediaStore.Video.Media.DATA)));

                    String bucket_id = orEmpty(c.getString(c.getColumnIndex(MediaStore.Video.Media.BUCKET_ID)));
                    String title = orEmpty(c.getString(c.getColumnIndex(MediaStore.Video.Media.TITLE)));
                    String display_name = orEmpty(c.getString(c.getColumnIndex(MediaStore.Video.Media.DISPLAY_NAME)));
                    String latitude = orEmpty(c.getString(c.getColumnIndex(MediaStore.Video.Media.LATITUDE)));

                    String longitude = orEmpty(c.getString(c.getColumnIndex(MediaStore.Video.Media.LONGITUDE)));
                    String datetaken = orEmpty(c.getString(c.getColumnIndex(MediaStore.Video.Media.DATE_TAKEN)));
                    String date_added = orEmpty(c.getString(c.getColumnIndex(MediaStore.Video.Media.DATE_ADDED)));
                    String date_modified = orEmpty(c.getString(c.getColumnIndex(MediaStore.Video.Media.DATE_MODIFIED)));

                    String size = orEmpty(c.getString(c.getColumnIndex(MediaStore.Video.Media.SIZE)));
                    String height = orEmpty(c.getString(c.getColumnIndex(MediaStore.Video.Media.HEIGHT)));
                    String width = orEmpty(c.getString(c.getColumnIndex(MediaStore.Video.Media.WIDTH)));
                    String bucket_display_name = orEmpty(c.getString(c.getColumnIndex(MediaStore.Video.Media.BUCKET_DISPLAY_NAME)));

                    String mime_type = orEmpty(c.getString(c.getColumnIndex(MediaStore.Video.Media.MIME_TYPE)));
                    String duration = orEmpty(c.getString(c.getColumnIndex(MediaStore.Video.Media.DURATION)));
                    String album = orEmpty(c.getString(c.getColumnIndex(MediaStore.Video.Media.ALBUM)));

                    // A DATE_MODIFIED value that is not null or empty is passed through
                    // PhotosFragment.toMillis.
                    String fullDate = date_modified;
                    if (!isNullOrEmpty(fullDate)) {
                        fullDate = PhotosFragment.toMillis(fullDate);
                    }

                    // Date taken is converted only when present; a value starting with "-" is
                    // first replaced by the already converted modified date and then converted
                    // again.
                    if (!isNullOrEmpty(datetaken)) {
                        // when date taken is incorrect
                        if (datetaken.startsWith("-")) {
                            datetaken = fullDate;
                        }
                        datetaken = PhotosFragment.toMillis(datetaken);
                    }

                    // The modified date goes through toMillis once more here and is stored in that
                    // form; the section loop below converts it again.
                    if (!isNullOrEmpty(fullDate)) {
                        fullDate = PhotosFragment.toMillis(fullDate);
                    }

                    AllMediaModel item = new AllMediaModel(uri, id, bucket_id, title, display_name, latitude, longitude, datetaken, fullDate,
                            date_added, "", size, height, width, bucket_display_name, mime_type, duration, album);

                    allMedia.add(item);

                }
            } while (c.moveToNext());
            // The cursor is closed once it has been read; if the loader delivers this same cursor
            // again, it takes the closed-cursor branch above.
            c.close();

            if (allMedia != null && allMedia.size() > 0) {
                // Sections below only merge neighbouring items, so the items of one section must
                // end up next to each other in this order.
                Collections.sort(allMedia, new PhotosFragment.DateDescComparator());
                videos.clear();
                sectionHeaders.clear();
                SelectionAdapter.OnItemCheckedListener listener = null;
                // Label of the section currently being extended, compared with each item's label
                // while ignoring case.
                String tempStartSection = "";
                for (int i = 0; i < allMedia.size(); i++) {

                    // Sections are keyed on the modified date. When that value is not null or empty, the
                    // converted value also overwrites the item's date taken.
                    String datetaken = allMedia.get(i).getDate_modified();
                    if (!isNullOrEmpty(datetaken)) {
                        datetaken = PhotosFragment.toMillis(datetaken);
                        allMedia.get(i).setDatetaken(datetaken);
                    }
                    final String section = DateFormatter.formatRelativeDate(datetaken);
                    videos.add(allMedia.get(i));

                    // A change of label starts a new section at i, and the same label extends the
                    // current section; labels A, A, B give sections 0 to 1 and 2 to 2.
                    if (!tempStartSection.equalsIgnoreCase(section)) {
                        listener = new SelectionAdapter.OnItemCheckedListener(i, i, section, false);
                        sectionHeaders.add(listener);
                        tempStartSection = section;
                    } else {
                        if (listener != null) {
                            listener.end = i;
                            // The last entry is this same listener object, so removing it and
                            // adding it back leaves the list unchanged apart from the updated end.
                            sectionHeaders.remove(sectionHeaders.size() - 1);
                            sectionHeaders.add(listener);
                        }
                    }

                }

                if (videos != null && videos.size() > 0) {

                    // Both adapters are created once. Later loads reuse them with the refilled
                    // videos list and fresh sections, and give them to a new grid.
                    if (adapter == null) {
                        // Built with the videos list, which later loads refill in place instead of
                        // creating a new adapter.
                        adapter = new VideoAdapter(getActivity(), videos);

                    }

                    if (gridAdapter == null) {
                        gridAdapter = new SelectionAdapter(getActivity(),
                                adapter,
                                R.layout.grid_item_header,
                                R.id.header_layout,
                                R.id.header,
                                R.id.lnr_main,
                                R.id.chb_select,
                                false);
                        gridAdapter.attachTo(sectionGrid);
                        // The sections are assigned before updateSections runs, which reads them.
                        gridAdapter.sections = sectionHeaders.toArray(new SelectionAdapter.OnItemCheckedListener[0]);
                        gridAdapter.updateSections();
                        sectionGrid.setAdapter(gridAdapter);
                    } else {
                        gridAdapter.attachTo(sectionGrid);
                        gridAdapter.sections = sectionHeaders.toArray(new SelectionAdapter.OnItemCheckedListener[0]);
                        gridAdapter.updateSections();
                        gridAdapter.notifyDataSetChanged();
                        // A grid made again with the view has no adapter yet.
                        if (sectionGrid.getAdapter() == null) {
                            sectionGrid.setAdapter(gridAdapter);
                        }
                    }
                    sectionGrid.setVisibility(View.VISIBLE);
                    lnrNoData.setVisibility(View.GONE);
                    loadedTime = System.currentTimeMillis();
                }
                return;
            }
        }
        // Reached when moveToFirst fails on a cursor that reported rows, or when the lists end up
        // empty.
        sectionGrid.setVisibility(View.GONE);
        lnrNoData.setVisibility(View.VISIBLE);

    }


    /**
     * Opens the viewer for the tapped grid position, converted through
     * gridAdapter.getSectionPosition, and sends isFrom as "videos".
     */
    private void mClickVideo(int position) {
        try {
            startActivity(new Intent(getContext(), ShowMediaActivity.class)
                    .putExtra("mPos", gridAdapter.getSectionPosition(position))
                    .putExtra("isFrom", "videos"));
        } catch (Exception w) {
            w.printStackTrace();
        }
    }

    /**
     * Deletes the selected videos of the given fragment. On Android 11 and later the paths go to
     * MainActivity with a VideosCallback. Before that, each file is deleted directly, its media
     * store row is removed by path, and needsReload is set. After the last path the list loads
     * again, and a success toast appears if any file was deleted or had zero length. In every case
     * MainActivity then refreshes its current tab.
     */
    public static void deleteSelected(final VideosFragment videosFragment) {
        VideoAdapter adapter = videosFragment.adapter;
        if (adapter != null) {

            try {
                ArrayList<String> selectedPaths = adapter.getSelectedUrls();

                String logMessage = "VF >> " + selectedPaths;

                if (selectedPaths.size() > 0) {
                    if (AppUtils.isAndroid11Plus()) {
                        if (MainActivity.instance != null) {
                            MainActivity.instance.deleteMediaFiles(selectedPaths, new VideosCallback(videosFragment));
                        }
                    } else {
                        boolean needsToReload = false;
                        File file;
                        for (int i = 0; i < selectedPaths.size(); i++) {
                            file = new File(selectedPaths.get(i));

                            // File.length is 0 both for an empty file and for a missing one; such
                            // paths skip File.delete and only have their media store row removed,
                            // which still counts towards the reload and the toast.
                            if (file.length() > 0) {

                                boolean deleted = file.delete();
                                // Latches to true: once one file is deleted, later failures do not
                                // reset it.
                                if (!needsToReload) {
                                    needsToReload = deleted;
                                }

                                if (deleted) {
                                    VideosFragment.needsReload = true;

                                    Uri deleteUri = MediaStore.Files.getContentUri("external");
                                    // The row is removed from the Files table by its DATA path, so
                                    // the store stops listing the deleted file.
                                    videosFragment.getContext().getContentResolver().delete(deleteUri, MediaStore.MediaColumns.DATA + "=?", new String[]{file.getPath()});

                                }
                            } else {
                                VideosFragment.needsReload = true;

                                Uri deleteUri = MediaStore.Files.getContentUri("external");
                                videosFragment.getContext().getContentResolver().delete(deleteUri, MediaStore.MediaColumns.DATA + "=?", new String[]{file.getPath()});

                                needsToReload = true;
                            }

                            if (needsToReload) {
                                VideosFragment.needsReload = true;
                            }

                            try {
                                // After the last path, loading starts again; because loader 101
                                // already exists, the new query comes from the re-delivered closed
                                // cursor together with needsReload.
                                if (i == selectedPaths.size() - 1) {
                                    try {
                                        videosFragment.startLoading();
                                        if (needsToReload) {
                                            Toast.makeText(videosFragment.getContext(), videosFragment.getContext().getResources().getString(R.string.deleted_successfully), Toast.LENGTH_SHORT).show();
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

                if (MainActivity.instance != null) {
                    MainActivity.instance.refreshCurrentTab();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Shares the selected videos that still exist on disk through a chooser, as content URIs from
     * the app's FileProvider. The outcome is decided at the last selected path. If that file
     * exists, the chooser opens with every URI gathered so far. If it does not, only the
     * nothing-to-share toast is shown.
     */
    public void shareSelected() {
        if (adapter != null) {
            try {
                ArrayList<String> selectedPaths = adapter.getSelectedUrls();
                if (selectedPaths.size() > 0) {
                    ArrayList<Uri> uris = new ArrayList<>();
                    File file;
                    for (int i = 0; i < selectedPaths.size(); i++) {

                        String path = selectedPaths.get(i);
                        file = new File(path);

                        if (file.exists()) {
                            // The authority is the package name plus ".provider", so it must match
                            // the FileProvider declared for the app.
                            Uri uri = FileProvider.getUriForFile(getContext(), getContext().getPackageName() + ".provider", file);
                            uris.add(uri);

                            if (i == selectedPaths.size() - 1) {
                                try {
                                    if (uris.size() > 0) {
                                        Intent intent = new Intent(Intent.ACTION_SEND_MULTIPLE);
                                        intent.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.shared_from) +
                                                getResources().getString(R.string.app_name));
                                        intent.setType("*/*");
                                        intent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, uris);
                                        // Receiving apps are granted read access to the shared
                                        // URIs.
                                        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);

                                        startActivity(Intent.createChooser(intent, getResources().getString(R.string.share_using)));
                                        // Set after the chooser starts, so AppOpenManager skips
                                        // its next ad.
                                        AppOpenManager.skipNextAd = true;
                                        break;
                                    }
                                    AppUtils.showToast(getContext(), getString(R.string.nothing_to_share));
                                    break;
                                } catch (Exception e) {
                                    e.printStackTrace();
                                    break;
                                }
                            }
                        }

                        try {
                            if (i == selectedPaths.size() - 1) {
                                try {
                                    String NothingShare = getString(R.string.nothing_to_share);
                                    Toast.makeText(getContext(), NothingShare, Toast.LENGTH_SHORT).show();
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
                // MainActivity refreshes its current tab even when nothing was selected.
                if (MainActivity.instance != null) {
                    MainActivity.instance.refreshCurrentTab();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

}
