/*
 * Lets the user pick device images for a collage and then opens CollageImageActivity, sometimes
 * after an ad step. On create it resets shared static selection state, wires the views and starts
 * AlbumScanTask, which groups media-store images by parent directory on a background thread. The
 * scan result is padded with null ad rows and handed to FolderAdapter, whose popup rows call
 * showFolder to fill the photo grid; the first folder is shown when the scan ends. The next button
 * counts clicks in AdConfig and, on the configured click, routes through an ad network or a custom
 * tab before openCollageIfReady checks that at least two images are chosen.
 */
package com.lanbetec.collage.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import androidx.browser.customtabs.CustomTabsIntent;

import com.lanbetec.utils.NpaGridLayoutManager;
import com.lanbetec.utils.NpaLinearLayoutManager;
import com.makeramen.roundedimageview.RoundedImageView;

import d.b.a.a.StringUtils;
import app.ads.AdConfig;
import app.ads.AdUtils;
import app.ads2.AdmobNativeInflater;
import app.ads2.FacebookNativeLoader;
import app.ads3.AppOpenLoader;
import app.ads3.InterstitialLoader;
import app.ads.nativead.NativeAdHelper;
import app.ads.nativead.NativeAdViewHelper;
import app.collage.adapter.ImageAdapter;
import app.collage.adapter.SelectedImageAdapter;
import app.collage.media.GridSpacingDecoration;
import app.collage.handlers.DismissArrowListener;
import app.gallery.event.Item;
import app.gallery.event.ItemGroup;
import app.util.AppUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;

import photography.hdphotogallery.albummaker.R;

/**
 * Handles its own button clicks and receives callbacks from ImageAdapter and SelectedImageAdapter,
 * which are both built with this activity.
 */
public class SelectImageActivity extends androidx.appcompat.app.AppCompatActivity implements View.OnClickListener, ImageAdapter.OnImageSelectListener, SelectedImageAdapter.SelectImageCallback {
    /**
     * Folder groups as shown in the popup, including null entries that mark native ad rows; set
     * when the scan finishes and indexed by showFolder and by FolderAdapter positions.
     */
    public static ArrayList<ItemGroup> folders;
    /**
     * Raw folder groups from the last scan, without ad placeholders; replaced by the scan result
     * and cleared in onDestroy.
     */
    public static ArrayList<ItemGroup> allFolders = new ArrayList<>();
    /**
     * Selection slots: onCreate and delete-all refill it with nine null entries, where null stands
     * for an empty slot.
     */
    public static ArrayList<Item> selectedImages = new ArrayList<>();
    public static boolean selectionActive = false;
    /**
     * Set to the most recently created activity in onCreate and not cleared in this class.
     */
    public static SelectImageActivity instance;
    /**
     * Running folder scan, kept so onDestroy can cancel it.
     */
    public AsyncTask scanTask;
    public RecyclerView allPhotosList, selectedPhotosList;
    public TextView selectedCountText, nextButton, folderNameText;
    public ImageView backButton, deleteAllButton, arrowImage;
    public RelativeLayout topBar;
    public ImageAdapter albumAdapter;
    public SelectedImageAdapter selectedAdapter;
    public PopupWindow folderPopup;
    public LinearLayout folderSelector;
    public Context context;
    /**
     * Stays null until AlbumScanTask finishes, so a popup opened before then lists nothing.
     */
    public FolderAdapter folderAdapter = null;

    /**
     * Static hook that every ad callback in onClick uses to resume; whether the ad was shown,
     * dismissed, loaded or failed, the flow ends in the same readiness check.
     */
    public static void continueAfterAd(SelectImageActivity activity) {

        activity.openCollageIfReady();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_image);
        instance = this;

