/*
 * Shows one album's photos in a grid and lets the user select, share, delete or move them. init
 * fills the static thumbPaths and filePaths lists from currentDirectory and binds them to an
 * AlbumPhotosAdapter. A later reload runs loadPhotos, then the loader with id 101 that q builds,
 * then p, handleCursor and PhotoLoadTask, which reads the cursor off the main thread and refills
 * the same two lists. On Android 11 and above, moving and deleting first ask the system for a
 * grant, and onActivityResult picks the work up again under request codes 333 and 444. The static
 * flags canReload, pendingReload and skipFinish are shared with MainActivity, AlbumsFragment and
 * the delete code, and decide when a restart or a loader result reloads or closes the screen.
 */
package com.lanbetec.newgallery;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.PendingIntent;
import android.content.ContentUris;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentSender;
import android.database.Cursor;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore;
import android.util.Log;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import b.y.Helpers;

import butterknife.BindView;
import butterknife.OnClick;

import com.lanbetec.fragment.AlbumsFragment;
import com.lanbetec.gfc_adshelper.ad.open.AppOpenManager;
import com.lanbetec.model.DirectoryModel;
import com.lanbetec.utils.NpaGridLayoutManager;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.SubtitleCollapsingToolbarLayout;
import com.google.firebase.analytics.FirebaseAnalytics;

import gallery.album.AlbumPhotosAdapter;
import app.ads.AdConfig;
import app.ads.AdUtils;
import app.ads2.AdmobNativeInflater;
import app.ads2.FacebookNativeLoader;
import app.ads.nativead.NativeAdHelper;
import app.ads.nativead.NativeAdViewHelper;
import com.lanbetec.base.BaseActivity;
import app.listeners.AlbumsRefreshTask;
import app.listeners.AlbumsUpdateListener;
import app.gallery.sheets.AlbumPickerSheet;
import app.gallery.sheets.CopyMoveSheet;
import app.util.ActionCallback;
import app.util.AppFileProvider;
import app.util.AppUtils;

import java.io.File;
import java.util.ArrayList;

import photography.hdphotogallery.albummaker.R;

/**
 * Shows the photos of one album in a two-column grid. The album is read from the static
 * currentDirectory; when it is null, init sets up no grid or toolbar.
 */
public class AlbumsPhotoActivity extends BaseActivity implements androidx.loader.app.LoaderManager.LoaderCallbacks {
    /**
     * The cursor from the latest loader result; handleCursor sets it, and PhotoLoadTask reads it
     * and then closes it.
     */
    public Cursor cursor;
    public Menu optionsMenu;
    public boolean selectionMode = false;

    /**
     * Holds the selection state that sharing, deleting, moving and the subtitle all read; it stays
     * null when init found no currentDirectory.
     */
    public AlbumPhotosAdapter photoAdapter;

    /**
     * Both lists are static and get refilled in place, so the adapter and static helpers see the
     * same objects; init, PhotoLoadTask and onDestroy clear them.
     */
    public static ArrayList<String> thumbPaths = new ArrayList<String>();
    public static ArrayList<String> filePaths = new ArrayList<String>();
    /**
     * Must be set before this screen starts; q and init both read it, and onDestroy clears it only
     * when the screen is really finishing.
     */
    public static DirectoryModel currentDirectory;//recieve photos from this directory
    /**
     * Set in init and cleared in onDestroy; the delete dialog and the unselect-all handler reach
     * the live screen through it.
     */
    public static AlbumsPhotoActivity instance;
    /**
     * While true, PhotoLoadTask does not close the screen on a closed cursor; onDestroy sets it
     * back to false.
     */
    public static boolean skipFinish = false;
    /**
     * Gates reloads: onRestart reloads only while it holds, and handleCursor restarts the loader
     * at most once before clearing it. Back clears it and a local delete sets it again.
     */
    public static boolean canReload = true;
    /**
     * Asks the next onRestart to reload; handleCursor drops a result and clears it when canReload
     * is false.
     */
    public static boolean pendingReload = false;
    /** Kept across a recreation through the saved state. */
    public int currentPosition = 0;

    /**
     * Stored by requestDelete and called from onActivityResult once the system delete prompt for
     * request 444 returns.
     */
    public ActionCallback pendingCallback = null;

    @BindView(R.id.lnr_addToAlbum)
    public LinearLayout lnrAddToAlbum;
    @BindView(R.id.lnr_share)
    public LinearLayout lnrShare;
    @BindView(R.id.lnr_delete)
    public LinearLayout lnrDelete;
    @BindView(R.id.lnr_bottomMenu)
    public LinearLayout lnrBottomMenu;
    @BindView(R.id.appbar)
    public AppBarLayout mAppBarLayout;
    @BindView(R.id.collapsing_toolbar)
    public SubtitleCollapsingToolbarLayout collapsingToolbar;
    @BindView(R.id.recycler)
    public RecyclerView recycler;
    @BindView(R.id.toolbar)
    public Toolbar toolbar;

