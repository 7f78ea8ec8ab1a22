/*
 * Binds a RecyclerView grid of photo folders in which null list entries are ad slots, and handles
 * taps and long presses on the folder tiles. A long press calls toggleSelection, which records
 * checked positions in checkedItems and reports the counts to MainActivity. clearSelection and
 * selectAll rebuild that set and rebind the whole list so checkboxes and margins follow it. A
 * plain tap stores the folder in selectedDirectory and, depending on shared AdConfig counters and
 * flags, may first go through InterstitialLoader, AppOpenLoader or a custom tab on
 * AdConfig.customLink. openAlbumsPhotoActivity then hands the folder to AlbumsPhotoActivity
 * through a static field. selectionMode is static, so every instance of the adapter shares it.
 */
package gallery.album;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.ads.AdConfig;
import app.ads.AdUtils;
import app.ads2.AdmobNativeInflater;
import app.ads2.FacebookNativeLoader;
import app.ads3.AppOpenLoader;
import app.ads3.InterstitialLoader;
import app.util.AppUtils;

import b.y.Helpers;

import com.lanbetec.fragment.AlbumsFragment;
import com.lanbetec.model.DirectoryModel;
import com.lanbetec.newgallery.AlbumsPhotoActivity;
import com.lanbetec.newgallery.MainActivity;

import com.bumptech.glide.Glide;

import java.util.ArrayList;

import photography.hdphotogallery.albummaker.R;

/**
 * Uses two view types, matched between getItemViewType and onCreateViewHolder: 1 for folder tiles
 * and 2 for ad slots.
 */
