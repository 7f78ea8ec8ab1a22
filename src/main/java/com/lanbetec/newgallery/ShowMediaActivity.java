/*
 * Full-screen pager that browses one media list at a time: photos, videos, favourites, album or
 * memory, chosen by the isFrom extra and held in static fields of other screens. init reads the
 * extras, then setupPager copies the active list into a MediaPagerAdapter, and a page listener
 * keeps currentPosition in step with the swiped page. Most actions (favourite, edit, share, open,
 * delete, move) find their target through getCurrentFile, getCurrentModel or getCurrentPath at
 * that index. A removal runs removeCurrentItem, then adjustPosition, then setupPager(false), which
 * rebuilds the adapter and flags the owning screens to reload. On Android 11 and later, delete and
 * move first go through system consent requests whose results return in onActivityResult as codes
 * 444 and 333.
 */
package com.lanbetec.newgallery;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.PendingIntent;
import android.content.ContentUris;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentSender;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Parcelable;
import android.provider.MediaStore;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.viewpager.widget.ViewPager;

import app.ads.AdConfig;
import app.ads.AdUtils;
import app.ads2.AdmobNativeInflater;
import app.ads2.FacebookNativeLoader;
import app.ads3.AppOpenLoader;
import app.ads3.InterstitialLoader;
import app.gallery.base.AppState;
import com.lanbetec.base.BaseActivity;
import app.gallery.image.ImageSource;
import app.gallery.listeners.FileDeleteCallback;
import app.gallery.sheets.CopyMoveSheet;
import app.gallery.sheets.MediaDetailsPhotoSheet;
import app.gallery.sheets.MediaDetailsSheet;
import app.gallery.sheets.MediaDetailsVideoSheet;
import app.gallery.sheets.MediaInfoSheet;
import app.util.ActionCallback;
import app.util.AppFileProvider;
import app.util.AppUtils;
import app.util.FavouritesDatabase;
import d.b.a.a.StringUtils;

import androidx.browser.customtabs.CustomTabsIntent;
import b.y.Helpers;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lanbetec.fragment.AlbumsFragment;
import com.lanbetec.fragment.PhotosFragment;
import com.lanbetec.fragment.VideosFragment;
import com.lanbetec.gfc_adshelper.ad.open.AppOpenManager;
import com.lanbetec.model.AllMediaModel;
import com.lanbetec.subscaleview.SubsamplingScaleImageView;
import com.lanbetec.utils.CustomViewPager;
import com.google.firebase.analytics.FirebaseAnalytics;

import com.bumptech.glide.Glide;

import java.io.File;
import java.util.ArrayList;

import photography.hdphotogallery.albummaker.R;

public class ShowMediaActivity extends BaseActivity {


