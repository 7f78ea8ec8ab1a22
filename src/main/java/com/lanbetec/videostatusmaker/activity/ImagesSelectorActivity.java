/*
 * Runs a gallery picker whose data lives in shared static holders (FolderRegistry, ImageHolder,
 * SelectorConfig). init must run first. It resets those holders, reads limits from the intent,
 * builds the grid, the folder popup trigger and the selected-image strip, blocks touches on the
 * window, and starts a background GalleryImageLoader job whose result reaches
 * ImageSelectionCallback on the main thread. On each next tap, onClick filters the selection into
 * selectedPaths. A click counter decides whether an ad or custom-link step runs first. Each path
 * then calls checkAndProceed, either directly or through onRestart after a custom tab closes.
 * checkAndProceed opens the editor once a fonts folder or a network connection is present.
 */
package com.lanbetec.videostatusmaker.activity;

import android.annotation.SuppressLint;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Point;
import android.net.Uri;
import android.os.Bundle;
import android.os.StrictMode;
import android.text.TextUtils;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import b.y.Helpers;

import butterknife.BindView;

import com.lanbetec.gfc_adshelper.ad.open.AppOpenManager;
import com.lanbetec.utils.NpaGridLayoutManager;
import com.lanbetec.utils.NpaLinearLayoutManager;

import app.ads.AdConfig;
import app.ads.AdUtils;
import app.ads3.AppOpenLoader;
import app.ads3.InterstitialLoader;
import com.lanbetec.base.BaseActivity;
import app.gallery.adapter.FolderAdapter;
import app.gallery.adapter.ImageGridAdapter;
import app.gallery.adapter.ImagePickerAdapter;
import app.gallery.ui.selector.FolderSelectListener;
import app.gallery.ui.selector.ImageSelectListener;
import app.gallery.ui.selector.SelectorConfig;
import app.gallery.ui.selector.model.FolderInfo;
import app.gallery.ui.selector.model.FolderRegistry;
import app.gallery.ui.selector.model.ImageHolder;
import app.ui.listeners.GalleryImageLoader;
import app.ui.listeners.ImageSelectionCallback;
import app.evtenia.OptionsPopupWindow;
import app.util.AppUtils;

import io.reactivex.Flowable;
import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.internal.functions.ObjectHelper;
import io.reactivex.internal.fuseable.ScalarCallable;
import io.reactivex.internal.operators.observable.ObservableEmpty;
import io.reactivex.internal.operators.observable.ObservableScalarXMap;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.ArrayList;

import photography.hdphotogallery.albummaker.R;

/**
 * Image picker screen that collects paths into ImageHolder.selectedImages and hands the non-empty ones
 * to VideoEditorActivity. Some taps on next first run an ad or custom-link step, chosen from
 * AdConfig, before the editor opens.
 */
public class ImagesSelectorActivity extends BaseActivity implements ImageSelectListener, FolderSelectListener, View.OnClickListener, ImagePickerAdapter.PickListener {
    /**
     * Static handle to the live screen. init sets it and onDestroy sets it back to null, so any
     * reader must expect null before init and after destruction.
     */
    public static ImagesSelectorActivity instance;
    /**
     * Application context taken in init. It is used for layout managers, the selected-strip
     * adapter and the fonts-folder lookup, so those objects do not keep a reference to the
     * activity.
     */
    public Context appContext;
    public RecyclerView selectedRecycler;
    /**
     * Filled in init with SelectorConfig.maxImageNumber copies of the text "null", one entry per
     * image the picker allows.
     */
    public ArrayList<String> selectedSlots;
    /**
     * Adapter for the horizontal strip of chosen images. It is created in init with one slot per
     * allowed image, and this activity is its pick listener.
     */
    public ImagePickerAdapter selectedAdapter;
    /**
     * Grid adapter built over ImageHolder.currentImages. Later code changes that list in place and
     * calls notifyDataSetChanged rather than swapping adapters.
     */
    public ImageGridAdapter imageAdapter;
    /**
     * Marked for view binding to fl_adplaceholder instead of being looked up in init.
     * openVideoEditor empties it just before leaving the screen.
     */
    @BindView(R.id.fl_adplaceholder)
    public LinearLayout flAdplaceholder;
    public ImageView backButton;
    public TextView confirmButton;
    public RelativeLayout nextButton;
    public RelativeLayout folderTrigger;
    public LinearLayout selectedContainer;
    public RecyclerView imageRecycler;
    public ImageView arrowIcon;
    public View footerView;
    public TextView folderNameText;
    /**
     * Folder chooser popup. It stays null until the first tap on folderTrigger builds it, which is
     * why the back handlers test for null before asking whether it is showing.
     */
    public OptionsPopupWindow folderPopup;
    /**
     * Path of the folder currently shown in the grid. init sets it to an empty string, so the
     * first folder pick with any different path reloads the grid.
     */
    public String currentFolder;
    public ContentResolver contentResolver;
    public File cacheFile;
    /**
     * With the value 4 the grid gets four columns. A value of 1 or less would make init use a
     * single-column linear list instead.
     */
    public int columnCount = 4;
    /**
     * init overwrites this with the "pick" intent extra. The value "Single" hides the
     * selected-image strip, and the mode is also handed to ImageGridAdapter.
     */
    public String pickMode = "Single";
    /**
     * Standard Android media-store column names: file path, display name, date added, MIME type,
     * size in bytes and row id.
     */
    public final String[] projection = {"_data", "_display_name", "date_added", "mime_type", "_size", "_id"};
    /**
     * Reused list of non-empty selected paths, rebuilt on every next tap. Ad callbacks and
     * onRestart pass this same object to checkAndProceed, so they use whatever it holds when they
     * fire, not a snapshot.
     */
    public ArrayList<String> selectedPaths = new ArrayList<>();

