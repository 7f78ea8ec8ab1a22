/*
 * Hosts the four-tab gallery screen (photos, videos, albums, explore) and acts as the hub that the
 * tab fragments and the album and viewer screens reach through the static instance field. Menu,
 * bottom-bar and Back actions go to whichever fragment matches the static selectedTab, and a
 * shared selection mode locks pager swiping and swaps the menu items. Copy and move run as a
 * chain: createAlbum sets albumFolder, prepareTransfer fills selectedPaths from the active source,
 * transferWithPermission asks MediaStore for write consent on Android 11 and later, and
 * transferSelected does the file work and reloads the lists. Consent dialogs for writes and
 * deletes report back to onActivityResult under request codes 333 and 444, where the paused flow
 * resumes or the stored callback is notified.
 */
package com.lanbetec.newgallery;

import android.Manifest;
import android.annotation.TargetApi;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.PendingIntent;
import android.app.job.JobInfo;
import android.app.job.JobScheduler;
import android.app.job.JobWorkItem;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.Context;
import android.content.Intent;
import android.content.IntentSender;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.database.Cursor;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.provider.MediaStore;
import android.provider.Settings;
import android.util.Log;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.ViewPager;

import b.y.Helpers;

import butterknife.BindView;
import butterknife.OnClick;

import com.lanbetec.fragment.AlbumsFragment;
import com.lanbetec.fragment.ExploreFragment;
import com.lanbetec.fragment.PhotosFragment;
import com.lanbetec.fragment.VideosFragment;
import com.lanbetec.gfc_adshelper.ad.open.AppOpenManager;
import com.lanbetec.smarttablayout.SmartTabLayout;
import com.lanbetec.utils.CustomViewPager;
import com.lanbetec.utils.MyJobWorkService;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.firebase.analytics.FirebaseAnalytics;

import gallery.album.PhotoGridAdapter;
import gallery.album.VideoAdapter;
import app.ads.AdConfig;
import app.ads.AdUtils;
import com.lanbetec.base.BaseActivity;
import app.gallery.selection.SelectionAdapter;
import app.gallery.sheets.AlbumPickerSheet;
import app.gallery.sheets.CopyMoveSheet;
import app.gallery.sheets.DelayedRefreshTask;
import app.gallery.tabs.utils.pager.TabItem;
import app.gallery.tabs.utils.pager.TabItems;
import app.gallery.tabs.utils.pager.TabPagerAdapter;
import app.util.ActionCallback;
import app.util.AppUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.net.URLConnection;
import java.nio.channels.FileChannel;
import java.util.ArrayList;
import java.util.List;

import photography.hdphotogallery.albummaker.R;

/**
 * Most public fields below are shared state between the copy, move, delete and selection flows.
 * One method sets them and a later method reads them, often after a system dialog returns, so
 * changing what they hold affects several methods at once.
 */
@SuppressWarnings("all")
public class MainActivity extends BaseActivity
{
    /**
     * Set in init and cleared in onDestroy, so other screens must check it for null before
     * use.
     */
    public static MainActivity instance;
    /**
     * Index of the visible tab: 0 photos, 1 videos, 2 albums, 3 explore, matching the page order
     * in setupTabs. The page listener keeps it current, and most handlers here read it to choose
     * which fragment to address. It is static, so it outlives this activity, and setupTabs reopens
     * that page.
     */
    public static int selectedTab;
    /**
     * Compared ignoring case with "AlbumsPhoto" in transferSelected. That value sends the
     * post-transfer refresh to AlbumsPhotoActivity instead of the current tab.
     */
    public static String sourceScreen = "";
    /**
     * Destination folder for copy and move. createAlbum sets it. On Android 11 and later,
     * createAlbum and transferWithPermission replace it with a folder of the same name under
     * public Pictures. It is static, so it is still set when the write-consent result arrives in
     * onActivityResult and transferSelected resumes.
     */
    public static File albumFolder;
    /**
     * Outcome text of the last transfer, "Copied!" or "Moved!". transferSelected sets it only when
     * the final path succeeded, and its "Moved" test there triggers the favourite-path update.
     */
    public static String statusMessage = "";
    @BindView(R.id.appbar)
    public AppBarLayout appbar;
    @BindView(R.id.collapsing_toolbar)
    public CollapsingToolbarLayout collapsingToolbar;
    @BindView(R.id.mainContent)
    public CoordinatorLayout mainContent;
    @BindView(R.id.toolbar)
    public Toolbar toolbar;
    @BindView(R.id.toolbar_title)
    public TextView toolbarTitle;
    @BindView(R.id.lnr_addToAlbum)
    public LinearLayout lnrAddToAlbum;
    @BindView(R.id.lnr_share)
    public LinearLayout lnrShare;
    @BindView(R.id.lnr_delete)
    public LinearLayout lnrDelete;
    @BindView(R.id.lnr_bottom_menu)
    public LinearLayout lnrBottomMenu;
    @BindView(R.id.viewPager)
    public CustomViewPager viewPager;
    @BindView(R.id.tab)
    public FrameLayout tab;
    @BindView(R.id.lnr_expandView)
    public LinearLayout lnrExpandView;
    /**
     * True while the current tab is in multi-select. Only setSelectionMode sets it, and
     * updateMenuItems and onBackPressed read it to choose menu items and what Back does.
     */
    public boolean selectionMode = false;
    /**
     * Null until onCreateOptionsMenu runs. Until then showMenuItem and hideMenuItem do nothing,
     * and updateMenuItems applies the right state once the menu exists.
     */
    public Menu optionsMenu;
    /**
     * Receives the answer of the system delete-consent dialog (request 444): onAccept when the
     * user allows it, onDismiss otherwise. Each call to deleteFromFolders or deleteMediaFiles
     * overwrites it, so only the most recent caller is notified.
     */
    public ActionCallback deleteCallback = null;
    /* Copy Move Stuff */
    public boolean copyMode = false;
    /**
     * Source paths for the pending copy or move, cleared and refilled by prepareTransfer. They
     * must stay unchanged until transferSelected runs, which may happen only after the
     * write-consent dialog returns. The copyMode flag above is kept for the same delayed call.
     */
    public ArrayList<String> selectedPaths = new ArrayList<>();
    /**
     * Marks selections taken from MediaStore-backed lists: the photo, video and memory grids, or
     * an album picked in the albums list. Only these make transferWithPermission ask for write
     * consent on Android 11 and later. Paths from AlbumsPhotoActivity or the media viewer skip
     * that request.
     */
    public boolean fromMediaStore = false;

    /**
     * Finds the MediaStore Files row whose DATA column equals the given path and returns its _ID.
     * It returns 0 when no row matches or the query gives no cursor, and the last row read when
     * several match. Callers append the result to an Images or Video content URI, so an unknown
     * path produces a URI with id 0 rather than an exception.
     */
    public static long getMediaId(String filePath, Context ctx) {
        ContentResolver contentResolver = ctx.getContentResolver();
        Uri             uri             = MediaStore.Files.getContentUri("external");
        String[] selectionArgs = new String[]{filePath};
        String   selection     = MediaStore.Files.FileColumns.DATA + "=?";

        long id          = 0;
        Cursor imageCursor = contentResolver.query(uri, new String[]{MediaStore.Files.FileColumns._ID}, selection, selectionArgs, null);
        if (imageCursor != null) {
            while (imageCursor.moveToNext()) {
                id = Long.parseLong(imageCursor.getString(imageCursor.getColumnIndex(MediaStore.Files.FileColumns._ID)));
            }
            imageCursor.close();
        }
        return id;
    }

    /**
     * Joins the destination folder with the last '/'-separated segment of the source. Example:
     * file "/sdcard/DCIM/Camera/a.jpg" and destPath "/sdcard/Pictures/Trip" give
     * "/sdcard/Pictures/Trip/a.jpg". transferSelected passes this to the media scanner so the new
     * location gets indexed.
     */
    public static String buildDestPath(String file, String destPath) {
        String[] pathChunks = file.split("/");
        String destFileName = pathChunks[pathChunks.length - 1];
        destPath = destPath + "/" + destFileName;
        return destPath;
    }