public class AlbumGridAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Kept by reference from the constructor, so changes made to this list elsewhere show up after
     * the next notify call; null entries become ad slots.
     */
    public ArrayList<DirectoryModel> albums;
    public Activity activity;
    /**
     * Keys are adapter positions, ad slots included, so a folder after an ad slot keeps its list
     * index; a key present with true means checked, and unchecking deletes the key so size()
     * equals the checked count.
     */
    public SparseBooleanArray checkedItems = new SparseBooleanArray();
    /**
     * Static and therefore shared across adapters; within this class it is only ever assigned
     * false, while the long-press path asks MainActivity and AlbumsFragment to enter selection
     * mode.
     */
    public static Boolean selectionMode = false;
    /**
     * Set on every tap before any ad flow starts, because openAlbumsPhotoActivity reads it later,
     * possibly from an asynchronous ad callback.
     */
    public DirectoryModel selectedDirectory;


    /**
     * Static, taking the adapter explicitly, so outside callers can flip one position; it does not
     * rebind views itself, so callers that need the checkbox redrawn call notifyDataSetChanged
     * afterwards.
     */
    public static void toggleSelection(AlbumGridAdapter adapter, int position) {
        try {
            // Flips the position: a checked key is removed rather than set to false, keeping
            // checkedItems.size() equal to the number of checked folders.
            if (adapter.checkedItems.get(position, false)) {
                adapter.checkedItems.delete(position);
            } else {
                adapter.checkedItems.put(position, true);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            if (MainActivity.instance != null) {
                MainActivity.instance.updateSelectedCount(adapter.checkedItems.size());
            }
            if (MainActivity.instance != null) {
                // Rename is offered only when exactly one folder is checked, for example true for
                // one key and false for zero or two.
                MainActivity.instance.updateRenameItem(adapter.checkedItems.size() == 1);
            }
            if (MainActivity.instance != null) {
                // Select-all is reported only when every folder is checked; ad slots are not
                // counted, as selectAll itself leaves them unchecked.
                int folderCount = 0;
                for (DirectoryModel d : adapter.albums) {
                    if (d != null) {
                        folderCount++;
                    }
                }
                // Example: with entries [A, null, B, C], folderCount is 3, so checking positions
                // 0, 2 and 3 reports select-all as true, while checking two of them reports false.
                MainActivity.instance.updateSelectAllItems(adapter.checkedItems.size() == folderCount);
            }
        } catch (Exception e2) {
            e2.printStackTrace();
        }
    }

    /**
     * Leaves selection mode by turning the static flag off and replacing the checked set with an
     * empty one, then rebinds every row so checkboxes hide and margins return to zero.
     */
    @SuppressLint("SetTextI18n")
    public void clearSelection() {
        try {
            selectionMode = false;
            checkedItems = new SparseBooleanArray();
            if (MainActivity.instance != null) {
                MainActivity.instance.updateSelectedCount(checkedItems.size());
            }
            selectionMode = false;
            // A full rebind is needed because every visible tile may show a checkbox or an inset
            // margin that must be reset.
            notifyDataSetChanged();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Checks every non-null position from scratch and reports the count, but leaves selectionMode
     * unchanged; the rebind redraws the checkboxes.
     */
    @SuppressLint("SetTextI18n")
    public void selectAll() {
        try {
            checkedItems = new SparseBooleanArray();
            // Example: for [A, null, B] the loop stores keys 0 and 2, so the reported count is 2
            // and the ad slot at index 1 stays unchecked.
            for (int i = 0; i < albums.size(); i++) {
                if (albums.get(i) != null) {
                    this.checkedItems.put(i, true);
                }
            }
            if (MainActivity.instance != null) {
                MainActivity.instance.updateSelectedCount(checkedItems.size());
            }
            notifyDataSetChanged();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The activity is used for Glide, for starting AlbumsPhotoActivity and as the context for
     * every ad call.
     */
    public AlbumGridAdapter(Activity activity, ArrayList<DirectoryModel> data) {
        this.activity = activity;
        this.albums = data;
    }

    @Override
    public int getItemCount() {
        // Counts ad slots too, since they occupy real positions in the same list.
        return albums.size();

    }

    @Override
    public int getItemViewType(int position) {
        // null entries are native ad slots
        if (albums.get(position) == null) {
            // Type 2 routes the row to the ad container layout in onCreateViewHolder; any other
            // value gets a folder tile.
            return 2;
        } else {
            return 1;
        }
    }


    /**
     * Binds either an ad slot or a folder tile, chosen by whether the entry at the position is
     * null, and installs click and long-click listeners that capture this position; the whole body
     * is wrapped in a try so a failure while binding one row is printed rather than thrown.
     */
    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        try {
            final DirectoryModel model = albums.get(position);
            if (model == null) {
                NativeAdHolder ad_holder = (NativeAdHolder) holder;
                // Recycled holders may still hold an earlier ad view, so the container is emptied
                // before a new one is added.
                ad_holder.frameLayout.removeAllViews();
                ViewGroup.LayoutParams layoutParams = ad_holder.frameLayout.getLayoutParams();
                // -2 is ViewGroup.LayoutParams.WRAP_CONTENT, letting the slot size itself to
                // whatever ad view is inserted.
                layoutParams.height = -2;
                ad_holder.frameLayout.setLayoutParams(layoutParams);
                // Clears any background and click handler left on the reused container, so a
                // recycled slot starts blank.
                ad_holder.frameLayout.setBackgroundResource(0);
                ad_holder.frameLayout.setOnClickListener(null);
                // An empty AdConfig.bigNativeNetworkType leaves the slot empty; otherwise the
                // value, compared case-insensitively, picks which loader fills the container, and
                // an unmatched value also leaves it empty.
                if (!AdUtils.isEmpty(AdConfig.bigNativeNetworkType)) {
                    if (AdConfig.bigNativeNetworkType.equalsIgnoreCase("a")) {
                        Helpers.showBigNative(AdConfig.interstitialClickCount, activity, ad_holder.frameLayout);
                    } else if (AdConfig.bigNativeNetworkType.equalsIgnoreCase("g")) {
                        AdmobNativeInflater.show(activity, ad_holder.frameLayout);
                    } else if (AdConfig.bigNativeNetworkType.equalsIgnoreCase("f")) {
                        FacebookNativeLoader.loadNativeAd(activity, ad_holder.frameLayout);
                    } else if (AdConfig.bigNativeNetworkType.equalsIgnoreCase("c")) {
                        Helpers.showBigNativeBacklink(activity, ad_holder.frameLayout);
                    }
                }
            } else if (position != -1) {
                final AlbumViewHolder albumViewHolder = (AlbumViewHolder) holder;
                // Shows the text after the last slash: "/storage/DCIM/Camera" becomes "Camera",
                // and a name with no slash gives lastIndexOf -1, so substring(0) shows the whole
                // name.
                albumViewHolder.nameView.setText(model.getFolderName().substring(model.getFolderName().lastIndexOf("/") + 1));
                // Example: a folder whose path list holds 12 entries shows "12 Files".
                albumViewHolder.countView.setText(model.getFilePath().size() + " Files");
                // load the folder thumbnail
                if (model.getThumbPath().isEmpty()) {
                    // A folder with no thumbnail path falls back to the bundled folder icon.
                    Glide.with(activity).load(R.drawable.ic_folder_thumb).centerCrop().into(albumViewHolder.thumbView);
                } else {
                    // Only the first thumbnail path is used for the tile.
                    final String lastPath = model.getThumbPath().get(0);
                    // Decoding at 200 by 200 pixels keeps grid bitmaps small, and the folder icon
                    // stands in while loading and on error.
                    Glide.with(activity).load(lastPath)
                            .placeholder(R.drawable.ic_folder_thumb).error(R.drawable.ic_folder_thumb).override(200, 200).centerCrop().into(albumViewHolder.thumbView);
                }

                // Both branches set the checkbox and margins explicitly, because holders are
                // reused and would otherwise keep the state of an earlier row.
                if (selectionMode) {
                    RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) albumViewHolder.subLayout.getLayoutParams();

                    albumViewHolder.checkBox.setVisibility(View.VISIBLE);
                    if (this.checkedItems.get(position, false)) {
                        albumViewHolder.checkBox.setChecked(true);
                    } else {
                        albumViewHolder.checkBox.setChecked(false);
                    }

                    if (this.checkedItems.get(position, false)) {
                        // A checked tile is inset by 20 pixels on each side, shrinking it to mark
                        // the selection; unchecked tiles get zero margins.
                        params.setMargins(20, 20, 20, 20);
                        albumViewHolder.subLayout.setLayoutParams(params);

                    } else {
                        params.setMargins(0, 0, 0, 0);
                        albumViewHolder.subLayout.setLayoutParams(params);
                    }

                } else {
                    albumViewHolder.checkBox.setVisibility(View.GONE);
                    RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) albumViewHolder.subLayout.getLayoutParams();
                    params.setMargins(0, 0, 0, 0);
                    albumViewHolder.subLayout.setLayoutParams(params);
                }
                // The listener captures the bind-time position; the selection tap and the
                // selection methods rebind the whole list, which installs fresh listeners.
                albumViewHolder.itemLayout.setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View v) {
                        try {
                            if (!selectionMode) {
                                // Only the first long press, made while not in selection mode,
                                // checks the item and switches the activity and fragment into
                                // selection mode; once selectionMode is true the handler returns
                                // false.
                                toggleSelection(AlbumGridAdapter.this, position);
                                if (MainActivity.instance != null) {
                                    MainActivity.instance.setSelectionMode(2, true);
                                }
                                if (AlbumsFragment.instance != null) {
                                    AlbumsFragment.instance.setSelectionMode(true);
                                }
                                if (MainActivity.instance != null) {
                                    MainActivity.instance.updateRenameItem(checkedItems.size() == 1);
                                }
                                // Returning true consumes the long press that starts selection,
                                // so no click follows on release.
                                return true;
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        return false;
                    }
                });

                // In selection mode a tap toggles the folder; otherwise it may run an ad step
                // chosen from AdConfig before opening the folder.
                albumViewHolder.itemLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Stored before branching so that openAlbumsPhotoActivity, called directly
                        // or from an ad callback, opens this folder.
                        selectedDirectory = model;
                        try {
                            if (selectionMode) {
                                // The checkbox is flipped at once for feedback; the rebind that
                                // follows redraws it from checkedItems.
                                albumViewHolder.checkBox.setChecked(!albumViewHolder.checkBox.isChecked());
                                toggleSelection(AlbumGridAdapter.this, position);
                                // Rebinding every row applies the new margin and checkbox state
                                // and refreshes the captured positions in the listeners.
                                notifyDataSetChanged();

                            } else if (!AppUtils.isRapidClick()) {
                                // The ad step runs only when the counter equals
                                // AdConfig.interstitialClickCounterAlt; for example, with the
                                // counter at 0 and the target at 2, the first two taps open the
                                // folder directly and raise the counter to 1 and 2, and the third
                                // tap takes the ad path and resets it to 0.
                                if (AdConfig.interstitialMiddleClickCounter == AdConfig.interstitialClickCounterAlt) {
                                    // Without a network connection the folder opens directly, but
                                    // the counter is still reset below.
                                    if (AppUtils.isNetworkConnected(activity)) {
                                        if (!AdUtils.isEmpty(AdConfig.interstitialNetworkType)) {
                                            if (AdConfig.interstitialNetworkType.equalsIgnoreCase("a")) {
                                                // When all three interstitial ids are set,
                                                // AdConfig.bannerClickCount picks the step and then
                                                // cycles.
                                                if (!AdUtils.isEmpty(AdConfig.admobInterstitialId) && !AdUtils.isEmpty(AdConfig.fbInterstitialId)
                                                        && !AdUtils.isEmpty(AdConfig.customInterstitialId)) {
                                                    // Trace of the cycle: a count of 0 goes to
                                                    // AppOpenLoader and becomes 1; 1 goes to
                                                    // InterstitialLoader and becomes 2; 2 goes to the
                                                    // custom link, or opens the folder if that link is
                                                    // disabled, and becomes 0.
                                                    if (AdConfig.bannerClickCount == 1) {
                                                        // Both outcomes open the folder, so a failed load
                                                        // does not block navigation.
                                                        InterstitialLoader.getInstance().load(activity, new InterstitialLoader.InterstitialCallback() {
                                                            @Override
                                                            public void onSuccess() {
                                                                openAlbumsPhotoActivity();
                                                            }

                                                            @Override
                                                            public void onFailure() {
                                                                openAlbumsPhotoActivity();
                                                            }
                                                        });
                                                    } else if (AdConfig.bannerClickCount == 2) {
                                                        // When the custom link is enabled this branch opens
                                                        // a custom tab instead of the folder; the folder is
                                                        // not opened on this tap.
                                                        if (AdConfig.customLinkInterstitialEnabled) {
                                                            // These two AdConfig flags are set to true before
                                                            // the custom tab is opened.
                                                            AdConfig.bannerEnabled = true;
                                                            AdConfig.smallNativeEnabled = true;
                                                            Intent mIntent = new Intent(Intent.ACTION_VIEW);
                                                            // custom tab with an opaque primary-coloured toolbar
                                                            androidx.browser.customtabs.CustomTabColorSchemeParams colorBuilder = new androidx.browser.customtabs.CustomTabColorSchemeParams();
                                                            // ORing with 0xff000000 forces the alpha byte to
                                                            // fully opaque; for example a colour of 0x80336699
                                                            // becomes 0xff336699.
                                                            colorBuilder.toolbarColor = 0xff000000 | androidx.core.content.ContextCompat.getColor(activity, R.color.colorPrimary);
                                                            // The Custom Tabs session extra must be present,
                                                            // even with a null binder, for the intent to be
                                                            // treated as a custom tab request.
                                                            if (!mIntent.hasExtra("android.support.customtabs.extra.SESSION")) {
                                                                Bundle sessionBundle = new Bundle();
                                                                sessionBundle.putBinder("android.support.customtabs.extra.SESSION", null);
                                                                mIntent.putExtras(sessionBundle);
                                                            }
                                                            mIntent.putExtra("android.support.customtabs.extra.EXTRA_ENABLE_INSTANT_APPS", true);
                                                            Integer toolbarColor = colorBuilder.toolbarColor;
                                                            Bundle colorBundle = new Bundle();
                                                            if (toolbarColor != null) {
                                                                colorBundle.putInt("android.support.customtabs.extra.TOOLBAR_COLOR", toolbarColor);
                                                            }
                                                            mIntent.putExtras(colorBundle);
                                                            mIntent.putExtra("androidx.browser.customtabs.extra.SHARE_STATE", 0);
                                                            // The intent is built by hand and wrapped in
                                                            // CustomTabsIntent, then AdUtils.openCustomTab opens
                                                            // it on the parsed AdConfig.customLink.
                                                            AdUtils.openCustomTab(activity, new androidx.browser.customtabs.CustomTabsIntent(mIntent, null), Uri.parse(AdConfig.customLink));

                                                        } else {
                                                            openAlbumsPhotoActivity();
                                                        }
                                                    } else {
                                                        // Each listener callback opens the folder, so
                                                        // navigation goes ahead whatever the ad outcome.
                                                        AppOpenLoader.getInstance().show(activity, new AppOpenLoader.AppOpenListener() {
                                                            @Override
                                                            public void onFailure() {
                                                                openAlbumsPhotoActivity();
                                                            }

                                                            @Override
                                                            public void onDismissed() {
                                                                openAlbumsPhotoActivity();
                                                            }

                                                            @Override
                                                            public void onShown() {
                                                                openAlbumsPhotoActivity();
                                                            }
                                                        });
                                                    }
                                                    // cycle the counter through 0, 1 and 2
                                                    if (AdConfig.bannerClickCount == 2) {
                                                        AdConfig.bannerClickCount = 0;
                                                    } else {
                                                        AdConfig.bannerClickCount++;
                                                    }
                                                } else if (!AdUtils.isEmpty(AdConfig.admobInterstitialId) && !AdUtils.isEmpty(AdConfig.fbInterstitialId)) {
                                                    // With these two ids set, AdConfig.nativeShow
                                                    // alternates the step on each ad tap: false uses
                                                    // InterstitialLoader and sets it to true, and true
                                                    // uses AppOpenLoader and sets it back to false.
                                                    if (!AdConfig.nativeShow) {
                                                        InterstitialLoader.getInstance().load(activity, new InterstitialLoader.InterstitialCallback() {
                                                            @Override
                                                            public void onSuccess() {
                                                                openAlbumsPhotoActivity();
                                                            }

                                                            @Override
                                                            public void onFailure() {
                                                                openAlbumsPhotoActivity();
                                                            }
                                                        });
                                                        AdConfig.nativeShow = true;
                                                    } else {
                                                        AppOpenLoader.getInstance().show(activity, new AppOpenLoader.AppOpenListener() {
                                                            @Override
                                                            public void onFailure() {
                                                                openAlbumsPhotoActivity();
                                                            }

                                                            @Override
                                                            public void onDismissed() {
                                                                openAlbumsPhotoActivity();
                                                            }

                                                            @Override
                                                            public void onShown() {
                                                                openAlbumsPhotoActivity();
                                                            }
                                                        });
                                                        AdConfig.nativeShow = false;
                                                    }
                                                } else if (!AdUtils.isEmpty(AdConfig.admobInterstitialId) && !AdUtils.isEmpty(AdConfig.customInterstitialId)) {
                                                    if (!AdConfig.nativeShow) {
                                                        // Here the false state of nativeShow opens the
                                                        // custom link, or the folder if that link is
                                                        // disabled, and the next ad tap goes to
                                                        // AppOpenLoader.
                                                        if (AdConfig.customLinkInterstitialEnabled) {
                                                            AdConfig.bannerEnabled = true;
                                                            AdConfig.smallNativeEnabled = true;
                                                            Intent mIntent = new Intent(Intent.ACTION_VIEW);
                                                            androidx.browser.customtabs.CustomTabColorSchemeParams colorBuilder = new androidx.browser.customtabs.CustomTabColorSchemeParams();
                                                            colorBuilder.toolbarColor = 0xff000000 | androidx.core.content.ContextCompat.getColor(activity, R.color.colorPrimary);
                                                            if (!mIntent.hasExtra("android.support.customtabs.extra.SESSION")) {
                                                                Bundle sessionBundle = new Bundle();
                                                                sessionBundle.putBinder("android.support.customtabs.extra.SESSION", null);
                                                                mIntent.putExtras(sessionBundle);
                                                            }
                                                            mIntent.putExtra("android.support.customtabs.extra.EXTRA_ENABLE_INSTANT_APPS", true);
                                                            Integer toolbarColor = colorBuilder.toolbarColor;
                                                            Bundle colorBundle = new Bundle();
                                                            if (toolbarColor != null) {
                                                                colorBundle.putInt("android.support.customtabs.extra.TOOLBAR_COLOR", toolbarColor);
                                                            }
                                                            mIntent.putExtras(colorBundle);
                                                            mIntent.putExtra("androidx.browser.customtabs.extra.SHARE_STATE", 0);
                                                            AdUtils.openCustomTab(activity, new androidx.browser.customtabs.CustomTabsIntent(mIntent, null), Uri.parse(AdConfig.customLink));
                                                        } else {
                                                            openAlbumsPhotoActivity();
                                                        }
                                                        // Flipped after the step starts, so the next
                                                        // qualifying tap takes the other branch.
                                                        AdConfig.nativeShow = true;
                                                    } else {
                                                        AppOpenLoader.getInstance().show(activity, new AppOpenLoader.AppOpenListener() {
                                                            @Override
                                                            public void onFailure() {
                                                                openAlbumsPhotoActivity();
                                                            }

                                                            @Override
                                                            public void onDismissed() {
                                                                openAlbumsPhotoActivity();
                                                            }

                                                            @Override
                                                            public void onShown() {
                                                                openAlbumsPhotoActivity();
                                                            }
                                                        });
                                                        AdConfig.nativeShow = false;
                                                    }
                                                } else if (!AdUtils.isEmpty(AdConfig.fbInterstitialId) && !AdUtils.isEmpty(AdConfig.customInterstitialId)) {
                                                    // With only these two ids set, the false state opens
                                                    // the custom link or the folder, and the true state
                                                    // loads an interstitial; nativeShow flips each time.
                                                    if (!AdConfig.nativeShow) {
                                                        if (AdConfig.customLinkInterstitialEnabled) {
                                                            AdConfig.bannerEnabled = true;
                                                            AdConfig.smallNativeEnabled = true;
                                                            Intent mIntent = new Intent(Intent.ACTION_VIEW);
                                                            androidx.browser.customtabs.CustomTabColorSchemeParams colorBuilder = new androidx.browser.customtabs.CustomTabColorSchemeParams();
                                                            colorBuilder.toolbarColor = 0xff000000 | androidx.core.content.ContextCompat.getColor(activity, R.color.colorPrimary);
                                                            if (!mIntent.hasExtra("android.support.customtabs.extra.SESSION")) {
                                                                Bundle sessionBundle = new Bundle();
                                                                sessionBundle.putBinder("android.support.customtabs.extra.SESSION", null);
                                                                mIntent.putExtras(sessionBundle);
                                                            }
                                                            mIntent.putExtra("android.support.customtabs.extra.EXTRA_ENABLE_INSTANT_APPS", true);
                                                            Integer toolbarColor = colorBuilder.toolbarColor;
                                                            Bundle colorBundle = new Bundle();
                                                            if (toolbarColor != null) {
                                                                colorBundle.putInt("android.support.customtabs.extra.TOOLBAR_COLOR", toolbarColor);
                                                            }
                                                            mIntent.putExtras(colorBundle);
                                                            mIntent.putExtra("androidx.browser.customtabs.extra.SHARE_STATE", 0);
                                                            AdUtils.openCustomTab(activity, new androidx.browser.customtabs.CustomTabsIntent(mIntent, null), Uri.parse(AdConfig.customLink));
                                                        } else {
                                                            openAlbumsPhotoActivity();
                                                        }
                                                        AdConfig.nativeShow = true;
                                                    } else {
                                                        InterstitialLoader.getInstance().load(activity, new InterstitialLoader.InterstitialCallback() {
                                                            @Override
                                                            public void onSuccess() {
                                                                openAlbumsPhotoActivity();
                                                            }

                                                            @Override
                                                            public void onFailure() {
                                                                openAlbumsPhotoActivity();
                                                            }
                                                        });
                                                        AdConfig.nativeShow = false;
                                                    }


                                                } else {
                                                    // With fewer than two of the ids set, no ad step
                                                    // runs and the folder opens directly.
                                                    openAlbumsPhotoActivity();
                                                }
                                            } else if (AdConfig.interstitialNetworkType.equalsIgnoreCase("g")) {
                                                // The "g" network type goes straight to
                                                // AppOpenLoader without checking ids or counters.
                                                AppOpenLoader.getInstance().show(activity, new AppOpenLoader.AppOpenListener() {
                                                    @Override
                                                    public void onFailure() {
                                                        openAlbumsPhotoActivity();
                                                    }

                                                    @Override
                                                    public void onDismissed() {
                                                        openAlbumsPhotoActivity();
                                                    }

                                                    @Override
                                                    public void onShown() {
                                                        openAlbumsPhotoActivity();
                                                    }
                                                });
                                            } else if (AdConfig.interstitialNetworkType.equalsIgnoreCase("f")) {
                                                // The "f" network type goes straight to
                                                // InterstitialLoader; both callbacks open the
                                                // folder.
                                                InterstitialLoader.getInstance().load(activity, new InterstitialLoader.InterstitialCallback() {
                                                    @Override
                                                    public void onSuccess() {
                                                        openAlbumsPhotoActivity();
                                                    }

                                                    @Override
                                                    public void onFailure() {
                                                        openAlbumsPhotoActivity();
                                                    }
                                                });
                                            } else if (AdConfig.interstitialNetworkType.equalsIgnoreCase("c")) {
                                                // The "c" network type opens the custom link when
                                                // enabled, and the folder otherwise.
                                                if (AdConfig.customLinkInterstitialEnabled) {
                                                    AdConfig.bannerEnabled = true;
                                                    AdConfig.smallNativeEnabled = true;
                                                    Intent mIntent = new Intent(Intent.ACTION_VIEW);
                                                    androidx.browser.customtabs.CustomTabColorSchemeParams colorBuilder = new androidx.browser.customtabs.CustomTabColorSchemeParams();
                                                    colorBuilder.toolbarColor = 0xff000000 | androidx.core.content.ContextCompat.getColor(activity, R.color.colorPrimary);
                                                    if (!mIntent.hasExtra("android.support.customtabs.extra.SESSION")) {
                                                        Bundle sessionBundle = new Bundle();
                                                        sessionBundle.putBinder("android.support.customtabs.extra.SESSION", null);
                                                        mIntent.putExtras(sessionBundle);
                                                    }
                                                    mIntent.putExtra("android.support.customtabs.extra.EXTRA_ENABLE_INSTANT_APPS", true);
                                                    Integer toolbarColor = colorBuilder.toolbarColor;
                                                    Bundle colorBundle = new Bundle();
                                                    if (toolbarColor != null) {
                                                        colorBundle.putInt("android.support.customtabs.extra.TOOLBAR_COLOR", toolbarColor);
                                                    }
                                                    mIntent.putExtras(colorBundle);
                                                    mIntent.putExtra("androidx.browser.customtabs.extra.SHARE_STATE", 0);
                                                    AdUtils.openCustomTab(activity, new androidx.browser.customtabs.CustomTabsIntent(mIntent, null), Uri.parse(AdConfig.customLink));

                                                } else {
                                                    openAlbumsPhotoActivity();
                                                }

                                            } else {
                                                // An unrecognised network type opens the folder
                                                // directly.
                                                openAlbumsPhotoActivity();
                                            }
                                        } else {
                                            // An empty network type also opens the folder with no
                                            // ad step.
                                            openAlbumsPhotoActivity();
                                        }
                                    } else {
                                        openAlbumsPhotoActivity();
                                    }
                                    // Reset after every ad-eligible tap, whether or not an ad step
                                    // actually ran, so the count restarts from 0.
                                    AdConfig.interstitialMiddleClickCounter = 0;
                                } else {
                                    // Below the target the tap only advances the counter and opens
                                    // the folder.
                                    AdConfig.interstitialMiddleClickCounter++;
                                    openAlbumsPhotoActivity();
                                }

                            }
                        } catch (Exception e) {
                            // Any exception in the tap handling is printed and the tap does
                            // nothing further.
                            e.printStackTrace();
                        }
                    }
                });
            }
        } catch (final Exception e) {
            // Covers casts and lookups during binding; a failure leaves the row as it was.
            e.printStackTrace();
        }
    }

    /**
     * Must agree with getItemViewType: type 2 inflates the ad container, and any other type
     * inflates a folder tile.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View v;
        if (viewType == 2) {
            v = inflater.inflate(R.layout.row_framelayout, parent, false);
            return new NativeAdHolder(v);
        }
        v = inflater.inflate(R.layout.item_album_grid, parent, false);
        return new AlbumViewHolder(v);
    }

    /**
     * Passes the folder through the static AlbumsPhotoActivity.currentDirectory field, not an
     * intent extra, so it must be assigned before startActivity; it reads selectedDirectory at
     * call time.
     */
    public void openAlbumsPhotoActivity() {
        AlbumsPhotoActivity.currentDirectory = selectedDirectory;
        Intent intent = new Intent(activity, AlbumsPhotoActivity.class);
        activity.startActivity(intent);
        System.gc();
    }

    /**
     * Looks up each tile's child views once per inflated view so that binding can reuse them.
     */
    public class AlbumViewHolder extends RecyclerView.ViewHolder {

        public TextView countView;
        public TextView nameView;
        public ImageView thumbView;
        public RelativeLayout itemLayout;
        public RelativeLayout subLayout;
        public CheckBox checkBox;

        public AlbumViewHolder(View itemView) {
            super(itemView);
            countView = (TextView) itemView.findViewById(R.id.tv_count);
            nameView = (TextView) itemView.findViewById(R.id.tv_albumName);
            thumbView = (ImageView) itemView.findViewById(R.id.photo_small);
            itemLayout = (RelativeLayout) itemView.findViewById(R.id.rl_main);
            subLayout = (RelativeLayout) itemView.findViewById(R.id.rl_sub);
            checkBox = (CheckBox) itemView.findViewById(R.id.chb_select);
        }
    }

    /**
     * Holds the container that the ad loaders fill during binding.
     */
    public class NativeAdHolder extends RecyclerView.ViewHolder {

        public FrameLayout frameLayout;

        public NativeAdHolder(View itemView) {
            super(itemView);
            // The container is looked up by id inside row_framelayout, so the layout must provide
            // that id.
            frameLayout = itemView.findViewById(R.id.mFlBgNative);
        }
    }

}