    /**
     * Receives folder picks through the popup's FolderAdapter, which gets this activity as its
     * selection callback. The folder is read from FolderRegistry.selectedFolder, so that field
     * must already point at the chosen folder when this runs.
     */
    @Override
    public void onFolderSelected(FolderInfo folder) {
        // The popup always closes and the arrow turns back down, even when the same folder is
        // picked again.
        folderPopup.dismiss();
        arrowIcon.setImageDrawable(getResources().getDrawable(R.drawable.ic_down_arrow));
        final FolderInfo selected = FolderRegistry.selectedFolder;
        // TextUtils.equals tolerates nulls. Example: currentFolder is an empty string after init
        // and the picked path is /storage/DCIM, so they differ and the grid reloads. Picking
        // /storage/DCIM a second time only closes the popup.
        if (!TextUtils.equals(selected.path, currentFolder)) {
            currentFolder = selected.path;
            folderNameText.setText(selected.name);
            // The shared list is cleared and refilled in place because imageAdapter holds this
            // exact list object. Assigning a new list would leave the adapter showing the old
            // contents.
            ImageHolder.currentImages.clear();
            ImageHolder.currentImages.addAll(selected.images);
            imageRecycler.getAdapter().notifyDataSetChanged();
        }
    }

    /**
     * Handles the back and next buttons. Any other view that uses this listener falls through both
     * branches and nothing happens.
     */
    @Override
    public void onClick(View view) {
        // Back first closes an open folder popup. Only when no popup is showing does it cancel and
        // finish the screen, matching onBackPressed.
        if (view == backButton) {
            if (folderPopup != null && folderPopup.isShowing()) {
                folderPopup.dismiss();
            } else {
                setResult(RESULT_CANCELED);
                finish();
            }
        } else if (view == nextButton) {
            // Debounce: a tap that AppUtils.isRapidClick reports as too quick after the previous
            // one is dropped before any state changes, so the click counters are not advanced
            // twice.
            if (AppUtils.isRapidClick()) return;
            // Rebuild from ImageHolder.selectedImages and skip null or empty slots. Example:
            // ["a.jpg", "", "b.jpg"] becomes ["a.jpg", "b.jpg"], and order is kept.
            selectedPaths.clear();
            for (int i = 0; i < ImageHolder.selectedImages.size(); i++) {
                if (!AppUtils.isNullOrEmpty(ImageHolder.selectedImages.get(i))) {
                    selectedPaths.add(ImageHolder.selectedImages.get(i));
                }
            }
            // With nothing chosen, the user gets a toast and the method returns before the click
            // counter changes, so empty taps do not count toward the next ad.
            if (selectedPaths.size() == 0) {
                AppUtils.showToast(ImagesSelectorActivity.this, getString(R.string.first_select_image));
                return;
            }
            // Ad gate. The ad step runs only when interstitialMiddleClickCounter equals
            // interstitialClickCounterAlt, and the counter then resets to 0 below. Example with
            // the alternate value at 2: taps with counter 0 and 1 only increment and proceed, and
            // the third tap, with counter 2, runs the ad step.
            if (AdConfig.interstitialMiddleClickCounter == AdConfig.interstitialClickCounterAlt) {
                // Offline, or with an empty network type, the editor path starts at once. The
                // counter is still reset afterward, so the skipped turn is not carried over.
                if (AppUtils.isNetworkConnected(ImagesSelectorActivity.this)) {
                    if (!AdUtils.isEmpty(AdConfig.interstitialNetworkType)) {
                        // Type "a" mixes loaders. When all three ids are set it rotates through
                        // them using bannerClickCount. Otherwise it picks a pair, or alternates
                        // with nativeShow, depending on which ids are present.
                        if (AdConfig.interstitialNetworkType.equalsIgnoreCase("a")) {
                            if (!AdUtils.isEmpty(AdConfig.admobInterstitialId) && !AdUtils.isEmpty(AdConfig.fbInterstitialId) && !AdUtils.isEmpty(AdConfig.customInterstitialId)) {
                                // Case 1 uses InterstitialLoader, case 2 uses the custom link, and
                                // any other value, including 0, uses AppOpenLoader. Combined with
                                // the wrap below, successive ad turns go app-open, interstitial,
                                // custom link, then repeat.
                                switch (AdConfig.bannerClickCount) {
                                    default:
                                        // On each AppOpenLoader outcome the flow continues. A
                                        // failure or a dismissal goes straight to checkAndProceed.
                                        // Being shown either opens the custom link or proceeds,
                                        // depending on interstitialFailBacklink.
                                        AppOpenLoader.getInstance().show(ImagesSelectorActivity.this, new AppOpenLoader.AppOpenListener() {
                                            @Override
                                            public void onShown() {
                                                // Setting bannerEnabled before opening the tab is
                                                // what makes onRestart call checkAndProceed when the
                                                // user comes back from the browser. Without it the
                                                // selection would never reach the editor on this
                                                // path.
                                                if (AdConfig.interstitialFailBacklink) {
                                                    AdConfig.bannerEnabled = true;
                                                    Intent intent = new Intent(Intent.ACTION_VIEW);
                                                    // Builds a Custom Tabs VIEW intent by hand. OR-ing
                                                    // with 0xff000000 forces the toolbar colour to be
                                                    // opaque. Example: 0x00112233 becomes 0xFF112233,
                                                    // while an already opaque colour is unchanged.
                                                    androidx.browser.customtabs.CustomTabColorSchemeParams customTabColorBuilder = new androidx.browser.customtabs.CustomTabColorSchemeParams();
                                                    customTabColorBuilder.toolbarColor = androidx.core.content.ContextCompat.getColor(ImagesSelectorActivity.this, R.color.colorPrimary) | 0xff000000;
                                                    ImagesSelectorActivity activity = ImagesSelectorActivity.this;
                                                    // A freshly created intent never carries the session
                                                    // extra, so StringUtils.putBinderExtra is always
                                                    // called here, with the session key and a null
                                                    // value.
                                                    if (!intent.hasExtra("android.support.customtabs.extra.SESSION")) {
                                                        d.b.a.a.StringUtils.putBinderExtra("android.support.customtabs.extra.SESSION", null, intent);
                                                    }
                                                    intent.putExtra("android.support.customtabs.extra.EXTRA_ENABLE_INSTANT_APPS", true);
                                                    Integer toolbarColor = customTabColorBuilder.toolbarColor;
                                                    Bundle bundle = new Bundle();
                                                    // toolbarColor was just assigned from an int, so it
                                                    // is never null and the colour is always added to
                                                    // the bundle.
                                                    if (toolbarColor != null) {
                                                        bundle.putInt("android.support.customtabs.extra.TOOLBAR_COLOR", toolbarColor);
                                                    }
                                                    intent.putExtras(bundle);
                                                    // 0 is the Custom Tabs library's default share
                                                    // state.
                                                    intent.putExtra("androidx.browser.customtabs.extra.SHARE_STATE", 0);
                                                    // Opens AdConfig.customLink as parsed into a Uri.
                                                    // Returning from the tab continues the flow through
                                                    // onRestart, not through this callback.
                                                    AdUtils.openCustomTab(activity, new androidx.browser.customtabs.CustomTabsIntent(intent, null), Uri.parse(AdConfig.customLink));
                                                } else {
                                                    checkAndProceed(selectedPaths);
                                                }
                                            }

                                            // A failed app-open ad does not block the user; the
                                            // selection goes straight on to checkAndProceed.
                                            @Override
                                            public void onFailure() {
                                                checkAndProceed(selectedPaths);
                                            }

                                            // After the app-open ad is closed, the flow continues
                                            // to the editor.
                                            @Override
                                            public void onDismissed() {
                                                checkAndProceed(selectedPaths);
                                            }
                                        });
                                        break;
                                    case 1:
                                        // InterstitialLoader reports only success or failure, and
                                        // both lead on to the editor. On success,
                                        // interstitialFailBacklink decides whether the custom link
                                        // opens first.
                                        InterstitialLoader.getInstance().load(ImagesSelectorActivity.this, new InterstitialLoader.InterstitialCallback() {
                                            @Override
                                            public void onSuccess() {
                                                if (AdConfig.interstitialFailBacklink) {
                                                    AdConfig.bannerEnabled = true;
                                                    Intent intent = new Intent(Intent.ACTION_VIEW);
                                                    androidx.browser.customtabs.CustomTabColorSchemeParams customTabColorBuilder = new androidx.browser.customtabs.CustomTabColorSchemeParams();
                                                    customTabColorBuilder.toolbarColor = androidx.core.content.ContextCompat.getColor(ImagesSelectorActivity.this, R.color.colorPrimary) | 0xff000000;
                                                    ImagesSelectorActivity activity = ImagesSelectorActivity.this;
                                                    if (!intent.hasExtra("android.support.customtabs.extra.SESSION")) {
                                                        d.b.a.a.StringUtils.putBinderExtra("android.support.customtabs.extra.SESSION", null, intent);
                                                    }
                                                    intent.putExtra("android.support.customtabs.extra.EXTRA_ENABLE_INSTANT_APPS", true);
                                                    Integer toolbarColor = customTabColorBuilder.toolbarColor;
                                                    Bundle bundle = new Bundle();
                                                    if (toolbarColor != null) {
                                                        bundle.putInt("android.support.customtabs.extra.TOOLBAR_COLOR", toolbarColor);
                                                    }
                                                    intent.putExtras(bundle);
                                                    intent.putExtra("androidx.browser.customtabs.extra.SHARE_STATE", 0);
                                                    AdUtils.openCustomTab(activity, new androidx.browser.customtabs.CustomTabsIntent(intent, null), Uri.parse(AdConfig.customLink));
                                                } else {
                                                    checkAndProceed(selectedPaths);
                                                }
                                            }

                                            @Override
                                            public void onFailure() {
                                                // A failed load proceeds without showing anything.
                                                checkAndProceed(selectedPaths);
                                            }
                                        });
                                        break;
                                    // This turn loads no ad. Unlike the loader callbacks, it is
                                    // gated by customLinkInterstitialEnabled rather than
                                    // interstitialFailBacklink.
                                    case 2:
                                        // The flag is raised here as well, so onRestart finishes
                                        // the hand-off once the custom tab returns.
                                        if (AdConfig.customLinkInterstitialEnabled) {
                                            AdConfig.bannerEnabled = true;
                                            Intent intent = new Intent(Intent.ACTION_VIEW);
                                            androidx.browser.customtabs.CustomTabColorSchemeParams customTabColorBuilder = new androidx.browser.customtabs.CustomTabColorSchemeParams();
                                            customTabColorBuilder.toolbarColor = 0xFF000000 | androidx.core.content.ContextCompat.getColor(ImagesSelectorActivity.this, R.color.colorPrimary);
                                            if (!intent.hasExtra("android.support.customtabs.extra.SESSION")) {
                                                d.b.a.a.StringUtils.putBinderExtra("android.support.customtabs.extra.SESSION", null, intent);
                                            }
                                            intent.putExtra("android.support.customtabs.extra.EXTRA_ENABLE_INSTANT_APPS", true);
                                            Integer toolbarColor = customTabColorBuilder.toolbarColor;
                                            Bundle bundle = new Bundle();
                                            if (toolbarColor != null) {
                                                bundle.putInt("android.support.customtabs.extra.TOOLBAR_COLOR", toolbarColor);
                                            }
                                            intent.putExtras(bundle);
                                            intent.putExtra("androidx.browser.customtabs.extra.SHARE_STATE", 0);
                                            AdUtils.openCustomTab(ImagesSelectorActivity.this, new androidx.browser.customtabs.CustomTabsIntent(intent, null), Uri.parse(AdConfig.customLink));
                                        } else {
                                            // With the custom link disabled, this rotation turn
                                            // simply proceeds to the editor.
                                            checkAndProceed(selectedPaths);
                                        }
                                        break;
                                }
                                // Wraps bannerClickCount through 0, 1 and 2 after every three-id
                                // ad turn. Example: 2 resets to 0, and 0 becomes 1.
                                if (AdConfig.bannerClickCount == 2) {
                                    AdConfig.bannerClickCount = 0;
                                } else {
                                    AdConfig.bannerClickCount++;
                                }
                            } else {
                                // At least one id is empty. If AdMob or Facebook is missing,
                                // whichever of the two is present is paired with the custom id. If
                                // both are present, only the custom id is missing, and the
                                // AppOpenLoader and InterstitialLoader alternate.
                                if (AdUtils.isEmpty(AdConfig.admobInterstitialId) || AdUtils.isEmpty(AdConfig.fbInterstitialId)) {
                                    if (!AdUtils.isEmpty(AdConfig.admobInterstitialId) && !AdUtils.isEmpty(AdConfig.customInterstitialId)) {
                                        // nativeShow toggles between this pair: true shows the
                                        // app-open ad and clears the flag, false uses the custom
                                        // link or proceeds and sets the flag. Successive ad turns
                                        // therefore alternate.
                                        if (AdConfig.nativeShow) {
                                            AppOpenLoader.getInstance().show(ImagesSelectorActivity.this, new AppOpenLoader.AppOpenListener() {
                                                @Override
                                                public void onShown() {
                                                    if (AdConfig.interstitialFailBacklink) {
                                                        AdConfig.bannerEnabled = true;
                                                        Intent intent = new Intent(Intent.ACTION_VIEW);
                                                        androidx.browser.customtabs.CustomTabColorSchemeParams customTabColorBuilder = new androidx.browser.customtabs.CustomTabColorSchemeParams();
                                                        customTabColorBuilder.toolbarColor = androidx.core.content.ContextCompat.getColor(ImagesSelectorActivity.this, R.color.colorPrimary) | 0xff000000;
                                                        ImagesSelectorActivity activity = ImagesSelectorActivity.this;
                                                        if (!intent.hasExtra("android.support.customtabs.extra.SESSION")) {
                                                            d.b.a.a.StringUtils.putBinderExtra("android.support.customtabs.extra.SESSION", null, intent);
                                                        }
                                                        intent.putExtra("android.support.customtabs.extra.EXTRA_ENABLE_INSTANT_APPS", true);
                                                        Integer toolbarColor = customTabColorBuilder.toolbarColor;
                                                        Bundle bundle = new Bundle();
                                                        if (toolbarColor != null) {
                                                            bundle.putInt("android.support.customtabs.extra.TOOLBAR_COLOR", toolbarColor);
                                                        }
                                                        intent.putExtras(bundle);
                                                        intent.putExtra("androidx.browser.customtabs.extra.SHARE_STATE", 0);
                                                        AdUtils.openCustomTab(activity, new androidx.browser.customtabs.CustomTabsIntent(intent, null), Uri.parse(AdConfig.customLink));
                                                    } else {
                                                        checkAndProceed(selectedPaths);
                                                    }
                                                }

                                                @Override
                                                public void onFailure() {
                                                    checkAndProceed(selectedPaths);
                                                }

                                                @Override
                                                public void onDismissed() {
                                                    checkAndProceed(selectedPaths);
                                                }
                                            });
                                            // The flag flips right after show is called, not
                                            // inside a callback, so the next ad turn takes the
                                            // custom-link side whatever this ad's outcome.
                                            AdConfig.nativeShow = false;
                                        } else {
                                            // With the custom link disabled, this alternate turn
                                            // goes straight to the editor but still flips
                                            // nativeShow below.
                                            if (!AdConfig.customLinkInterstitialEnabled) {
                                                checkAndProceed(selectedPaths);
                                            } else {
                                                AdConfig.bannerEnabled = true;
                                                Intent intent = new Intent(Intent.ACTION_VIEW);
                                                androidx.browser.customtabs.CustomTabColorSchemeParams customTabColorBuilder = new androidx.browser.customtabs.CustomTabColorSchemeParams();
                                                customTabColorBuilder.toolbarColor = 0xFF000000 | androidx.core.content.ContextCompat.getColor(ImagesSelectorActivity.this, R.color.colorPrimary);
                                                if (!intent.hasExtra("android.support.customtabs.extra.SESSION")) {
                                                    d.b.a.a.StringUtils.putBinderExtra("android.support.customtabs.extra.SESSION", null, intent);
                                                }
                                                intent.putExtra("android.support.customtabs.extra.EXTRA_ENABLE_INSTANT_APPS", true);
                                                Integer toolbarColor = customTabColorBuilder.toolbarColor;
                                                Bundle bundle = new Bundle();
                                                if (toolbarColor != null) {
                                                    bundle.putInt("android.support.customtabs.extra.TOOLBAR_COLOR", toolbarColor);
                                                }
                                                intent.putExtras(bundle);
                                                intent.putExtra("androidx.browser.customtabs.extra.SHARE_STATE", 0);
                                                AdUtils.openCustomTab(ImagesSelectorActivity.this, new androidx.browser.customtabs.CustomTabsIntent(intent, null), Uri.parse(AdConfig.customLink));
                                            }
                                            // Setting the flag makes the next ad turn of this pair
                                            // use the AppOpenLoader again.
                                            AdConfig.nativeShow = true;
                                        }
                                    } else if (!AdUtils.isEmpty(AdConfig.fbInterstitialId) && !AdUtils.isEmpty(AdConfig.customInterstitialId)) {
                                        if (AdConfig.nativeShow) {
                                            InterstitialLoader.getInstance().load(ImagesSelectorActivity.this, new InterstitialLoader.InterstitialCallback() {
                                                @Override
                                                public void onSuccess() {
                                                    if (AdConfig.interstitialFailBacklink) {
                                                        AdConfig.bannerEnabled = true;
                                                        Intent intent = new Intent(Intent.ACTION_VIEW);
                                                        androidx.browser.customtabs.CustomTabColorSchemeParams customTabColorBuilder = new androidx.browser.customtabs.CustomTabColorSchemeParams();
                                                        customTabColorBuilder.toolbarColor = androidx.core.content.ContextCompat.getColor(ImagesSelectorActivity.this, R.color.colorPrimary) | 0xff000000;
                                                        ImagesSelectorActivity activity = ImagesSelectorActivity.this;
                                                        if (!intent.hasExtra("android.support.customtabs.extra.SESSION")) {
                                                            d.b.a.a.StringUtils.putBinderExtra("android.support.customtabs.extra.SESSION", null, intent);
                                                        }
                                                        intent.putExtra("android.support.customtabs.extra.EXTRA_ENABLE_INSTANT_APPS", true);
                                                        Integer toolbarColor = customTabColorBuilder.toolbarColor;
                                                        Bundle bundle = new Bundle();
                                                        if (toolbarColor != null) {
                                                            bundle.putInt("android.support.customtabs.extra.TOOLBAR_COLOR", toolbarColor);
                                                        }
                                                        intent.putExtras(bundle);
                                                        intent.putExtra("androidx.browser.customtabs.extra.SHARE_STATE", 0);
                                                        AdUtils.openCustomTab(activity, new androidx.browser.customtabs.CustomTabsIntent(intent, null), Uri.parse(AdConfig.customLink));
                                                    } else {
                                                        checkAndProceed(selectedPaths);
                                                    }
                                                }

                                                @Override
                                                public void onFailure() {
                                                    checkAndProceed(selectedPaths);
                                                }
                                            });
                                            // Flipped right after load is called, so the next ad
                                            // turn of this pair goes to the custom-link side.
                                            AdConfig.nativeShow = false;
                                        } else {
                                            if (!AdConfig.customLinkInterstitialEnabled) {
                                                checkAndProceed(selectedPaths);
                                            } else {
                                                AdConfig.bannerEnabled = true;
                                                Intent intent = new Intent(Intent.ACTION_VIEW);
                                                androidx.browser.customtabs.CustomTabColorSchemeParams customTabColorBuilder = new androidx.browser.customtabs.CustomTabColorSchemeParams();
                                                customTabColorBuilder.toolbarColor = 0xFF000000 | androidx.core.content.ContextCompat.getColor(ImagesSelectorActivity.this, R.color.colorPrimary);
                                                if (!intent.hasExtra("android.support.customtabs.extra.SESSION")) {
                                                    d.b.a.a.StringUtils.putBinderExtra("android.support.customtabs.extra.SESSION", null, intent);
                                                }
                                                intent.putExtra("android.support.customtabs.extra.EXTRA_ENABLE_INSTANT_APPS", true);
                                                Integer toolbarColor = customTabColorBuilder.toolbarColor;
                                                Bundle bundle = new Bundle();
                                                if (toolbarColor != null) {
                                                    bundle.putInt("android.support.customtabs.extra.TOOLBAR_COLOR", toolbarColor);
                                                }
                                                intent.putExtras(bundle);
                                                intent.putExtra("androidx.browser.customtabs.extra.SHARE_STATE", 0);
                                                AdUtils.openCustomTab(ImagesSelectorActivity.this, new androidx.browser.customtabs.CustomTabsIntent(intent, null), Uri.parse(AdConfig.customLink));
                                            }
                                            // Restores the flag so the following ad turn of this
                                            // pair loads an interstitial again.
                                            AdConfig.nativeShow = true;
                                        }
                                    } else {
                                        checkAndProceed(selectedPaths);
                                    }
                                } else if (!AdConfig.nativeShow) {
                                    InterstitialLoader.getInstance().load(ImagesSelectorActivity.this, new InterstitialLoader.InterstitialCallback() {
                                        @Override
                                        public void onSuccess() {
                                            if (AdConfig.interstitialFailBacklink) {
                                                AdConfig.bannerEnabled = true;
                                                Intent intent = new Intent(Intent.ACTION_VIEW);
                                                androidx.browser.customtabs.CustomTabColorSchemeParams customTabColorBuilder = new androidx.browser.customtabs.CustomTabColorSchemeParams();
                                                customTabColorBuilder.toolbarColor = androidx.core.content.ContextCompat.getColor(ImagesSelectorActivity.this, R.color.colorPrimary) | 0xff000000;
                                                ImagesSelectorActivity activity = ImagesSelectorActivity.this;
                                                if (!intent.hasExtra("android.support.customtabs.extra.SESSION")) {
                                                    d.b.a.a.StringUtils.putBinderExtra("android.support.customtabs.extra.SESSION", null, intent);
                                                }
                                                intent.putExtra("android.support.customtabs.extra.EXTRA_ENABLE_INSTANT_APPS", true);
                                                Integer toolbarColor = customTabColorBuilder.toolbarColor;
                                                Bundle bundle = new Bundle();
                                                if (toolbarColor != null) {
                                                    bundle.putInt("android.support.customtabs.extra.TOOLBAR_COLOR", toolbarColor);
                                                }
                                                intent.putExtras(bundle);
                                                intent.putExtra("androidx.browser.customtabs.extra.SHARE_STATE", 0);
                                                AdUtils.openCustomTab(activity, new androidx.browser.customtabs.CustomTabsIntent(intent, null), Uri.parse(AdConfig.customLink));
                                            } else {
                                                checkAndProceed(selectedPaths);
                                            }
                                        }

                                        @Override
                                        public void onFailure() {
                                            checkAndProceed(selectedPaths);
                                        }
                                    });
                                    // Setting the flag sends the next ad turn to the AppOpenLoader
                                    // branch.
                                    AdConfig.nativeShow = true;
                                } else {
                                    AppOpenLoader.getInstance().show(ImagesSelectorActivity.this, new AppOpenLoader.AppOpenListener() {
                                        @Override
                                        public void onShown() {
                                            if (AdConfig.interstitialFailBacklink) {
                                                AdConfig.bannerEnabled = true;
                                                Intent intent = new Intent(Intent.ACTION_VIEW);
                                                androidx.browser.customtabs.CustomTabColorSchemeParams customTabColorBuilder = new androidx.browser.customtabs.CustomTabColorSchemeParams();
                                                customTabColorBuilder.toolbarColor = androidx.core.content.ContextCompat.getColor(ImagesSelectorActivity.this, R.color.colorPrimary) | 0xff000000;
                                                ImagesSelectorActivity activity = ImagesSelectorActivity.this;
                                                if (!intent.hasExtra("android.support.customtabs.extra.SESSION")) {
                                                    d.b.a.a.StringUtils.putBinderExtra("android.support.customtabs.extra.SESSION", null, intent);
                                                }
                                                intent.putExtra("android.support.customtabs.extra.EXTRA_ENABLE_INSTANT_APPS", true);
                                                Integer toolbarColor = customTabColorBuilder.toolbarColor;
                                                Bundle bundle = new Bundle();
                                                if (toolbarColor != null) {
                                                    bundle.putInt("android.support.customtabs.extra.TOOLBAR_COLOR", toolbarColor);
                                                }
                                                intent.putExtras(bundle);
                                                intent.putExtra("androidx.browser.customtabs.extra.SHARE_STATE", 0);
                                                AdUtils.openCustomTab(activity, new androidx.browser.customtabs.CustomTabsIntent(intent, null), Uri.parse(AdConfig.customLink));
                                            } else {
                                                checkAndProceed(selectedPaths);
                                            }
                                        }

                                        @Override
                                        public void onFailure() {
                                            checkAndProceed(selectedPaths);
                                        }

                                        @Override
                                        public void onDismissed() {
                                            checkAndProceed(selectedPaths);
                                        }
                                    });
                                    // Clearing the flag sends the next ad turn back to
                                    // InterstitialLoader.
                                    AdConfig.nativeShow = false;
                                }
                            }
                        } else if (AdConfig.interstitialNetworkType.equalsIgnoreCase("g")) {
                            AppOpenLoader.getInstance().show(ImagesSelectorActivity.this, new AppOpenLoader.AppOpenListener() {
                                @Override
                                public void onShown() {
                                    if (AdConfig.interstitialFailBacklink) {
                                        AdConfig.bannerEnabled = true;
                                        Intent intent = new Intent(Intent.ACTION_VIEW);
                                        androidx.browser.customtabs.CustomTabColorSchemeParams customTabColorBuilder = new androidx.browser.customtabs.CustomTabColorSchemeParams();
                                        customTabColorBuilder.toolbarColor = androidx.core.content.ContextCompat.getColor(ImagesSelectorActivity.this, R.color.colorPrimary) | 0xff000000;
                                        ImagesSelectorActivity activity = ImagesSelectorActivity.this;
                                        if (!intent.hasExtra("android.support.customtabs.extra.SESSION")) {
                                            d.b.a.a.StringUtils.putBinderExtra("android.support.customtabs.extra.SESSION", null, intent);
                                        }
                                        intent.putExtra("android.support.customtabs.extra.EXTRA_ENABLE_INSTANT_APPS", true);
                                        Integer toolbarColor = customTabColorBuilder.toolbarColor;
                                        Bundle bundle = new Bundle();
                                        if (toolbarColor != null) {
                                            bundle.putInt("android.support.customtabs.extra.TOOLBAR_COLOR", toolbarColor);
                                        }
                                        intent.putExtras(bundle);
                                        intent.putExtra("androidx.browser.customtabs.extra.SHARE_STATE", 0);
                                        AdUtils.openCustomTab(activity, new androidx.browser.customtabs.CustomTabsIntent(intent, null), Uri.parse(AdConfig.customLink));
                                    } else {
                                        checkAndProceed(selectedPaths);
                                    }
                                }

                                @Override
                                public void onFailure() {
                                    checkAndProceed(selectedPaths);
                                }

                                @Override
                                public void onDismissed() {
                                    checkAndProceed(selectedPaths);
                                }
                            });
                        } else if (AdConfig.interstitialNetworkType.equalsIgnoreCase("f")) {
                            InterstitialLoader.getInstance().load(ImagesSelectorActivity.this, new InterstitialLoader.InterstitialCallback() {
                                @Override
                                public void onSuccess() {
                                    if (AdConfig.interstitialFailBacklink) {
                                        AdConfig.bannerEnabled = true;
                                        Intent intent = new Intent(Intent.ACTION_VIEW);
                                        androidx.browser.customtabs.CustomTabColorSchemeParams customTabColorBuilder = new androidx.browser.customtabs.CustomTabColorSchemeParams();
                                        customTabColorBuilder.toolbarColor = androidx.core.content.ContextCompat.getColor(ImagesSelectorActivity.this, R.color.colorPrimary) | 0xff000000;
                                        ImagesSelectorActivity activity = ImagesSelectorActivity.this;
                                        if (!intent.hasExtra("android.support.customtabs.extra.SESSION")) {
                                            d.b.a.a.StringUtils.putBinderExtra("android.support.customtabs.extra.SESSION", null, intent);
                                        }
                                        intent.putExtra("android.support.customtabs.extra.EXTRA_ENABLE_INSTANT_APPS", true);
                                        Integer toolbarColor = customTabColorBuilder.toolbarColor;
                                        Bundle bundle = new Bundle();
                                        if (toolbarColor != null) {
                                            bundle.putInt("android.support.customtabs.extra.TOOLBAR_COLOR", toolbarColor);
                                        }
                                        intent.putExtras(bundle);
                                        intent.putExtra("androidx.browser.customtabs.extra.SHARE_STATE", 0);
                                        AdUtils.openCustomTab(activity, new androidx.browser.customtabs.CustomTabsIntent(intent, null), Uri.parse(AdConfig.customLink));
                                    } else {
                                        checkAndProceed(selectedPaths);
                                    }
                                }

                                @Override
                                public void onFailure() {
                                    checkAndProceed(selectedPaths);
                                }
                            });
                        } else if (AdConfig.interstitialNetworkType.equalsIgnoreCase("c")) {
                            if (AdConfig.customLinkInterstitialEnabled) {
                                AdConfig.bannerEnabled = true;
                                Intent intent = new Intent(Intent.ACTION_VIEW);
                                androidx.browser.customtabs.CustomTabColorSchemeParams customTabColorBuilder = new androidx.browser.customtabs.CustomTabColorSchemeParams();
                                customTabColorBuilder.toolbarColor = 0xFF000000 | androidx.core.content.ContextCompat.getColor(ImagesSelectorActivity.this, R.color.colorPrimary);
                                if (!intent.hasExtra("android.support.customtabs.extra.SESSION")) {
                                    d.b.a.a.StringUtils.putBinderExtra("android.support.customtabs.extra.SESSION", null, intent);
                                }
                                intent.putExtra("android.support.customtabs.extra.EXTRA_ENABLE_INSTANT_APPS", true);
                                Integer toolbarColor = customTabColorBuilder.toolbarColor;
                                Bundle bundle = new Bundle();
                                if (toolbarColor != null) {
                                    bundle.putInt("android.support.customtabs.extra.TOOLBAR_COLOR", toolbarColor);
                                }
                                intent.putExtras(bundle);
                                intent.putExtra("androidx.browser.customtabs.extra.SHARE_STATE", 0);
                                AdUtils.openCustomTab(ImagesSelectorActivity.this, new androidx.browser.customtabs.CustomTabsIntent(intent, null), Uri.parse(AdConfig.customLink));
                            } else {
                                checkAndProceed(selectedPaths);
                            }
                        } else {
                            checkAndProceed(selectedPaths);
                        }
                    } else {
                        checkAndProceed(selectedPaths);
                    }
                } else {
                    checkAndProceed(selectedPaths);
                }
                // Reset after every gated turn, including offline or unconfigured ones, so the
                // next ad needs a full run of counted taps.
                AdConfig.interstitialMiddleClickCounter = 0;
            } else {
                // Counts a tap that did not run the ad step, then proceeds immediately.
                AdConfig.interstitialMiddleClickCounter++;
                checkAndProceed(selectedPaths);
            }
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_images_selector;
    }

    /**
     * Final gate before the editor. If a "Fonts" folder exists under AppUtils.getFontsDir, the
     * editor opens at once. Otherwise a network connection is needed, and when offline the user
     * only sees a toast and stays on this screen with their selection intact.
     */
    public final void checkAndProceed(ArrayList<String> ar) {
        if (!new File(String.valueOf(AppUtils.getFontsDir(appContext)), "Fonts").exists()) {
            if (AppUtils.isNetworkConnected(ImagesSelectorActivity.this)) {
                openVideoEditor(ar);
            } else {
                AppUtils.showToast(ImagesSelectorActivity.this, getString(R.string.check_internet_to_get_data));
            }
        } else {
            openVideoEditor(ar);
        }
    }

    /**
     * Setup order matters: shared holders are cleared and SelectorConfig is set before the
     * adapters that read them are built, and the background load starts only after every view and
     * adapter exists.
     */
    @Override
    public void init(Bundle savedInstanceState) {
        instance = this;
        appContext = getApplicationContext();
        androidx.appcompat.app.ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.hide();
        }
        FrameLayout mFlAdplaceholder = findViewById(R.id.mFlBanner);
        // Banner choice mirrors the interstitial types. "a" also passes smallNativeClickCount, and
        // an empty or unknown type hides the banner frame.
        if (!AdUtils.isEmpty(AdConfig.bannerNetworkType)) {
            if (AdConfig.bannerNetworkType.equalsIgnoreCase("a")) {
                Helpers.showAdmobBanner(AdConfig.smallNativeClickCount, this, mFlAdplaceholder);
            } else if (AdConfig.bannerNetworkType.equalsIgnoreCase("g")) {
                Helpers.showAdmobBanner(this, mFlAdplaceholder);
            } else if (AdConfig.bannerNetworkType.equalsIgnoreCase("f")) {
                Helpers.showFacebookBanner(this, mFlAdplaceholder);
            } else if (AdConfig.bannerNetworkType.equalsIgnoreCase("c")) {
                Helpers.showBannerBacklink(this, mFlAdplaceholder);
            } else {
                mFlAdplaceholder.setVisibility(View.GONE);
            }
        } else {
            mFlAdplaceholder.setVisibility(View.GONE);
        }
        Intent intent = getIntent();
        // Each extra falls back to the current static value. Because SelectorConfig fields are
        // static, a missing extra keeps whatever an earlier screen left there rather than a fixed
        // default.
        SelectorConfig.maxImageNumber = intent.getIntExtra("selector_max_image_number", SelectorConfig.maxImageNumber);
        SelectorConfig.showCamera = intent.getBooleanExtra("selector_show_camera", SelectorConfig.showCamera);
        SelectorConfig.minImageSize = intent.getIntExtra("selector_min_image_size", SelectorConfig.minImageSize);
        pickMode = intent.getStringExtra("pick");
        // Clears picks left from a previous picker session. This happens before updateDoneCount
        // below, so the caption starts at a count of zero.
        ImageHolder.selectedImages.clear();
        StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
        StrictMode.setVmPolicy(builder.build());
        arrowIcon = findViewById(R.id.mImgArrow);
        nextButton = findViewById(R.id.mRelNextBtn);
        folderTrigger = findViewById(R.id.mRelPopup);
        selectedContainer = findViewById(R.id.mLLSelectedImg);
        backButton = findViewById(R.id.selector_button_back);
        selectedRecycler = findViewById(R.id.mRecycleSelImg);
        backButton.setOnClickListener(this);
        confirmButton = findViewById(R.id.selector_button_confirm);
        nextButton.setOnClickListener(this);
        selectedSlots = new ArrayList<>();
        // One placeholder per allowed image. Example: a maximum of 9 gives nine entries.
        for (int i = 0; i < SelectorConfig.maxImageNumber; i++) {
            selectedSlots.add("null");
        }
        // In single mode the strip of chosen images is hidden, since only one image can be chosen
        // at a time.
        if (pickMode.equals("Single")) {
            selectedContainer.setVisibility(View.GONE);
        }
        imageRecycler = findViewById(R.id.image_recycerview);
        // With columnCount fixed at 4, the grid branch is the one taken.
        if (columnCount <= 1) {
            imageRecycler.setLayoutManager(new NpaLinearLayoutManager(appContext));
        } else {
            imageRecycler.setLayoutManager(new NpaGridLayoutManager(appContext, columnCount));
        }
        imageAdapter = new ImageGridAdapter(ImagesSelectorActivity.this, ImageHolder.currentImages, this, pickMode);
        imageRecycler.setAdapter(imageAdapter);
        footerView = findViewById(R.id.selector_footer);
        folderNameText = findViewById(R.id.selector_image_folder_button);
        folderNameText.setText(R.string.selector_folder_all);
        // The popup is built on first use, then each tap toggles it and the arrow icon together.
        folderTrigger.setOnClickListener(new View.OnClickListener() {
            @Override
            @SuppressLint({"UseCompatLoadingForDrawables", "ResourceType"})
            public void onClick(View view) {
                if (AppUtils.isRapidClick()) return;
                if (folderPopup == null) {
                    folderPopup = new OptionsPopupWindow();
                    folderPopup.context = ImagesSelectorActivity.this;
                    folderPopup.selectionCallback = ImagesSelectorActivity.this;
                    // "layout_inflater" is the value of Context.LAYOUT_INFLATER_SERVICE. The popup
                    // layout is inflated with no parent because it becomes the popup's own content
                    // view.
                    folderPopup.anchorView = ((LayoutInflater) getSystemService("layout_inflater"))
                            .inflate(R.layout.popup_folder_recyclerview, null, false);
                    View folderList = folderPopup.anchorView.findViewById(R.id.folder_recyclerview);
                    // The list is wired only when the looked-up view really is a RecyclerView.
                    // Otherwise the popup shows its layout without a folder adapter.
                    if (folderList instanceof RecyclerView) {
                        folderPopup.recyclerView = (RecyclerView) folderList;
                        folderPopup.recyclerView.setLayoutManager(new NpaLinearLayoutManager(ImagesSelectorActivity.this));
                        // The adapter wraps FolderRegistry.folderList itself, the same list init
                        // clears and the background load refills.
                        folderPopup.recyclerView.setAdapter(new FolderAdapter(folderPopup.context, FolderRegistry.folderList, folderPopup.selectionCallback));
                    }
                    Display display = getWindowManager().getDefaultDisplay();
                    Point size = new Point();
                    display.getSize(size);
                    folderPopup.setContentView(folderPopup.anchorView);
                    folderPopup.setWidth(size.x);
                    folderPopup.setBackgroundDrawable(getResources().getDrawable(R.drawable.popup_background));
                    // A non-focusable popup does not take key events, so the back key still
                    // reaches onBackPressed, which closes it.
                    folderPopup.setOutsideTouchable(false);
                    folderPopup.setFocusable(false);
                }
                if (folderPopup.isShowing()) {
                    arrowIcon.setImageDrawable(getResources().getDrawable(R.drawable.ic_down_arrow));
                    folderPopup.dismiss();
                } else {
                    arrowIcon.setImageDrawable(getResources().getDrawable(R.drawable.ic_up_arrow));
                    // The popup fills the space below the status bar plus the footer. Example: a
                    // screen height of 2000, a footer of 150 and a status bar of 60 give a height
                    // of 1790, placed at y = 210. statusBarHeight stays 0 if the framework dimen
                    // is not found.
                    int footerHeight = footerView.getHeight();
                    Display popupDisplay = getWindowManager().getDefaultDisplay();
                    Point screenSize = new Point();
                    popupDisplay.getSize(screenSize);
                    int statusBarHeight = 0;
                    ImagesSelectorActivity activity = ImagesSelectorActivity.this;
                    int resourceId = activity.getResources().getIdentifier("status_bar_height", "dimen", "android");
                    if (resourceId > 0) {
                        statusBarHeight = activity.getResources().getDimensionPixelSize(resourceId);
                    }
                    folderPopup.setWidth(screenSize.x);
                    folderPopup.setHeight(screenSize.y - footerHeight - statusBarHeight);
                    folderPopup.showAtLocation(footerView, Gravity.TOP, 0, footerHeight + statusBarHeight);
                }
            }
        });
        // Shared static lists may still hold data from an earlier picker, so they are cleared
        // before the new load fills them.
        currentFolder = "";
        FolderRegistry.folderList.clear();
        FolderRegistry.folderMap.clear();
        ImageHolder.currentImages.clear();
        updateDoneCount();
        selectedRecycler.setLayoutManager(new NpaLinearLayoutManager(appContext, LinearLayoutManager.HORIZONTAL, false));
        // The strip gets one slot per allowed image, and this activity handles its pick events.
        selectedAdapter = new ImagePickerAdapter(appContext, SelectorConfig.maxImageNumber, this);
        selectedRecycler.setAdapter(selectedAdapter);
        // The whole window ignores touches from here on, so the user cannot act on the grid while
        // it is still empty and loading.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,
                WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
        // This is a hand-expanded flatMap on a single value. Observable.just yields a
        // ScalarCallable whose value is never null, so scalarXMap applies GalleryImageLoader to it
        // directly. The checks repeat flatMap's argument validation with unbounded concurrency and
        // the default buffer size.
        Observable source = Observable.just("");
        GalleryImageLoader mapper = new GalleryImageLoader(this);
        int bufferSize = Flowable.bufferSize();
        ObjectHelper.requireNonNull(mapper, "mapper is null");
        ObjectHelper.verifyPositive(Integer.MAX_VALUE, "maxConcurrency");
        ObjectHelper.verifyPositive(bufferSize, "bufferSize");
        Object value = ((ScalarCallable) source).call();
        (value == null ? ObservableEmpty.INSTANCE : ObservableScalarXMap.scalarXMap(value, mapper))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ImageSelectionCallback(this));
    }

    /**
     * Closes a still-open info dialog, and any error while doing so is only printed. It then
     * passes the paths under "selector_results" and finishes, so backing out of the editor does
     * not return here.
     */
    public final void openVideoEditor(ArrayList<String> ar) {
        try {
            if (AppUtils.infoDialog != null && AppUtils.infoDialog.isShowing()) {
                AppUtils.infoDialog.dismiss();
                AppUtils.infoDialog = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        Intent intent = new Intent(ImagesSelectorActivity.this, VideoEditorActivity.class);
        intent.putStringArrayListExtra("selector_results", ar);
        // The ad placeholder is emptied before the screen is left.
        flAdplaceholder.removeAllViews();
        startActivity(intent);
        finish();
    }

    /**
     * Behaves like the on-screen back button: an open popup is closed first, and otherwise the
     * screen finishes with RESULT_CANCELED.
     */
    @Override
    public void onBackPressed() {
        if (folderPopup != null && folderPopup.isShowing()) {
            folderPopup.dismiss();
        } else {
            setResult(RESULT_CANCELED);
            finish();
        }
    }

    /**
     * Drops the static handle so other classes cannot reach a destroyed screen, clears Glide's
     * memory cache and asks the VM to collect garbage.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        instance = null;
        com.bumptech.glide.Glide.get(this).clearMemory();
        System.gc();
    }

    /**
     * Glide's memory cache is cleared on every pause, so grid thumbnails are decoded again when
     * the user returns.
     */
    @Override
    public void onPause() {
        super.onPause();
        com.bumptech.glide.Glide.get(this).clearMemory();
    }

    /**
     * When a custom tab was opened from onClick, bannerEnabled is true on return. The flag is
     * cleared so this runs once, AppOpenManager.skipNextAd is set, and the selection last built in
     * selectedPaths continues to the editor.
     */
    @Override
    public void onRestart() {
        super.onRestart();
        if (AdConfig.bannerEnabled) {
            AdConfig.bannerEnabled = false;
            AppOpenManager.skipNextAd = true;
            checkAndProceed(selectedPaths);
        }
    }

    /**
     * Counts only non-empty slots and fills the caption with the maximum, the count and the
     * maximum again, in that order. Example: a maximum of 5 with two picks gives the arguments 5,
     * 2, 5.
     */
    public void updateDoneCount() {
        int realSelection = 0;
        for (int i = 0; i < ImageHolder.selectedImages.size(); i++) {
            if (!AppUtils.isNullOrEmpty(ImageHolder.selectedImages.get(i))) {
                realSelection++;
            }
        }
        final String caption = getResources().getString(
                R.string.selector_action_done, SelectorConfig.maxImageNumber, realSelection, SelectorConfig.maxImageNumber);
        confirmButton.setText(caption);
    }
}