        // The small native slot is filled by the network whose code letter is set in AdConfig; an
        // empty or unknown code hides the slot so it takes no space.
        FrameLayout bannerShow = (FrameLayout) findViewById(R.id.mFlSmallNative);
        if (!AdUtils.isEmpty(AdConfig.smallNativeNetworkType)) {
            if (AdConfig.smallNativeNetworkType.equalsIgnoreCase("a")) {
                b.y.Helpers.showSmallNative(AdConfig.bigNativeClickCount,
                        this,
                        bannerShow);
            } else if (AdConfig.smallNativeNetworkType.equalsIgnoreCase("g")) {
                NativeAdViewHelper.loadOrShow(this, bannerShow);
            } else if (AdConfig.smallNativeNetworkType.equalsIgnoreCase("f")) {
                NativeAdHelper.loadNativeAd(this, bannerShow);
            } else if (AdConfig.smallNativeNetworkType.equalsIgnoreCase("c")) {
                b.y.Helpers.showSmallNativeBacklink(this, bannerShow);
            } else {
                bannerShow.setVisibility(View.GONE);
            }
        } else {
            bannerShow.setVisibility(View.GONE);
        }

        try {
            // Static lists outlive the activity, so they are replaced here to drop any selection
            // left from an earlier visit before the adapters are created.
            allFolders = new ArrayList<>();
            selectedImages = new ArrayList<>();
            // Arrays.asList over a new nine-element Item array adds nine nulls, one per empty
            // slot.
            selectedImages.addAll(Arrays.asList(new Item[9]));
            CollageImageActivity.selectedImages = new ArrayList<>();
            selectionActive = false;
            // openCollageIfReady reads this counter, so it must start at zero on each visit.
            ImageAdapter.selectedCount = 0;
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            context = this;
            backButton = (ImageView) findViewById(R.id.mImgBack);
            arrowImage = (ImageView) findViewById(R.id.iv_arrow);
            allPhotosList = (RecyclerView) findViewById(R.id.mRvAllPhotos);
            selectedPhotosList = (RecyclerView) findViewById(R.id.mRvSelectedPhotos);
            selectedCountText = (TextView) findViewById(R.id.mTxtSelectedImages);
            topBar = (RelativeLayout) findViewById(R.id.mRelTop);
            deleteAllButton = (ImageView) findViewById(R.id.mImgDeleteAll);
            nextButton = (TextView) findViewById(R.id.tv_next);
            folderNameText = (TextView) findViewById(R.id.tv_selectedFolder);
            folderSelector = (LinearLayout) findViewById(R.id.lnr_selectedFolder);
            backButton.setOnClickListener(this);
            deleteAllButton.setOnClickListener(this);
            nextButton.setOnClickListener(this);
            folderSelector.setOnClickListener(this);
            // Four-column grid; the spacing decoration is given 10 and the same column count of 4.
            allPhotosList.setLayoutManager(new NpaGridLayoutManager(context, 4));
            allPhotosList.addItemDecoration(new GridSpacingDecoration(10, 4));
            selectedPhotosList.setLayoutManager(new NpaLinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
            selectedAdapter = new SelectedImageAdapter(context, SelectImageActivity.this);
            selectedPhotosList.setAdapter(selectedAdapter);
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            // The scan starts last so the views it fills in onPostExecute already exist.
            scanTask = new AlbumScanTask().execute();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.mImgBack:
                onBackPressed();
                break;

            case R.id.tv_next:
                // Ad gate: the ad branch runs only when the click counter equals the configured
                // value, and the counter then restarts at zero; otherwise it is incremented and
                // the collage opens directly. With the value 2 and counter 0, clicks one and two
                // open directly (counter becomes 1, then 2) and click three takes the ad path.
                if (AdConfig.interstitialMiddleClickCounter == AdConfig.interstitialClickCounterAlt) {
                    // Offline, or with no network type set, the ad step is skipped but the counter
                    // is still reset below.
                    if (AppUtils.isNetworkConnected(this) && !AdUtils.isEmpty(AdConfig.interstitialNetworkType)) {
                        if (AdConfig.interstitialNetworkType.equalsIgnoreCase("a")) {
                            // Rotate between the networks that have an id configured

                            if (!AdUtils.isEmpty(AdConfig.admobInterstitialId) &&
                                    !AdUtils.isEmpty(AdConfig.fbInterstitialId) &&
                                    !AdUtils.isEmpty(AdConfig.customInterstitialId)) {
                                // With all three ids set, the shared counter picks the path: 1
                                // loads an interstitial, 2 opens the custom link, and 0 or any
                                // other value shows the app-open ad.
                                switch (AdConfig.bannerClickCount) {
                                    default:
                                        // Every app-open outcome, shown, dismissed or failed,
                                        // calls continueAfterAd.
                                        AppOpenLoader.getInstance().show(this, new AppOpenLoader.AppOpenListener() {
                                            @Override
                                            public void onDismissed() {
                                                continueAfterAd(SelectImageActivity.this);
                                            }

                                            @Override
                                            public void onFailure() {
                                                continueAfterAd(SelectImageActivity.this);
                                            }

                                            @Override
                                            public void onShown() {
                                                continueAfterAd(SelectImageActivity.this);
                                            }
                                        });
                                        break;

                                    case 1:
                                        // Load success and failure alike resume through
                                        // continueAfterAd.
                                        InterstitialLoader.getInstance().load(this, new InterstitialLoader.InterstitialCallback() {
                                            @Override
                                            public void onFailure() {
                                                continueAfterAd(SelectImageActivity.this);

                                            }

                                            @Override
                                            public void onSuccess() {
                                                continueAfterAd(SelectImageActivity.this);
                                            }
                                        });
                                        break;

                                    case 2:
                                        if (AdConfig.customLinkInterstitialEnabled) {
                                            // The custom tab path does not open the collage now;
                                            // bannerEnabled makes onRestart call
                                            // openCollageIfReady when the user comes back from the
                                            // tab.
                                            AdConfig.bannerEnabled = true;
                                            AdUtils.openCustomTab(this,
                                                    new CustomTabsIntent(
                                                            getCustomTabIntent(),
                                                            null),
                                                    Uri.parse(AdConfig.customLink));
                                        } else {
                                            openCollageIfReady();
                                        }
                                        break;
                                }

                                // Advances the rotation 0, 1, 2, 0 after each ad-gated click in
                                // this branch.
                                AdConfig.bannerClickCount = AdConfig.bannerClickCount == 2
                                        ? 0
                                        : AdConfig.bannerClickCount + 1;

                            } else if (!AdUtils.isEmpty(AdConfig.admobInterstitialId) && !AdUtils.isEmpty(AdConfig.fbInterstitialId)) {
                                // With these two ids, nativeShow flips on each ad-gated click so
                                // the paths alternate: false loads the interstitial, true shows
                                // the app-open ad.
                                if (!AdConfig.nativeShow) {
                                    InterstitialLoader.getInstance().load(this, new InterstitialLoader.InterstitialCallback() {
                                        @Override
                                        public void onFailure() {
                                            continueAfterAd(SelectImageActivity.this);

                                        }

                                        @Override
                                        public void onSuccess() {
                                            continueAfterAd(SelectImageActivity.this);
                                        }
                                    });
                                    AdConfig.nativeShow = true;
                                } else {
                                    AppOpenLoader.getInstance().show(this, new AppOpenLoader.AppOpenListener() {
                                        @Override
                                        public void onDismissed() {
                                            continueAfterAd(SelectImageActivity.this);
                                        }

                                        @Override
                                        public void onFailure() {
                                            continueAfterAd(SelectImageActivity.this);
                                        }

                                        @Override
                                        public void onShown() {
                                            continueAfterAd(SelectImageActivity.this);
                                        }
                                    });
                                    AdConfig.nativeShow = false;
                                }

                            } else if (!AdUtils.isEmpty(AdConfig.admobInterstitialId) && !AdUtils.isEmpty(AdConfig.customInterstitialId)) {
                                // Same alternation for this pair: true shows the app-open ad,
                                // false goes to the custom link or straight to the collage.
                                if (AdConfig.nativeShow) {
                                    AppOpenLoader.getInstance().show(this, new AppOpenLoader.AppOpenListener() {
                                        @Override
                                        public void onDismissed() {
                                            continueAfterAd(SelectImageActivity.this);
                                        }

                                        @Override
                                        public void onFailure() {
                                            continueAfterAd(SelectImageActivity.this);
                                        }

                                        @Override
                                        public void onShown() {
                                            continueAfterAd(SelectImageActivity.this);
                                        }
                                    });
                                    AdConfig.nativeShow = false;
                                } else {
                                    if (AdConfig.customLinkInterstitialEnabled) {
                                        AdConfig.bannerEnabled = true;
                                        AdUtils.openCustomTab(this,
                                                new CustomTabsIntent(
                                                        getCustomTabIntent(),
                                                        null),
                                                Uri.parse(AdConfig.customLink));
                                    } else {
                                        openCollageIfReady();
                                    }

                                    AdConfig.nativeShow = true;
                                }
                            } else if (!AdUtils.isEmpty(AdConfig.fbInterstitialId) && !AdUtils.isEmpty(AdConfig.customInterstitialId)) {
                                // Same alternation for this pair: true loads the interstitial,
                                // false goes to the custom link or straight to the collage.
                                if (AdConfig.nativeShow) {
                                    InterstitialLoader.getInstance().load(this, new InterstitialLoader.InterstitialCallback() {
                                        @Override
                                        public void onFailure() {
                                            continueAfterAd(SelectImageActivity.this);
                                        }

                                        @Override
                                        public void onSuccess() {
                                            continueAfterAd(SelectImageActivity.this);
                                        }
                                    });
                                    AdConfig.nativeShow = false;
                                } else {
                                    if (AdConfig.customLinkInterstitialEnabled) {
                                        AdConfig.bannerEnabled = true;
                                        AdUtils.openCustomTab(this,
                                                new CustomTabsIntent(
                                                        getCustomTabIntent(),
                                                        null),
                                                Uri.parse(AdConfig.customLink));
                                    } else {
                                        openCollageIfReady();
                                    }

                                    AdConfig.nativeShow = true;
                                }
                            } else {
                                // Fewer than two ids configured, so no ad is tried and the collage
                                // check runs at once.
                                openCollageIfReady();
                            }

                        } else if (AdConfig.interstitialNetworkType.equalsIgnoreCase("g")) {
                            // Single-network codes take the same path on every ad-gated click,
                            // each ending in continueAfterAd.
                            AppOpenLoader.getInstance().show(this, new AppOpenLoader.AppOpenListener() {
                                @Override
                                public void onDismissed() {
                                    continueAfterAd(SelectImageActivity.this);
                                }

                                @Override
                                public void onFailure() {
                                    continueAfterAd(SelectImageActivity.this);
                                }

                                @Override
                                public void onShown() {
                                    continueAfterAd(SelectImageActivity.this);
                                }
                            });

                        } else if (AdConfig.interstitialNetworkType.equalsIgnoreCase("f")) {
                            InterstitialLoader.getInstance().load(this, new InterstitialLoader.InterstitialCallback() {
                                @Override
                                public void onFailure() {
                                    continueAfterAd(SelectImageActivity.this);
                                }

                                @Override
                                public void onSuccess() {
                                    continueAfterAd(SelectImageActivity.this);
                                }
                            });
                        } else if (AdConfig.interstitialNetworkType.equalsIgnoreCase("c")) {
                            // Custom link only; the collage check then waits for onRestart.
                            if (AdConfig.customLinkInterstitialEnabled) {
                                AdConfig.bannerEnabled = true;
                                AdUtils.openCustomTab(this,
                                        new CustomTabsIntent(
                                                getCustomTabIntent(),
                                                null),
                                        Uri.parse(AdConfig.customLink));
                            } else {
                                openCollageIfReady();
                            }
                        } else {
                            openCollageIfReady();
                        }
                    } else {
                        openCollageIfReady();
                    }
                    AdConfig.interstitialMiddleClickCounter = 0;
                } else {
                    AdConfig.interstitialMiddleClickCounter++;
                    openCollageIfReady();
                }
                break;

            case R.id.mImgDeleteAll:
                try {
                    // Reset the selected slots to empty placeholders
                    try {
                        // Both lists are emptied before refilling so the nine placeholders are the
                        // only entries, and CollageImageActivity's list is emptied as well.
                        selectedImages.clear();
                        CollageImageActivity.selectedImages.clear();
                        selectedImages.addAll(Arrays.asList(new Item[9]));
                        selectedAdapter.notifyDataSetChanged();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // albumAdapter exists only after showFolder has run; while it is null this
                    // call throws and the outer catch ends the case before the bars are hidden.
                    albumAdapter.clearSelection();
                    // Top bar and next button are hidden because no image is selected any more.
                    topBar.setVisibility(View.GONE);
                    nextButton.setVisibility(View.GONE);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;

            case R.id.lnr_selectedFolder:
                showFolderPopup(folderNameText);
                // The arrow points up while the popup is open; the popup's dismiss listener is
                // attached in showFolderPopup.
                arrowImage.setImageDrawable(getResources().getDrawable(R.drawable.ic_up_arrow));
                break;
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        try {
            // Static state is cleared so neither a later visit nor the collage screen sees this
            // selection.
            allFolders.clear();
            selectedImages.clear();
            CollageImageActivity.selectedImages.clear();
            selectionActive = false;
            ImageAdapter.selectedCount = 0;
            if (scanTask != null) {
                // Cancelling makes AsyncTask skip onPostExecute, so the folder list is not built
                // for a destroyed activity.
                scanTask.cancel(true);
            }

            System.gc();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onRestart() {
        super.onRestart();
        // bannerEnabled is set only when onClick opened a custom tab; returning here clears it and
        // continues to the collage check once.
        if (AdConfig.bannerEnabled) {
            AdConfig.bannerEnabled = false;
            openCollageIfReady();
        }
    }

    public final void openCollageIfReady() {
        try {
            // Needs at least two chosen images; with one or none a toast asks for more and nothing
            // is started.
            if (ImageAdapter.selectedCount > 1) {
                startActivity(new Intent(context, CollageImageActivity.class));
                overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
            } else {
                Toast.makeText(context, context.getResources().getString(R.string.select_min_two_imgs), Toast.LENGTH_SHORT).show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    // Custom Tabs view intent tinted with the primary colour
    private Intent getCustomTabIntent() {
        // Builds a VIEW intent carrying the Custom Tabs extras directly: session key, instant
        // apps, toolbar colour and share state.
        Intent intent = new Intent("android.intent.action.VIEW");
        androidx.browser.customtabs.CustomTabColorSchemeParams colorParams = new androidx.browser.customtabs.CustomTabColorSchemeParams();
        // OR-ing in 0xff000000 sets the top (alpha) byte, so the toolbar colour is opaque whatever
        // the resource holds.
        colorParams.toolbarColor = 0xff000000 | androidx.core.content.ContextCompat.getColor(this, R.color.colorPrimary);
        // A freshly created intent never has this extra, so the key is always added here, with a
        // null binder.
        if (!intent.hasExtra("android.support.customtabs.extra.SESSION")) {
            StringUtils.putBinderExtra("android.support.customtabs.extra.SESSION", null, intent);
        }
        intent.putExtra("android.support.customtabs.extra.EXTRA_ENABLE_INSTANT_APPS", true);
        Integer toolbarColor = colorParams.toolbarColor;
        Bundle bundle = new Bundle();
        if (toolbarColor != null) {
            bundle.putInt("android.support.customtabs.extra.TOOLBAR_COLOR", toolbarColor);
        }
        // The colour travels in a separate bundle that putExtras merges into the intent.
        intent.putExtras(bundle);
        intent.putExtra("androidx.browser.customtabs.extra.SHARE_STATE", 0);
        return intent;
    }

    private void showFolderPopup(View anchor) {
        try {
            LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View layout = inflater.inflate(R.layout.popup_albums,
                    (ViewGroup) findViewById(R.id.mList));
            // Full-width, content-high popup; the final argument makes it focusable.
            folderPopup = new PopupWindow(layout, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
            folderPopup.showAsDropDown(anchor, 17, 0, 0);
            ListView folderListView = (ListView) layout.findViewById(R.id.mList);
            // Before the scan completes there is no adapter, so the list stays empty.
            if (folderAdapter != null) {
                folderListView.setAdapter(folderAdapter);
            }
            folderPopup.setOnDismissListener(new DismissArrowListener(this));

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Static so FolderAdapter rows and AlbumScanTask can call it with the activity. index is a
     * position in the ad-padded folders list and always holds a real group, since position 0 is
     * never a placeholder and null rows have no folder click handler.
     */
    public static void showFolder(SelectImageActivity co, int index) {
        try {
            if (folders != null) {
                if (!folders.isEmpty()) {
                    // A new ImageAdapter is built with the index on every folder change and
                    // replaces the grid's previous adapter.
                    co.albumAdapter = new ImageAdapter(co.context, index, co);
                    co.allPhotosList.setAdapter(co.albumAdapter);
                    ItemGroup bf = folders.get(index);
                    // Shows only the last path segment of the folder path, e.g. a title ending in
                    // /DCIM/Camera shows Camera.
                    co.folderNameText.setText("" + new File(bf.title).getName());
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Lists folder groups in the popup: a null entry becomes a native ad row, any other entry a
     * clickable folder row.
     */
    public class FolderAdapter extends ArrayAdapter<ItemGroup> {
        /**
         * Flipped each time an ad row is built.
         */
        public boolean alternateRow = true;
        public Context context;
        /**
         * The list it was built from, which in this class is the static folders list with its ad
         * placeholders.
         */
        public ArrayList<ItemGroup> folders;

        public FolderAdapter(Context context, int resource,
                             ArrayList<ItemGroup> resObjects) {
            super(context, resource, resObjects);

            this.context = context;
            this.folders = resObjects;

        }

        @Override
        public View getView(final int position, View convertView,
                            ViewGroup parent) {
            // convertView is never reused: every call inflates a fresh layout of the right kind,
            // so ad rows and folder rows cannot be mixed up.
            View view = convertView;
            try {

                LayoutInflater inflater = ((Activity) context).getLayoutInflater();
                final ItemGroup item = folders.get(position);
                if (item == null) {
                    // Null entries are native ad rows
                    view = inflater.inflate(R.layout.row_framelayout, parent, false);
                    FrameLayout bannerContainer = (FrameLayout) view.findViewById(R.id.mFlBgNative);
                    alternateRow = !alternateRow;
                    // The container is emptied and reset to wrap content with no background or
                    // click handler before the chosen network fills it; an empty or unknown
                    // network code hides it.
                    bannerContainer.removeAllViews();
                    ViewGroup.LayoutParams params = bannerContainer.getLayoutParams();
                    params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                    bannerContainer.setLayoutParams(params);
                    bannerContainer.setBackgroundResource(0);
                    bannerContainer.setOnClickListener(null);
                    if (!AdUtils.isEmpty(AdConfig.bigNativeNetworkType)) {
                        if (AdConfig.bigNativeNetworkType.equalsIgnoreCase("a")) {
                            b.y.Helpers.showBigNative(AdConfig.interstitialClickCount,
                                    context,
                                    bannerContainer);
                        } else if (AdConfig.bigNativeNetworkType.equalsIgnoreCase("g")) {
                            AdmobNativeInflater.show(context,
                                    bannerContainer);

                        } else if (AdConfig.bigNativeNetworkType.equalsIgnoreCase("f")) {
                            FacebookNativeLoader.loadNativeAd(context,
                                    bannerContainer);
                        } else if (AdConfig.bigNativeNetworkType.equalsIgnoreCase("c")) {
                            b.y.Helpers.showBigNativeBacklink(context,
                                    bannerContainer);
                        } else {
                            bannerContainer.setVisibility(View.GONE);
                        }
                    } else {
                        bannerContainer.setVisibility(View.GONE);
                    }
                } else {
                    view = inflater.inflate(R.layout.item_folder, parent, false);
                    LinearLayout view1 = (LinearLayout) view.findViewById(R.id.lnr_main);
                    RoundedImageView imgThumb = (RoundedImageView) view.findViewById(R.id.iv_albumImage);
                    TextView txt1 = (TextView) view
                            .findViewById(R.id.text1);
                    TextView txt2 = (TextView) view.findViewById(R.id.tv_count);
                    txt1.setText("" + new File(item.title).getName());
                    // Count is the number of images grouped under this folder.
                    txt2.setText("" + item.items.size());
                    if (item.items != null) {
                        if (item.items.size() > 0) {
                            // Scan order is newest first, so the first item, used as the
                            // thumbnail, is the newest image in the folder.
                            String name = item.items.get(0).label;
                            // Glide loads the file path at 100 by 100, centre-cropped, with a
                            // tenth-size thumbnail first and the default drawable as placeholder
                            // and on error.
                            com.bumptech.glide.Glide.with(context).load(name)
                                    .placeholder(R.drawable.ic_image_thumb).error(R.drawable.ic_image_thumb).override(100, 100).centerCrop().thumbnail(0.1F)
                                    .into(imgThumb);
                            System.gc();
                        }
                    }
                    // Tapping a folder row loads its images into the grid and closes the popup if
                    // it is open.
                    view1.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            showFolder(SelectImageActivity.this, position);
                            if (folderPopup != null) {
                                if (folderPopup.isShowing()) {
                                    folderPopup.dismiss();
                                }
                            }
                        }
                    });
                }
                return view;
            } catch (Exception e) {
                e.printStackTrace();
            }
            return view;
        }
    }

    /**
     * Scans the media store off the main thread and hands the folder groups to the UI thread in
     * onPostExecute.
     */
    public final class AlbumScanTask extends AsyncTask<Void, Void, Void> {
        /**
         * Result list written in doInBackground and read in onPostExecute.
         */
        private ArrayList<ItemGroup> scanned;

        @Override
        public void onPreExecute() {
            super.onPreExecute();
            try {
                // Sets a window flag bit and shows a progress dialog for the scan; onPostExecute
                // clears the same flag bit.
                getWindow().setFlags(16, 16);
                AppUtils.showProgressDialog(SelectImageActivity.this);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public Void doInBackground(Void... unused) {
            Activity co = SelectImageActivity.this;
            try {
                ArrayList<ItemGroup> allFolders = new ArrayList<>();
                scanned = allFolders;
                // All images, newest first by date taken; the file path comes from the _data
                // column.
                Cursor cursor = co.getContentResolver().query(AppUtils.getImageContentUri(), null, null, null, "datetaken DESC");
                if (cursor != null) {
                    int dataColumn = cursor.getColumnIndex("_data");
                    // The result of moveToFirst is not checked: on an empty cursor the first read
                    // throws inside the per-row try, then moveToNext returns false and the loop
                    // ends.
                    cursor.moveToFirst();
                    // Used both as the found-group flag and, at the bottom of the loop, as the
                    // moveToNext result.
                    boolean contains;
                    int index = 0;
                    do {
                        try {
                            String image_path = cursor.getString(dataColumn);
                            long file_size = cursor.getLong(cursor.getColumnIndex("_size"));
                            File imageFile = new File(cursor.getString(dataColumn));
                            File dir = imageFile.getParentFile();
                            contains = false;
                            int k = 0;

                            // Rows are skipped when the parent directory is missing or does not
                            // exist, or the recorded size is zero or less.
                            if (dir != null && dir.exists() && file_size > 0) {
                                // Look for an existing group for this folder
                                while (true) {
                                    try {
                                        if (k >= allFolders.size()) {
                                            break;
                                        }

                                        // Groups are matched by parent path with a linear search
                                        // that ignores case, so /a/Pics and /a/pics share one
                                        // group.
                                        if (allFolders.get(k).title.equalsIgnoreCase(dir.getAbsolutePath())) {
                                            contains = true;
                                            index = k;
                                            break;
                                        } else {
                                            contains = false;
                                        }
                                        ++k;
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                        ++k;
                                    }
                                }

                                if (contains) {
                                    // Appends to the found group by copying its items into a new
                                    // list with the new item last; the item records the group's
                                    // index.
                                    ArrayList<Item> edited = new ArrayList<>();
                                    Item img = new Item();
                                    img.label = image_path;
                                    img.index = index;
                                    edited.addAll(allFolders.get(index).items);
                                    edited.add(img);
                                    allFolders.get(index).items = edited;
                                } else {
                                    ArrayList<Item> imgs = new ArrayList<>();

                                    // No new group is started for an image whose extension is
                                    // exactly lowercase gif, though a gif in a folder that already
                                    // has a group is appended above. The extension is the text
                                    // after the last dot, so a path with no dot yields the whole
                                    // path.
                                    String extension = image_path.substring(image_path.lastIndexOf(".") + 1);
                                    if (!extension.equals("gif")) {
                                        Item imgl = new Item();
                                        imgl.label = image_path;
                                        imgs.add(imgl);
                                        // The group title is the folder's absolute path, which
                                        // later rows from the same folder match against.
                                        ItemGroup fl = new ItemGroup(dir.getAbsolutePath(), imgs);
                                        allFolders.add(fl);
                                    }
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        contains = cursor.moveToNext();
                    } while (contains);
                    cursor.close();
                }
                System.gc();
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        public void onPostExecute(Void unused) {
            super.onPostExecute(unused);
            AppUtils.dismissDialogs();
            getWindow().clearFlags(16);
            try {
                Activity co = SelectImageActivity.this;
                // The raw scan replaces the static allFolders; the ad-padded copy is built as a
                // separate list.
                allFolders = scanned;
                ArrayList<ItemGroup> folders = allFolders;
                if (folders != null) {
                    int sz = folders.size();
                }

                // Ad rows are added only when online and at least two folders were found.
                if (AppUtils.isNetworkConnected(co)) {
                    if (folders != null) {
                        if (folders.size() >= 2) {
                            // Insert null entries where native ad rows go
                            ArrayList<ItemGroup> finalList = new ArrayList<>();
                            for (int i = 0; i < folders.size(); i++) {
                                if (i > 0) {
                                    // A null goes before index 1 and before each later index i
                                    // where i minus 1 is a multiple of nativeRecyclerCounter. With
                                    // counter 3 and folders A to F the list becomes A, null, B, C,
                                    // D, null, E, F.
                                    if (i == 1 || (((i - 2) + 1) % AdConfig.nativeRecyclerCounter == 0)) {
                                        finalList.add(null);
                                    }
                                }
                                finalList.add(folders.get(i));
                            }

                            folders = finalList;
                        }
                    }
                }

                // Published statically so showFolder and FolderAdapter clicks index the same
                // padded list.
                SelectImageActivity.folders = folders;
                if (folders != null) {
                    int sz = folders.size();
                    SelectImageActivity.this.folderAdapter = new FolderAdapter(SelectImageActivity.this.context, R.layout.item_folder, SelectImageActivity.folders);
                    if (SelectImageActivity.folders != null) {
                        if (SelectImageActivity.folders.size() != 0) {
                            // The first folder fills the grid right away, unless the scan found
                            // none.
                            showFolder(SelectImageActivity.this, 0);
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