    /**
     * Returns the path of the public Pictures directory, whatever the local variable is called.
     * showCreateAlbumDialog creates new albums directly under it.
     */
    public static String getPicturesDirectory() {
        File dcim = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        return dcim.getPath();
    }

    /**
     * Decides by file extension only, using the JDK name-to-MIME table. "clip.mp4" maps to
     * "video/mp4" and returns true. An unknown extension maps to null and returns false, so every
     * caller here then builds an Images URI for that file.
     */
    public static boolean isVideoFile(String filePath) {
        String mimeType   = URLConnection.guessContentTypeFromName(filePath);
        boolean isVideo = mimeType != null && mimeType.startsWith("video");
        return isVideo;
    }

    /**
     * Title resources in tab order. setupTabs reads indices 0 to 3, so this order must match the
     * fragment order added there and the selectedTab numbers used throughout the class.
     */
    public static int[] getTabTitleIds() {
        return new int[]{R.string.photos, R.string.videos, R.string.albums, R.string.explore};
    }

    /**
     * Checks the permission set for the running API level. If any permission is missing, it
     * requests the whole set under code 0 and returns false, and onRequestPermissionsResult later
     * handles the answer. From API 33 the set is per-media-type read access plus notifications.
     * API 30 to 32 use the broad storage read, and lower levels add storage write. Camera is in
     * every set. A true return lets init build the tabs at once.
     */
    public final boolean checkStoragePermissions() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {

            if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED ||
                    ContextCompat.checkSelfPermission(this, Manifest.permission.READ_MEDIA_AUDIO) != PackageManager.PERMISSION_GRANTED ||
                    ContextCompat.checkSelfPermission(this, Manifest.permission.READ_MEDIA_VIDEO) != PackageManager.PERMISSION_GRANTED ||
                    ContextCompat.checkSelfPermission(this, Manifest.permission.READ_MEDIA_IMAGES) != PackageManager.PERMISSION_GRANTED ||
                    ContextCompat.checkSelfPermission(this, Manifest.permission.POST_NOTIFICATIONS) != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA, Manifest.permission.READ_MEDIA_AUDIO, Manifest.permission.READ_MEDIA_VIDEO, Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.POST_NOTIFICATIONS}, 0);
                return false;
            }
            return true;

        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED ||
                    ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE}, 0);
                return false;
            }
            return true;
        } else {
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED ||
                    ContextCompat.checkSelfPermission(this, android.Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED ||
                    ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA, android.Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE}, 0);
                return false;
            }
            return true;
        }
    }

    /**
     * Leaves selection mode and clears whatever the current tab has selected. On tab 2, an open
     * AlbumsPhotoActivity gets canReload set and exits its own selection; otherwise the albums
     * list refreshes. Tab 3 has nothing to clear. Back, the toolbar Home button and every transfer
     * call this. Each fragment call is wrapped, so a failure there does not skip the title reset
     * at the end.
     */
    public void refreshCurrentTab() {
        setSelectionMode(selectedTab, false);
        switch (selectedTab) {
            case 0:
                try {
                    if (PhotosFragment.instance != null) {
                        PhotosFragment.instance.clearSelection();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case 1:
                try {
                    if (VideosFragment.instance != null) {
                        VideosFragment.instance.clearSelection();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case 2:
                try {
                    if (AlbumsPhotoActivity.instance != null) {
                        AlbumsPhotoActivity.canReload = true;
                        AlbumsPhotoActivity.instance.exitSelection();
                    } else {
                        if (AlbumsFragment.instance != null) {
                            AlbumsFragment.instance.refreshAlbums();
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
        }
        collapsingToolbar.setTitle(getString(R.string.app_name));
    }

    /**
     * Lists the files of each given folder and maps each to a MediaStore content URI using
     * getMediaId and the extension check. After the last folder, on Android 11 and later, it opens
     * one system delete-consent dialog for the whole list. The answer returns as request 444, and
     * onActivityResult reports it to the stored callback. An empty input only stores the callback.
     * Below Android 11 no dialog opens here.
     */
    public void deleteFromFolders(ArrayList<String> pathsForDelete, ActionCallback callback) {
        deleteCallback = callback;
        if (pathsForDelete.size() > 0) {
            ArrayList<Uri> list = new ArrayList<>();
            for (int i = 0; i < pathsForDelete.size(); i++) {
                String         folderPath = pathsForDelete.get(i);
                ArrayList<File> patchedPaths = listFilesRecursive(new File(folderPath));

                if (patchedPaths.size() > 0) {
                    for (int k = 0; k < patchedPaths.size(); k++) {
                        if (patchedPaths.get(k) != null && patchedPaths.get(k).exists()) {
                            long   selectedMediaId_ = getMediaId(patchedPaths.get(k).getAbsolutePath(), this);
                            Uri    mediaContentUri  = isVideoFile(patchedPaths.get(k).getAbsolutePath()) ? MediaStore.Video.Media.getContentUri("external") : MediaStore.Images.Media.getContentUri("external");
                            Uri    deletedUri       = null;
                            if (viewPager.getCurrentItem() != 0) {
                                deletedUri = ContentUris.withAppendedId(mediaContentUri, selectedMediaId_);
                            }
                            list.add(deletedUri);
                        }
                    }
                }
                // Launching on the final index gives the user a single dialog covering every
                // folder instead of one dialog per folder.
                if (i == pathsForDelete.size() - 1) {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                        requestDeletePermission(this, list);
                    }
                }
            }
        }
    }

    /**
     * Deletes media by exact file path. One MediaStore Files query matches all paths at once; with
     * three paths the selection becomes "_data = ? OR _data = ? OR _data = ?" with the paths as
     * its arguments. Paths without a row drop out silently. If none match, no dialog opens and the
     * stored callback is never called.
     */
    public void deleteMediaFiles(ArrayList<String> pathsForDelete, ActionCallback callback) {
        deleteCallback = callback;
        if (pathsForDelete.size() > 0) {
            String[]          selectionArgs   = pathsForDelete.toArray(new String[pathsForDelete.size()]);
            ArrayList<Uri>    list            = new ArrayList<>();
            ContentResolver   contentResolver = getContentResolver();
            ArrayList<String> ids             = new ArrayList<>();
            Uri               uri             = MediaStore.Files.getContentUri("external");
            // one "_data = ?" condition per path
            String            selection       = "_data = ?";
            // The first condition is already in the string, so the loop adds length minus one ORs;
            // a single path adds none.
            for (int i = 0; i < selectionArgs.length - 1; i++) {
                selection = selection + " OR " + "_data" + " = ?";
            }
            Cursor cursor = contentResolver.query(uri, new String[]{"_id"}, selection, selectionArgs, null);
            if (cursor != null) {
                while (cursor.moveToNext()) {
                    ids.add(cursor.getString(cursor.getColumnIndex("_id")));
                }
                cursor.close();
            }
            for (int i = 0; i < ids.size(); i++) {
                Uri mediaUri;
                // The collection comes from the pager page, not from each file: page 1 builds
                // Video URIs and any other page builds Image URIs. A mixed list therefore gets
                // URIs from one collection only.
                if (viewPager.getCurrentItem() != 1) {
                    mediaUri = ContentUris.withAppendedId(MediaStore.Images.Media.getContentUri("external"), Long.parseLong(ids.get(i)));
                } else {
                    mediaUri = ContentUris.withAppendedId(MediaStore.Video.Media.getContentUri("external"), Long.parseLong(ids.get(i)));
                }
                list.add(mediaUri);
                // Fires once, after the last id is appended, so the consent dialog covers every
                // matched item. Before Android 11 nothing is launched.
                if (i == ids.size() - 1 && Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                    requestDeletePermission(this, list);
                }
            }
        }
    }

    /**
     * Builds the tab strip and pager once permissions are in place. The page order here defines
     * the selectedTab numbers used across the class. Any exception is printed and swallowed, which
     * leaves the screen without tabs.
     */
    public final void setupTabs() {
        try {
            // Inflates the tab-strip layout into the tab container, then looks up the
            // SmartTabLayout from the activity's view tree. That layout must therefore contain the
            // viewpagertab id.
            View v = LayoutInflater.from(this).inflate(R.layout.demo_basic_title_offset_auto_center, tab, false);
            tab.addView(v);

            SmartTabLayout viewPagerTab = (SmartTabLayout) findViewById(R.id.viewpagertab);

            TabItems pages = new TabItems(this);
            pages.add(TabItem.of(getString(getTabTitleIds()[0]), PhotosFragment.class));
            pages.add(TabItem.of(getString(getTabTitleIds()[1]), VideosFragment.class));
            pages.add(TabItem.of(getString(getTabTitleIds()[2]), AlbumsFragment.class));
            pages.add(TabItem.of(getString(getTabTitleIds()[3]), ExploreFragment.class));

            TabPagerAdapter adapter = new TabPagerAdapter(getSupportFragmentManager(), pages);
            // The only place selectedTab follows the user's swipes and taps. Menu, bottom-bar and
            // transfer handlers depend on it to address the right fragment.
            viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int i, float v, int i2) {
                }

                @Override
                public void onPageScrollStateChanged(int position) {
                }

                @Override
                public void onPageSelected(int position) {
                    selectedTab = position;
                }
            });
            viewPager.setAdapter(adapter);

            viewPagerTab.setViewPager(viewPager);
            // Reopens the page remembered in the static selectedTab, for example after the
            // activity is recreated.
            viewPager.setCurrentItem(selectedTab);
            // A limit equal to the page count (4) keeps every page created as the user moves
            // between tabs, so distant pages are not torn down.
            viewPager.setOffscreenPageLimit(adapter.getCount());

            appbar.d(false, false, true);
            collapsingToolbar.setTitle("");
            // Starts outside selection mode. That shows the tab strip, unlocks swiping and, on
            // tabs 0 and 1, hides the bottom menu.
            setSelectionMode(selectedTab, false);

            // init has normally set this already. The check only covers a call made after
            // onDestroy cleared it.
            if (instance == null) {
                instance = this;
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_main;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * When AdConfig.bannerEnabled is set on return to this activity, the flag is cleared,
     * AppOpenManager.skipNextAd is set, and at most one follow-up action runs. Tab and flag pick
     * it in this order. On tab 3, bigNativeEnabled leads to openSelectImage, otherwise
     * interstitialEnabled leads to openVideoStatusMain. On tab 2, appOpenEnabled leads to
     * openFavourites. Failing those, smallNativeEnabled reopens the per-tab action below. Each
     * flag is cleared before its action, so a later restart does not repeat it.
     */
    @Override
    public void onRestart() {
        super.onRestart();
        if (AdConfig.bannerEnabled) {
            AdConfig.bannerEnabled = false;
            AppOpenManager.skipNextAd = true;
            if (selectedTab == 3 && ExploreFragment.instance != null && AdConfig.bigNativeEnabled) {
                AdConfig.bigNativeEnabled = false;
                ExploreFragment.instance.openSelectImage();
            } else if (selectedTab == 3 && ExploreFragment.instance != null && AdConfig.interstitialEnabled) {
                AdConfig.interstitialEnabled = false;
                ExploreFragment.instance.openVideoStatusMain();
            } else if (selectedTab == 2 && AlbumsFragment.instance != null && AdConfig.appOpenEnabled) {
                AdConfig.appOpenEnabled = false;
                AlbumsFragment.instance.openFavourites();
            } else if (AdConfig.smallNativeEnabled) {
                AdConfig.smallNativeEnabled = false;
                // Each case checks both the fragment and its adapter because either may still be
                // null here; a missing one simply skips the action.
                switch (selectedTab) {
                    case 0:
                        if (PhotosFragment.instance != null) {
                            if (PhotosFragment.instance.mediaAdapter != null) {
                                PhotosFragment.instance.mediaAdapter.openMediaViewer();
                            }
                        }
                        break;
                    case 1:
                        if (VideosFragment.instance != null) {
                            if (VideosFragment.instance.adapter != null) {
                                VideosFragment.instance.adapter.openMedia();
                            }
                        }
                        break;
                    case 2:
                        if (AlbumsFragment.instance != null) {
                            if (AlbumsFragment.instance.albumAdapter != null) {
                                AlbumsFragment.instance.albumAdapter.openAlbumsPhotoActivity();
                            }
                        }
                        break;
                    case 3:
                        if (ExploreFragment.instance != null) {
                            if (ExploreFragment.instance.memoriesAdapter != null) {
                                ExploreFragment.instance.memoriesAdapter.openStory();
                            }
                        }
                        break;

                }
            }

        }
    }

    /**
     * Handles the three bottom-bar buttons, which setSelectionMode shows only on tabs 0 and 1. On
     * tab 0, the sheet or dialog opens only when the adapter reports selected items; otherwise a
     * toast explains why. Tab 1 opens them without that check, and tab 2 ignores the buttons.
     */
    @OnClick({R.id.lnr_addToAlbum, R.id.lnr_share, R.id.lnr_delete})
    public void onViewClicked(View v) {
        switch (v.getId()) {
            case R.id.lnr_addToAlbum:
                switch (selectedTab) {
                    case 0:
                        try {
                            if (PhotosFragment.instance != null) {
                                PhotosFragment fragment = PhotosFragment.instance;
                                if (fragment.mediaAdapter != null) {
                                    if (fragment.mediaAdapter.getSelectedUrls().size() > 0) {
                                        // The album picker is shown through the fragment's own
                                        // manager, so it belongs to the photos fragment rather
                                        // than to this activity.
                                        AlbumPickerSheet sheet = new AlbumPickerSheet();
                                        sheet.show(fragment.getFragmentManager(), sheet.getTag());
                                    } else {
                                        AppUtils.showToast(fragment.getContext(), fragment.getString(R.string.file_not_found_to_add_album));
                                    }
                                }
                            }
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }
                        break;
                    case 1:
                        try {
                            if (VideosFragment.instance != null) {
                                VideosFragment fragment = VideosFragment.instance;
                                AlbumPickerSheet sheet = new AlbumPickerSheet();
                                sheet.show(fragment.getFragmentManager(), sheet.getTag());
                            }
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }
                        break;
                    case 2:
                        break;
                }
                break;
            case R.id.lnr_share:
                switch (selectedTab) {
                    case 0:
                        try {
                            if (PhotosFragment.instance != null) {
                                PhotosFragment.instance.shareSelected();
                            }
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }
                        break;
                    case 1:
                        try {
                            if (VideosFragment.instance != null) {
                                VideosFragment.instance.shareSelected();
                            }
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }
                        break;
                    case 2:
                        break;
                }
                break;
            case R.id.lnr_delete:
                switch (selectedTab) {
                    case 0:
                        try {
                            if (PhotosFragment.instance != null) {
                                PhotosFragment fragment = PhotosFragment.instance;
                                if (fragment.mediaAdapter != null) {
                                    if (fragment.mediaAdapter.getSelectedUrls().size() > 0) {
                                        // The delete dialog uses the fragment's child manager,
                                        // while the album picker above uses the fragment's parent
                                        // manager.
                                        PhotosFragment.DeleteSheetFragment dialog = new PhotosFragment.DeleteSheetFragment();
                                        dialog.show(fragment.getChildFragmentManager(), dialog.getTag());
                                    } else {
                                        AppUtils.showToast(fragment.getContext(), fragment.getString(R.string.file_not_found_for_delete));
                                    }
                                }
                            }
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }
                        break;
                    case 1:
                        try {
                            if (VideosFragment.instance != null) {
                                VideosFragment fragment = VideosFragment.instance;
                                VideosFragment.DeleteDialogFragment dialog = new VideosFragment.DeleteDialogFragment();
                                dialog.show(fragment.getChildFragmentManager(), dialog.getTag());
                            }
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }
                        break;
                    case 2:
                        break;
                }
                break;
        }

    }

    /**
     * Set-up runs in this order: publish instance, deal with overlay access, set up the banner and
     * toolbar, then build the tabs. The tabs are built here only when storage permissions are
     * already granted. Otherwise checkStoragePermissions has started a request, and the tabs wait
     * for its result. Any exception is printed and stops the remaining steps.
     */
    @Override
    public void init(Bundle savedInstanceState) {
        try {
            instance = this;
            // Overlay access exists only from API 23. When it is missing, the settings screen
            // opens under request 111 and the job waits for that result. When it is already
            // granted, the background job is scheduled at once.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                if (!Settings.canDrawOverlays(this)) {
                    requestOverlayPermission();
                } else {
                    scheduleWorkService();
                }
            }
            FrameLayout mFlBanner = findViewById(R.id.mFlBanner);
            // AdConfig.bannerNetworkType picks one of four Helpers calls by the codes "a", "g",
            // "f" and "c", compared ignoring case. An empty value or any other code hides the
            // banner container so it takes no space.
            if (!AdUtils.isNullOrEmpty(AdConfig.bannerNetworkType)) {
                if (AdConfig.bannerNetworkType.equalsIgnoreCase("a")) {
                    Helpers.showAdmobBanner(AdConfig.smallNativeClickCount, this, mFlBanner);
                } else if (AdConfig.bannerNetworkType.equalsIgnoreCase("g")) {
                    Helpers.showAdmobBanner(this, mFlBanner);
                } else if (AdConfig.bannerNetworkType.equalsIgnoreCase("f")) {
                    Helpers.showFacebookBanner(this, mFlBanner);
                } else if (AdConfig.bannerNetworkType.equalsIgnoreCase("c")) {
                    Helpers.showBannerBacklink(this, mFlBanner);
                } else {
                    mFlBanner.setVisibility(View.GONE);
                }
            } else {
                mFlBanner.setVisibility(View.GONE);
            }
            setSupportActionBar(toolbar);
            // The close icon is tinted to the text colour and becomes the Home indicator.
            // setSelectionMode shows it only during selection, and tapping it runs
            // refreshCurrentTab through onOptionsItemSelected.
            Drawable drawable = getResources().getDrawable(R.drawable.ic_close_);
            drawable.setColorFilter(getResources().getColor(R.color.text_color), PorterDuff.Mode.SRC_ATOP);
            getSupportActionBar().setHomeAsUpIndicator(drawable);

            if (checkStoragePermissions()) {
                setupTabs();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Points albumFolder at the chosen folder and opens the copy/move sheet. Only the folder's
     * name is kept. On Android 11 and later the folder is placed under public Pictures; below that
     * it goes directly under the external storage root. Example: bucket "/sdcard/DCIM/Trip" on
     * Android 11 becomes "<Pictures>/Trip", created if missing.
     */
    public void createAlbum(File finalBucket) {
        try {
            albumFolder = finalBucket;
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.R) {
                String sdDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES) + "/" + albumFolder.getName();
                if (!AppUtils.isNullOrEmpty(sdDir)) {
                    File newFile = new File(sdDir);
                    if (!newFile.exists()) {
                        newFile.mkdirs();
                    }
                    albumFolder = newFile;
                }
            } else {
                String sdDir = Environment.getExternalStorageDirectory() + "/" + albumFolder.getName();
                if (!AppUtils.isNullOrEmpty(sdDir)) {
                    File newFile = new File(sdDir);
                    if (!newFile.exists()) {
                        newFile.mkdirs();
                    }
                    albumFolder = newFile;
                }
            }
            // albumFolder is already set before the sheet opens, because the transfer methods read
            // that static field rather than taking the folder from the sheet.
            CopyMoveSheet fragment = new CopyMoveSheet();
            fragment.show(getSupportFragmentManager(), fragment.getTag());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The selection source is checked in a fixed order: first the media viewer if one is open,
     * then the current tab. On tab 2, an open AlbumsPhotoActivity takes precedence over the albums
     * list. On tab 3 the selection of an open MemoryPhotosActivity is transferred.
     */
    public void prepareTransfer(boolean isCopying) {
        try {
            // Resets the shared transfer state first, so paths or the MediaStore flag from an
            // earlier transfer cannot mix into this one. copyMode is kept because the
            // write-consent result may call transferSelected much later.
            copyMode = isCopying;
            fromMediaStore = false;
            selectedPaths.clear();
            if (ShowMediaActivity.activeInstance != null) {
                // From the viewer, only the file currently shown is transferred. fromMediaStore
                // stays false, so no write consent is requested for it.
                selectedPaths.add(ShowMediaActivity.activeInstance.getCurrentFile().getPath());
                transferWithPermission(copyMode, albumFolder);
            } else {
                switch (selectedTab) {
                    case 0:
                        try {
                            if (PhotosFragment.instance != null) {
                                fromMediaStore = true;
                                PhotoGridAdapter adapter = PhotosFragment.instance.mediaAdapter;
                                selectedPaths.addAll(adapter != null ? adapter.getSelectedUrls() : null);
                                transferWithPermission(copyMode, albumFolder);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        break;
                    case 1:
                        try {
                            if (VideosFragment.instance != null) {
                                fromMediaStore = true;
                                ArrayList<String> paths = null;
                                try {
                                    if (VideosFragment.instance.adapter != null) {
                                        paths = VideosFragment.instance.adapter.getSelectedUrls();
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                selectedPaths.addAll(paths);
                                transferWithPermission(copyMode, albumFolder);
                            }
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }
                        break;
                    case 2:
                        try {
                            if (AlbumsPhotoActivity.instance != null) {
                                ArrayList<String> paths = null;
                                try {
                                    if (AlbumsPhotoActivity.instance.photoAdapter != null) {
                                        paths = AlbumsPhotoActivity.instance.photoAdapter.getSelectedNames();
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                selectedPaths.addAll(paths);
                                transferWithPermission(copyMode, albumFolder);
                            } else {
                                if (AlbumsFragment.instance != null) {
                                    fromMediaStore = true;
                                    // In the albums list the source is the single path held in
                                    // AlbumPickerSheet.selectedFilePath.
                                    selectedPaths.add(AlbumPickerSheet.selectedFilePath);
                                    transferWithPermission(copyMode, albumFolder);
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        break;
                    case 3:
                        try {
                            if (MemoryPhotosActivity.instance != null && MemoryPhotosActivity.instance.adapter != null) {
                                fromMediaStore = true;
                                // Memory items carry their location in getUrl, which is used as a
                                // file path here.
                                for (com.lanbetec.model.AllMediaModel item : MemoryPhotosActivity.instance.adapter.getSelectedItems()) {
                                    selectedPaths.add(item.getUrl());
                                }
                                transferWithPermission(copyMode, albumFolder);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        break;
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * On Android 11 and later, files from MediaStore-backed lists can be changed only with user
     * consent. So this first rebuilds the destination under public Pictures by album name. It then
     * sends one write request covering every selected path under request 333 and returns, and
     * onActivityResult resumes the transfer once the user agrees. In any other case it goes
     * straight to transferSelected. On the Android 11 path the dest argument is replaced, since
     * the folder is always rebuilt from albumFolder.
     */
    public void transferWithPermission(boolean copying, File dest) {
        try {
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.R) {
                String sdDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES) + "/" + albumFolder.getName();
                if (!AppUtils.isNullOrEmpty(sdDir)) {
                    File newFile = new File(sdDir);
                    if (!newFile.exists()) {
                        newFile.mkdirs();
                    }
                    albumFolder = newFile;
                    dest = newFile;
                }
                if (fromMediaStore && AppUtils.isAndroid11Plus()) {
                    if (selectedPaths != null && !selectedPaths.isEmpty()) {
                        ArrayList<Uri> uriList = new ArrayList<>();
                        for (int i = 0; i < selectedPaths.size(); i++) {
                            // Each path maps to an Images or Video URI by extension; a path
                            // without a MediaStore row yields id 0.
                            long selectedMediaId_ = getMediaId(selectedPaths.get(i), this);
                            Uri  mediaContentUri  = isVideoFile(selectedPaths.get(i)) ? MediaStore.Video.Media.getContentUri("external") : MediaStore.Images.Media.getContentUri("external");
                            Uri  uri              = ContentUris.withAppendedId(mediaContentUri, selectedMediaId_);
                            uriList.add(uri);
                            // The request goes out after the last URI is added, so one dialog
                            // covers the whole selection. The return keeps transferSelected from
                            // running before the user answers.
                            if (i == selectedPaths.size() - 1) {
                                if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                                    PendingIntent pi = MediaStore.createWriteRequest(MainActivity.this.getContentResolver(), uriList);
                                    try {
                                        startIntentSenderForResult(pi.getIntentSender(), 333, null, 0, 0, 0);
                                    } catch (IntentSender.SendIntentException e) {
                                        e.printStackTrace();
                                    }
                                    return;
                                }
                            }
                        }
                    }
                }
            }
            transferSelected(copying, dest);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Copies or moves each entry of selectedPaths into dest, then clears the selection and reloads
     * the lists. Entries that are blank, the text "null", or missing on disk are skipped. Copies
     * stream the bytes with FileChannel.transferTo. A move on Android 11 and later changes the
     * MediaStore RELATIVE_PATH; older versions copy and then delete. Only the last entry's outcome
     * decides which toast appears; earlier failures are printed.
     */
    public final void transferSelected(boolean isCopying, File dest) {
        if (selectedPaths != null && !selectedPaths.isEmpty()) {
            for (int i = 0; i < selectedPaths.size(); i++) {
                String pathForTransfer = selectedPaths.get(i);
                if (pathForTransfer != null && !pathForTransfer.trim().isEmpty() && !pathForTransfer.equalsIgnoreCase("null")) {
                    File sourceFile = new File(pathForTransfer);
                    if (sourceFile.exists()) {
                        boolean result = false;
                        try {
                            // The target keeps the source file name. If dest already has a file
                            // with that name, FileOutputStream truncates and overwrites it.
                            File        copyedFile = new File(dest, sourceFile.getName());
                            FileChannel src        = null;
                            FileChannel dst        = null;
                            try {
                                if (!isCopying) {
                                    // Compares dest with the source's parent, taken as everything
                                    // before the last '/'. Example: source
                                    // "/sdcard/Pictures/Trip/a.jpg" has parent
                                    // "/sdcard/Pictures/Trip"; when dest equals that, ignoring
                                    // case, the file is left in place.
                                    if (dest.getPath().equalsIgnoreCase(sourceFile.getPath().substring(0, sourceFile.getPath().lastIndexOf("/")))) {
                                        // already in the destination folder, nothing to move
                                    } else {
                                        // Changing RELATIVE_PATH makes MediaStore relocate the
                                        // file itself, so no bytes are copied here. The update is
                                        // limited to the row whose _data is the source path. Zero
                                        // updated rows becomes an exception, which leaves result
                                        // false for this entry.
                                        if (AppUtils.isAndroid11Plus()) {
                                            long selectedMediaId_ = getMediaId(sourceFile.getAbsolutePath(), this);
                                            Uri  mediaContentUri  = isVideoFile(sourceFile.getAbsolutePath()) ? MediaStore.Video.Media.getContentUri("external") : MediaStore.Images.Media.getContentUri("external");
                                            Uri  uri              = ContentUris.withAppendedId(mediaContentUri, selectedMediaId_);
                                            android.content.ContentValues values = new android.content.ContentValues();
                                            // relativePathFor turns the absolute destination into
                                            // the Pictures-relative form MediaStore accepts, for
                                            // example "Pictures/Trip".
                                            values.put(android.provider.MediaStore.Images.Media.RELATIVE_PATH, relativePathFor(dest.getAbsolutePath()));
                                            int updated = getContentResolver().update(uri, values, "_data=?",
                                                    new String[]{sourceFile.getPath()});
                                            if (updated == 0) {
                                                throw new IllegalStateException("No media row updated for " + sourceFile.getPath());
                                            }
                                        } else {
                                            dst = new FileOutputStream(copyedFile).getChannel();
                                            src = new FileInputStream(sourceFile).getChannel();
                                            src.transferTo(0, src.size(), dst);
                                            src.close();
                                        }
                                        // After either move variant, the old image row and the
                                        // source file are removed and the destination path is
                                        // scanned, so the gallery indexes the new location.
                                        getContentResolver().delete(AppUtils.getImageContentUri(), "_data=?", new String[]{sourceFile.getPath()});
                                        sourceFile.delete();
                                        MediaScannerConnection.scanFile(getApplicationContext(), new String[]{buildDestPath(sourceFile.getPath(), dest.getPath())}, null, null);
                                    }
                                } else if (!copyedFile.getAbsolutePath().equalsIgnoreCase(sourceFile.getAbsolutePath())) {
                                    dst = new FileOutputStream(copyedFile).getChannel();
                                    src = new FileInputStream(sourceFile).getChannel();
                                    src.transferTo(0, src.size(), dst);
                                    src.close();
                                    MediaScannerConnection.scanFile(getApplicationContext(), new String[]{buildDestPath(sourceFile.getPath(), dest.getPath())}, null, null);
                                }
                            } finally {
                                if (src != null) {
                                    src.close();
                                }
                                if (dst != null) {
                                    dst.close();
                                }
                            }
                            // result starts false for each entry and becomes true only when
                            // nothing threw for that entry.
                            result = true;
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }
                        // The reporting block runs only on the final index. With three entries
                        // where the second fails and the third succeeds, the user still sees
                        // "Copied!" or "Moved!". If the final entry is skipped by the checks
                        // above, no toast appears at all.
                        if (i == selectedPaths.size() - 1) {
                            if (result) {
                                try {
                                    statusMessage = isCopying ? "Copied!" : "Moved!";
                                    final String msg = statusMessage;
                                    // After a move, an open media viewer learns the file's new
                                    // folder so its favourite record follows the file.
                                    if (statusMessage.contains("Moved")) {
                                        if (ShowMediaActivity.activeInstance != null) {
                                            ShowMediaActivity.activeInstance.updateFavouritePath(dest);
                                        }
                                    }
                                    // A transfer started from the album photos screen reloads that
                                    // screen instead of a tab. skipFinish is true for a copy and
                                    // false for a move.
                                    if (sourceScreen.equalsIgnoreCase("AlbumsPhoto")) {
                                        if (AlbumsPhotoActivity.instance != null) {
                                            AlbumsPhotoActivity.canReload = true;
                                            AlbumsPhotoActivity.skipFinish = isCopying;
                                            AlbumsPhotoActivity.instance.onRestart();
                                        }
                                    } else {

                                        if (selectedTab == 0) {
                                            PhotosFragment.mediaDeleted = true;
                                            if (PhotosFragment.instance != null) {
                                                PhotosFragment.instance.loadMedia();
                                            }
                                        } else if (selectedTab == 1) {
                                            VideosFragment.needsReload = true;
                                            if (VideosFragment.instance != null) {
                                                VideosFragment.instance.startLoading();
                                            }
                                        } else if (selectedTab == 2) {
                                            AlbumsFragment.needsReload = true;
                                            if (AlbumsFragment.instance != null) {
                                                // The albums refresh runs as a DelayedRefreshTask on
                                                // the UI thread of the fragment's activity.
                                                AlbumsFragment.instance.getActivity().runOnUiThread(new DelayedRefreshTask(AlbumsFragment.instance));
                                            }
                                        }
                                    }
                                    // runOnUiThread keeps the toast on the UI thread; when this
                                    // already runs there, the toast shows immediately.
                                    runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            Toast.makeText(MainActivity.this, msg, Toast.LENGTH_SHORT).show();
                                        }
                                    });
                                } catch (Exception ex) {
                                    ex.printStackTrace();
                                }
                            } else {
                                final String msg = isCopying ? getString(R.string.failed_to_copy) : getString(R.string.failed_to_move);
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        Toast.makeText(MainActivity.this, msg, Toast.LENGTH_SHORT).show();
                                    }
                                });
                            }
                        }
                    }
                }
            }
        }

        // After the loop the selection is always cleared, and the photos or videos tab reloads
        // through needsReload and onResume. The albums list reloads whatever the tab, because
        // copies and moves both change the contents of the album folder.
        refreshCurrentTab();
        switch (selectedTab) {
            case 0:
                try {
                    if (PhotosFragment.instance != null) {
                        PhotosFragment.needsReload = true;
                        PhotosFragment.instance.onResume();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case 1:
                try {
                    if (VideosFragment.instance != null) {
                        VideosFragment.needsReload = true;
                        VideosFragment.instance.onResume();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
        }
        if (AlbumsFragment.instance != null) {
            AlbumsFragment.needsReload = true;
            AlbumsFragment.instance.loadAlbums();
        }
    }

    /**
     * Asks for a new album name and creates that folder inside public Pictures. Empty, blank or
     * "null" input shows a toast and keeps the dialog open. An existing folder is reused. If
     * mkdirs fails, the dialog stays open with nothing shown. Both success paths go on to
     * createAlbum, which opens the copy/move sheet.
     */
    public void showCreateAlbumDialog() {
        try {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            final View          view    = LayoutInflater.from(MainActivity.this).inflate(R.layout.dialog_enter_name, null, false);
            final EditText      input   = (EditText) view.findViewById(R.id.input);
            final Button        btOk    = (Button) view.findViewById(R.id.btOk);
            final Button btCancel = (Button) view.findViewById(R.id.btCancel);
            builder.setView(view);
            final AlertDialog dialog = builder.create();
            btOk.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        String inputStr = input.getText().toString();
                        if (inputStr == null || inputStr.trim().isEmpty() || inputStr.equalsIgnoreCase("null")) {
                            AppUtils.showToast(MainActivity.this, getString(R.string.enter_valid_album_name));
                        } else {
                            String sdDir    = MainActivity.getPicturesDirectory();
                            // The trimmed name becomes one path segment, so "  Trip " gives
                            // "<Pictures>/Trip".
                            File   newFile  = new File(sdDir + "/" + inputStr.trim());
                            String fileName = newFile.getPath();
                            if (newFile.exists()) {
                                dialog.dismiss();
                                createAlbum(newFile);
                            } else {
                                if (newFile.mkdirs()) {
                                    try {
                                        createAlbum(newFile);
                                        System.gc();
                                        dialog.dismiss();
                                    } catch (Exception ex) {
                                        ex.printStackTrace();
                                    }
                                }
                            }
                        }
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                }
            });
            btCancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });
            dialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Keeps the menu for later show and hide calls, and after inflating applies the visibility
        // for the current selection state.
        optionsMenu = menu;

        getMenuInflater().inflate(R.menu.menu_home, menu);
        updateMenuItems();
        return true;
    }

    /**
     * Back first leaves selection mode, then returns to the first tab. Only on the first tab,
     * outside selection, does it close the screen, and it also ends the process with System.exit
     * after finish.
     */
    @Override
    public void onBackPressed() {
        try {
            if (selectionMode) {
                refreshCurrentTab();
            } else if (viewPager.getCurrentItem() != 0) {
                viewPager.setCurrentItem(0);
            } else {
                finish();
                System.exit(0);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Dispatches toolbar actions by id. Most branches consume the event by returning true.
        int       id   = item.getItemId();
        if (id == android.R.id.home) {
            refreshCurrentTab();
            return true;
        }
        if (id == R.id.action_settings) {
            launchActivity(SettingsActivity.class);
            return true;
        }
        // action_more only adjusts the visibility of the items it reveals. Camera-only filtering
        // is offered only on tab 0, and Select is hidden on tab 3, which has no selection.
        if (id == R.id.action_more) {
            if (selectedTab == 0) {
                showMenuItem(R.id.action_camera_only);
            } else {
                hideMenuItem(R.id.action_camera_only);
            }
            if (selectedTab == 3) {
                hideMenuItem(R.id.action_select);
            } else {
                showMenuItem(R.id.action_select);
            }

            return true;
        }
        if (id == R.id.action_select) {
            try {
                // Nothing happens when AppUtils.isRapidClick reports true.
                if (!AppUtils.isRapidClick()) {
                    try {
                        // The activity's own state (menu, toolbar, bottom bar) changes first, then
                        // the fragment of the same tab enters selection. Tab 3 is left untouched.
                        setSelectionMode(selectedTab, true);
                        switch (selectedTab) {
                            case 0:
                                try {
                                    if (PhotosFragment.instance != null) {
                                        PhotosFragment.instance.setSelectionMode(true);
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                break;
                            case 1:
                                try {
                                    if (VideosFragment.instance != null) {
                                        VideosFragment.instance.setSelectionMode(true);
                                    }
                                } catch (Exception ex) {
                                    ex.printStackTrace();
                                }
                                break;
                            case 2:
                                try {
                                    if (AlbumsFragment.instance != null) {
                                        AlbumsFragment.instance.setSelectionMode(true);
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                break;
                        }
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            return true;
        }
        if (id == R.id.action_camera_only) {
            if (selectedTab == 0) {
                if (optionsMenu != null) {
                    try {
                        MenuItem item1 = optionsMenu.findItem(id);
                        // The item's current title serves as the filter state. While it reads
                        // show_only_camera_photos, a tap turns the filter on and changes the title
                        // to show_all_photos; a second tap reverses both.
                        if (item1.getTitle().toString().equalsIgnoreCase(getResources().getString(R.string.show_only_camera_photos))) {
                            FirebaseAnalytics mFirebaseAnalytics = FirebaseAnalytics.getInstance(MainActivity.this);
                            Bundle            bundle             = new Bundle();
                            bundle.putString(FirebaseAnalytics.Param.ITEM_ID, "show_only_camera_photos");
                            mFirebaseAnalytics.logEvent("show_only_camera_photos", bundle);
                            PhotosFragment.mediaDeleted = true;
                            AppUtils.showToast(this, getString(R.string.refreshing));
                            // Loading waits 500 ms after the refreshing toast, with mediaDeleted
                            // set first. In this branch cameraOnly is set inside the delayed task;
                            // the other branch sets it before posting.
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    if (PhotosFragment.instance != null) {
                                        PhotosFragment.cameraOnly = true;
                                        PhotosFragment.instance.loadMedia();
                                    }
                                }
                            }, 500);
                            item1.setTitle(getResources().getString(R.string.show_all_photos));
                        } else {
                            PhotosFragment.mediaDeleted = true;
                            AppUtils.showToast(this, getString(R.string.refreshing));
                            PhotosFragment.cameraOnly = false;
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    if (PhotosFragment.instance != null) {
                                        PhotosFragment.instance.loadMedia();
                                    }
                                }
                            }, 500);
                            item1.setTitle(getResources().getString(R.string.show_only_camera_photos));
                        }

                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                }
            }
            // Unlike the other branches, this one passes the event to the superclass instead of
            // returning true.
            return super.onOptionsItemSelected(item);
        }
        if (id == R.id.action_rateus) {
            try {
                // The store page for this package opens only if some app resolves the view intent.
                // AppOpenManager.skipNextAd is set after the attempt either way.
                final String appPackageName = getApplicationContext().getPackageName();
                try {
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=" + appPackageName));
                    if (intent.resolveActivity(getPackageManager()) != null) {
                        startActivity(intent);
                    }
                    AppOpenManager.skipNextAd = true;
                } catch (ActivityNotFoundException anfe) {

                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            return true;
        }
        if (id == R.id.action_share) {
            try {
                AppOpenManager.skipNextAd = true;
                // Shares a text recommendation with a store link for this package through a
                // chooser. skipNextAd is set both before and after starting it.
                Intent shareIntent = new Intent(Intent.ACTION_SEND);
                shareIntent.setType("text/plain");
                shareIntent.putExtra(Intent.EXTRA_SUBJECT, getResources().getString(R.string.app_name));
                String shareMessage = "\n" + getString(R.string.let_me_Recomment_app) + "\n\n";
                shareMessage = shareMessage + "https://play.google.com/store/apps/details?id=" + getApplicationContext().getPackageName() + "\n\n";
                shareIntent.putExtra(Intent.EXTRA_TEXT, shareMessage);
                startActivity(Intent.createChooser(shareIntent, "choose one"));
                AppOpenManager.skipNextAd = true;
            } catch (Exception e) {
                e.printStackTrace();
            }
            return true;
        }
        if (id == R.id.action_moreapps) {
            try {
                // The page opens only if an app resolves the view intent; skipNextAd is set
                // regardless.
                Intent i = new Intent(Intent.ACTION_VIEW);
                i.setData(Uri.parse("https://play.google.com/store/apps/developer?id=Sample+Studio"));
                if (i.resolveActivity(getPackageManager()) != null) {
                    startActivity(i);
                }
                AppOpenManager.skipNextAd = true;
            } catch (Exception e) {
                e.printStackTrace();
            }
            return true;
        }
        if (id == R.id.action_policy) {
            try {
                Intent i = new Intent(Intent.ACTION_VIEW);
                i.setData(Uri.parse("https://sites.google.com/view/privacy-policy-of-sample-studio/home"));
                if (i.resolveActivity(getPackageManager()) != null) {
                    startActivity(i);
                }
                AppOpenManager.skipNextAd = true;
            } catch (Exception e) {
                e.printStackTrace();
            }
            return true;
        }
        if (id == R.id.action_rename)
        {
            try {
                // Renaming is refused with a toast on Android 11 and later. On older versions the
                // albums fragment shows its rename dialog, which a granted 2323 permission result
                // also opens.
                if (AppUtils.isAndroid11Plus()) {
                    AppUtils.showToast(this, getString(R.string.not_supported_this_version));
                } else {
                    if (AlbumsFragment.instance != null) {
                        AlbumsFragment.instance.showRenameDialog();
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            return true;
        }
        if (id == R.id.action_deleteAlbum) {
            try {
                if (AlbumsFragment.instance != null) {
                    AlbumsFragment fragment = AlbumsFragment.instance;
                    try {
                        // The album delete dialog lives in the albums fragment's child manager and
                        // works on that fragment's selection.
                        AlbumsFragment.DeleteDialog dialog = new AlbumsFragment.DeleteDialog();
                        dialog.show(fragment.getChildFragmentManager(), dialog.getTag());
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            return true;
        }
        if (id == R.id.action_selectAll) {
            try {
                // Swaps the two items so only the opposite action is offered after selecting
                // everything.
                selectAll();
                hideMenuItem(R.id.action_selectAll);
                showMenuItem(R.id.action_unSelectAll);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return true;
        }
        if (id == R.id.action_unSelectAll) {
            try {
                deselectAll();
                showMenuItem(R.id.action_selectAll);
                hideMenuItem(R.id.action_unSelectAll);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Forwards Select All to the current tab. Photos and albums go through their adapters, videos
     * through the fragment, and tab 3 is ignored.
     */
    public final void selectAll() {

        switch (selectedTab) {
            case 0:
                try {
                    if (PhotosFragment.instance != null) {
                        if (PhotosFragment.instance.mediaAdapter != null) {
                            PhotosFragment.instance.mediaAdapter.selectAll();
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case 1:
                try {
                    if (VideosFragment.instance != null) {
                        VideosFragment.instance.selectAll();
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
                break;
            case 2:
                try {
                    if (AlbumsFragment.instance != null) {
                        if (AlbumsFragment.instance.albumAdapter != null) {
                            AlbumsFragment.instance.albumAdapter.selectAll();
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
        }

    }

    /**
     * Clears the current tab's selection without leaving selection mode, unlike refreshCurrentTab.
     * The title is cleared first, as it would be for a count of 0.
     */
    public final void deselectAll() {
        collapsingToolbar.setTitle("");
        switch (selectedTab) {
            case 0:
                try {
                    if (PhotosFragment.instance != null) {
                        PhotoGridAdapter adapter = PhotosFragment.instance.mediaAdapter;
                        if (adapter != null) {
                            // A fresh, empty SparseBooleanArray drops every selected id in one
                            // step. Its size, 0, is then reported, so the title stays empty.
                            SparseBooleanArray selectedItems = adapter.mSelectedItemsIds = new SparseBooleanArray();
                            if (MainActivity.instance != null) {
                                MainActivity.instance.updateSelectedCount(selectedItems.size());
                            }
                            adapter.notifyDataSetChanged();
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case 1:
                try {
                    if (VideosFragment.instance != null) {
                        VideoAdapter adapter = VideosFragment.instance.adapter;
                        if (adapter != null) {
                            adapter.selectedItems.clear();
                            if (MainActivity.instance != null) {
                                MainActivity.instance.updateSelectedCount(adapter.selectedItems.size());
                            }
                            adapter.notifyDataSetChanged();
                        }
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
                break;
            case 2:
                try {
                    if (AlbumsFragment.instance != null) {
                        AlbumsFragment.instance.clearSelection();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
        }
    }

    /**
     * Shows exactly one of Select All and Unselect All: Unselect All when everything is selected,
     * Select All otherwise.
     */
    public void updateSelectAllItems(boolean allSelected) {
        try {
            if (allSelected) {
                hideMenuItem(R.id.action_selectAll);
                showMenuItem(R.id.action_unSelectAll);
            } else {
                showMenuItem(R.id.action_selectAll);
                hideMenuItem(R.id.action_unSelectAll);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Rename visibility changes only on tab 2; calls made on other tabs have no effect.
     */
    public void updateRenameItem(boolean enabled) {
        try {
            if (selectedTab == 2) {
                if (enabled) {
                    showMenuItem(R.id.action_rename);
                } else {
                    hideMenuItem(R.id.action_rename);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Code 2323 is the rename permission request and only looks at the first result. Every other
     * code is treated as the storage request from checkStoragePermissions, which uses code 0.
     * Positions in grantResults follow the order of the permission array built there: five entries
     * from API 33, two on API 30 to 32, three below that. An empty grantResults, which the system
     * returns when the request is interrupted, counts as denied. On success the tabs are built
     * here, because init skipped setupTabs while permissions were missing.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == 2323) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                if (AlbumsFragment.instance != null) {
                    AlbumsFragment.instance.showRenameDialog();
                }
            } else {
                AppUtils.showToast(this, getString(R.string.accept_all_per_used_by_app));
            }
        } else {
            boolean permAllowed = false;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                permAllowed = (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED
                        && grantResults[1] == PackageManager.PERMISSION_GRANTED
                        && grantResults[2] == PackageManager.PERMISSION_GRANTED
                        && grantResults[3] == PackageManager.PERMISSION_GRANTED
                        && grantResults[4] == PackageManager.PERMISSION_GRANTED);
            } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                permAllowed = (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED
                        && grantResults[1] == PackageManager.PERMISSION_GRANTED);
            } else {
                permAllowed = (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED
                        && grantResults[1] == PackageManager.PERMISSION_GRANTED
                        && grantResults[2] == PackageManager.PERMISSION_GRANTED);
            }
            // A denial shows a toast and builds nothing, so the pager stays empty until init runs
            // again on a later start.
            if (permAllowed) {
                setupTabs();
            } else {
                AppUtils.showToast(this, getString(R.string.accept_all_per_used_by_app));
            }
        }
    }

    /**
     * Switches the activity chrome between browsing and multi-select for tab pos. Calls for a tab
     * other than selectedTab are ignored, so a fragment that is not visible cannot change the
     * screen. Entering selection shows the Home close icon, locks swiping, hides the tab strip and
     * expands the app bar. Leaving reverses this and restores the app title.
     */
    public void setSelectionMode(int pos, boolean selectionMode) {
        try {
            if (pos != selectedTab) {
                return;
            }
            this.selectionMode = selectionMode;
            getSupportActionBar().setDisplayHomeAsUpEnabled(selectionMode);
            appbar.d(!selectionMode, true, true);
            if (selectionMode) {
                viewPager.swipeLocked = true;
                tab.setVisibility(View.GONE);
                appbar.setExpanded(true);
            } else {
                viewPager.swipeLocked = false;
                tab.setVisibility(View.VISIBLE);
                collapsingToolbar.setTitle(getResources().getString(R.string.app_name));
                appbar.setExpanded(false);
            }
            updateMenuItems();
        } catch (Resources.NotFoundException e) {
            e.printStackTrace();
            return;
        }

        try {
            // The bottom action bar exists only for photos and videos; on other tabs its
            // visibility is left as it was.
            if (selectedTab == 0 || selectedTab == 1) {
                try {
                    if (selectionMode) {
                        lnrBottomMenu.setVisibility(View.VISIBLE);
                    } else {
                        lnrBottomMenu.setVisibility(View.GONE);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } catch (Exception ex) {
            try {
                ex.printStackTrace();
            } catch (Resources.NotFoundException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Routes an item's checked change to tab 0's fragment or tab 1's adapter; other tabs ignore
     * it.
     */
    public void onItemChecked(int pos, SelectionAdapter.OnItemCheckedListener listener, boolean isChecked) {
        int selectedTab = MainActivity.selectedTab;
        switch (selectedTab) {
            case 0:
                try {
                    if (PhotosFragment.instance != null) {
                        PhotosFragment.instance.setItemSelected(listener, isChecked);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case 1:
                if (VideosFragment.instance != null && VideosFragment.instance.adapter != null) {
                    VideosFragment.instance.adapter.selectRange(listener, isChecked);
                }
                break;
        }
    }

    /**
     * Shows the selected count in the collapsing title; 3 gives "3 " followed by the selected
     * string. A count of 0 clears the title instead of showing zero.
     */
    public void updateSelectedCount(int size) {
        try {
            if (size == 0) {
                collapsingToolbar.setTitle("");
            } else {
                collapsingToolbar.setTitle(size + " " + getString(R.string.selected));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sets menu visibility for the current selection state. In selection, More is hidden and
     * Select All shown. Tabs other than 2 return early, leaving rename and Delete Album as they
     * were. Tab 2 shows Delete Album and hides rename until updateRenameItem shows it. Outside
     * selection, only More stays visible among these items.
     */
    public final void updateMenuItems() {
        try {
            if (selectionMode) {
                hideMenuItem(R.id.action_more);
                showMenuItem(R.id.action_selectAll);
                hideMenuItem(R.id.action_unSelectAll);
                if (MainActivity.selectedTab != 2) {
                    return;
                }
                showMenuItem(R.id.action_deleteAlbum);
            } else {
                showMenuItem(R.id.action_more);
                hideMenuItem(R.id.action_selectAll);
                hideMenuItem(R.id.action_unSelectAll);
                hideMenuItem(R.id.action_deleteAlbum);
            }
            hideMenuItem(R.id.action_rename);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Does nothing before the menu exists. An unknown id makes findItem return null, and the
     * resulting exception is printed.
     */
    public final void showMenuItem(int menuId) {
        try {
            if (optionsMenu != null) {
                optionsMenu.findItem(menuId).setVisible(true);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public final void hideMenuItem(int menuId) {
        try {
            if (optionsMenu != null) {
                optionsMenu.findItem(menuId).setVisible(false);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 111) {
            if (Settings.canDrawOverlays(this)) {
                scheduleWorkService();
            }
        } else if (requestCode == 123) {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    finish();
                }
            }, 500);
        } else if (requestCode == 333) {
            if (resultCode == Activity.RESULT_OK) {
                // selectedPaths, copyMode and albumFolder still hold what prepareTransfer and
                // transferWithPermission left. The transfer therefore resumes with the same
                // selection and destination it paused with.
                transferSelected(copyMode, albumFolder);
            } else {
                Toast.makeText(this, getResources().getString(R.string.failed_to_modify), Toast.LENGTH_SHORT).show();
            }
        } else if (requestCode == 444) {
            if (resultCode == Activity.RESULT_OK) {
                if (deleteCallback != null) {
                    Toast.makeText(this, getResources().getString(R.string.deleted_refreshing), Toast.LENGTH_SHORT).show();
                    deleteCallback.onAccept();
                }
            } else {
                if (deleteCallback != null) {
                    Toast.makeText(this, getResources().getString(R.string.failed_to_delete), Toast.LENGTH_SHORT).show();
                    deleteCallback.onDismiss();
                }
            }
        }
    }

    /**
     * From API 26, enqueues job id 0 for MyJobWorkService with one work item carrying "Key1" set
     * to "1". The job runs no earlier than MyJobWorkService.adIntervalMs and by adMaxTimeMs at the
     * latest. Below API 26 nothing is scheduled.
     */
    public final void scheduleWorkService() {
        Intent intent = new Intent();
        intent.putExtra("Key1", "1");
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            JobWorkItem work = new JobWorkItem(intent);
            JobScheduler scheduler = MainActivity.this.getSystemService(JobScheduler.class);
            ComponentName serviceName = new ComponentName(MainActivity.this, MyJobWorkService.class);
            JobInfo myJob = new JobInfo.Builder(0, serviceName)
                    .setMinimumLatency(MyJobWorkService.adIntervalMs)
                    .setOverrideDeadline(MyJobWorkService.adMaxTimeMs)
                    .build();
            scheduler.enqueue(myJob, work);
        }
    }

    /**
     * Opens the overlay-permission screen for this package under request 111. If no activity
     * handles it, the error is logged and nothing else happens. skipNextAd is set in both cases.
     */
    @TargetApi(23)
    public final void requestOverlayPermission() {
        Intent intent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, Uri.parse("package:" + getPackageName()));
        try {
            startActivityForResult(intent, 111);
        } catch (ActivityNotFoundException e) {
            Log.e("MainActivity", e.getMessage());
        }
        AppOpenManager.skipNextAd = true;
    }

    /**
     * Wraps MediaStore.createDeleteRequest, which exists only from API 30, so both callers check
     * the version first. The system shows one dialog for all URIs, and its answer returns as
     * request 444.
     */
    public final void requestDeletePermission(Context ctx, List<Uri> urilist) {
        PendingIntent pi = MediaStore.createDeleteRequest(ctx.getContentResolver(), urilist);
        try {
            startIntentSenderForResult(pi.getIntentSender(), 444, null, 0, 0, 0);
        } catch (IntentSender.SendIntentException e) {
            e.printStackTrace();
        }
    }

    /**
     * Turns an absolute folder into a MediaStore RELATIVE_PATH under Pictures. A path containing
     * "Pictures" keeps everything from there: "/sdcard/Pictures/Trip" gives "Pictures/Trip".
     * Otherwise the external storage root prefix is removed and the rest is placed under Pictures;
     * with root "/sdcard", "/sdcard/Trip" gives "Pictures/Trip". Any other path is appended whole
     * after "Pictures/". Empty input gives "Pictures".
     */
    public final String relativePathFor(String destPath) {
        String relativePath = "Pictures";
        if (!AppUtils.isNullOrEmpty(destPath)) {
            if (destPath.contains("Pictures")) {
                relativePath = destPath.substring(destPath.indexOf("Pictures"));
            } else {
                if (destPath.startsWith(Environment.getExternalStorageDirectory().getAbsolutePath())) {
                    destPath = destPath.replace(Environment.getExternalStorageDirectory().getAbsolutePath() + "/", "");
                    relativePath = "Pictures/" + destPath;
                } else {
                    relativePath = "Pictures/" + destPath;
                }
            }
        }
        if (AppUtils.isNullOrEmpty(relativePath)) {
            relativePath = "Pictures";
        }
        return relativePath;
    }

    /**
     * The returned list holds the regular files found directly in this folder. Directory entries
     * are passed to a recursive call. A missing path, or one for which listFiles returns null,
     * such as a plain file or an unreadable folder, gives an empty list.
     */
    public final ArrayList<File> listFilesRecursive(File file) {
        ArrayList<File> value = new ArrayList<File>();
        if (file.exists() && file.listFiles() != null) {
            for (final File fileEntry : file.listFiles()) {
                if (fileEntry.isDirectory()) {
                    listFilesRecursive(fileEntry);
                } else {
                    value.add(fileEntry);
                }
            }
        }
        return value;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clearing the static reference stops other screens from calling into this destroyed
        // activity through instance.
        instance = null;
    }
}
