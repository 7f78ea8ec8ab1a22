/*
 * Shows the device's image folders as a list of albums and lets the user create, rename, delete
 * and sort them, or open favourites behind a click-counted ad gate. Loading runs loadAlbums, then
 * loader 101, then handleCursor, then LoadMediaTask, which groups image paths by parent folder,
 * then showAlbums, which sorts the list, inserts null ad placeholders and builds a new adapter.
 * The static instance, needsReload and sort flags are shared state: the bottom-sheet dialogs and
 * the delete routine reach the fragment only through instance. Deletion sets needsReload so that
 * the next closed cursor the loader delivers causes a restart.
 */
package com.lanbetec.fragment;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.view.animation.Animation;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.view.ContextThemeWrapper;
import androidx.appcompat.widget.PopupMenu;
import androidx.browser.customtabs.CustomTabsIntent;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.loader.app.LoaderManager;
import androidx.loader.content.CursorLoader;
import androidx.loader.content.Loader;
import androidx.recyclerview.widget.RecyclerView;

import b.y.Helpers;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import gallery.album.AlbumGridAdapter;
import app.ads.AdConfig;
import app.ads.AdUtils;
import app.ads3.AppOpenLoader;
import app.ads3.InterstitialLoader;
import app.ads2.AdmobNativeInflater;
import app.ads2.FacebookNativeLoader;
import app.gallery.sheets.AlbumsMenuListener;
import app.gallery.sheets.AlbumsRefreshCallback;
import app.gallery.sheets.CollapseAnimation;
import app.gallery.sheets.CreateAlbumClickListener;
import app.gallery.sheets.DismissDialogClickListener;
import app.gallery.sheets.ExpandAnimation;
import app.gallery.sheets.ScanProgressListener;
import com.lanbetec.base.BaseFragment;
import app.util.AppFileProvider;
import app.util.AppUtils;
import com.lanbetec.model.DirectoryModel;
import com.lanbetec.newgallery.FavouritesActivity;
import com.lanbetec.newgallery.MainActivity;
import com.lanbetec.utils.NpaGridLayoutManager;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import photography.hdphotogallery.albummaker.R;

/**
 * setupViews must run before anything else here, because it sets the static instance, the adapter
 * and the scroll listener, and it starts the first load through the loader callbacks implemented
 * below.
 */
public class AlbumsFragment extends BaseFragment implements LoaderManager.LoaderCallbacks<Cursor> {
    @BindView(R.id.recycler)
    public RecyclerView recycler;

    @BindView(R.id.tv_noData)
    public TextView tvNoData;

    @BindView(R.id.iv_no_photos)
    public ImageView ivNoPhotos;

    @BindView(R.id.lnr_favFolder)
    public LinearLayout lnrFavFolder;

    @BindView(R.id.lnr_createFolder)
    public LinearLayout lnrCreateFolder;

    @BindView(R.id.lnr_sort)
    public LinearLayout lnrSort;

    @BindView(R.id.tv_sortBy)
    public TextView tvSortBy;

    @BindView(R.id.lnr_no_data)
    public LinearLayout lnrNoData;


    /**
     * Header row that the scroll listener collapses and expands; isInfoBarHidden records which of
     * the two states it is in.
     */
    @BindView(R.id.mLLOne)
    public LinearLayout mLLOne;

    @BindView(R.id.mLLAlbumParent)
    public LinearLayout mLLAlbumParent;

    @BindView(R.id.mProgressBar)
    public ProgressBar mProgressBar;

    /**
     * Replaced by a new adapter on every showAlbums call, built on that call's list, which can
     * contain null ad placeholders; the static dialogs always read it through
     * instance.albumAdapter.
     */
    public AlbumGridAdapter albumAdapter;

    /**
     * Guard that lets only one collapse or expand animation start per change of scroll direction,
     * instead of one per scroll event.
     */
    public boolean isInfoBarHidden = false;

    /**
     * Lets handleCursor start LoadMediaTask only for the first open cursor after the loader
     * starts; it is set back to true only just before restartLoader.
     */
    public boolean firstLoad=true;

    /**
     * Wall-clock stamps in milliseconds set around a scan and around showAlbums; nothing shown
     * here reads them.
     */
    public long loadStartTime, loadEndTime;

    /**
     * Set in setupViews. RenameDialog, DeleteDialog and the last step of deleteSelectedAlbums use
     * it instead of a passed reference, so they need setupViews to have run on a live fragment.
     */
    public static AlbumsFragment instance;
    /**
     * Set to true by the pre-Android-11 delete path; handleCursor consumes it only when it
     * receives a null or closed cursor, and then restarts loader 101.
     */
    public static boolean needsReload;
    /**
     * Folders from the last scan, with no ad placeholders; LoadMediaTask clears and refills it,
     * and showAlbums sorts it in place.
     */
    public ArrayList<DirectoryModel> albums = new ArrayList<>();

    @Override
    public int getLayoutId() {
        return R.layout.fragment_albums;
    }

    @Override
    public View setupViews(View view) {
        try {
            instance = this;
            albumAdapter = new AlbumGridAdapter(getActivity(), albums);
            // One-column vertical grid, so every album takes a full row.
            recycler.setLayoutManager(new NpaGridLayoutManager(getContext(), 1, LinearLayout.VERTICAL, false));
            recycler.getLayoutManager().j = false;
            recycler.setAdapter(albumAdapter);
            // Collapses mLLOne on downward scroll and restores it on upward scroll;
            // isInfoBarHidden keeps repeated scroll events from restarting the animation.
            recycler.setOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrollStateChanged(RecyclerView recyclerView, int newState) {

                }

                @Override
                public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                    // dy > 0 means the content moved up, that is, the user scrolled down.
                    if (dy > 0 && !isInfoBarHidden) {
                        View view = mLLOne;
                        final int initialHeight = view.getMeasuredHeight();

                        Animation collapse = new CollapseAnimation(view, initialHeight); //mLLOne will animate and collapse
                        // The duration is the height in dp, used as milliseconds: a 120 px bar at
                        // density 2.0 animates for 60 ms.
                        collapse.setDuration((int) (initialHeight / view.getContext().getResources().getDisplayMetrics().density));
                        view.startAnimation(collapse);
                        isInfoBarHidden = true;

                    } else if (dy < 0 && isInfoBarHidden) {
                        View view = mLLOne;
                        // The bar is re-measured first because the collapse left it with no usable
                        // height; the measured value becomes the target of the expansion.
                        view.measure(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                        final int targetHeight = view.getMeasuredHeight();
                        // Starting from a height of 1 before making the view visible makes the
                        // expansion grow from nearly zero instead of flashing at full size.
                        view.getLayoutParams().height = 1;
                        view.setVisibility(View.VISIBLE);
                        Animation expand = new ExpandAnimation(view, targetHeight); //mLLOne will animate and expand
                        expand.setDuration((int) (targetHeight / view.getContext().getResources().getDisplayMetrics().density));
                        view.startAnimation(expand);
                        isInfoBarHidden = false;

                    }
                }
            });
            try {
                // The progress bar stays up and the sort row stays hidden until onPostExecute or
                // showAlbums changes them.
                albums.clear();
                mProgressBar.setVisibility(View.VISIBLE);
                lnrSort.setVisibility(View.INVISIBLE);
                loadAlbums();
            } catch (Exception e) {
                e.printStackTrace();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return view;
    }