    /**
     * Which list the screen shows, taken from the isFrom extra and compared case-insensitively
     * against photos, videos, fav, albumPhotos and memory. An empty value builds no adapter.
     * Memory, an empty value or any unknown value makes getCurrentFile and getCurrentModel return
     * null and getCurrentPath return an empty string.
     */
    public String sourceType = "";
    /**
     * Counts page selections since the screen opened. It is reset in init and read by
     * onBackPressed.
     */
    public int pageChangeCount = 0;
    /**
     * Created with the activity with no looper argument, so it posts to the thread that built it.
     * The shown code posts only slideRunnable through it.
     */
    public Handler slideHandler = new Handler();
    // Advances the pager to the next item every five seconds while the slideshow runs
    public Runnable slideRunnable = new Runnable() {
        @Override
        public void run() {
            try {
                // Example: with five photos and page 4 showing, (4 + 1) % 5 gives 0, so the show
                // wraps to the first page. The size is read from the static list on every tick, so
                // earlier removals are taken into account. An empty list makes the modulo throw,
                // and the catch absorbs it.
                if (sourceType.equalsIgnoreCase("photos")) {
                    viewpager.setCurrentItem((viewpager.getCurrentItem() + 1) % PhotosFragment.mediaList.size());
                } else if (sourceType.equalsIgnoreCase("videos")) {
                    viewpager.setCurrentItem((viewpager.getCurrentItem() + 1) % VideosFragment.allMedia.size());
                } else if (sourceType.equalsIgnoreCase("fav")) {
                    viewpager.setCurrentItem((viewpager.getCurrentItem() + 1) % FavouritesActivity.favourites.size());
                } else if (sourceType.equalsIgnoreCase("albumPhotos")) {
                    viewpager.setCurrentItem((viewpager.getCurrentItem() + 1) % AlbumsPhotoActivity.thumbPaths.size());
                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                // The finally block reposts even after an exception, and also for a source with no
                // branch here, such as memory. The chain therefore runs until removeCallbacks is
                // called from toggleSlideShow, the share button or onDestroy.
                slideHandler.postDelayed(this, 5000);
            }
        }
    };
    /**
     * Flipped by toggleSlideShow. The share button also clears it when it cancels the pending
     * tick, so the next toggle starts a fresh show.
     */
    public boolean slideShowRunning = false;
    /**
     * True while the top and bottom bars are hidden. toggleControls reads it to decide which way
     * to switch. toggleSlideShow also clears it when a show starts.
     */
    public boolean controlsHidden = false;
    /**
     * Set by requestFileDelete and used in onActivityResult for request 444: onAccept on
     * RESULT_OK, onDismiss otherwise. It stays null until the first delete request. While it is
     * null, both the result toast and the callback are skipped.
     */
    public ActionCallback deleteCallback = null;
    /**
     * Favourites table, opened in init. The star button, updateFavouriteIcon, deleteMedia and
     * removeCurrentItem all look items up in it by file path. updateFavouritePath changes an
     * entry's path by index.
     */
    public FavouritesDatabase favouriteStore;
    /**
     * The view fields below are filled from the layout ids named in their BindView annotations.
     * They must be bound before init or setupPager touch them.
     */
    @BindView(R.id.viewMain)
    public View viewMain;
    @BindView(R.id.viewpager)
    public CustomViewPager viewpager;
    @BindView(R.id.iv_back)
    public ImageView ivBack;
    @BindView(R.id.iv_fav)
    public ImageView ivFav;
    @BindView(R.id.iv_edit)
    public ImageView ivEdit;
    @BindView(R.id.iv_more)
    public ImageView ivMore;
    @BindView(R.id.iv_delete)
    public ImageView ivDelete;
    @BindView(R.id.iv_share)
    public ImageView ivShare;
    @BindView(R.id.iv_play)
    public ImageView ivPlay;
    @BindView(R.id.iv_stopSlideShow)
    public ImageView ivStopSlideShow;
    @BindView(R.id.lnr_top)
    public LinearLayout lnrTop;
    @BindView(R.id.lnr_bottom)
    public LinearLayout lnrBottom;
    /**
     * Index of the shown item in the active source list; for albumPhotos it indexes thumbPaths and
     * filePaths alike. It starts from the mPos extra. The page listener then keeps it current, and
     * adjustPosition moves it after a removal.
     */
    public int currentPosition = 0;
    /**
     * Replaced on every setupPager call. For every source except albumPhotos it holds its own copy
     * of the list.
     */
    public MediaPagerAdapter pagerAdapter;
    /**
     * Set in init and cleared in onDestroy. DeleteConfirmDialog reaches the activity only
     * through this field.
     */
    public static ShowMediaActivity activeInstance;

    /**
     * Deletes the shown item after the confirm dialog. On Android 11 and later it only starts the
     * system delete request and passes a FileDeleteCallback, which onActivityResult invokes once
     * the user answers. Earlier versions delete the file here and then update the favourites, the
     * static list, the media index and the pager in that order. A null instance throws inside the
     * try and is swallowed, so nothing happens.
     */
    public static void deleteMedia(ShowMediaActivity instance) {
        try {
            File currentFile = instance.getCurrentFile();
            if (AppUtils.isAndroid11Plus()) {
                instance.requestFileDelete(currentFile, new FileDeleteCallback(instance));
            } else {
                // All three checks must pass. A missing file or a failed delete leaves the lists,
                // the favourites and the pager untouched, and no message is shown.
                if (currentFile != null && currentFile.exists() && currentFile.delete()) {
                    // The favourite lookup reads currentPosition, so it must run before
                    // removeCurrentItem shifts that index to a different item.
                    if (instance.favouriteStore.containsUrl(instance.getCurrentPath())) {
                        instance.favouriteStore.deleteByUrl(instance.getCurrentPath());
                    }
                    instance.removeCurrentItem();
                    // Removes the MediaStore rows whose DATA column equals the deleted path, so
                    // the media index stops listing the file. The path comes from currentFile,
                    // which was captured before the removal changed the index.
                    instance.getContentResolver().delete(MediaStore.Files.getContentUri("external"),
                            MediaStore.MediaColumns.DATA + "=?", new String[]{currentFile.getPath()});

                    // Rebuilds with initial false. The owning screens are flagged for reload, and
                    // if the list is now empty, setupPager closes this screen.
                    instance.setupPager(false);
                    Toast.makeText(instance.getApplicationContext(),
                            instance.getResources().getString(R.string.deleted_successfully), Toast.LENGTH_SHORT).show();

                }
            }
        } catch (Exception ignored) {
            ignored.printStackTrace();
        }
    }

    /**
     * Called when the activity is first created.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.b(this, getWindow().getDecorView());
    }

    /**
     * One click handler for the eight toolbar buttons, dispatched by view id. Each branch that
     * acts on a file first checks, through getCurrentFile, that the file still exists, and shows
     * file_not_found otherwise. Most branches print and swallow their exceptions.
     */
    @OnClick({R.id.iv_back, R.id.iv_fav, R.id.iv_edit, R.id.iv_more, R.id.iv_delete, R.id.iv_share, R.id.iv_play, R.id.iv_stopSlideShow})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                onBackPressed();
                break;
            case R.id.iv_fav:

                try {
                    // Toggles the favourite. A path already in the table is removed and the empty
                    // star is shown; otherwise it is inserted and the filled star is shown. The
                    // source picks the insert method: photos and albumPhotos use
                    // insertPhotoWithoutDuration, videos use insertVideo, and fav uses
                    // insertPhoto.
                    File dest = getCurrentFile();
                    if (dest != null && dest.exists()) {
                        if (favouriteStore.containsUrl(getCurrentPath())) {
                            favouriteStore.deleteByUrl(getCurrentPath());
                            ivFav.setImageDrawable(getResources().getDrawable(R.drawable.ic_fav_star));
                        } else {
                            if (sourceType.equalsIgnoreCase("photos") || sourceType.equalsIgnoreCase("albumPhotos")) {
                                favouriteStore.insertPhotoWithoutDuration(getCurrentModel());
                            } else if (sourceType.equalsIgnoreCase("videos")) {
                                favouriteStore.insertVideo(getCurrentModel());
                            } else if (sourceType.equalsIgnoreCase("fav")) {
                                favouriteStore.insertPhoto(getCurrentModel());
                            }
                            ivFav.setImageDrawable(getResources().getDrawable(R.drawable.ic_filled_star));
                        }
                    } else {
                        AppUtils.showToast(this, getString(R.string.file_not_found));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case R.id.iv_edit: {
                File dest = getCurrentFile();
                if (dest != null && dest.exists()) {
                    // The ad chain runs only when the click counter equals
                    // interstitialClickCounterAlt; otherwise the counter goes up and the editor
                    // opens at once. Example with interstitialClickCounterAlt at 2: the first two
                    // clicks open the editor and raise the counter to 1 and then 2. The third
                    // click takes the ad chain and resets the counter to 0.
                    if (AdConfig.interstitialMiddleClickCounter == AdConfig.interstitialClickCounterAlt) {
                        // With no network or a blank network type, the editor opens directly, but
                        // the counter is still reset to 0 below.
                        if (AppUtils.isNetworkConnected(ShowMediaActivity.this) && !AdUtils.isBlank(AdConfig.interstitialNetworkType)) {
                            if (AdConfig.interstitialNetworkType.equalsIgnoreCase("a")) {
                                // Network type a with all three ids set: interstitialRotation
                                // picks the route. A value of 1 uses InterstitialLoader, 2 uses
                                // the custom link, and 0 or any other value uses AppOpenLoader.
                                // The rotation then advances 0, 1, 2, 0.
                                if (!AdUtils.isBlank(AdConfig.admobInterstitialId) &&
                                        !AdUtils.isBlank(AdConfig.fbInterstitialId) &&
                                        !AdUtils.isBlank(AdConfig.customInterstitialId)) {
                                    int rotation = AdConfig.interstitialRotation;
                                    if (rotation != 1) {
                                        if (rotation != 2) {
                                            // Every AppOpenLoader outcome leads to the editor. A
                                            // shown or dismissed ad launches it directly. A
                                            // failure launches it directly when
                                            // interstitialFailBacklink is off; when it is on, the
                                            // custom link opens and onRestart opens the editor on
                                            // return.
                                            AppOpenLoader.getInstance().show(ShowMediaActivity.this, new AppOpenLoader.AppOpenListener() {
                                                @Override
                                                public void onFailure() {
                                                    if (AdConfig.interstitialFailBacklink) {
                                                        // bannerEnabled is raised before every custom tab
                                                        // launch in this class. When the user comes back,
                                                        // onRestart sees it, clears it and opens the editor,
                                                        // because this path never opens the editor itself.
                                                        AdConfig.bannerEnabled = true;
                                                        Intent intent = new Intent(Intent.ACTION_VIEW);
                                                        androidx.browser.customtabs.CustomTabColorSchemeParams builder = new androidx.browser.customtabs.CustomTabColorSchemeParams();
                                                        // ORing with 0xff000000 forces the alpha byte to
                                                        // full, so the toolbar colour is opaque whatever
                                                        // alpha colorPrimary carries.
                                                        builder.toolbarColor = (0xff000000 | androidx.core.content.ContextCompat.getColor(ShowMediaActivity.this, R.color.colorPrimary));
                                                        Context _context = ShowMediaActivity.this;
                                                        // The custom tab extras are set by hand on a plain
                                                        // ACTION_VIEW intent. StringUtils.putBinderExtra is
                                                        // called with a null value for the session key only
                                                        // when that key is absent.
                                                        if (!intent.hasExtra("android.support.customtabs.extra.SESSION")) {
                                                            StringUtils.putBinderExtra("android.support.customtabs.extra.SESSION", null, intent);
                                                        }
                                                        intent.putExtra("android.support.customtabs.extra.EXTRA_ENABLE_INSTANT_APPS", true);
                                                        Integer colorInt = builder.toolbarColor;
                                                        Bundle b = new Bundle();
                                                        if (colorInt != null) {
                                                            b.putInt("android.support.customtabs.extra.TOOLBAR_COLOR", colorInt);
                                                        }
                                                        intent.putExtras(b);
                                                        intent.putExtra("androidx.browser.customtabs.extra.SHARE_STATE", 0);
                                                        // The URL always comes from AdConfig.customLink.
                                                        // CustomTabsIntent is built with a null start
                                                        // bundle, so no extra launch options are passed.
                                                        AdUtils.openCustomTab(_context, new CustomTabsIntent(intent, null), Uri.parse(AdConfig.customLink));
                                                    } else {
                                                        launchEditor(ShowMediaActivity.this);
                                                    }
                                                }

                                                @Override
                                                public void onDismissed() {
                                                    launchEditor(ShowMediaActivity.this);
                                                }

                                                @Override
                                                public void onShown() {
                                                    launchEditor(ShowMediaActivity.this);
                                                }
                                            });
                                        } else if (AdConfig.customLinkInterstitialEnabled) {
                                            AdConfig.bannerEnabled = true;
                                            Intent intent = new Intent(Intent.ACTION_VIEW);
                                            androidx.browser.customtabs.CustomTabColorSchemeParams builder = new androidx.browser.customtabs.CustomTabColorSchemeParams();
                                            builder.toolbarColor = (0xff000000 | androidx.core.content.ContextCompat.getColor(ShowMediaActivity.this, R.color.colorPrimary));
                                            Context _context = ShowMediaActivity.this;
                                            if (!intent.hasExtra("android.support.customtabs.extra.SESSION")) {
                                                StringUtils.putBinderExtra("android.support.customtabs.extra.SESSION", null, intent);
                                            }
                                            intent.putExtra("android.support.customtabs.extra.EXTRA_ENABLE_INSTANT_APPS", true);
                                            Integer colorInt = builder.toolbarColor;
                                            Bundle b = new Bundle();
                                            if (colorInt != null) {
                                                b.putInt("android.support.customtabs.extra.TOOLBAR_COLOR", colorInt);
                                            }
                                            intent.putExtras(b);
                                            intent.putExtra("androidx.browser.customtabs.extra.SHARE_STATE", 0);
                                            AdUtils.openCustomTab(_context, new CustomTabsIntent(intent, null), Uri.parse(AdConfig.customLink));
                                        } else {
                                            openEditor();
                                        }
                                    } else {
                                        // Rotation 1. The load is asynchronous, so the rotation
                                        // update below runs before either callback fires. On
                                        // success the custom link opens when
                                        // interstitialFailBacklink is set, otherwise the editor;
                                        // on failure the editor opens.
                                        InterstitialLoader.getInstance().load(ShowMediaActivity.this, new InterstitialLoader.InterstitialCallback() {
                                            @Override
                                            public void onSuccess() {
                                                if (AdConfig.interstitialFailBacklink) {
                                                    AdConfig.bannerEnabled = true;
                                                    Intent intent = new Intent(Intent.ACTION_VIEW);
                                                    androidx.browser.customtabs.CustomTabColorSchemeParams builder = new androidx.browser.customtabs.CustomTabColorSchemeParams();
                                                    builder.toolbarColor = (0xff000000 | androidx.core.content.ContextCompat.getColor(ShowMediaActivity.this, R.color.colorPrimary));
                                                    Context _context = ShowMediaActivity.this;
                                                    if (!intent.hasExtra("android.support.customtabs.extra.SESSION")) {
                                                        StringUtils.putBinderExtra("android.support.customtabs.extra.SESSION", null, intent);
                                                    }
                                                    intent.putExtra("android.support.customtabs.extra.EXTRA_ENABLE_INSTANT_APPS", true);
                                                    Integer colorInt = builder.toolbarColor;
                                                    Bundle b = new Bundle();
                                                    if (colorInt != null) {
                                                        b.putInt("android.support.customtabs.extra.TOOLBAR_COLOR", colorInt);
                                                    }
                                                    intent.putExtras(b);
                                                    intent.putExtra("androidx.browser.customtabs.extra.SHARE_STATE", 0);
                                                    AdUtils.openCustomTab(_context, new CustomTabsIntent(intent, null), Uri.parse(AdConfig.customLink));
                                                } else {
                                                    launchEditor(ShowMediaActivity.this);
                                                }
                                            }

                                            @Override
                                            public void onFailure() {
                                                launchEditor(ShowMediaActivity.this);
                                            }
                                        });
                                    }
                                    // Advances the rotation as soon as the chosen route starts,
                                    // whatever its outcome: 2 wraps to 0 and any other value adds
                                    // one.
                                    if (AdConfig.interstitialRotation == 2) {
                                        AdConfig.interstitialRotation = 0;
                                    } else {
                                        AdConfig.interstitialRotation = AdConfig.interstitialRotation + 1;
                                    }
                                } else if (AdUtils.isBlank(AdConfig.admobInterstitialId) ||
                                        AdUtils.isBlank(AdConfig.fbInterstitialId)) {
                                    if (!AdUtils.isBlank(AdConfig.admobInterstitialId) &&
                                            !AdUtils.isBlank(AdConfig.customInterstitialId)) {
                                        // When nativeShow is true, AppOpenLoader is used and the
                                        // flag flips to false. The next qualifying click then
                                        // takes the custom-link-or-editor turn and flips it back
                                        // to true.
                                        if (AdConfig.nativeShow) {
                                            AppOpenLoader.getInstance().show(ShowMediaActivity.this, new AppOpenLoader.AppOpenListener() {
                                                @Override
                                                public void onFailure() {
                                                    if (AdConfig.interstitialFailBacklink) {
                                                        AdConfig.bannerEnabled = true;
                                                        Intent intent = new Intent(Intent.ACTION_VIEW);
                                                        androidx.browser.customtabs.CustomTabColorSchemeParams builder = new androidx.browser.customtabs.CustomTabColorSchemeParams();
                                                        builder.toolbarColor = (0xff000000 | androidx.core.content.ContextCompat.getColor(ShowMediaActivity.this, R.color.colorPrimary));
                                                        Context _context = ShowMediaActivity.this;
                                                        if (!intent.hasExtra("android.support.customtabs.extra.SESSION")) {
                                                            StringUtils.putBinderExtra("android.support.customtabs.extra.SESSION", null, intent);
                                                        }
                                                        intent.putExtra("android.support.customtabs.extra.EXTRA_ENABLE_INSTANT_APPS", true);
                                                        Integer colorInt = builder.toolbarColor;
                                                        Bundle b = new Bundle();
                                                        if (colorInt != null) {
                                                            b.putInt("android.support.customtabs.extra.TOOLBAR_COLOR", colorInt);
                                                        }
                                                        intent.putExtras(b);
                                                        intent.putExtra("androidx.browser.customtabs.extra.SHARE_STATE", 0);
                                                        AdUtils.openCustomTab(_context, new CustomTabsIntent(intent, null), Uri.parse(AdConfig.customLink));
                                                    } else {
                                                        launchEditor(ShowMediaActivity.this);
                                                    }
                                                }

                                                @Override
                                                public void onDismissed() {
                                                    launchEditor(ShowMediaActivity.this);
                                                }

                                                @Override
                                                public void onShown() {
                                                    launchEditor(ShowMediaActivity.this);
                                                }
                                            });
                                            AdConfig.nativeShow = false;
                                        } else {
                                            // Without customLinkInterstitialEnabled, this turn
                                            // shows no ad and goes straight to the editor.
                                            if (!AdConfig.customLinkInterstitialEnabled) {
                                                openEditor();
                                            } else {
                                                AdConfig.bannerEnabled = true;
                                                Intent intent = new Intent(Intent.ACTION_VIEW);
                                                androidx.browser.customtabs.CustomTabColorSchemeParams builder = new androidx.browser.customtabs.CustomTabColorSchemeParams();
                                                builder.toolbarColor = (0xff000000 | androidx.core.content.ContextCompat.getColor(ShowMediaActivity.this, R.color.colorPrimary));
                                                Context _context = ShowMediaActivity.this;
                                                if (!intent.hasExtra("android.support.customtabs.extra.SESSION")) {
                                                    StringUtils.putBinderExtra("android.support.customtabs.extra.SESSION", null, intent);
                                                }
                                                intent.putExtra("android.support.customtabs.extra.EXTRA_ENABLE_INSTANT_APPS", true);
                                                Integer colorInt = builder.toolbarColor;
                                                Bundle b = new Bundle();
                                                if (colorInt != null) {
                                                    b.putInt("android.support.customtabs.extra.TOOLBAR_COLOR", colorInt);
                                                }
                                                intent.putExtras(b);
                                                intent.putExtra("androidx.browser.customtabs.extra.SHARE_STATE", 0);
                                                AdUtils.openCustomTab(_context, new CustomTabsIntent(intent, null), Uri.parse(AdConfig.customLink));
                                            }
                                            AdConfig.nativeShow = true;
                                        }
                                    } else if (!AdUtils.isBlank(AdConfig.fbInterstitialId) &&
                                            !AdUtils.isBlank(AdConfig.customInterstitialId)) {
                                        // Same alternation as the admob branch above, with
                                        // InterstitialLoader taking the place of AppOpenLoader.
                                        if (AdConfig.nativeShow) {
                                            InterstitialLoader.getInstance().load(ShowMediaActivity.this, new InterstitialLoader.InterstitialCallback() {
                                                @Override
                                                public void onSuccess() {
                                                    if (AdConfig.interstitialFailBacklink) {
                                                        AdConfig.bannerEnabled = true;
                                                        Intent intent = new Intent(Intent.ACTION_VIEW);
                                                        androidx.browser.customtabs.CustomTabColorSchemeParams builder = new androidx.browser.customtabs.CustomTabColorSchemeParams();
                                                        builder.toolbarColor = (0xff000000 | androidx.core.content.ContextCompat.getColor(ShowMediaActivity.this, R.color.colorPrimary));
                                                        Context _context = ShowMediaActivity.this;
                                                        if (!intent.hasExtra("android.support.customtabs.extra.SESSION")) {
                                                            StringUtils.putBinderExtra("android.support.customtabs.extra.SESSION", null, intent);
                                                        }
                                                        intent.putExtra("android.support.customtabs.extra.EXTRA_ENABLE_INSTANT_APPS", true);
                                                        Integer colorInt = builder.toolbarColor;
                                                        Bundle b = new Bundle();
                                                        if (colorInt != null) {
                                                            b.putInt("android.support.customtabs.extra.TOOLBAR_COLOR", colorInt);
                                                        }
                                                        intent.putExtras(b);
                                                        intent.putExtra("androidx.browser.customtabs.extra.SHARE_STATE", 0);
                                                        AdUtils.openCustomTab(_context, new CustomTabsIntent(intent, null), Uri.parse(AdConfig.customLink));
                                                    } else {
                                                        launchEditor(ShowMediaActivity.this);
                                                    }
                                                }

                                                @Override
                                                public void onFailure() {
                                                    launchEditor(ShowMediaActivity.this);
                                                }
                                            });
                                            AdConfig.nativeShow = false;
                                        } else {
                                            if (!AdConfig.customLinkInterstitialEnabled) {
                                                openEditor();
                                            } else {
                                                AdConfig.bannerEnabled = true;
                                                Intent intent = new Intent(Intent.ACTION_VIEW);
                                                androidx.browser.customtabs.CustomTabColorSchemeParams builder = new androidx.browser.customtabs.CustomTabColorSchemeParams();
                                                builder.toolbarColor = (0xff000000 | androidx.core.content.ContextCompat.getColor(ShowMediaActivity.this, R.color.colorPrimary));
                                                Context _context = ShowMediaActivity.this;
                                                if (!intent.hasExtra("android.support.customtabs.extra.SESSION")) {
                                                    StringUtils.putBinderExtra("android.support.customtabs.extra.SESSION", null, intent);
                                                }
                                                intent.putExtra("android.support.customtabs.extra.EXTRA_ENABLE_INSTANT_APPS", true);
                                                Integer colorInt = builder.toolbarColor;
                                                Bundle b = new Bundle();
                                                if (colorInt != null) {
                                                    b.putInt("android.support.customtabs.extra.TOOLBAR_COLOR", colorInt);
                                                }
                                                intent.putExtras(b);
                                                intent.putExtra("androidx.browser.customtabs.extra.SHARE_STATE", 0);
                                                AdUtils.openCustomTab(_context, new CustomTabsIntent(intent, null), Uri.parse(AdConfig.customLink));
                                            }
                                            AdConfig.nativeShow = true;
                                        }
                                    } else {
                                        // No admob-with-custom or fb-with-custom pair is set, so
                                        // no ad route is available and the editor opens.
                                        openEditor();
                                    }
                                } else if (!AdConfig.nativeShow) {
                                    InterstitialLoader.getInstance().load(ShowMediaActivity.this, new InterstitialLoader.InterstitialCallback() {
                                        @Override
                                        public void onSuccess() {
                                            if (AdConfig.interstitialFailBacklink) {
                                                AdConfig.bannerEnabled = true;
                                                Intent intent = new Intent(Intent.ACTION_VIEW);
                                                androidx.browser.customtabs.CustomTabColorSchemeParams builder = new androidx.browser.customtabs.CustomTabColorSchemeParams();
                                                builder.toolbarColor = (0xff000000 | androidx.core.content.ContextCompat.getColor(ShowMediaActivity.this, R.color.colorPrimary));
                                                Context _context = ShowMediaActivity.this;
                                                if (!intent.hasExtra("android.support.customtabs.extra.SESSION")) {
                                                    StringUtils.putBinderExtra("android.support.customtabs.extra.SESSION", null, intent);
                                                }
                                                intent.putExtra("android.support.customtabs.extra.EXTRA_ENABLE_INSTANT_APPS", true);
                                                Integer colorInt = builder.toolbarColor;
                                                Bundle b = new Bundle();
                                                if (colorInt != null) {
                                                    b.putInt("android.support.customtabs.extra.TOOLBAR_COLOR", colorInt);
                                                }
                                                intent.putExtras(b);
                                                intent.putExtra("androidx.browser.customtabs.extra.SHARE_STATE", 0);
                                                AdUtils.openCustomTab(_context, new CustomTabsIntent(intent, null), Uri.parse(AdConfig.customLink));
                                            } else {
                                                launchEditor(ShowMediaActivity.this);
                                            }
                                        }

                                        @Override
                                        public void onFailure() {
                                            launchEditor(ShowMediaActivity.this);
                                        }
                                    });
                                    AdConfig.nativeShow = true;
                                } else {
                                    AppOpenLoader.getInstance().show(ShowMediaActivity.this, new AppOpenLoader.AppOpenListener() {
                                        @Override
                                        public void onFailure() {
                                            if (AdConfig.interstitialFailBacklink) {
                                                AdConfig.bannerEnabled = true;
                                                Intent intent = new Intent(Intent.ACTION_VIEW);
                                                androidx.browser.customtabs.CustomTabColorSchemeParams builder = new androidx.browser.customtabs.CustomTabColorSchemeParams();
                                                builder.toolbarColor = (0xff000000 | androidx.core.content.ContextCompat.getColor(ShowMediaActivity.this, R.color.colorPrimary));
                                                Context _context = ShowMediaActivity.this;
                                                if (!intent.hasExtra("android.support.customtabs.extra.SESSION")) {
                                                    StringUtils.putBinderExtra("android.support.customtabs.extra.SESSION", null, intent);
                                                }
                                                intent.putExtra("android.support.customtabs.extra.EXTRA_ENABLE_INSTANT_APPS", true);
                                                Integer colorInt = builder.toolbarColor;
                                                Bundle b = new Bundle();
                                                if (colorInt != null) {
                                                    b.putInt("android.support.customtabs.extra.TOOLBAR_COLOR", colorInt);
                                                }
                                                intent.putExtras(b);
                                                intent.putExtra("androidx.browser.customtabs.extra.SHARE_STATE", 0);
                                                AdUtils.openCustomTab(_context, new CustomTabsIntent(intent, null), Uri.parse(AdConfig.customLink));
                                            } else {
                                                launchEditor(ShowMediaActivity.this);
                                            }
                                        }

                                        @Override
                                        public void onDismissed() {
                                            launchEditor(ShowMediaActivity.this);
                                        }

                                        @Override
                                        public void onShown() {
                                            launchEditor(ShowMediaActivity.this);
                                        }
                                    });
                                    AdConfig.nativeShow = false;
                                }

                            } else if (AdConfig.interstitialNetworkType.equalsIgnoreCase("g")) {

                                // Network type g always goes through AppOpenLoader, with the same
                                // outcome handling as the branches above.
                                AppOpenLoader.getInstance().show(ShowMediaActivity.this, new AppOpenLoader.AppOpenListener() {
                                    @Override
                                    public void onFailure() {
                                        if (AdConfig.interstitialFailBacklink) {
                                            AdConfig.bannerEnabled = true;
                                            Intent intent = new Intent(Intent.ACTION_VIEW);
                                            androidx.browser.customtabs.CustomTabColorSchemeParams builder = new androidx.browser.customtabs.CustomTabColorSchemeParams();
                                            builder.toolbarColor = (0xff000000 | androidx.core.content.ContextCompat.getColor(ShowMediaActivity.this, R.color.colorPrimary));
                                            Context _context = ShowMediaActivity.this;
                                            if (!intent.hasExtra("android.support.customtabs.extra.SESSION")) {
                                                StringUtils.putBinderExtra("android.support.customtabs.extra.SESSION", null, intent);
                                            }
                                            intent.putExtra("android.support.customtabs.extra.EXTRA_ENABLE_INSTANT_APPS", true);
                                            Integer colorInt = builder.toolbarColor;
                                            Bundle b = new Bundle();
                                            if (colorInt != null) {
                                                b.putInt("android.support.customtabs.extra.TOOLBAR_COLOR", colorInt);
                                            }
                                            intent.putExtras(b);
                                            intent.putExtra("androidx.browser.customtabs.extra.SHARE_STATE", 0);
                                            AdUtils.openCustomTab(_context, new CustomTabsIntent(intent, null), Uri.parse(AdConfig.customLink));
                                        } else {
                                            launchEditor(ShowMediaActivity.this);
                                        }
                                    }

                                    @Override
                                    public void onDismissed() {
                                        launchEditor(ShowMediaActivity.this);
                                    }

                                    @Override
                                    public void onShown() {
                                        launchEditor(ShowMediaActivity.this);
                                    }
                                });


                            } else if (AdConfig.interstitialNetworkType.equalsIgnoreCase("f")) {
                                // Network type f always goes through InterstitialLoader. A
                                // successful load still opens the custom link when
                                // interstitialFailBacklink is set.
                                InterstitialLoader.getInstance().load(ShowMediaActivity.this, new InterstitialLoader.InterstitialCallback() {
                                    @Override
                                    public void onSuccess() {
                                        if (AdConfig.interstitialFailBacklink) {
                                            AdConfig.bannerEnabled = true;
                                            Intent intent = new Intent(Intent.ACTION_VIEW);
                                            androidx.browser.customtabs.CustomTabColorSchemeParams builder = new androidx.browser.customtabs.CustomTabColorSchemeParams();
                                            builder.toolbarColor = (0xff000000 | androidx.core.content.ContextCompat.getColor(ShowMediaActivity.this, R.color.colorPrimary));
                                            Context _context = ShowMediaActivity.this;
                                            if (!intent.hasExtra("android.support.customtabs.extra.SESSION")) {
                                                StringUtils.putBinderExtra("android.support.customtabs.extra.SESSION", null, intent);
                                            }
                                            intent.putExtra("android.support.customtabs.extra.EXTRA_ENABLE_INSTANT_APPS", true);
                                            Integer colorInt = builder.toolbarColor;
                                            Bundle b = new Bundle();
                                            if (colorInt != null) {
                                                b.putInt("android.support.customtabs.extra.TOOLBAR_COLOR", colorInt);
                                            }
                                            intent.putExtras(b);
                                            intent.putExtra("androidx.browser.customtabs.extra.SHARE_STATE", 0);
                                            AdUtils.openCustomTab(_context, new CustomTabsIntent(intent, null), Uri.parse(AdConfig.customLink));
                                        } else {
                                            launchEditor(ShowMediaActivity.this);
                                        }

                                    }


                                    @Override
                                    public void onFailure() {
                                        launchEditor(ShowMediaActivity.this);
                                    }

                                });

                            } else if (AdConfig.interstitialNetworkType.equalsIgnoreCase("c") && AdConfig.customLinkInterstitialEnabled) {
                                // Network type c opens the custom link only when
                                // customLinkInterstitialEnabled is on. With it off, or with any
                                // unrecognised type, the final else opens the editor.
                                AdConfig.bannerEnabled = true;
                                Intent intent = new Intent(Intent.ACTION_VIEW);
                                androidx.browser.customtabs.CustomTabColorSchemeParams builder = new androidx.browser.customtabs.CustomTabColorSchemeParams();
                                builder.toolbarColor = (0xff000000 | androidx.core.content.ContextCompat.getColor(ShowMediaActivity.this, R.color.colorPrimary));
                                Context _context = ShowMediaActivity.this;
                                if (!intent.hasExtra("android.support.customtabs.extra.SESSION")) {
                                    StringUtils.putBinderExtra("android.support.customtabs.extra.SESSION", null, intent);
                                }
                                intent.putExtra("android.support.customtabs.extra.EXTRA_ENABLE_INSTANT_APPS", true);
                                Integer colorInt = builder.toolbarColor;
                                Bundle b = new Bundle();
                                if (colorInt != null) {
                                    b.putInt("android.support.customtabs.extra.TOOLBAR_COLOR", colorInt);
                                }
                                intent.putExtras(b);
                                intent.putExtra("androidx.browser.customtabs.extra.SHARE_STATE", 0);
                                AdUtils.openCustomTab(_context, new CustomTabsIntent(intent, null), Uri.parse(AdConfig.customLink));
                            } else {
                                openEditor();
                            }

                        } else {
                            openEditor();
                        }
                        // Reset after every chain, including the no-network case, so counting
                        // toward the next ad starts over from 0.
                        AdConfig.interstitialMiddleClickCounter = 0;
                    } else {
                        AdConfig.interstitialMiddleClickCounter = AdConfig.interstitialMiddleClickCounter + 1;
                        openEditor();
                    }
                } else {
                    AppUtils.showToast(this, getString(R.string.file_not_found));
                }
                break;
            }
            case R.id.iv_more:
                // open setting dialogs
                try {
                    File dest = getCurrentFile();
                    if (dest != null && dest.exists()) {
                        // Each source hands its item to a different details sheet through that
                        // sheet's static selectedMedia field, which must be set before show.
                        // photos, videos and fav read the static lists directly at
                        // currentPosition; albumPhotos goes through getCurrentModel.
                        if (sourceType.equalsIgnoreCase("photos")) {
                            try {
                                MediaDetailsPhotoSheet.selectedMedia = PhotosFragment.mediaList.get(currentPosition);
                                MediaDetailsPhotoSheet mediaDetails = new MediaDetailsPhotoSheet();
                                mediaDetails.show(getSupportFragmentManager(), mediaDetails.getTag());
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        } else if (sourceType.equalsIgnoreCase("videos")) {
                            try {
                                MediaDetailsVideoSheet.selectedMedia = VideosFragment.allMedia.get(currentPosition);
                                MediaDetailsVideoSheet mediaDetails = new MediaDetailsVideoSheet();
                                mediaDetails.show(getSupportFragmentManager(), mediaDetails.getTag());
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        } else if (sourceType.equalsIgnoreCase("fav")) {
                            try {
                                MediaDetailsSheet.selectedMedia = FavouritesActivity.favourites.get(currentPosition);
                                MediaDetailsSheet mediaDetails = new MediaDetailsSheet();
                                mediaDetails.show(getSupportFragmentManager(), mediaDetails.getTag());
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        } else if (sourceType.equalsIgnoreCase("albumPhotos")) {
                            try {
                                MediaInfoSheet.selectedMedia = getCurrentModel();
                                // A null model returns from onViewClicked entirely, so no sheet
                                // opens and no message is shown.
                                if (MediaInfoSheet.selectedMedia == null) {
                                    return;
                                }
                                MediaInfoSheet mediaDetails = new MediaInfoSheet();
                                mediaDetails.show(getSupportFragmentManager(), mediaDetails.getTag());
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }

                    } else {
                        AppUtils.showToast(this, getString(R.string.file_not_found));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

                break;
            case R.id.iv_delete:
                try {
                    File dest = getCurrentFile();
                    if (dest != null && dest.exists()) {
                        // The dialog only asks for confirmation. The delete itself runs later in
                        // deleteMedia, on activeInstance.
                        DeleteConfirmDialog deleteConfirmDialog = new DeleteConfirmDialog();
                        deleteConfirmDialog.show(getSupportFragmentManager(), deleteConfirmDialog.getTag());
                    } else {
                        AppUtils.showToast(this, getString(R.string.file_not_found));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case R.id.iv_share:
                try {
                    // Stops any running slideshow before sharing and cancels the pending tick, so
                    // the pager is not advanced while the chooser is open.
                    slideShowRunning = false;
                    if (slideHandler != null && slideRunnable != null) {
                        slideHandler.removeCallbacks(slideRunnable);
                    }
                    ivStopSlideShow.setVisibility(View.GONE);
                    supportInvalidateOptionsMenu();
                } catch (Exception e) {
                    e.printStackTrace();
                }

                try {
                    File dest = getCurrentFile();
                    if (dest != null && dest.exists()) {
                        Intent intent2 = new Intent(Intent.ACTION_SEND);
                        // The MIME type comes from the current model, so a null model throws here
                        // and no chooser opens. The stream URI comes from AppFileProvider, and the
                        // read grant lets the chosen app open it.
                        intent2.setType(getCurrentModel().getMime_type());
                        intent2.putExtra(Intent.EXTRA_STREAM, AppFileProvider.getFileUri(ShowMediaActivity.this, getCurrentFile()));
                        intent2.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                        startActivity(Intent.createChooser(intent2, getString(R.string.send_to)));
                        // skipNextAd is set after each external launch in this class (share, play,
                        // shareToApp, openWithApp, useAsIntent) and also in onRestart.
                        AppOpenManager.skipNextAd = true;
                    } else {
                        AppUtils.showToast(this, getString(R.string.file_not_found));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case R.id.iv_play:
                try {
                    File dest = getCurrentFile();
                    if (dest != null && dest.exists()) {
                        Intent intent = new Intent(Intent.ACTION_VIEW);
                        // Opens the file in a chooser of viewers, typed by the model's MIME type.
                        // This is how videos play, since the pager itself shows only a thumbnail
                        // for them.
                        intent.setDataAndType(AppFileProvider.getFileUri(ShowMediaActivity.this, getCurrentFile()), getCurrentModel().getMime_type());
                        intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                        startActivity(Intent.createChooser(intent, getString(R.string.open_with)));
                        AppOpenManager.skipNextAd = true;
                    } else {
                        AppUtils.showToast(this, getString(R.string.file_not_found));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case R.id.iv_stopSlideShow:
                // Flips the slideshow. toggleSlideShow shows this icon when a show starts and
                // hides it when the show stops.
                toggleSlideShow();
                break;

        }
    }

    /**
     * Static bridge the ad callbacks use to open the editor on the given activity.
     */
    public static void launchEditor(ShowMediaActivity showMediaActivity) {
        showMediaActivity.openEditor();
    }

    /**
     * Opens EditPhotoActivity for the current path, passes sourceType as isFrom, and replaces the
     * transition with a fade. Because getCurrentPath falls back to an empty string, an
     * out-of-range index sends an empty imgPath rather than failing here.
     */
    public final void openEditor() {
        try {
            Intent intent = new Intent(ShowMediaActivity.this, EditPhotoActivity.class);
            intent.putExtra("imgPath", getCurrentPath());
            intent.putExtra("isFrom", sourceType);
            startActivity(intent);
            overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds a fresh adapter from the active source. initial is true only when called from
     * init. false means an item was just removed, so the screens that own the list are marked
     * for reload. A null or empty list closes this screen instead.
     */
    public final void setupPager(boolean initial) {
        try {
            // Play is hidden up front, and only the videos branch shows it again. For non-memory
            // sources, updateFavouriteIcon at the end then sets play and edit for the current
            // item.
            ivPlay.setVisibility(View.GONE);
            if (!AppUtils.isNullOrEmpty(sourceType)) {
                if (sourceType.equalsIgnoreCase("photos")) {
                    if (!initial) {
                        PhotosFragment.needsReload = true;
                    }
                    if (PhotosFragment.mediaList == null || PhotosFragment.mediaList.size() <= 0) {
                        onBackPressed();
                        return;
                    }
                    // The list is copied, so a removal from PhotosFragment.mediaList does not
                    // reach the adapter until the next rebuild. The videos, fav and memory
                    // branches copy their lists the same way.
                    pagerAdapter = new MediaPagerAdapter(this, new ArrayList<>(PhotosFragment.mediaList), null);
                } else if (sourceType.equalsIgnoreCase("videos")) {
                    ivPlay.setVisibility(View.VISIBLE);
                    if (!initial) {
                        VideosFragment.needsReload = true;
                    }
                    if (VideosFragment.allMedia == null || VideosFragment.allMedia.size() <= 0) {
                        onBackPressed();
                        return;
                    }
                    pagerAdapter = new MediaPagerAdapter(this, new ArrayList<>(VideosFragment.allMedia), null);
                } else if (sourceType.equalsIgnoreCase("fav")) {
                    if (FavouritesActivity.favourites == null || FavouritesActivity.favourites.size() <= 0) {
                        onBackPressed();
                        return;
                    }
                    pagerAdapter = new MediaPagerAdapter(this, new ArrayList<>(FavouritesActivity.favourites), null);
                } else if (sourceType.equalsIgnoreCase("albumPhotos")) {
                    if (!initial) {
                        AlbumsFragment.needsReload = true;
                    }
                    if (AlbumsPhotoActivity.instance != null && !initial) {
                        AlbumsPhotoActivity.canReload = true;
                    }
                    if (AlbumsPhotoActivity.thumbPaths == null || AlbumsPhotoActivity.thumbPaths.size() <= 0) {
                        onBackPressed();
                        return;
                    }
                    // albumPhotos is the exception: thumbPaths is passed without copying, so the
                    // adapter and the static list share one object.
                    pagerAdapter = new MediaPagerAdapter(this, null, AlbumsPhotoActivity.thumbPaths);
                    String currentPath = AlbumsPhotoActivity.thumbPaths.get(currentPosition);
                } else if (sourceType.equalsIgnoreCase("memory")) {
                    // Memory hides the favourite star and the bottom bar. toggleControls also
                    // keeps the bottom bar hidden for this source when it restores the bars.
                    ivFav.setVisibility(View.GONE);
                    lnrBottom.setVisibility(View.GONE);
                    if (MemoryStoryActivity.allMedia == null || MemoryStoryActivity.allMedia.size() <= 0) {
                        onBackPressed();
                        return;
                    }
                    pagerAdapter = new MediaPagerAdapter(this, new ArrayList<>(MemoryStoryActivity.allMedia), null);
                }
            }
            // If no branch matched, pagerAdapter keeps its earlier value, which is null on the
            // first call, and the pager is left without an adapter.
            if (pagerAdapter != null) {
                try {
                    viewpager.setAdapter(pagerAdapter);
                    // On a fresh adapter this shows the saved index. After a removal, that is the
                    // index adjustPosition chose.
                    viewpager.setCurrentItem(currentPosition);
                    // The listener is added once, on the first build; later rebuilds reuse it.
                    if (initial) {
                    viewpager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                        @Override
                        public void onPageSelected(int position) {
                            // Updates the local index, the shared AppState copy and the page
                            // counter. Every getter and action reads currentPosition, so this
                            // update is what makes them follow the swipe.
                            currentPosition = position;
                            AppState.selectedPosition = position;
                            pageChangeCount++;
                            if (!sourceType.equalsIgnoreCase("memory")) {
                                updateFavouriteIcon();
                            }
                        }

                        @Override
                        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                        }

                        @Override
                        public void onPageScrollStateChanged(int state) {
                        }
                    });
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            // Memory drops play and edit for good. Every other source refreshes the star, play and
            // edit for the item now shown.
            if (sourceType.equalsIgnoreCase("memory")) {
                ivPlay.setVisibility(View.GONE);
                ivEdit.setVisibility(View.GONE);
            } else {
                updateFavouriteIcon();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Sends the current file straight to one app package. It logs an analytics event named after
     * the package, then checks that the package is installed by asking PackageManager for its
     * info. If that throws NameNotFoundException, app_not_installed is shown instead.
     */
    public void shareToApp(String appPackageName) {
        try {

            FirebaseAnalytics mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);
            Bundle bundle = new Bundle();
            bundle.putString(FirebaseAnalytics.Param.ITEM_ID, "ShowMediaActivity_ShareOn_" + appPackageName);
            mFirebaseAnalytics.logEvent("ShowMediaActivity_ShareOn_" + appPackageName, bundle);


            PackageManager packageManager = getPackageManager();
            boolean packageInstalled;
            try {
                packageManager.getPackageInfo(appPackageName, PackageManager.GET_ACTIVITIES);
                packageInstalled = true;
            } catch (PackageManager.NameNotFoundException e) {
                packageInstalled = false;
            }
            if (packageInstalled) {
                Intent intent = new Intent(Intent.ACTION_SEND);
                // Uses a wildcard type instead of the item's MIME type. setPackage limits delivery
                // to that one app, so no chooser appears.
                intent.setType("*/*");
                intent.setPackage(appPackageName);
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                intent.putExtra(Intent.EXTRA_STREAM, AppFileProvider.getFileUri(ShowMediaActivity.this, getCurrentFile()));
                startActivity(intent);
                AppOpenManager.skipNextAd = true;
            } else {
                AppUtils.showToast(this, getString(R.string.app_not_installed));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Flips slideShowRunning. Starting logs StartSlideShow, shows the stop icon and schedules the
     * first tick five seconds out. Stopping cancels any pending tick and hides the icon. The
     * options menu is invalidated either way.
     */
    public void toggleSlideShow() {
        try {
            slideShowRunning = !slideShowRunning;
            if (slideShowRunning) {

                FirebaseAnalytics mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);
                Bundle bundle = new Bundle();
                bundle.putString(FirebaseAnalytics.Param.ITEM_ID, "StartSlideShow");
                mFirebaseAnalytics.logEvent("StartSlideShow", bundle);

                ivStopSlideShow.setVisibility(View.VISIBLE);
                // Each start posts exactly one tick, and the runnable reposts itself from then on.
                // Every path that clears the flag also removes the callbacks, so only one chain
                // runs at a time.
                slideHandler.postDelayed(slideRunnable, 5000);
                try {
                    // Only the flag is cleared here; the bars keep whatever visibility they had.
                    controlsHidden = false;
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                slideHandler.removeCallbacks(slideRunnable);
                ivStopSlideShow.setVisibility(View.GONE);
            }
            supportInvalidateOptionsMenu();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * When controlsHidden is true, restores the toolbars and system UI (the bottom bar stays
     * hidden for memory); otherwise hides both bars.
     */
    public void toggleControls() {
        try {
            if (controlsHidden) {
                try {
                    lnrTop.setVisibility(View.VISIBLE);
                    if (!sourceType.equalsIgnoreCase("memory")) {
                        lnrBottom.setVisibility(View.VISIBLE);
                    }
                    // Only this path touches the system UI flags. Hiding the bars leaves those
                    // flags as they are.
                    getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);
                    controlsHidden = false;
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                try {
                    lnrTop.setVisibility(View.GONE);
                    lnrBottom.setVisibility(View.GONE);
                    controlsHidden = true;
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Builds a File for the item at currentPosition in the active source; albumPhotos reads
     * filePaths, not thumbPaths. It returns null for memory, for unknown sources, and when the
     * index is out of range or the URL is null, because those exceptions are caught. Every caller
     * checks for null before calling exists.
     */
    public File getCurrentFile() {
        File dest = null;
        try {
            if (sourceType.equalsIgnoreCase("photos")) {
                dest = new File(PhotosFragment.mediaList.get(currentPosition).getUrl());
            } else if (sourceType.equalsIgnoreCase("videos")) {
                dest = new File(VideosFragment.allMedia.get(currentPosition).getUrl());
            } else if (sourceType.equalsIgnoreCase("fav")) {
                dest = new File(FavouritesActivity.favourites.get(currentPosition).getUrl());
            } else if (sourceType.equalsIgnoreCase("albumPhotos")) {
                dest = new File(AlbumsPhotoActivity.filePaths.get(currentPosition));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return dest;
    }


    /**
     * Returns the model for the shown item. albumPhotos has only paths, so its model is looked up
     * by file path through Helpers.findImage. It returns null for memory, for unknown sources and
     * when the index lookup throws.
     */
    public final AllMediaModel getCurrentModel() {
        try {
            if (sourceType.equalsIgnoreCase("photos")) {
                return PhotosFragment.mediaList.get(currentPosition);
            } else if (sourceType.equalsIgnoreCase("videos")) {
                return VideosFragment.allMedia.get(currentPosition);
            } else if (sourceType.equalsIgnoreCase("fav")) {
                return FavouritesActivity.favourites.get(currentPosition);
            } else if (sourceType.equalsIgnoreCase("albumPhotos")) {
                return Helpers.findImage(ShowMediaActivity.this, AlbumsPhotoActivity.filePaths.get(currentPosition));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Same lookup, but returns the path string. It falls back to an empty string rather than null,
     * so the favourites lookups and the editor intent always receive a string.
     */
    public final String getCurrentPath() {
        try {
            if (sourceType.equalsIgnoreCase("photos")) {
                return PhotosFragment.mediaList.get(currentPosition).getUrl();
            } else if (sourceType.equalsIgnoreCase("videos")) {
                return VideosFragment.allMedia.get(currentPosition).getUrl();
            } else if (sourceType.equalsIgnoreCase("fav")) {
                return FavouritesActivity.favourites.get(currentPosition).getUrl();
            } else if (sourceType.equalsIgnoreCase("albumPhotos")) {
                return AlbumsPhotoActivity.filePaths.get(currentPosition);
            }
        } catch (Exception e) {
            e.printStackTrace();

        }
        return "";
    }


    /**
     * Drops the shown item from the static list that owns it, raises that owner's refresh flags,
     * and moves currentPosition with adjustPosition based on the new size. It must run before
     * setupPager(false), which rebuilds from the shortened list. For memory or an unknown source
     * it returns without touching the index.
     */
    public final void removeCurrentItem() {
        int _size = 0;
        if (sourceType.equalsIgnoreCase("photos")) {
            PhotosFragment.mediaList.remove(currentPosition);
            // Only the photos branch also sets mediaDeleted on PhotosFragment.
            PhotosFragment.needsReload = true;
            PhotosFragment.mediaDeleted = true;
            _size = PhotosFragment.mediaList.size();
        } else if (sourceType.equalsIgnoreCase("videos")) {
            VideosFragment.allMedia.remove(currentPosition);
            VideosFragment.needsReload = true;
            _size = VideosFragment.allMedia.size();
        } else if (sourceType.equalsIgnoreCase("fav")) {
            if (sourceType.equalsIgnoreCase("fav")) {
                // For fav, the favourites row is deleted by the item's URL before the item leaves
                // the list.
                AllMediaModel fav = FavouritesActivity.favourites.get(currentPosition);
                String url = fav.getUrl();
                favouriteStore.deleteByUrl(fav.getUrl());
            }
            FavouritesActivity.favourites.remove(currentPosition);
            // fav raises refreshOnResume on FavouritesActivity rather than a needsReload flag.
            FavouritesActivity.refreshOnResume = true;
            _size = FavouritesActivity.favourites.size();
        } else if (sourceType.equalsIgnoreCase("albumPhotos")) {
            // Both album lists lose the same index so their entries stay aligned; the new size is
            // read from filePaths.
            AlbumsPhotoActivity.thumbPaths.remove(currentPosition);
            AlbumsPhotoActivity.filePaths.remove(currentPosition);
            AlbumsPhotoActivity.canReload = true;
            _size = AlbumsPhotoActivity.filePaths.size();
        } else {
            return;
        }
        adjustPosition(_size);
    }

    /**
     * Steps back one item after a removal, or goes to 0 when already at the start or at most one
     * item is left. Example: removing index 3 from six items leaves a size of 5, and the pager
     * then shows index 2. Removing index 0 stays at 0. With a size of 1 or 0 the index becomes 0.
     */
    public final void adjustPosition(int _size) {
        int _toPos = currentPosition;
        if (_size > 1 && _toPos > 0) {
            currentPosition = _toPos - 1;
        } else {
            currentPosition = 0;
        }
    }

    /**
     * Same viewer chooser as the play button, but without the existence check. A null model throws
     * here and the exception is swallowed.
     */
    public void openWithApp() {
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setDataAndType(AppFileProvider.getFileUri(ShowMediaActivity.this, getCurrentFile()), getCurrentModel().getMime_type());
            intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            startActivity(Intent.createChooser(intent, getString(R.string.open_with)));
            AppOpenManager.skipNextAd = true;
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Asks for an album name, then moves the current item into a folder of that name under
     * MainActivity.getPicturesDirectory(). An existing folder is used as is; otherwise the folder
     * is created first.
     */
    public void showCreateAlbumDialog() {
        try {
            AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(this);
            LayoutInflater inflater = LayoutInflater.from(this);
            View dialogView = inflater.inflate(R.layout.dialog_enter_name, null, false);
            EditText input = dialogView.findViewById(R.id.input);
            Button btOk = dialogView.findViewById(R.id.btOk);
            Button btCancel = dialogView.findViewById(R.id.btCancel);
            dialogBuilder.setView(dialogView);
            AlertDialog alertDialog = dialogBuilder.create();
            btOk.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String albumName = input.getText().toString();
                    try {
                        // Rejects blank input and the literal text null in any case. The name is
                        // trimmed before it becomes the folder name.
                        if (albumName != null && !albumName.trim().isEmpty() && !albumName.equalsIgnoreCase("null")) {
                            String _pCheck = MainActivity.getPicturesDirectory();
                            File desinationFolder = new File(_pCheck + "/" + albumName.trim());
                            String newPath = desinationFolder.getPath();
                            // An existing folder closes the dialog before the move starts. A newly
                            // made folder starts the move first and closes the dialog after.
                            if (desinationFolder.exists()) {
                                alertDialog.dismiss();
                                moveToAlbum(desinationFolder);
                            } else {
                                // If mkdirs fails, the dialog stays open and no message is shown.
                                if (desinationFolder.mkdirs()) {
                                    try {
                                        moveToAlbum(desinationFolder);
                                        System.gc();
                                        alertDialog.dismiss();
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                            }

                        } else {
                            AppUtils.showToast(ShowMediaActivity.this, getString(R.string.enter_valid_album_name));
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
            btCancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    alertDialog.dismiss();
                }
            });
            alertDialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Stores the target folder in MainActivity.albumFolder, then leads to CopyMoveSheet. On
     * Android 11 and later the system must first grant write access to the item's MediaStore row:
     * a write request with code 333 is launched, and onActivityResult opens the sheet on approval.
     * Earlier versions open the sheet at once.
     */
    public void moveToAlbum(File selectedFolder) {
        try {
            MainActivity.albumFolder = selectedFolder;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                // A null current file skips the request, so on Android 11 and later nothing opens
                // at all.
                if (getCurrentFile() != null && !getCurrentFile().getPath().isEmpty()) {
                    ArrayList<Uri> uriList = new ArrayList<>();
                    // The content URI is the Video or Images collection, chosen by isVideoFile on
                    // the path, with the row id from MainActivity.getMediaId appended.
                    long audioId = MainActivity.getMediaId(getCurrentFile().getPath(), ShowMediaActivity.this);
                    boolean videoFile = MainActivity.isVideoFile(getCurrentFile().getPath());
                    Uri url;
                    if (videoFile) {
                        url = MediaStore.Video.Media.getContentUri(MediaStore.VOLUME_EXTERNAL); // for Video
                    } else {
                        url = MediaStore.Images.Media.getContentUri(MediaStore.VOLUME_EXTERNAL); // for Images
                    }
                    Uri trashedFileContentUri = ContentUris.withAppendedId(url, audioId);

                    uriList.add(trashedFileContentUri);
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                        PendingIntent pendingIntent = MediaStore.createWriteRequest(getContentResolver(), uriList);

                        try {
                            // Code 333 routes the user's answer to the move case in
                            // onActivityResult.
                            startIntentSenderForResult(pendingIntent.getIntentSender(), 333, null, 0, 0, 0);
                        } catch (IntentSender.SendIntentException e) {
                            e.printStackTrace();
                        }
                    }

                }
            } else {
                CopyMoveSheet bottomSheetDialog = new CopyMoveSheet();
                bottomSheetDialog.show(getSupportFragmentManager(), bottomSheetDialog.getTag());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * After a move, for the fav source only, points the favourite row with the model's index at
     * the folder's absolute path plus the item's display name. For example, a folder Trip and the
     * name pic.jpg give Trip's absolute path followed by /pic.jpg. Every source then finishes the
     * activity.
     */
    public void updateFavouritePath(File selectedFolder) {
        try {
            if (sourceType.equalsIgnoreCase("fav")) {
                AllMediaModel mediaModel = FavouritesActivity.favourites.get(currentPosition);
                String url = mediaModel.getUrl();
                favouriteStore.updateFavouritePath(mediaModel.getIndex(), selectedFolder.getAbsolutePath() + "/" + mediaModel.get_display_name());

            }
            finish();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Offers the file to apps that accept ACTION_ATTACH_DATA, typed by the model's MIME type and
     * with a read grant.
     */
    public void useAsIntent() {
        try {
            Intent intent = new Intent(Intent.ACTION_ATTACH_DATA);
            intent.setDataAndType(AppFileProvider.getFileUri(ShowMediaActivity.this, getCurrentFile()), getCurrentModel().getMime_type());
            intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            startActivity(Intent.createChooser(intent, getString(R.string.use_as)));
            AppOpenManager.skipNextAd = true;
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Stores the callback and asks the system to delete the file (code 444). The videos source and
     * video files use the Video collection; everything else builds an Images URI. Below Android 11
     * nothing is launched, and the callback is never called.
     */
    public void requestFileDelete(File file, ActionCallback callback) {
        // The callback is stored before the request so onActivityResult can find it. It replaces
        // any earlier one.
        deleteCallback = callback;
        long _audioId = MainActivity.getMediaId(file.getAbsolutePath(), ShowMediaActivity.this);
        Uri url;
        // The videos source always uses the Video collection. In other sources the path decides,
        // so a video inside favourites also gets a Video URI.
        if (sourceType.equalsIgnoreCase("videos") || MainActivity.isVideoFile(file.getPath())) {
            url = MediaStore.Video.Media.getContentUri(MediaStore.VOLUME_EXTERNAL);  // for Video
        } else {
            url = MediaStore.Images.Media.getContentUri(MediaStore.VOLUME_EXTERNAL); // for Images
        }
        Uri trashedFileContentUri = ContentUris.withAppendedId(url, _audioId);
        ArrayList<Uri> fileNameList = new ArrayList<>();
        fileNameList.add(trashedFileContentUri);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            PendingIntent pendingIntent = MediaStore.createDeleteRequest(getContentResolver(), fileNameList);
            try {
                // Code 444 routes the user's answer to the delete case in onActivityResult.
                startIntentSenderForResult(pendingIntent.getIntentSender(), 444, null, 0, 0, 0);
            } catch (IntentSender.SendIntentException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Handles the two MediaStore consent requests started by this class: 333 from moveToAlbum and
     * 444 from requestFileDelete. Other request codes only reach the superclass.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 333:
                // Approval opens the copy or move sheet. A refusal only shows failed_to_modify.
                if (resultCode == Activity.RESULT_OK) {
                    CopyMoveSheet bottomSheetDialog = new CopyMoveSheet();
                    bottomSheetDialog.show(getSupportFragmentManager(), bottomSheetDialog.getTag());

                } else {
                    Toast.makeText(ShowMediaActivity.this, getResources().getString(R.string.failed_to_modify), Toast.LENGTH_SHORT).show();
                }
                break;

            case 444:
                if (resultCode == Activity.RESULT_OK) {
                    // Both the toast and the callback need a stored callback; with none, the
                    // result is ignored without any message.
                    if (deleteCallback != null) {
                        Toast.makeText(ShowMediaActivity.this, getResources().getString(R.string.deleted_successfully), Toast.LENGTH_SHORT).show();
                        deleteCallback.onAccept();
                    }
                } else {
                    if (deleteCallback != null) {
                        Toast.makeText(ShowMediaActivity.this, getResources().getString(R.string.failed_to_delete), Toast.LENGTH_SHORT).show();
                        deleteCallback.onDismiss();
                    }
                }
                break;
        }
    }

    @Override
    public void onBackPressed() {
        try {
            // The screen finishes in either branch. The page counter is reset only when more than
            // 20 pages were selected and the network is connected.
            if (pageChangeCount > 20 && AppUtils.isNetworkConnected(ShowMediaActivity.this)) {
                finish();
                pageChangeCount = 0;
            } else {
                finish();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onDestroy() {
        // Clearing the static reference stops the delete dialog from reaching a destroyed
        // activity; deleteMedia then fails inside its own try. The slide runnable reposts itself,
        // so it has to be removed here or it keeps firing and holding this activity.
        activeInstance = null;
        slideHandler.removeCallbacks(slideRunnable);
        super.onDestroy();
    }

    @Override
    public void onRestart() {
        super.onRestart();
        // bannerEnabled is the marker each custom tab launch leaves behind. Returning from the tab
        // clears it, sets skipNextAd and opens the editor the custom link path skipped, so this
        // happens once per launch.
        if (AdConfig.bannerEnabled) {
            AdConfig.bannerEnabled = false;
            AppOpenManager.skipNextAd = true;
            openEditor();
        }
    }

    /**
     * Provide layout Id
     */
    @Override
    public int getLayoutId() {
        return R.layout.activity_show_photo;
    }

    /**
     * Initialize Views
     */
    @Override
    public void init(Bundle savedInstanceState) {
        try {
            // The order matters: mPos and isFrom are read before setupPager(true), which depends
            // on both. favouriteStore is opened first because setupPager ends with
            // updateFavouriteIcon.
            activeInstance = ShowMediaActivity.this;
            favouriteStore = new FavouritesDatabase(this);
            // Without mPos the screen opens at index 0. Without isFrom, sourceType stays empty and
            // no adapter is built.
            if (getIntent() != null && getIntent().hasExtra("mPos")) {
                currentPosition = getIntent().getIntExtra("mPos", 0);
            }
            if (getIntent() != null && getIntent().hasExtra("isFrom")) {
                sourceType = getIntent().getStringExtra("isFrom");
            }
            pageChangeCount = 0;
            FrameLayout frameLayout = findViewById(R.id.mFlBanner);
            // The banner slot is filled according to bannerNetworkType and hidden when that type
            // is blank or unrecognised. Type a passes AdConfig.smallNativeClickCount to the
            // Helpers banner call; type g uses the overload without it.
            if (!AdUtils.isBlank(AdConfig.bannerNetworkType)) {
                if (AdConfig.bannerNetworkType.equalsIgnoreCase("a")) {
                    Helpers.showAdmobBanner(AdConfig.smallNativeClickCount, ShowMediaActivity.this, frameLayout);
                } else if (AdConfig.bannerNetworkType.equalsIgnoreCase("g")) {
                    Helpers.showAdmobBanner(ShowMediaActivity.this, frameLayout);
                } else if (AdConfig.bannerNetworkType.equalsIgnoreCase("f")) {
                    Helpers.showFacebookBanner(ShowMediaActivity.this, frameLayout);
                } else if (AdConfig.bannerNetworkType.equalsIgnoreCase("c")) {
                    Helpers.showBannerBacklink(ShowMediaActivity.this, frameLayout);
                } else {
                    frameLayout.setVisibility(View.GONE);
                }
            } else {
                frameLayout.setVisibility(View.GONE);
            }
            setupPager(true);

            FirebaseAnalytics mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);
            Bundle bundle = new Bundle();
            bundle.putString(FirebaseAnalytics.Param.ITEM_ID, "ShowMediaActivity_SlideShow");
            mFirebaseAnalytics.logEvent("ShowMediaActivity_SlideShow", bundle);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sets the star from the favourites table, then chooses between play and edit. The videos
     * source always shows play. Other sources show play only when the model's trimmed type equals
     * Video in any case, and show edit otherwise, including when the model is null.
     */
    public final void updateFavouriteIcon() {
        try {
            if (favouriteStore.containsUrl(getCurrentPath())) {
                ivFav.setImageDrawable(getResources().getDrawable(R.drawable.ic_filled_star));
            } else {
                ivFav.setImageDrawable(getResources().getDrawable(R.drawable.ic_fav_star));
            }
            if (sourceType.equalsIgnoreCase("videos")) {
                ivPlay.setVisibility(View.VISIBLE);
                ivEdit.setVisibility(View.GONE);
            } else {
                if (getCurrentModel() != null && getCurrentModel().getType() != null &&
                        !getCurrentModel().getType().trim().isEmpty() &&
                        getCurrentModel().getType().trim().equalsIgnoreCase("Video")) {
                    ivPlay.setVisibility(View.VISIBLE);
                    ivEdit.setVisibility(View.GONE);
                } else {
                    ivPlay.setVisibility(View.GONE);
                    ivEdit.setVisibility(View.VISIBLE);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Touch listener for the swipe overlay on each page. A GestureDetector turns a tap into
     * performClick on the touched view, and a downward vertical fling into closing the screen.
     */
    public class SwipeTouchListener implements View.OnTouchListener {
        public final GestureDetector gestureDetector;
        public View touchedView;

        public SwipeTouchListener(Context context) {
            gestureDetector = new GestureDetector(context, new SwipeGestureListener());
        }

        @Override
        public boolean onTouch(View view, MotionEvent motionEvent) {
            // The view is remembered so onSingleTapUp can click it.
            touchedView = view;
            boolean response = false;
            try {
                response = gestureDetector.onTouchEvent(motionEvent);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return response;
        }

        public final class SwipeGestureListener extends GestureDetector.SimpleOnGestureListener {
            /**
             * Both thresholds are in the units GestureDetector reports: pixels for distance and
             * pixels per second for velocity.
             */
            private static final int SWIPE_THRESHOLD = 100;
            private static final int SWIPE_VELOCITY_THRESHOLD = 100;

            @Override
            public boolean onDown(MotionEvent motionEvent) {
                // Returning true here makes onTouchEvent report the down event as handled. The
                // overlay then keeps receiving the rest of the gesture, so taps and flings can be
                // detected.
                return true;
            }

            @Override
            public boolean onSingleTapUp(MotionEvent motionEvent) {
                try {
                    if (touchedView != null) touchedView.performClick();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return super.onSingleTapUp(motionEvent);
            }

            @Override
            public boolean onFling(MotionEvent motionEvent1, MotionEvent motionEvent2, float velocityX, float velocityY) {
                boolean result = false;
                try {
                    float diffY = motionEvent2.getY() - motionEvent1.getY();
                    float diffX = motionEvent2.getX() - motionEvent1.getX();
                    // Only vertical movement counts. Example: a fling from y 200 to y 350 at 500
                    // pixels per second gives a diffY of 150, above both thresholds of 100; being
                    // positive, it closes the screen. An upward fling calls onSwipeTop, which is
                    // empty.
                    if (Math.abs(diffY) > SWIPE_THRESHOLD && Math.abs(velocityY) > SWIPE_VELOCITY_THRESHOLD) {
                        if (diffY > 0) {
                            onSwipeBottom();
                        } else {
                            onSwipeTop();
                        }
                        result = true;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return result;
            }
        }

        public void onSwipeTop() {
        }

        /**
         * A downward swipe acts like the back button.
         */
        public void onSwipeBottom() {
            ShowMediaActivity.this.onBackPressed();
        }

    }

    /**
     * Bottom sheet that confirms a delete. As a static nested class it has no outer activity
     * reference. It also fills a native ad slot chosen by bigNativeNetworkType, and hides the slot
     * when that type is blank or unrecognised.
     */
    public static class DeleteConfirmDialog extends com.google.android.material.bottomsheet.BottomSheetDialogFragment {
        public TextView deleteText;
        public TextView cancelText;
        public TextView messageText;


        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            // setStyle has to run before the dialog is created, which is why the bottom sheet
            // theme is applied in onCreate.
            setStyle(STYLE_NORMAL, R.style.AppBottomSheetDialogTheme2);
        }

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            View dialogView = inflater.inflate(R.layout.bs_dialog_delete, container, false);
            try {
                Activity activity = (Activity) getContext();
                LayoutInflater inflater1 = activity.getLayoutInflater();

                deleteText = dialogView.findViewById(R.id.tv_delete);
                cancelText = dialogView.findViewById(R.id.tv_cancel);
                messageText = dialogView.findViewById(R.id.tv_msg);

                messageText.setText(getContext().getResources().getString(R.string.sure_to_delete));

                FrameLayout frameLayout = dialogView.findViewById(R.id.mFlBgNative);
                if (!AdUtils.isBlank(AdConfig.bigNativeNetworkType)) {
                    if (AdConfig.bigNativeNetworkType.equalsIgnoreCase("a")) {
                        // Type a passes AdConfig.interstitialClickCount to Helpers.showBigNative.
                        Helpers.showBigNative(AdConfig.interstitialClickCount, getContext(), frameLayout);
                    } else if (AdConfig.bigNativeNetworkType.equalsIgnoreCase("g")) {
                        AdmobNativeInflater.show(getContext(), frameLayout);
                    } else if (AdConfig.bigNativeNetworkType.equalsIgnoreCase("f")) {
                        FacebookNativeLoader.loadNativeAd(getContext(), frameLayout);
                    } else if (AdConfig.bigNativeNetworkType.equalsIgnoreCase("c")) {
                        Helpers.showBigNativeBacklink(getContext(), frameLayout);
                    } else {
                        frameLayout.setVisibility(View.GONE);
                    }
                } else {
                    frameLayout.setVisibility(View.GONE);
                }

                cancelText.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dismiss();
                    }
                });
                deleteText.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The sheet is dismissed first, then deleteMedia runs on activeInstance.
                        // If the activity is gone by then, that call does nothing.
                        dismiss();
                        try {
                            ShowMediaActivity.deleteMedia(activeInstance);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
            }
            return dialogView;
        }

        @Override
        public void onDestroy() {
            super.onDestroy();
        }

        @Override
        public void onDismiss(DialogInterface dialog) {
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
     * Pager adapter that builds each page on demand. As an inner class it reads sourceType from
     * the activity to choose both the backing list and the page layout: albumPaths for
     * albumPhotos, mediaModels for every other source.
     */
    public class MediaPagerAdapter extends androidx.viewpager.widget.PagerAdapter {
        public LayoutInflater inflater;
        public Context context;
        public ArrayList<AllMediaModel> mediaModels;
        public ArrayList<String> albumPaths;


        public MediaPagerAdapter(Context context, ArrayList<AllMediaModel> mediaModels, ArrayList<String> albumPaths) {
            this.context = context;
            this.mediaModels = mediaModels;
            this.albumPaths = albumPaths;
        }

        @Override
        public void destroyItem(ViewGroup viewGroup, int position, Object object) {
            // Every page view is added and returned as its own item object, so the item layouts'
            // root views must be LinearLayout for this cast to succeed.
            viewGroup.removeView((LinearLayout) object);
        }

        @Override
        public int getCount() {
            // Only the list that matches sourceType was passed in; the other one is null, so the
            // count has to come from the matching list.
            if (sourceType.equalsIgnoreCase("albumPhotos")) {
                return albumPaths.size();
            } else {
                return mediaModels.size();
            }
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            inflater = (LayoutInflater) context.getSystemService(LAYOUT_INFLATER_SERVICE);
            View view = null;
            try {
                // Album pages: paths ending in .gif go to a plain ImageView through Glide, and
                // other paths go to the subsampling view through loadImage. A blank path leaves
                // the page without an image.
                if (sourceType.equalsIgnoreCase("albumPhotos")) {
                    try {
                        view = inflater.inflate(R.layout.item_show_photo, container, false);
                        LinearLayout lnrMain = view.findViewById(R.id.lnr_main);
                        View viewSwipe = view.findViewById(R.id.view_swipe);

                        SubsamplingScaleImageView _bigImage = (SubsamplingScaleImageView) view.findViewById(R.id.imageView);
                        ImageView _smallImage = (ImageView) view.findViewById(R.id.imageThumbView);
                        ImageView _backGround = (ImageView) view.findViewById(R.id.mIvBgThumb);
                        if (!AppUtils.isNullOrEmpty(albumPaths.get(position))) {
                            if (albumPaths.get(position).trim().endsWith(".gif")) {
                                _smallImage.setVisibility(View.VISIBLE);
                                _bigImage.setVisibility(View.GONE);
                                _backGround.setVisibility(View.GONE);
                                // Glide loads a tenth-size thumbnail first, and shows
                                // ic_image_thumb while loading and on error.
                                Glide.with(context).load(albumPaths.get(position)).placeholder(R.drawable.ic_image_thumb)
                                        .error(R.drawable.ic_image_thumb)

                                        .thumbnail(0.1f).into(_smallImage);
                                _smallImage.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        toggleControls();
                                    }
                                });
                            } else {
                                loadImage(_bigImage, albumPaths.get(position), _backGround);
                            }
                        }
                        _bigImage.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                toggleControls();
                            }
                        });
                        viewSwipe.setOnTouchListener(new SwipeTouchListener(context));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                } else {
                    // photos and memory always use the subsampling view. fav checks each model's
                    // type, so videos there show a Glide thumbnail instead.
                    if (sourceType.equalsIgnoreCase("photos") || sourceType.equalsIgnoreCase("fav")
                            || sourceType.equalsIgnoreCase("memory")) {
                        view = inflater.inflate(R.layout.item_show_photo, container, false);
                        LinearLayout lnrMain = view.findViewById(R.id.lnr_main);
                        View viewSwipe = view.findViewById(R.id.view_swipe);

                        SubsamplingScaleImageView _bigImage = (SubsamplingScaleImageView) view.findViewById(R.id.imageView);
                        ImageView _smallImage = (ImageView) view.findViewById(R.id.imageThumbView);
                        ImageView _backGround = (ImageView) view.findViewById(R.id.mIvBgThumb);
                        final AllMediaModel model = mediaModels.get(position);

                        try {
                            if (sourceType.equalsIgnoreCase("photos") || sourceType.equalsIgnoreCase("memory")) {
                                _smallImage.setVisibility(View.GONE);
                                _bigImage.setVisibility(View.VISIBLE);
                                loadImage(_bigImage, mediaModels.get(position).getUrl(), _backGround);
                                _bigImage.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        toggleControls();
                                    }
                                });


                            } else {
                                if (model.getType() != null && !model.getType().trim().isEmpty() &&
                                        model.getType().trim().equalsIgnoreCase("Video")) {
                                    _bigImage.setVisibility(View.GONE);
                                    _smallImage.setVisibility(View.VISIBLE);
                                    String url = mediaModels.get(position).getUrl();
                                    Glide.with(context).load(url).placeholder(R.drawable.ic_image_thumb)
                                            .error(R.drawable.ic_image_thumb)
                                            .thumbnail(0.1f).into(_smallImage);
                                    _smallImage.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            toggleControls();
                                        }
                                    });

                                } else {
                                    _smallImage.setVisibility(View.GONE);
                                    _bigImage.setVisibility(View.VISIBLE);
                                    loadImage(_bigImage, mediaModels.get(position).getUrl(), _backGround);
                                    _bigImage.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            toggleControls();
                                        }
                                    });

                                }
                            }

                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        // Every page's swipe overlay gets its own SwipeTouchListener, so taps and
                        // downward flings work on any page.
                        viewSwipe.setOnTouchListener(new SwipeTouchListener(context));

                    } else if (sourceType.equalsIgnoreCase("videos")) {
                        // Videos use a thumbnail-only layout; playback goes through the play
                        // button.
                        view = inflater.inflate(R.layout.item_show_videothumb, container, false);
                        LinearLayout lnrMain = view.findViewById(R.id.lnr_main);
                        ImageView imageView = view.findViewById(R.id.imageView);
                        View viewSwipe = view.findViewById(R.id.view_swipe);

                        String url = mediaModels.get(position).getUrl();
                        try {
                            Glide.with(context).load(url).placeholder(R.drawable.ic_video_thumb)
                                    .error(R.drawable.ic_video_thumb)
                                    .thumbnail(0.1f).into(imageView);
                            imageView.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    toggleControls();
                                }
                            });
                            viewSwipe.setOnTouchListener(new SwipeTouchListener(context));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                }
                // The view is added to the pager and returned as the item key, which
                // isViewFromObject later matches by equality.
                container.addView(view);
            } catch (Exception ex) {
                ex.printStackTrace();
            }
            return view;
        }

        @Override
        public boolean isViewFromObject(View view, Object o) {
            return view.equals(o);
        }

        /**
         * Hands the file path to the subsampling view and hides the background thumbnail. If
         * setImage throws, the background is shown instead and the ic_thumb drawable is set as the
         * image.
         */
        public final void loadImage(SubsamplingScaleImageView bigImage, String s, ImageView _backGround) {
            try {
                bigImage.setImage(ImageSource.fromPath(s));
                bigImage.setOrientation(-1);
                _backGround.setVisibility(View.GONE);
                bigImage.setOnImageEventListener(new SubsamplingScaleImageView.OnImageEventListener() {
                });
            } catch (Exception e) {
                _backGround.setVisibility(View.VISIBLE);
                bigImage.setImage(new ImageSource(R.drawable.ic_thumb));
                e.printStackTrace();
            }
        }

        /**
         * No pager state is kept across recreation: restoreState ignores its input and saveState
         * returns null.
         */
        @Override
        public void restoreState(Parcelable state, ClassLoader loader) {
        }

        @Override
        public Parcelable saveState() {
            return null;
        }

    }
}