    /**
     * The three bottom-bar buttons that setSelectionMode shows; each one acts on the adapter's
     * current selection.
     */
    @OnClick({R.id.lnr_addToAlbum, R.id.lnr_share, R.id.lnr_delete})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.lnr_addToAlbum:
                try {
                    AlbumPickerSheet sheet = new AlbumPickerSheet();
                    sheet.show(getSupportFragmentManager(), sheet.getTag());
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case R.id.lnr_share:
                // With no adapter the share button does nothing, and exitSelection is not called
                // either.
                if (photoAdapter != null) {
                    try {

                        // Despite the name, the list holds file paths, and each one becomes a File
                        // below.
                        ArrayList<String> selectedImages = photoAdapter.getSelectedNames();
                        String str = " == " + selectedImages;
                        // An empty selection skips the chooser, but exitSelection below still
                        // runs.
                        if (selectedImages.size() > 0) {
                            ArrayList<Uri> uris = new ArrayList<Uri>();

                            // One content Uri is collected per path, and the chooser opens only
                            // once, when the last path has been added; for 3 photos that is at i
                            // == 2 with 3 Uris.
                            for (int i = 0; i < selectedImages.size(); i++) {
                                File file = new File(selectedImages.get(i));
                                String string = "== " + file;
                                String str2 = file.getPath();
                                // A content Uri from the app's FileProvider is used in place of a
                                // raw file path, so other apps can read the file once they are
                                // granted access.
                                Uri shareUri = AppFileProvider.getFileUri(AlbumsPhotoActivity.this, file);
                                String string2 = "== " + shareUri;
                                uris.add(shareUri);
                                String string3 = "== " + uris;
                                if (i == selectedImages.size() - 1) {
                                    try {
                                        if (uris.size() > 0) {
                                            Intent share = new Intent(Intent.ACTION_SEND_MULTIPLE);
                                            share.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.shared_from) + getResources().getString(R.string.app_name));
                                            share.setType("*/*");
                                            share.putParcelableArrayListExtra(Intent.EXTRA_STREAM, uris);
                                            // Without this read grant the receiving app could not
                                            // open the content Uris in EXTRA_STREAM.
                                            share.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);

                                            startActivity(Intent.createChooser(share, getResources().getString(R.string.share_using)));
                                            // Set after the chooser starts, so coming back from
                                            // the share target does not trigger the next open ad.
                                            AppOpenManager.skipNextAd = true;
                                        } else {
                                            AppUtils.showToast(this, getString(R.string.nothing_to_share));
                                        }
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                } else {
                                    try {
                                        if (i == selectedImages.size() - 1) {
                                            try {
                                                int size = selectedImages.size();
                                                Toast.makeText(this, getString(R.string.nothing_to_share), Toast.LENGTH_SHORT).show();
                                            } catch (Exception e2) {
                                                e2.printStackTrace();
                                            }
                                        }
                                    } catch (Exception e3) {
                                        e3.printStackTrace();
                                    }
                                }
                            }
                        }
                        // Sharing always ends selection mode, whether or not a chooser was shown.
                        exitSelection();
                    } catch (Exception e4) {
                        e4.printStackTrace();
                    }
                }
                break;
            case R.id.lnr_delete:
                try {
                    // The dialog does not delete anything itself; its delete button calls
                    // deleteSelectedPhotos on the static instance.
                    DeleteConfirmDialog sheet = new DeleteConfirmDialog();
                    sheet.show(getSupportFragmentManager(), sheet.getTag());
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_album_photos;
    }

    @Override
    public void init(Bundle savedInstanceState) {
        // Set first so that DeleteConfirmDialog and other static code can reach this screen during
        // the rest of setup.
        this.instance = this;
        try {
            FrameLayout mFlSmallNative = (FrameLayout) findViewById(R.id.mFlSmallNative);

            // The small ad slot is filled by one of four helpers chosen by the configured network
            // code; an empty or unknown code hides the slot.
            if (!AdUtils.isEmpty(AdConfig.smallNativeNetworkType)) {
                if (AdConfig.smallNativeNetworkType.equalsIgnoreCase("a")) {
                    Helpers.showSmallNative(AdConfig.bigNativeClickCount, AlbumsPhotoActivity.this, mFlSmallNative);
                } else if (AdConfig.smallNativeNetworkType.equalsIgnoreCase("g")) {
                    NativeAdViewHelper.loadOrShow(AlbumsPhotoActivity.this, mFlSmallNative);
                } else if (AdConfig.smallNativeNetworkType.equalsIgnoreCase("f")) {
                    NativeAdHelper.loadNativeAd(AlbumsPhotoActivity.this, mFlSmallNative);
                } else if (AdConfig.smallNativeNetworkType.equalsIgnoreCase("c")) {
                    Helpers.showSmallNativeBacklink(AlbumsPhotoActivity.this, mFlSmallNative);
                } else {
                    mFlSmallNative.setVisibility(View.GONE);
                }
            } else {
                mFlSmallNative.setVisibility(View.GONE);
            }

            // A recreated screen gets back the position stored in onSaveInstanceState, with 0 when
            // the key is missing.
            if (savedInstanceState != null) {
                currentPosition = savedInstanceState.getInt("currentPosition", 0);
            }
            // With no album set, the grid, adapter, toolbar and action bar stay unconfigured, and
            // photoAdapter stays null, which the click and menu handlers check for.
            if (currentDirectory != null) {
                File folder = new File(currentDirectory.getFolderName());
                // The title is the last path segment, so a folder name of
                // /storage/emulated/0/Pictures/Trips gives the title Trips.
                collapsingToolbar.setTitle("" + folder.getName());
                collapsingToolbar.setCollapsedTitleTextColor(getResources().getColor(R.color.text_color));
                collapsingToolbar.setCollapsedSubtitleTextColor(getResources().getColor(R.color.text_color));
                collapsingToolbar.setExpandedTitleTextColor(getResources().getColor(R.color.text_color));
                collapsingToolbar.setExpandedSubtitleTextColor(getResources().getColor(R.color.text_color));

                // Hides the subtitle while the app bar is fully collapsed and puts it back when
                // the bar opens again, showing the selection count in selection mode or the item
                // count otherwise.
                mAppBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
                    boolean collapsed = false;//make sure this flag is accessed only in this method
                    int scrollRange = -1;

                    @Override
                    public void onOffsetChanged(AppBarLayout appBarLayout, int i) {
                        // The scroll range is read once, on the first callback, and cached for
                        // every later offset.
                        if (scrollRange == -1) {
                            scrollRange = appBarLayout.getTotalScrollRange();
                        }
                        // The offset is zero or negative; with a range of 300, an offset of -300
                        // sums to 0 and counts as fully collapsed.
                        if (scrollRange + i == 0)//fully collapsed
                        {
                            collapsed = true;
                            collapsingToolbar.setSubtitle("");
                        } else if (collapsed)//left the collapsed state
                        {
                            collapsed = false;
                            // The collapsed flag is only reset here, so the subtitle is rebuilt
                            // once per exit from the collapsed state and not on every scroll step.
                            if (selectionMode) {
                                int selected = photoAdapter.selectedItems.size();
                                updateSubtitle(selected);
                            } else {
                                if (thumbPaths != null && thumbPaths.size() > 0) {
                                    collapsingToolbar.setSubtitle(thumbPaths.size() + " " + getString(R.string.items));
                                } else {
                                    collapsingToolbar.setSubtitle("");
                                }
                            }
                        }
                    }
                });

                // The lists are cleared before they are refilled, since they are static and may
                // still hold an earlier album's paths.
                thumbPaths.clear();
                filePaths.clear();
                thumbPaths.addAll(currentDirectory.getThumbPath());
                filePaths.addAll(currentDirectory.getFilePath());
                int c = thumbPaths.size();

                // The adapter gets the two static lists themselves, the same objects that
                // PhotoLoadTask and deleteSelectedPhotos change later.
                photoAdapter = new AlbumPhotosAdapter(this, thumbPaths, filePaths);
                recycler.setNestedScrollingEnabled(true);
                // Two columns; the grid uses the NpaGridLayoutManager class from the utils
                // package.
                NpaGridLayoutManager gridLayoutManager = new NpaGridLayoutManager(this, 2);
                recycler.setLayoutManager(gridLayoutManager);
                recycler.setAdapter(photoAdapter);
                // For an album of 12 photos the subtitle reads 12 followed by the items string.
                collapsingToolbar.setSubtitle(thumbPaths.size() + " " + getString(R.string.items));

                toolbar.setTitleTextColor(getResources().getColor(R.color.text_color));
                toolbar.setSubtitleTextColor(getResources().getColor(R.color.text_color));

                // The action bar must be set from the toolbar before getSupportActionBar can
                // return it for the up-indicator calls below.
                setSupportActionBar(toolbar);
                Drawable upArrow = getResources().getDrawable(R.drawable.ic_back);
                upArrow.setColorFilter(getResources().getColor(R.color.text_color), PorterDuff.Mode.SRC_ATOP);
                getSupportActionBar().setHomeAsUpIndicator(upArrow);
                getSupportActionBar().setDisplayShowHomeEnabled(true);
                getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            }
            // Logs one analytics event named after this screen each time init runs, whether or not
            // an album was set.
            FirebaseAnalytics mFirebaseAnalytics = FirebaseAnalytics.getInstance(AlbumsPhotoActivity.this);
            Bundle bundle = new Bundle();
            bundle.putString(FirebaseAnalytics.Param.ITEM_ID, "AlbumsPhotoActivity");
            mFirebaseAnalytics.logEvent("AlbumsPhotoActivity", bundle);
        } catch (Exception e) {
            Log.e("rl_main", "Exception: " + e);
            e.printStackTrace();
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Written under the same key that init reads back.
        outState.putInt("currentPosition", currentPosition);
    }

    @Override
    public void onRestart() {
        super.onRestart();
        // A restart reloads only while canReload holds, and only if MainActivity reported a move
        // or a reload is pending. The message and the flag are cleared first, so one report triggers
        // one reload.
        if (canReload) {
            try {
                if (MainActivity.statusMessage.contains("Moved") || pendingReload) {
                    MainActivity.statusMessage = "";
                    pendingReload = false;
                    loadPhotos();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // Both ad flags are consumed once: bannerEnabled is cleared on the first restart that sees
        // it, and smallNativeEnabled is cleared and acted on only inside that same branch.
        if (AdConfig.bannerEnabled) {
            AdConfig.bannerEnabled = false;
            AppOpenManager.skipNextAd = true;
            // Only in that case is openPhotoDetail called on the adapter, and only if an adapter
            // exists.
            if (AdConfig.smallNativeEnabled) {
                AdConfig.smallNativeEnabled = false;
                if (photoAdapter != null) {
                    photoAdapter.openPhotoDetail();
                }
            }
        }
    }

    /**
     * Builds the image query for loader id 101; any other id, or a failure such as a null
     * currentDirectory, returns null.
     */
    @Override
    public androidx.loader.content.Loader<Cursor> q(int id, Bundle args) {
        if (id == 101) {
            try {
                final String[] columns = {MediaStore.Images.Media.DATA, MediaStore.Images.Media.DATE_TAKEN, MediaStore.Images.Media.SIZE,
                        MediaStore.Images.Media.DATE_ADDED, MediaStore.Images.Media.DATE_MODIFIED};

                // The MediaStore bucket id of a folder is the hashCode of its lowercased path, so
                // the folder name is lowercased and hashed the same way and matched as a string.
                String[] selectionargs = {String.valueOf(currentDirectory.getFolderName().toLowerCase().hashCode())};

                // Only rows in that bucket are loaded, newest DATE_TAKEN first; the DATA and SIZE
                // columns are the ones PhotoLoadTask reads.
                return new androidx.loader.content.CursorLoader(this,
                        AppUtils.getImageContentUri(),
                        columns,
                        MediaStore.Images.ImageColumns.BUCKET_ID + " = ?",
                        selectionargs,
                        MediaStore.Images.Media.DATE_TAKEN + " DESC");
            } catch (Exception e) {
                e.printStackTrace();
                return null;
            }
        }
        return null;
    }

    /**
     * Casts the delivered result to a Cursor and hands it to handleCursor.
     */
    @Override
    public void p(androidx.loader.content.Loader loader, Object cursor) {
        handleCursor((Cursor) cursor);
    }

    /**
     * Nothing is released on a reset, because PhotoLoadTask already closes each cursor after
     * reading it.
     */
    @Override
    public void s(androidx.loader.content.Loader loader) {
    }

    /**
     * Back first leaves selection mode and only closes the screen when no selection is active.
     */
    @Override
    public void onBackPressed() {
        try {
            if (selectionMode) {
                exitSelection();
            } else {
                // Cleared before leaving, so the restart and closed-cursor paths stop reloading
                // for this screen.
                canReload = false;
                super.onBackPressed();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The menu is kept for showMenuItem and hideMenuItem, which do nothing until it exists;
     * refreshMenu then applies the current selection state to it.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        optionsMenu = menu;
        getMenuInflater().inflate(R.menu.menu_selection, menu);
        refreshMenu();
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            try {
                onBackPressed();
            } catch (Exception e) {
                e.printStackTrace();
            }
            return true;
        }

        // Select all swaps the two menu items so that only unselect all stays visible.
        if (item.getItemId() == R.id.action_selectAll) {
            try {
                if (photoAdapter != null) {
                    photoAdapter.selectAll();
                    hideMenuItem(R.id.action_selectAll);
                    showMenuItem(R.id.action_unSelectAll);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            return true;
        }

        // Unselect all clears the selection but keeps selection mode, leaving the bottom bar and
        // close icon in place.
        if (item.getItemId() == R.id.action_unSelectAll) {
            try {
                if (photoAdapter != null) {
                    AlbumPhotosAdapter adapter = photoAdapter;
                    try {
                        // A new empty array replaces the selection, so the subtitle update below
                        // receives 0 and shows an empty subtitle.
                        SparseBooleanArray selected = adapter.selectedItems = new SparseBooleanArray();
                        if (instance != null) {
                            instance.updateSubtitle(selected.size());
                        }
                        adapter.notifyDataSetChanged();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // Swaps the items back so that select all is offered again.
                    showMenuItem(R.id.action_selectAll);
                    hideMenuItem(R.id.action_unSelectAll);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * Runs on every destroy, including recreation, but the album is dropped only when the screen
     * is finishing.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        try {
            this.instance = null;
            // A screen made again, as on a rotation, still shows this album.
            if (isFinishing()) {
                this.currentDirectory = null;
            }
            // Reset so that a closed cursor on a later visit can close the screen again.
            skipFinish = false;
            if (selectionMode) {
                exitSelection();
            }
            // The static lists are emptied even on recreation; init refills them from
            // currentDirectory.
            thumbPaths.clear();
            filePaths.clear();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Entering selection swaps the up arrow for a close icon and shows the bottom bar; leaving
     * swaps them back, without clearing the adapter's selection.
     */
    public void setSelectionMode(boolean select) {
        try {
            this.selectionMode = select;
            if (select) {
                Drawable upArrow = getResources().getDrawable(R.drawable.ic_close_);
                upArrow.setColorFilter(getResources().getColor(R.color.text_color), PorterDuff.Mode.SRC_ATOP);
                getSupportActionBar().setHomeAsUpIndicator(upArrow);
                lnrBottomMenu.setVisibility(View.VISIBLE);
            } else {
                Drawable upArrow = getResources().getDrawable(R.drawable.ic_back);
                upArrow.setColorFilter(getResources().getColor(R.color.text_color), PorterDuff.Mode.SRC_ATOP);
                getSupportActionBar().setHomeAsUpIndicator(upArrow);
                lnrBottomMenu.setVisibility(View.GONE);
            }
            refreshMenu();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Select all is shown only in selection mode, and unselect all is hidden after every refresh,
     * so a refresh after select all offers select all again.
     */
    public final void refreshMenu() {
        try {
            if (selectionMode) {
                showMenuItem(R.id.action_selectAll);
            } else {
                hideMenuItem(R.id.action_selectAll);
            }

            hideMenuItem(R.id.action_unSelectAll);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Does nothing until onCreateOptionsMenu has stored the menu, so calls made before the menu
     * exists are dropped.
     */
    public final void hideMenuItem(int id) {
        try {
            if (optionsMenu != null) {
                MenuItem item = optionsMenu.findItem(id);
                item.setVisible(false);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Same as hideMenuItem, with the same dependence on optionsMenu being stored.
     */
    public final void showMenuItem(int id) {
        try {
            if (optionsMenu != null) {
                MenuItem item = optionsMenu.findItem(id);
                item.setVisible(true);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Beyond what setSelectionMode(false) does, this also clears the adapter's selection and its
     * static multiSelect flag.
     */
    public void exitSelection() {
        try {
            this.selectionMode = false;
            lnrBottomMenu.setVisibility(View.GONE);
            refreshMenu();

            // Without an adapter only the bar, menu and icon are reset.
            if (photoAdapter != null) {
                AlbumPhotosAdapter adapter = photoAdapter;
                try {
                    AlbumPhotosAdapter.multiSelect = Boolean.FALSE;
                    adapter.selectedItems = new SparseBooleanArray();
                    AlbumPhotosAdapter.multiSelect = Boolean.FALSE;
                    adapter.notifyDataSetChanged();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            Drawable upArrow = getResources().getDrawable(R.drawable.ic_back);
            upArrow.setColorFilter(getResources().getColor(R.color.text_color), PorterDuff.Mode.SRC_ATOP);
            getSupportActionBar().setHomeAsUpIndicator(upArrow);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The target folder and source screen are stored on MainActivity first, where the move sheet
     * or later steps can read them.
     */
    public void moveToFolder(File toFolder) {
        try {
            MainActivity.albumFolder = toFolder;
            MainActivity.sourceScreen = "AlbumsPhoto";

            // On Android 11 and above the app must ask for write access to the selected media
            // first; below that the move sheet opens at once.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                ArrayList<String> selectedImages = null;
                try {
                    if (photoAdapter != null) {
                        selectedImages = photoAdapter.getSelectedNames();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

                // With no selection on Android 11 and above, no request is made and no sheet
                // opens.
                if (selectedImages != null && !selectedImages.isEmpty()) {
                    ArrayList<Uri> uris = new ArrayList<Uri>();

                    for (int i = 0; i < selectedImages.size(); i++) {
                        String selectedImage = selectedImages.get(i);
                        long mediaId = MainActivity.getMediaId(selectedImage, AlbumsPhotoActivity.this);

                        // Video paths map to the video collection and others to the image
                        // collection, each on the external volume, with the media id appended.
                        Uri deleteUri = ContentUris.withAppendedId(
                                MainActivity.isVideoFile(selectedImages.get(i)) ?
                                        MediaStore.Video.Media.getContentUri(MediaStore.VOLUME_EXTERNAL) :
                                        MediaStore.Images.Media.getContentUri(MediaStore.VOLUME_EXTERNAL),
                                mediaId);
                        uris.add(deleteUri);

                        // The write request is sent once, after the last Uri is added, so all
                        // selected items go into a single system prompt.
                        if (i == selectedImages.size() - 1) {
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                                // The grant result comes back to onActivityResult under request
                                // code 333.
                                PendingIntent pi = MediaStore.createWriteRequest(getContentResolver(), uris);
                                try {
                                    startIntentSenderForResult(pi.getIntentSender(), 333, null, 0, 0, 0);
                                } catch (IntentSender.SendIntentException ex) {
                                    ex.printStackTrace();
                                }
                            }
                        }
                    }
                }
            } else {
                CopyMoveSheet sheet = new CopyMoveSheet();
                sheet.show(getSupportFragmentManager(), sheet.getTag());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Code 333 continues a move after the write grant, and code 444 reports the outcome of a
     * delete prompt to the stored callback.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            // Only an accepted write grant opens the move sheet; otherwise a failure toast is
            // shown and nothing is moved.
            case 333:
                if (resultCode == Activity.RESULT_OK) {
                    CopyMoveSheet sheet = new CopyMoveSheet();
                    sheet.show(getSupportFragmentManager(), sheet.getTag());
                } else {
                    Toast.makeText(this, getResources().getString(R.string.failed_to_modify), Toast.LENGTH_SHORT).show();
                }
                break;
            // Both outcomes act only when requestDelete stored a callback; onAccept follows
            // success and onDismiss follows any other result.
            case 444:
                boolean success = (resultCode == Activity.RESULT_OK);
                if (success) {
                    if (pendingCallback != null) {
                        Toast.makeText(this, getResources().getString(R.string.deleted_successfully), Toast.LENGTH_SHORT).show();
                        pendingCallback.onAccept();
                    }
                } else {
                    if (pendingCallback != null) {
                        Toast.makeText(this, getResources().getString(R.string.failed_to_delete), Toast.LENGTH_SHORT).show();
                        pendingCallback.onDismiss();
                    }
                }
                break;
        }
    }

    /**
     * The callback is stored even for an empty list, in which case no prompt starts and the
     * callback is never called.
     */
    public void requestDelete(ArrayList<String> selectedImages, ActionCallback callback) {
        this.pendingCallback = callback;

        if (selectedImages.size() > 0) {
            ArrayList<Uri> uris = new ArrayList<Uri>();

            for (int i = 0; i < selectedImages.size(); i++) {
                String selectedImage = selectedImages.get(i);
                // The path is made absolute before its media id is looked up, unlike the lookup in
                // moveToFolder.
                long mediaId = MainActivity.getMediaId(new File(selectedImage).getAbsolutePath(), AlbumsPhotoActivity.this);

                Uri deleteUri = ContentUris.withAppendedId(
                        MainActivity.isVideoFile(selectedImages.get(i)) ?
                                MediaStore.Video.Media.getContentUri(MediaStore.VOLUME_EXTERNAL) :
                                MediaStore.Images.Media.getContentUri(MediaStore.VOLUME_EXTERNAL),
                        mediaId);
                uris.add(deleteUri);

                // One delete prompt covers all selected items and is launched only on Android 11
                // and above, with its result arriving under code 444.
                if (i == selectedImages.size() - 1) {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                        PendingIntent pi = MediaStore.createDeleteRequest(getContentResolver(), uris);
                        try {
                            startIntentSenderForResult(pi.getIntentSender(), 444, null, 0, 0, 0);
                        } catch (IntentSender.SendIntentException e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
        }
    }

    /**
     * Zero clears the subtitle, and 3 shows 3 followed by the selected string.
     */
    public void updateSubtitle(int selectedCount) {
        try {
            if (selectedCount == 0) {
                collapsingToolbar.setSubtitle("");
            } else {
                collapsingToolbar.setSubtitle(selectedCount + " " + getString(R.string.selected));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Asks for an album name, creates the folder under the pictures directory when needed, and
     * then moves the selection into it through moveToFolder.
     */
    public void showNewAlbumDialog() {
        try {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);

            View view = LayoutInflater.from(this).inflate(R.layout.dialog_enter_name, null, false);
            EditText input = view.findViewById(R.id.input);
            Button btOk = view.findViewById(R.id.btOk);
            Button btCancel = view.findViewById(R.id.btCancel);

            builder.setView(view);
            final AlertDialog dialog = builder.create();

            btOk.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    try {
                        String newAlbumName = input.getText().toString();
                        // A null, blank or literal null name in any letter case is rejected with a
                        // toast, and the dialog stays open.
                        if (newAlbumName == null || newAlbumName.trim().isEmpty() || newAlbumName.equalsIgnoreCase("null")) {
                            AppUtils.showToast(AlbumsPhotoActivity.this, AlbumsPhotoActivity.this.getString(R.string.enter_valid_album_name));
                            return;
                        }

                        // The trimmed name is joined to the pictures path, so an entry of Trips
                        // with spaces around it becomes the pictures path followed by /Trips.
                        String rootPicturesPath = MainActivity.getPicturesDirectory();
                        File newFolder = new File(rootPicturesPath + "/" + newAlbumName.trim());
                        String destFolderPath = newFolder.getPath();

                        // An existing folder is reused as the target and not treated as an error.
                        if (newFolder.exists()) {
                            dialog.dismiss();
                            moveToFolder(newFolder);
                            System.gc();
                        } else {
                            // When the folder cannot be created the dialog stays open, and neither
                            // a move nor a message follows.
                            boolean isCreated = newFolder.mkdirs();
                            if (isCreated) {
                                try {
                                    moveToFolder(newFolder);
                                    System.gc();
                                    dialog.dismiss();
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });

            btCancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dialog.dismiss();
                }
            });

            dialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Uses initLoader, so a later call reuses the existing loader 101 and may deliver its last
     * result again, which handleCursor answers by restarting the loader.
     */
    public void loadPhotos() {
        try {
            getSupportLoaderManager().initLoader(101, null, AlbumsPhotoActivity.this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Static so the framework can recreate it; it reaches the screen only through the static
     * instance when delete is tapped.
     */
    public static class DeleteConfirmDialog extends com.google.android.material.bottomsheet.BottomSheetDialogFragment {
        public TextView deleteText, cancelText, messageText;

        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            setStyle(STYLE_NORMAL, R.style.AppBottomSheetDialogTheme2);
        }

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            View view = inflater.inflate(R.layout.bs_dialog_delete, container, false);

            try {
                LayoutInflater layoutInflater = ((Activity) getContext()).getLayoutInflater();
                deleteText = (TextView) view.findViewById(R.id.tv_delete);
                cancelText = (TextView) view.findViewById(R.id.tv_cancel);
                messageText = (TextView) view.findViewById(R.id.tv_msg);
                messageText.setText(getResources().getString(R.string.want_to_delete_photos));

                FrameLayout mFlBgNative = view.findViewById(R.id.mFlBgNative);

                // The large ad slot is chosen by the same four network codes as the small slot in
                // init, and an empty or unknown code hides it.
                if (!AdUtils.isEmpty(AdConfig.bigNativeNetworkType)) {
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


                cancelText.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        dismiss();
                    }
                });

                deleteText.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The sheet is dismissed before deletion starts, so it is closed before
                        // any system delete prompt or toast appears.
                        dismiss();
                        try {
                            deleteSelectedPhotos(instance);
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

        @Override
        public void onResume() {
            super.onResume();
        }

        @Override
        public void onDestroy() {
            super.onDestroy();
        }

        @Override
        public void onPause() {
            super.onPause();
        }

        @Override
        public void onDismiss(DialogInterface dialog) {
            super.onDismiss(dialog);
        }
    }

    /**
     * On Android 11 and above deletion goes through the system prompt in requestDelete; below that
     * files are deleted directly and the screen is refreshed or closed here.
     */
    public static void deleteSelectedPhotos(AlbumsPhotoActivity v) {
        if (v.photoAdapter != null) {
            try {
                final ArrayList<String> selectedImages = v.photoAdapter.getSelectedNames();
                if (selectedImages.size() > 0) {
                    // AlbumsUpdateListener receives the screen and is the callback that
                    // onActivityResult calls for code 444.
                    if (AppUtils.isAndroid11Plus()) {
                        v.requestDelete(selectedImages, new AlbumsUpdateListener(v));
                    } else {
                        // a failure on any file stops the loop
                        for (int i = 0; i < selectedImages.size(); i++) {
                            // A file that is missing or fails to delete is skipped without an
                            // error and stays in both lists; the loop goes on to the next one.
                            String selectedImage = selectedImages.get(i);
                            File imgFile = new File(selectedImage);
                            if (imgFile.exists()) {
                                if (imgFile.delete()) {
                                    // After the file is gone, its row is removed from the
                                    // MediaStore files table by matching the DATA column against
                                    // the path.
                                    Uri contentUri = MediaStore.Files.getContentUri("external");
                                    v.getContentResolver().delete(contentUri, MediaStore.Files.FileColumns.DATA + "=?", new String[]{imgFile.getPath()});

                                    // Removal is by value, so it takes effect only where a list
                                    // holds the exact path string.
                                    thumbPaths.remove(selectedImage);
                                    filePaths.remove(selectedImage);
                                }
                            }

                            // The wrap-up runs once, after the last file: it flags the albums list
                            // for reload and lets this screen reload again.
                            if (i == selectedImages.size() - 1) {
                                try {
                                    AlbumsFragment.needsReload = true;
                                    canReload = true;
                                    Toast.makeText(v, v.getResources().getString(R.string.deleted_successfully), Toast.LENGTH_SHORT).show();

                                    // If photos remain, the subtitle shows the new count, so
                                    // deleting 2 of 5 gives 3 items, and then selection ends and
                                    // the loader reloads.
                                    if (v.photoAdapter != null && thumbPaths != null && thumbPaths.size() > 0) {
                                        v.collapsingToolbar.setSubtitle(thumbPaths.size() + " " + v.getString(R.string.items));
                                        v.exitSelection();
                                        v.loadPhotos();
                                    } else {
                                        // With no paths left the album is empty and the screen
                                        // closes.
                                        v.finish();
                                    }
                                } catch (Exception e1) {
                                    try {
                                        e1.printStackTrace();
                                    } catch (Exception e2) {
                                        e2.printStackTrace();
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
    }

    /**
     * Decides what a loader result leads to: drop it, restart the loader once, close the screen,
     * or read it in PhotoLoadTask.
     */
    public void handleCursor(Cursor data) {
        try {
            // A reload requested while reloads are disabled is dropped, and the request flag is
            // cleared.
            if (pendingReload && !canReload) {
                pendingReload = false;
                return;
            }
            // A closed cursor arrives when initLoader redelivers one that PhotoLoadTask already
            // closed; the loader is then restarted once, and canReload is cleared so a second
            // closed result only returns.
            if (data == null || data.isClosed()) {
                if (canReload) {
                    getSupportLoaderManager().restartLoader(101, null, AlbumsPhotoActivity.this);
                    canReload = false;
                }
                return;
            } else {
                // An empty album flags the albums list for reload and asks to finish, and the
                // steps below still run on that empty cursor.
                if (data.getCount() == 0) {
                    AlbumsFragment.needsReload = true;
                    finish();
                }
                // Stored for PhotoLoadTask, which reads it off the main thread and closes it.
                this.cursor = data;
                new PhotoLoadTask().execute();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Reads the current cursor off the main thread, then rebuilds the static path lists on it. Only
     * rows with a SIZE above zero are kept, and the same path goes into both lists, so they stay
     * equal in length.
     */
    public class PhotoLoadTask extends AsyncTask<Void, Integer, String> {
        /**
         * Refers to the outer screen, the same object that the inner class methods reach
         * implicitly.
         */
        public final AlbumsPhotoActivity activity = AlbumsPhotoActivity.this;
        /** The paths read from the cursor; null when the cursor was already closed. */
        private ArrayList<String> loadedPaths;

        public PhotoLoadTask() {
            super();
        }

        @Override
        public void onPreExecute() {
            super.onPreExecute();
            // The progress dialog opened here is dismissed in onPostExecute, or earlier in
            // doInBackground when the screen is closed.
            AppUtils.showProgressDialog(AlbumsPhotoActivity.this);
        }

        @Override
        public String doInBackground(Void... arg0) {
            try {
                // A closed cursor leaves loadedPaths null, so onPostExecute keeps the lists as
                // they were.
                if (!cursor.isClosed()) {
                    loadedPaths = new ArrayList<>();

                    // An empty cursor still yields an empty list, which then clears both path
                    // lists.
                    if (cursor.moveToFirst()) {
                        int dataColumnIndex = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
                        do {
                            String path = cursor.getString(dataColumnIndex);
                            // The size column index is looked up again for every row, while the
                            // data column index is fetched once above.
                            long fileSize = cursor.getLong(cursor.getColumnIndex(MediaStore.Images.Media.SIZE));

                            // Rows with a size of zero or below are skipped, so a row reporting
                            // size 0 never reaches the grid.
                            if (fileSize > 0) {
                                loadedPaths.add(path);
                            }
                        }
                        while (cursor.moveToNext());
                    }
                    // The cursor is closed once it has been read, so if the loader delivers it
                    // again handleCursor sees a closed cursor.
                    cursor.close();
                } else if (!skipFinish && canReload) {
                    AlbumsFragment.needsReload = true;
                    AppUtils.dismissDialogs();
                    finish();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            return "";
        }

        @Override
        public void onProgressUpdate(Integer... progress) {
            super.onProgressUpdate(progress);
        }

        @Override
        public void onPostExecute(String text) {
            super.onPostExecute(text);
            // Runs on the main thread, so the static lists that the adapter was given are changed
            // only here and not from the background thread.
            AppUtils.dismissDialogs();
            // The lists are cleared and refilled in place with the same paths, so the list objects
            // stay the same and both lists end up the same length.
            if (loadedPaths != null) {
                thumbPaths.clear();
                filePaths.clear();
                thumbPaths.addAll(loadedPaths);
                filePaths.addAll(loadedPaths);
            }
            // The refresh is posted to a Handler with a 1 ms delay and skipped once the screen is
            // finishing.
            if (!isFinishing()) {
                new Handler().postDelayed(new AlbumsRefreshTask(this), 1);
            }
        }
    }

}