    @OnClick({R.id.lnr_createFolder, R.id.lnr_favFolder, R.id.lnr_sort})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.lnr_createFolder:
                try {
                    // The dialog's OK and Cancel buttons get listener objects that hold this
                    // fragment and the dialog, so creating the folder happens in
                    // CreateAlbumClickListener and not here.
                    final AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
                    final View dialogView = LayoutInflater.from(getContext()).inflate(R.layout.dialog_enter_name, null, false);
                    final EditText input = dialogView.findViewById(R.id.input);
                    final Button btOk = dialogView.findViewById(R.id.btOk);
                    final Button btCancel = dialogView.findViewById(R.id.btCancel);
                    builder.setView(dialogView);
                    final AlertDialog dialog = builder.create();
                    btOk.setOnClickListener(new CreateAlbumClickListener(this, input, dialog));
                    btCancel.setOnClickListener(new DismissDialogClickListener(this, dialog));
                    dialog.show();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case R.id.lnr_favFolder:
                // Ad gate. The ad flow runs only when the click counter has reached
                // interstitialClickCounterAlt; otherwise the counter goes up and favourites open
                // at once. With alt = 2, clicks one and two raise the counter 0→1→2 and open
                // directly, click three takes the ad flow and resets it to 0.
                if (AdConfig.interstitialMiddleClickCounter == AdConfig.interstitialClickCounterAlt){
                // With no network or no configured network type, the else branch at the end opens
                // favourites directly, but the counter is still reset.
                if (AppUtils.isNetworkConnected(getActivity()) && !AdUtils.isNullOrEmpty(AdConfig.interstitialNetworkType)) {
                    if (AdConfig.interstitialNetworkType.equalsIgnoreCase("a")) {
                        if (!AdUtils.isNullOrEmpty(AdConfig.admobInterstitialId) && !AdUtils.isNullOrEmpty(AdConfig.fbInterstitialId) && !AdUtils.isNullOrEmpty(AdConfig.customInterstitialId)) {
                            // Rotates through the ad networks on every click
                            switch (AdConfig.bannerClickCount) {
                                // Case 1 loads an interstitial. On success it opens the custom
                                // link in a Custom Tab when interstitialFailBacklink is set,
                                // otherwise favourites; on failure it opens favourites.
                                case 1:
                                    InterstitialLoader.getInstance().load(getContext(), new InterstitialLoader.InterstitialCallback() {
                                        @Override
                                        public void onSuccess() {
                                            if (AdConfig.interstitialFailBacklink) {
                                                AdConfig.bannerEnabled = true;
                                                AdConfig.appOpenEnabled = true;
                                                CustomTabsIntent.Builder customTabsBuilder = new CustomTabsIntent.Builder();
                                                customTabsBuilder.setToolbarColor(ContextCompat.getColor(getContext(), R.color.colorPrimary));
                                                AdUtils.openCustomTab(getContext(), customTabsBuilder.build(), Uri.parse(AdConfig.customLink));
                                            } else {
                                                openFavourites();
                                            }
                                        }

                                        @Override
                                        public void onFailure() {
                                            openFavourites();
                                        }
                                    });
                                    break;
                                // Case 2 opens the custom link when customLinkInterstitialEnabled
                                // is set, otherwise favourites.
                                case 2:
                                    if (AdConfig.customLinkInterstitialEnabled) {
                                        AdConfig.bannerEnabled = true;
                                        AdConfig.appOpenEnabled = true;
                                        CustomTabsIntent.Builder customTabsBuilder = new CustomTabsIntent.Builder();
                                        customTabsBuilder.setToolbarColor(ContextCompat.getColor(getContext(), R.color.colorPrimary));
                                        AdUtils.openCustomTab(getContext(), customTabsBuilder.build(), Uri.parse(AdConfig.customLink));
                                    } else {
                                        openFavourites();
                                    }
                                    break;
                                // Any other value, including 0, goes to AppOpenLoader. Shown or
                                // dismissed opens favourites; failure opens the custom link when
                                // interstitialFailBacklink is set.
                                default:
                                    AppOpenLoader.getInstance().show(getContext(), new AppOpenLoader.AppOpenListener() {
                                        @Override
                                        public void onDismissed() {
                                            openFavourites();
                                        }

                                        @Override
                                        public void onShown() {
                                            openFavourites();
                                        }

                                        @Override
                                        public void onFailure() {
                                            if (AdConfig.interstitialFailBacklink) {
                                                AdConfig.bannerEnabled = true;
                                                AdConfig.appOpenEnabled = true;
                                                CustomTabsIntent.Builder customTabsBuilder = new CustomTabsIntent.Builder();
                                                customTabsBuilder.setToolbarColor(ContextCompat.getColor(getContext(), R.color.colorPrimary));
                                                AdUtils.openCustomTab(getContext(), customTabsBuilder.build(), Uri.parse(AdConfig.customLink));
                                            } else {
                                                openFavourites();
                                            }
                                        }
                                    });
                                    break;
                            }
                            // Advances the rotation after the branch has been chosen. Starting
                            // from 0 the sequence is 0, 1, 2, 0, so the default, case 1 and case 2
                            // branches take turns.
                            if (AdConfig.bannerClickCount == 2) {
                                AdConfig.bannerClickCount = 0;
                            } else {
                                AdConfig.bannerClickCount++;
                            }

                        } else {
                            // Reached when at least one of the three IDs is empty. The pairings
                            // below decide which two options alternate, and nativeShow flips on
                            // each click to pick between them.
                            if (AdUtils.isNullOrEmpty(AdConfig.admobInterstitialId) || AdUtils.isNullOrEmpty(AdConfig.fbInterstitialId)) {
                                if (!AdUtils.isNullOrEmpty(AdConfig.admobInterstitialId) && !AdUtils.isNullOrEmpty(AdConfig.customInterstitialId)) {
                                    // admobInterstitialId and customInterstitialId are set: with
                                    // nativeShow true it shows AppOpenLoader, otherwise the custom
                                    // link or favourites, and the flag flips either way.
                                    if (AdConfig.nativeShow) {
                                        AppOpenLoader.getInstance().show(getContext(), new AppOpenLoader.AppOpenListener() {
                                            @Override
                                            public void onDismissed() {
                                                openFavourites();
                                            }

                                            @Override
                                            public void onShown() {
                                                openFavourites();
                                            }

                                            @Override
                                            public void onFailure() {
                                                if (AdConfig.interstitialFailBacklink) {
                                                    AdConfig.bannerEnabled = true;
                                                    AdConfig.appOpenEnabled = true;
                                                    CustomTabsIntent.Builder customTabsBuilder = new CustomTabsIntent.Builder();
                                                    customTabsBuilder.setToolbarColor(ContextCompat.getColor(getContext(), R.color.colorPrimary));
                                                    AdUtils.openCustomTab(getContext(), customTabsBuilder.build(), Uri.parse(AdConfig.customLink));
                                                } else {
                                                    openFavourites();
                                                }
                                            }
                                        });
                                        AdConfig.nativeShow = false;

                                    } else {
                                        if (AdConfig.customLinkInterstitialEnabled) {
                                            AdConfig.bannerEnabled = true;
                                            AdConfig.appOpenEnabled = true;
                                            CustomTabsIntent.Builder customTabsBuilder = new CustomTabsIntent.Builder();
                                            customTabsBuilder.setToolbarColor(ContextCompat.getColor(getContext(), R.color.colorPrimary));
                                            AdUtils.openCustomTab(getContext(), customTabsBuilder.build(), Uri.parse(AdConfig.customLink));
                                        } else {
                                            openFavourites();
                                        }
                                        AdConfig.nativeShow = true;
                                    }
                                } else if (!AdUtils.isNullOrEmpty(AdConfig.fbInterstitialId) && !AdUtils.isNullOrEmpty(AdConfig.customInterstitialId)) {
                                    if (AdConfig.nativeShow) {
                                        InterstitialLoader.getInstance().load(getContext(), new InterstitialLoader.InterstitialCallback() {
                                            @Override
                                            public void onSuccess() {
                                                if (AdConfig.interstitialFailBacklink) {
                                                    AdConfig.bannerEnabled = true;
                                                    AdConfig.appOpenEnabled = true;
                                                    CustomTabsIntent.Builder customTabsBuilder = new CustomTabsIntent.Builder();
                                                    customTabsBuilder.setToolbarColor(ContextCompat.getColor(getContext(), R.color.colorPrimary));
                                                    AdUtils.openCustomTab(getContext(), customTabsBuilder.build(), Uri.parse(AdConfig.customLink));
                                                } else {
                                                    openFavourites();
                                                }
                                            }

                                            @Override
                                            public void onFailure() {
                                                openFavourites();
                                            }
                                        });
                                        AdConfig.nativeShow = false;

                                    } else {
                                        if (AdConfig.customLinkInterstitialEnabled) {
                                            AdConfig.bannerEnabled = true;
                                            AdConfig.appOpenEnabled = true;
                                            CustomTabsIntent.Builder customTabsBuilder = new CustomTabsIntent.Builder();
                                            customTabsBuilder.setToolbarColor(ContextCompat.getColor(getContext(), R.color.colorPrimary));
                                            AdUtils.openCustomTab(getContext(), customTabsBuilder.build(), Uri.parse(AdConfig.customLink));
                                        } else {
                                            if (AdConfig.interstitialFailBacklink) {
                                                AdConfig.bannerEnabled = true;
                                                AdConfig.appOpenEnabled = true;
                                                CustomTabsIntent.Builder customTabsBuilder = new CustomTabsIntent.Builder();
                                                customTabsBuilder.setToolbarColor(ContextCompat.getColor(getContext(), R.color.colorPrimary));
                                                AdUtils.openCustomTab(getContext(), customTabsBuilder.build(), Uri.parse(AdConfig.customLink));
                                            } else {
                                                openFavourites();
                                            }
                                        }
                                        AdConfig.nativeShow = true;
                                    }
                                } else {
                                    // Neither pairing is configured, so no ad is shown.
                                    openFavourites();
                                }

                            } else if (AdConfig.nativeShow) {
                                // Both admobInterstitialId and fbInterstitialId are set but
                                // customInterstitialId is empty: it alternates between
                                // AppOpenLoader here and InterstitialLoader in the else branch
                                // below.
                                AppOpenLoader.getInstance().show(getContext(), new AppOpenLoader.AppOpenListener() {
                                    @Override
                                    public void onDismissed() {
                                        openFavourites();
                                    }

                                    @Override
                                    public void onShown() {
                                        openFavourites();
                                    }

                                    @Override
                                    public void onFailure() {
                                        if (AdConfig.interstitialFailBacklink) {
                                            AdConfig.bannerEnabled = true;
                                            AdConfig.appOpenEnabled = true;
                                            CustomTabsIntent.Builder customTabsBuilder = new CustomTabsIntent.Builder();
                                            customTabsBuilder.setToolbarColor(ContextCompat.getColor(getContext(), R.color.colorPrimary));
                                            AdUtils.openCustomTab(getContext(), customTabsBuilder.build(), Uri.parse(AdConfig.customLink));
                                        } else {
                                            openFavourites();
                                        }
                                    }
                                });
                                AdConfig.nativeShow = false;

                            } else {
                                InterstitialLoader.getInstance().load(getContext(), new InterstitialLoader.InterstitialCallback() {
                                    @Override
                                    public void onSuccess() {
                                        if (AdConfig.interstitialFailBacklink) {
                                            AdConfig.bannerEnabled = true;
                                            AdConfig.appOpenEnabled = true;
                                            CustomTabsIntent.Builder customTabsBuilder = new CustomTabsIntent.Builder();
                                            customTabsBuilder.setToolbarColor(ContextCompat.getColor(getContext(), R.color.colorPrimary));
                                            AdUtils.openCustomTab(getContext(), customTabsBuilder.build(), Uri.parse(AdConfig.customLink));
                                        } else {
                                            openFavourites();
                                        }
                                    }

                                    @Override
                                    public void onFailure() {
                                        openFavourites();
                                    }
                                });
                                AdConfig.nativeShow = true;
                            }
                        }
                    } else if (AdConfig.interstitialNetworkType.equalsIgnoreCase("g")) {
                        // Type "g" always uses AppOpenLoader, with the same completion rules as
                        // the default case of the rotation.
                        AppOpenLoader.getInstance().show(getContext(), new AppOpenLoader.AppOpenListener() {
                            @Override
                            public void onDismissed() {
                                openFavourites();
                            }

                            @Override
                            public void onShown() {
                                openFavourites();
                            }

                            @Override
                            public void onFailure() {
                                if (AdConfig.interstitialFailBacklink) {
                                    AdConfig.bannerEnabled = true;
                                    AdConfig.appOpenEnabled = true;
                                    CustomTabsIntent.Builder customTabsBuilder = new CustomTabsIntent.Builder();
                                    customTabsBuilder.setToolbarColor(ContextCompat.getColor(getContext(), R.color.colorPrimary));
                                    AdUtils.openCustomTab(getContext(), customTabsBuilder.build(), Uri.parse(AdConfig.customLink));
                                } else {
                                    openFavourites();
                                }

                            }
                        });
                    } else if (AdConfig.interstitialNetworkType.equalsIgnoreCase("f")) {
                        // Type "f" always uses InterstitialLoader; a successful load leads to the
                        // backlink or to favourites depending on interstitialFailBacklink.
                        InterstitialLoader.getInstance().load(getContext(), new InterstitialLoader.InterstitialCallback() {
                            @Override
                            public void onSuccess() {
                                if (AdConfig.interstitialFailBacklink) {
                                    AdConfig.bannerEnabled = true;
                                    AdConfig.appOpenEnabled = true;
                                    CustomTabsIntent.Builder customTabsBuilder = new CustomTabsIntent.Builder();
                                    customTabsBuilder.setToolbarColor(ContextCompat.getColor(getContext(), R.color.colorPrimary));
                                    AdUtils.openCustomTab(getContext(), customTabsBuilder.build(), Uri.parse(AdConfig.customLink));
                                } else {
                                    openFavourites();
                                }
                            }

                            @Override
                            public void onFailure() {
                                openFavourites();
                            }
                        });
                    } else if (AdConfig.interstitialNetworkType.equalsIgnoreCase("c") && AdConfig.customLinkInterstitialEnabled) {
                        // Type "c" opens the custom link only when customLinkInterstitialEnabled
                        // is also set; like every Custom Tab branch here, it sets bannerEnabled
                        // and appOpenEnabled to true and does not open favourites.
                        AdConfig.bannerEnabled = true;
                        AdConfig.appOpenEnabled = true;
                        CustomTabsIntent.Builder customTabsBuilder = new CustomTabsIntent.Builder();
                        customTabsBuilder.setToolbarColor(ContextCompat.getColor(getContext(), R.color.colorPrimary));
                        AdUtils.openCustomTab(getContext(), customTabsBuilder.build(), Uri.parse(AdConfig.customLink));
                    } else {
                        // An unknown type string, or "c" with the link disabled, falls through to
                        // favourites.
                        openFavourites();
                    }
                } else {
                        openFavourites();
                    }
                    // Reset after every gated click, whichever branch ran, so the next ad needs a
                    // full run of counted clicks.
                    AdConfig.interstitialMiddleClickCounter =0;
                }else{
                    AdConfig.interstitialMiddleClickCounter=AdConfig.interstitialMiddleClickCounter+1;
                    openFavourites();
                }
                break;
            case R.id.lnr_sort:
                // The popup is anchored to the sort row; the choice of item is handled by
                // AlbumsMenuListener, which gets this fragment.
                PopupMenu popupMenu = new PopupMenu(new ContextThemeWrapper(getContext(), R.style.PopupMenu), lnrSort);
                popupMenu.setOnMenuItemClickListener(new AlbumsMenuListener(this));
                popupMenu.getMenuInflater().inflate(R.menu.menu_sort, popupMenu.getMenu());
                popupMenu.show();
                break;
        }
    }

    /**
     * Clears the global appOpenEnabled flag before launching, so the navigation paths and the
     * Custom Tab paths leave that flag in opposite states.
     */
    public void openFavourites() {
        AdConfig.appOpenEnabled = false;
        launchActivity(FavouritesActivity.class);
    }
    /**
     * Read by albumComparator, so showAlbums must store them before it sorts. The first flag
     * selects ascending versus descending order, the second selects date versus folder name as the
     * key.
     */
    public static boolean sortByName;
    public static boolean sortByDate;

    /**
     * Static so that menu listeners and callbacks can pass any fragment. It sorts albums, builds a
     * display list with ad placeholders and swaps in a new layout manager and adapter; views are
     * null-checked before their visibility changes, except recycler when it is reused.
     */
    public static void showAlbums(AlbumsFragment fragment,boolean sortByName, boolean sortByDate) {
        AlbumsFragment.sortByName = sortByName;
        AlbumsFragment.sortByDate = sortByDate;
        fragment.loadStartTime = System.currentTimeMillis();
        // Sorts fragment.albums in place, so the stored list keeps the chosen order for later
        // calls.
        Collections.sort(fragment.albums, albumComparator);
        ArrayList<DirectoryModel> albumsAds = fragment.albums;
        // Inserts a null placeholder for each native ad slot
        if (albumsAds != null && AdUtils.isAdAllowed(fragment.getContext()) && albumsAds.size() >= 2) {
            // A separate list is built only when ads are allowed and there are at least two
            // albums; otherwise the adapter gets fragment.albums itself. The modulo needs a
            // nonzero AdConfig.nativeRecyclerCounter.
            albumsAds = new ArrayList<>();
            for (int i = 0; i < fragment.albums.size(); i++) {
                // Placeholders go before index 1 and before every later index i where (i - 1) is a
                // multiple of the counter. With a counter of 3 and albums A0 to A5 the result is
                // A0, null, A1, A2, A3, null, A4, A5.
                if (i > 0) {
                    if (i == 1) {
                        albumsAds.add(null);
                    } else if ((i - 2 + 1) % AdConfig.nativeRecyclerCounter == 0)
                        albumsAds.add(null);
                }
                // Every album is added once, after any placeholder for its index, so the relative
                // order of the sort is kept.
                albumsAds.add(fragment.albums.get(i));
            }
        }


        int count = 18;
        if (albumsAds != null) {
            count = albumsAds.size();
        }

        try {
            // An empty list shows the no-data layout and hides the sort row and the list instead
            // of building an adapter.
            if (albumsAds != null && albumsAds.size() > 0) {
                if (fragment.recycler != null) {
                    fragment.recycler.setVisibility(View.VISIBLE);
                }
                if (fragment.lnrSort != null) {
                    fragment.lnrSort.setVisibility(View.VISIBLE);
                }
                if (fragment.lnrNoData != null) {
                    fragment.lnrNoData.setVisibility(View.GONE);
                }
                // A new layout manager and adapter are created each time, so scroll position and
                // selection held in the old adapter are not carried over.
                fragment.recycler.setLayoutManager(new NpaGridLayoutManager(fragment.getContext(), 1, LinearLayout.VERTICAL, false));
                fragment.albumAdapter = new AlbumGridAdapter(fragment.getActivity(), albumsAds);
                fragment.recycler.setAdapter(fragment.albumAdapter);
            } else {
                // Empty state: the sort row is made INVISIBLE, keeping its space, while the list
                // is made GONE.
                if (fragment.lnrSort != null) {
                    fragment.lnrSort.setVisibility(View.INVISIBLE);
                }
                if (fragment.recycler != null) {
                    fragment.recycler.setVisibility(View.GONE);
                }
                if (fragment.lnrNoData != null) {
                    fragment.lnrNoData.setVisibility(View.VISIBLE);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Set after the try, so it is stamped even when updating the views threw.
        fragment.loadEndTime = System.currentTimeMillis();
    }

    /**
     * Ties compare as equal, and Collections.sort is stable, so albums with the same key keep
     * their scan order.
     */
    public static Comparator<DirectoryModel> albumComparator = new Comparator<DirectoryModel>() {
        @Override
        public int compare(DirectoryModel o1, DirectoryModel o2) {
            int result;
            // When sortByName is true, order is ascending: by getCreatedAt when sortByDate is also
            // set, otherwise by folder name.
            if (sortByName) {
                if (sortByDate) {
                    result = Long.compare(o1.getCreatedAt(), o2.getCreatedAt());
                } else {
                    // The key is the text after the last slash, upper-cased, so
                    // ".../Pictures/trip" sorts as "TRIP"; a name with no slash gets lastIndexOf =
                    // -1 and is compared whole.
                    result = (o1.getFolderName().substring(o1.getFolderName().lastIndexOf("/") + 1).toUpperCase())
                            .compareTo(o2.getFolderName().substring(o2.getFolderName().lastIndexOf("/") + 1).toUpperCase());
                }
            } else {
                // Descending order
                if (sortByDate) {
                    result = Long.compare(o2.getCreatedAt(), o1.getCreatedAt());
                } else {
                    result = (o2.getFolderName().substring(o2.getFolderName().lastIndexOf("/") + 1).toUpperCase())
                            .compareTo(o1.getFolderName().substring(o1.getFolderName().lastIndexOf("/") + 1).toUpperCase());
                }
            }
            return result;
        }
    };

    /**
     * Groups image paths from the cursor into one DirectoryModel per parent folder. It builds a
     * separate list on the background thread and copies it into albums on the UI thread, after
     * onPreExecute has cleared albums.
     */
    public final class LoadMediaTask extends AsyncTask<Cursor, Integer, String> {
        /**
         * Index of the DATA column, looked up once per cursor.
         */
        public int dataColumn;
        public String currentPath = null;
        /**
         * Per-row flag telling whether the current path matched an album already in foundAlbums.
         */
        public boolean folderFound = false;
        /**
         * Filled only on the background thread and read only in onPostExecute, so albums is not
         * touched off the UI thread.
         */
        private final ArrayList<DirectoryModel> foundAlbums = new ArrayList<>();
        @Override
        protected String doInBackground(Cursor... strings) {
            // A missing, empty or closed cursor leaves foundAlbums empty, and onPostExecute then
            // only hides the progress bar.
            if (strings != null && strings.length > 0) {
                Cursor cursor = strings[0];
                if (!cursor.isClosed()) {
                    try {
                        if (!cursor.isClosed() && cursor.getCount() > 0) {
                            dataColumn = cursor.getColumnIndex(MediaStore.Images.Media.DATA);
                            cursor.moveToFirst();
                            do {
                                // Each row is one image path; null or empty paths are skipped.
                                currentPath = cursor.getString(dataColumn);
                                if (!AppUtils.isNullOrEmpty(currentPath)) {
                                    folderFound = false;
                                    // Linear search over the albums found so far, comparing each
                                    // album's folder name with the image's parent directory, so
                                    // the cost grows with rows times folders.
                                    for (int i = 0; i < foundAlbums.size(); i++) {
                                        if (foundAlbums.get(i).getFolderName().equals(new File(currentPath).getParent())) {
                                            // The loader orders rows newest first, and inserting
                                            // at index 0 reverses that: rows p3, p2, p1 (newest to
                                            // oldest) end up as [p1, p2, p3], so each folder's
                                            // list runs oldest first.
                                            foundAlbums.get(i).getFilePath().add(0,currentPath);
                                            folderFound = true;
                                            break;
                                        }
                                    }
                                    if (!folderFound) {
                                        String pathOfFolder = new File(currentPath).getParent();
                                        // Images lying directly in the external storage root are
                                        // not made into an album, and a path with no parent is
                                        // dropped.
                                        if (pathOfFolder != null && !pathOfFolder.equalsIgnoreCase(Environment.getExternalStorageDirectory().toString())) {
                                            DirectoryModel directoryModel = new DirectoryModel(pathOfFolder);
                                            directoryModel.getFilePath().add(0,currentPath);
                                            foundAlbums.add(directoryModel);
                                        }
                                    }
                                }
                            } while (cursor.moveToNext());
                            // The cursor is closed after the walk. A later redelivery of this same
                            // cursor therefore reaches handleCursor as closed, which is what lets
                            // needsReload trigger a restart.
                            cursor.close();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
            // The result is always an empty string; the outcome is carried in foundAlbums.
            return "";
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Runs on the UI thread before the scan, so the adapter's shared list is empty while
            // the background work runs.
            loadStartTime = System.currentTimeMillis();
            albums.clear();
        }

        @Override
        protected void onPostExecute(String s) {
            try {
                if (mProgressBar!=null) {
                    mProgressBar.setVisibility(View.GONE);
                }
                // If no folder was found, showAlbums is not called and the list and no-data views
                // keep the state they already had.
                albums.addAll(foundAlbums);
                int size = albums.size();
                if (albums != null && albums.size() > 0) {
                    loadEndTime = System.currentTimeMillis();
                    // After a scan the order is always ascending by folder name, whatever sort was
                    // chosen before.
                    showAlbums(AlbumsFragment.this,true, false);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Enters or leaves multi-select. While selecting, the create, favourites and sort controls are
     * hidden; leaving shows all three again.
     */
    public void setSelectionMode(boolean b) {
        try {
            if (albumAdapter != null) {
                // selectionMode is a static field on AlbumGridAdapter, so it applies to every
                // adapter instance, and it is set only when an adapter exists here.
                AlbumGridAdapter.selectionMode = b;
                albumAdapter.notifyDataSetChanged();
            }

            if (b) {
                lnrCreateFolder.setVisibility(View.GONE);
                lnrFavFolder.setVisibility(View.GONE);
                lnrSort.setVisibility(View.INVISIBLE);
            } else {
                lnrCreateFolder.setVisibility(View.VISIBLE);
                lnrFavFolder.setVisibility(View.VISIBLE);
                lnrSort.setVisibility(View.VISIBLE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Drops the selection by giving the adapter a new empty SparseBooleanArray, reports its size,
     * which is 0, to the main activity, and redraws the list.
     */
    public void clearSelection() {
        try {
            if (albumAdapter != null) {
                try {
                    SparseBooleanArray checkedItems = albumAdapter.checkedItems = new SparseBooleanArray();
                    if (MainActivity.instance != null) {
                        MainActivity.instance.updateSelectedCount(checkedItems.size());
                    }
                    albumAdapter.notifyDataSetChanged();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Used after an operation on selected albums: clears the adapter's selection and leaves
     * selection mode. It does not reload data; callers pair it with loadAlbums.
     */
    public void refreshAlbums() {
        try {
            if (albumAdapter != null) {
                albumAdapter.clearSelection();
                setSelectionMode(false);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * initLoader reuses loader 101 if it already exists and hands back its last cursor, so a
     * second call does not query again unless handleCursor restarts the loader.
     */
    public void loadAlbums() {
        getLoaderManager().initLoader(101, null, this);
    }

    @NonNull
    @Override
    public Loader<Cursor> onCreateLoader(int id, @Nullable Bundle args) {
        // Only id 101 is served: a query for the DATA column of every image at the URI from
        // AppUtils.getImageContentUri, with no filter.
        if (id == 101) {
            String[] projection = {MediaStore.Images.Media.DATA};
            String selection = null;
            String[] exArgs = null;
            // Newest first by DATE_ADDED; LoadMediaTask's insert-at-front turns this into
            // oldest-first lists inside each folder.
            String orderBy = MediaStore.Images.Media.DATE_ADDED + " DESC";
            return new CursorLoader(getActivity(), AppUtils.getImageContentUri(), projection, selection, exArgs, orderBy);
        } else {
            return null;
        }
    }

    @Override
    public void onLoadFinished(Loader<Cursor> loader, Cursor data) {
        // Every delivered cursor, including a redelivered or closed one, goes through
        // handleCursor.
        handleCursor(data);
    }

    @Override
    public void onLoaderReset(Loader<Cursor> loader) {

    }

    /**
     * An open cursor starts a scan only once per loader start, because of firstLoad. A null or
     * closed cursor restarts the loader only if a delete asked for it through needsReload, and
     * that flag is cleared so the restart happens once.
     */
    public void handleCursor(Cursor cursor) {
        if (cursor != null && !cursor.isClosed()) {
            if (firstLoad) {
                new LoadMediaTask().execute(cursor);
                firstLoad=false;
            }
        } else {
            if (needsReload) {
                firstLoad = true;
                // firstLoad is set back to true before the restart so that the fresh cursor from
                // the new query is scanned.
                getLoaderManager().restartLoader(101, null, this);
                needsReload = false;
            }
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
    }

    /**
     * Opens the rename bottom sheet only when write storage permission is granted; otherwise it
     * requests the permission and shows nothing, so the user has to trigger rename again after
     * granting.
     */
    public void showRenameDialog() {
        try {
            if (ContextCompat.checkSelfPermission(getContext(), Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {

                ActivityCompat.requestPermissions(getActivity(), new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE,},
                        2323);

            } else {
                RenameDialog addNewlistDialog = new RenameDialog();
                AppUtils.showSoftKeyboard(getContext());
                addNewlistDialog.show(getChildFragmentManager(), addNewlistDialog.getTag());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Rename sheet for the first checked album. It reads the album through the static
     * AlbumsFragment.instance, so it depends on that fragment's current adapter and selection.
     */
    public static class RenameDialog extends BottomSheetDialogFragment {


        public TextView tvRename;
        public TextView tvCancel;
        public EditText etRename;

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {


            View rootView = inflater.inflate(R.layout.bs_dialog_rename, container, false);
            try {

                LayoutInflater li = ((Activity) getContext()).getLayoutInflater();

                tvRename = rootView.findViewById(R.id.tv_rename);
                tvCancel = rootView.findViewById(R.id.tv_cancel);
                etRename = rootView.findViewById(R.id.edt_rename);
                etRename.setFocusable(true);
                etRename.requestFocus();
                tvRename.requestFocus();

                String oldFileFolderPath = "";

                if (AlbumsFragment.instance.albumAdapter != null) {

                    // keyAt(0) is the lowest checked position, so with several albums checked only
                    // that first one is renamed.
                    oldFileFolderPath = AlbumsFragment.instance.albumAdapter.albums.get(AlbumsFragment.instance.albumAdapter.checkedItems.keyAt(0)).getFolderName();
                }


                ArrayList<String> albumPaths = new ArrayList<>();

                if (AlbumsFragment.instance.albumAdapter != null) {

                    // The album's image paths are copied into a new list, which RenameFolderTask
                    // uses to find the folder and to build the paths to scan.
                    albumPaths.addAll(AlbumsFragment.instance.albumAdapter.albums.get(AlbumsFragment.instance.albumAdapter.checkedItems.keyAt(0)).getFilePath());
                }


                final String folderPath = oldFileFolderPath;
                // The current name is the text after the last slash: ".../Pictures/Trip" gives
                // "Trip", which is pre-filled with the cursor placed at its end.
                final String name = oldFileFolderPath.substring(oldFileFolderPath.lastIndexOf("/") + 1);

                etRename.setText("" + name);
                etRename.setSelection(name.length());

                tvCancel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                        dismiss();
                    }
                });

                // Validates the new name, starts RenameFolderTask when the target is free, and
                // hides the keyboard; the analytics event and the dismiss run after every outcome,
                // including those that showed an error toast.
                tvRename.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                        try {

                            // Parent directory of the album, used only to check whether a folder
                            // with the new name already exists beside it.
                            String parentPath = folderPath.substring(0, folderPath.lastIndexOf("/"));

                            String enterName = etRename.getText().toString();


                            // Rejects a blank name and the literal text "null" in any case.
                            if (enterName == null || enterName.trim().isEmpty() || enterName.equalsIgnoreCase("null")) {
                                AppUtils.showToast(getContext(), getString(R.string.enter_valid_album_name));
                            } else if (enterName.trim().equalsIgnoreCase(name)) {
                                // The comparison ignores case, so renaming "Trip" to "trip" is
                                // rejected with the already-exists message.
                                AppUtils.showToast(getContext(), getContext().getResources().getString(R.string.already_exists));
                            } else {

                                // The new name is trimmed here and when it is handed to the task,
                                // so both see the same folder name.
                                File folder = new File(parentPath, enterName.trim());

                                if (!folder.exists()) {

                                    File oldFileFolder = new File(folderPath);

                                    File newRenamedFilefolder = new File(parentPath + "/" + enterName.trim());

                                    try {
                                        // Runs on an AsyncTask with the activity as context; the
                                        // task shows its own progress dialog and refreshes the
                                        // main activity's current tab when done.
                                        RenameFolderTask deleteFileTask = new RenameFolderTask(getActivity(), albumPaths,enterName.trim());
                                        deleteFileTask.execute();
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }

                                    // Hide the soft keyboard
                                    Context context = getContext();
                                    try {
                                        InputMethodManager inputMethodManager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
                                        View currentFocus = ((Activity) context).getCurrentFocus();
                                        // When nothing has focus, a new unattached View supplies
                                        // the window token.
                                        inputMethodManager.hideSoftInputFromWindow((currentFocus == null ? new View(context) : currentFocus).getWindowToken(), 0);
                                        ((Activity) context).getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }

                                } else {
                                    AppUtils.showToast(getContext(), getContext().getResources().getString(R.string.already_exists));
                                }
                            }


                            // Logged on every click that gets past the try, valid or not.
                            FirebaseAnalytics analytics = FirebaseAnalytics.getInstance(getContext());
                            Bundle bundle = new Bundle();
                            bundle.putString(FirebaseAnalytics.Param.ITEM_ID, "Rename_Media");
                            analytics.logEvent("Rename_Media", bundle);

                            dismiss();


                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });


            } catch (Exception e) {
                e.printStackTrace();
            }


            return rootView;
        }

        @Override
        public void onCreate(@Nullable Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            // The style has to be set in onCreate, before the dialog is built, for the
            // bottom-sheet theme to apply.
            this.setStyle(STYLE_NORMAL, R.style.AppBottomSheetDialogTheme2);
        }

        @Override
        public void onDismiss(DialogInterface dialog) {
            super.onDismiss(dialog);
        }

    }

    /**
     * Deletes the checked albums. On Android 11 and later it hands the folder paths to the main
     * activity with an AlbumsRefreshCallback; earlier versions delete files here and update the
     * media store. The main activity's current tab is refreshed in both cases.
     */
    public static void deleteSelectedAlbums(AlbumsFragment fragment) {
        try {
            if (fragment.albumAdapter != null) {
                {
                    ArrayList<String> albumPaths = new ArrayList<>();
                    try {
                        // Walks the adapter's positions, so indexes match checkedItems, and
                        // collects the folder name of each checked entry.
                        for (int i = 0; i < fragment.albumAdapter.albums.size(); i++) {
                            if (fragment.albumAdapter.checkedItems.get(i)) {
                                albumPaths.add(fragment.albumAdapter.albums.get(i).getFolderName());
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    String albumPathsToDelete = " "+ albumPaths;
                    if (albumPaths.size() > 0) {
                        // Nothing is deleted here on Android 11 and later, and if
                        // MainActivity.instance is null that path does nothing at all.
                        if (AppUtils.isAndroid11Plus()){
                            if (MainActivity.instance != null){
                                MainActivity.instance.deleteFromFolders(albumPaths, new AlbumsRefreshCallback(fragment));
                            }
                        } else {
                            boolean anyDeleted = false;
                            for (int i = 0; i < albumPaths.size(); i++) {
                                File folder = new File(albumPaths.get(i));
                                Uri uri = AppFileProvider.getFileUri(fragment.getContext(), folder);
                                // Deletes the folder's contents recursively; success reflects only
                                // whether the folder itself could be removed at the end.
                                boolean success = deleteDirectory(fragment.getContext(), folder);
                                if (!anyDeleted) {
                                    anyDeleted = success;
                                }
                                if (success) {
                                    // Set before the loader is reused, so that the closed cursor
                                    // redelivered by loadAlbums makes handleCursor restart the
                                    // query.
                                    needsReload = true;
                                    // Removes the media store Files row whose DATA equals the
                                    // folder path, and then the folder's entry at the app
                                    // file-provider URI.
                                    Uri fileUri = MediaStore.Files.getContentUri("external");
                                    fragment.getContext().getContentResolver()
                                            .delete(fileUri,
                                                    MediaStore.Files.FileColumns.DATA + "=?",
                                                    new String[]{folder.getPath()});

                                    fragment.getActivity().getContentResolver().delete(uri, null, null);
                                }
                                if (anyDeleted) {
                                    needsReload = true;
                                }

                                try {
                                    // After the last folder the static instance, not the fragment
                                    // argument, is refreshed and reloaded, and the success toast
                                    // is shown.
                                    if (i == (albumPaths.size() - 1)) {
                                        try {
                                            instance.refreshAlbums();
                                            instance.loadAlbums();
                                            Toast.makeText(fragment.getContext(), fragment.getContext().getResources().getString(R.string.deleted_successfully), Toast.LENGTH_SHORT).show();

                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }

                                        break;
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

                }
            }
        } catch (
                Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Deletes each file inside a directory and removes its media store rows, recursing into
     * subdirectories, whose results are not checked. It returns the result of deleting the
     * directory itself, which is false while anything is left in it. If listFiles returns null,
     * for a missing path or a plain file, it deletes nothing, asks the media scanner to rescan the
     * path and returns true.
     */
    public static boolean deleteDirectory(Context context, File directory) {
        if (directory.listFiles() != null) {

            for (File child : directory.listFiles()) {
                if (child.isDirectory()) {
                    deleteDirectory(context, child);
                } else {
                    child.delete();

                    // Each file is removed from the media store by its DATA path and also through
                    // its file-provider URI.
                    Uri mediaStoreUri = MediaStore.Files.getContentUri("external");
                    context.getContentResolver()
                            .delete(mediaStoreUri,
                                    MediaStore.Files.FileColumns.DATA + "=?",
                                    new String[]{child.getPath()});
                    context.getContentResolver().delete(AppFileProvider.getFileUri(context, child), null, null);
                }
            }
            // Delete Parent Folder
            return directory.delete();
        }

        MediaScannerConnection.scanFile(context, new String[]{directory.getPath()}, null,
                new MediaScannerConnection.OnScanCompletedListener() {

                    @Override
                    public void onScanCompleted(String s, Uri uri) {

                    }
                });

        return true;
    }

    /**
     * Confirmation sheet for deleting the checked albums. It shows a native-ad slot chosen by
     * bigNativeNetworkType and calls deleteSelectedAlbums on the static instance.
     */
    public static class DeleteDialog extends BottomSheetDialogFragment {


        public TextView tvDelete;
        public TextView tvCancel;
        public TextView tvMsg;

        @Override
        public void onCreate(@Nullable Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            this.setStyle(STYLE_NORMAL, R.style.AppBottomSheetDialogTheme2);
        }

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {


            View rootView = inflater.inflate(R.layout.bs_dialog_delete, container, false);
            try {

                LayoutInflater li = ((Activity) getContext()).getLayoutInflater();

                tvDelete = rootView.findViewById(R.id.tv_delete);
                tvCancel = rootView.findViewById(R.id.tv_cancel);
                tvMsg = rootView.findViewById(R.id.tv_msg);

                tvMsg.setText(getContext().getResources().getString(R.string.sure_to_delete_albums));

                FrameLayout frameLayout = rootView.findViewById(R.id.mFlBgNative);

                // "a", "g", "f" and "c" each fill the frame through a different loader; an empty
                // or unknown type hides the frame.
                if (!AdUtils.isNullOrEmpty(AdConfig.bigNativeNetworkType)) {
                    if (AdConfig.bigNativeNetworkType.equalsIgnoreCase("a")) {
                        // Helpers.showBigNative receives AdConfig.interstitialClickCount together
                        // with the frame to fill.
                        Helpers.showBigNative(AdConfig.interstitialClickCount, getContext(), frameLayout);
                    } else if (AdConfig.bigNativeNetworkType.equalsIgnoreCase("g")) {
                        AdmobNativeInflater.show(getContext(), frameLayout);
                    } else if (AdConfig.bigNativeNetworkType.equalsIgnoreCase("f")) {
                        FacebookNativeLoader.loadNativeAd(getContext(), frameLayout);
                    }else if (AdConfig.bigNativeNetworkType.equalsIgnoreCase("c")) {
                        Helpers.showBigNativeBacklink(getContext(), frameLayout);
                    } else {
                        frameLayout.setVisibility(View.GONE);
                    }
                } else {
                    frameLayout.setVisibility(View.GONE);
                }

                tvCancel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                        dismiss();
                    }
                });

                tvDelete.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        try {
                            // The sheet is dismissed even if the delete throws, because the
                            // exception is caught before dismiss.
                            deleteSelectedAlbums(instance);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        dismiss();
                    }
                });

            } catch (Exception e) {
                e.printStackTrace();
            }

            return rootView;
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
    }

    /**
     * Renames the folder holding the given image paths, off the UI thread, behind a blocking
     * progress dialog. After a successful rename it scans the old and new paths so that the media
     * store updates, then refreshes the main activity's current tab.
     */
    public static class RenameFolderTask extends AsyncTask {

        public ProgressDialog progressDialog;
        public ArrayList<String> sourcePaths = new ArrayList<>();
        public String newName;
        /**
         * Paths handed to the media scanner: the old folder, the new folder, and then the new and
         * old path of each file.
         */
        public List<String> newPath = new ArrayList<>();

        public Context context;
        public int resultCode = 0;
        /**
         * Becomes true only when File.renameTo succeeds; without it nothing is scanned.
         */
        public boolean renamed = false;

        /**
         * Keeps the caller's list rather than a copy; RenameDialog builds a new list for each
         * task.
         */
        public RenameFolderTask(Context context,ArrayList<String> path,String newName) {
            this.sourcePaths = path;
            this.newName = newName;
            this.context = context;

        }


        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            String pleaseWait = "Rename";
            String loading = "Rename your files";
            // Shown indeterminate and not cancelable, so the user cannot dismiss it before
            // onPostExecute.
            progressDialog = ProgressDialog.show(context, pleaseWait, loading, true,
                    false);
        }

        @Override
        protected Object doInBackground(Object[] objects) {

            try {

                // The folder to rename is the parent of the first image path, so the list must
                // hold at least one path from that folder.
                File fileToRename = new File(sourcePaths.get(0));

                String fileNameWithOutExt = " "+fileToRename;
                File targetFileFolder = fileToRename.getParentFile();
                String targetParentPath = targetFileFolder.getParent();

                // When the folder's parent is "/storage/emulated", the folder itself is used as
                // the parent: for "/storage/emulated/0/x.jpg" the new folder is
                // "/storage/emulated/0/NewName".
                if (targetParentPath.equalsIgnoreCase("/storage/emulated")) {
                    targetParentPath = targetFileFolder.getAbsolutePath();
                }

                final File newRenamedFilefolder = new File(targetParentPath, newName);
                String newrenameFilePath = "newrenameFilePath "+newRenamedFilefolder;
                String oldFileFolder="oldFileFolder "+targetFileFolder;


                String oldFileFolderName = targetFileFolder.getParent();
                // The old folder path is recorded before the rename, so it is scanned and its
                // stale entries can be dropped.
                newPath.add(targetFileFolder.getAbsolutePath());
                try {

                    boolean isDirectoryNameExist = false;

                    isDirectoryNameExist = newRenamedFilefolder.exists();

                    // A failed renameTo is silent; renamed stays false, and the user sees only the
                    // dialog close and the tab refresh.
                    if (targetFileFolder.renameTo(newRenamedFilefolder)) {
                        try {
                            resultCode = 0;
                            renamed = true;
                            newPath.add(newRenamedFilefolder.getAbsolutePath());

                        } catch (Exception e) {
                            e.printStackTrace();
                        }


                    }



                    // The per-file new path is built from the new folder plus the file name,
                    // mirroring how renameTo moved the whole folder.
                    if (renamed) {
                        // Scan both the new and the old paths so the media store gets updated
                        for (int i = 0; i < sourcePaths.size(); i++) {
                            try {
                                File file = new File(sourcePaths.get(i));

                                newPath.add(newRenamedFilefolder.getAbsolutePath()+"/"+file.getName());
                                newPath.add(sourcePaths.get(i));
                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                        }


                        String[] updatePathsArray = newPath.toArray(new String[newPath.size()]);
                        // Scanning happens asynchronously with ScanProgressListener, which gets
                        // this task, so onPostExecute can run before the scan completes.
                        MediaScannerConnection.scanFile(context,
                                updatePathsArray, null,
                                new ScanProgressListener(this));

                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

            } catch (Exception e) {
                e.printStackTrace();
            }

            // Always returns null; the outcome is kept in renamed and newPath.
            return null;
        }

        @Override
        protected void onPostExecute(Object s) {
            // The cast succeeds because doInBackground always returns null.
            super.onPostExecute((String) s);
            try {
                // The progress dialog is dismissed first, then the main activity refreshes its
                // current tab if it exists.
                progressDialog.dismiss();
                if (MainActivity.instance != null){
                    MainActivity.instance.refreshCurrentTab();
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
