/*
 * Backs a photo grid with selection support and routes photo taps either to a full-screen viewer
 * or through an ad step first. getView binds each row with a Glide thumbnail and shows the
 * checkbox and inset margin from the static selectionMode flag and the mSelectedItemsIds map.
 * Selection changes go through toggleSelection, setItemSelected, selectRange and selectAll, which
 * push counts to the static PhotosFragment and MainActivity instances. A normal tap counts clicks
 * in AdConfig; on the configured click it picks an InterstitialLoader, AppOpenLoader or Custom Tab
 * launch, and the loader callbacks end in openMediaViewer.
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
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import app.ads.AdConfig;
import app.ads.AdUtils;
import app.ads3.AppOpenLoader;
import app.ads3.InterstitialLoader;
import app.gallery.selection.SelectionAdapter;
import app.util.AppUtils;
import com.bumptech.glide.Glide;
import com.lanbetec.fragment.PhotosFragment;
import com.lanbetec.model.AllMediaModel;
import com.lanbetec.newgallery.MainActivity;
import com.lanbetec.newgallery.ShowMediaActivity;

import java.util.ArrayList;

import photography.hdphotogallery.albummaker.R;

/**
 * Row positions double as selection keys and item IDs, so the selection map is only meaningful
 * while arrPath keeps the same order and length.
 */
public class PhotoGridAdapter extends BaseAdapter {
    public Activity activity;
    /**
     * Media list shown by the grid, held by reference rather than copied; index i here is the same
     * i used as a key in mSelectedItemsIds and passed to the viewer as mPos.
     */
    public ArrayList<AllMediaModel> arrPath;
    /**
     * Keys are grid positions and values are only ever true: deselecting deletes the key instead
     * of storing false. Because of that, size() is the number of selected items, which the count
     * and select-all updates below rely on.
     */
    public SparseBooleanArray mSelectedItemsIds = new SparseBooleanArray();

    public LayoutInflater hiLayoutInflater;
    public View itemView;
    /**
     * Holder of the row most recently bound by getView; it is overwritten on every getView call,
     * so it does not stay tied to any one row.
     */
    public ViewHolder holder;

    /**
     * Flips one position and then republishes the whole selection: the section state in
     * PhotosFragment, the selected count and the select-all flag in MainActivity. Each consumer is
     * skipped when its static instance is null. Each try block catches its own exceptions, so a
     * failure while updating the map still lets the notifications run.
     */
    public static void toggleSelection(PhotoGridAdapter photoGridAdapter, int position) {
        try {
            // Uses the default-false lookup, so an absent key counts as unselected; for example,
            // toggling position 3 twice puts it and then deletes it, leaving size() where it
            // started.
            if (photoGridAdapter.mSelectedItemsIds.get(position, false)) {
                photoGridAdapter.mSelectedItemsIds.delete(position);
            } else {
                photoGridAdapter.mSelectedItemsIds.put(position, true);
            }
        } catch (Exception e2) {
            e2.printStackTrace();
        }
        try {
            if (PhotosFragment.instance != null) {
                PhotosFragment.instance.updateSectionSelection(position, photoGridAdapter.mSelectedItemsIds);
            }
            if (MainActivity.instance != null) {
                MainActivity.instance.updateSelectedCount(photoGridAdapter.mSelectedItemsIds.size());
            }
            // The select-all flag is true only when every list item is selected: with 10 photos it
            // flips to true on the tenth selection and back to false on the next deselection.
            if (MainActivity.instance != null) {
                MainActivity.instance.updateSelectAllItems(photoGridAdapter.mSelectedItemsIds.size() == photoGridAdapter.arrPath.size());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sets one position to a given state instead of flipping it, so calling it twice with the same
     * value changes nothing. Unlike toggleSelection it neither refreshes the select-all flag nor
     * redraws the grid, leaving notifyDataSetChanged to callers such as selectRange that change
     * many positions at once.
     */
    public final void setItemSelected(int i, boolean z) {
        try {
            if (z) {
                // Checking before put or delete keeps the map free of false entries, so size()
                // stays equal to the selected count.
                if (!mSelectedItemsIds.get(i, false)) {
                    mSelectedItemsIds.put(i, true);
                }
            } else if (mSelectedItemsIds.get(i, false)) {
                mSelectedItemsIds.delete(i);
            }
            // The fragment is told about every single position, so a range of N positions triggers
            // N section updates.
            if (PhotosFragment.instance != null) {
                PhotosFragment.instance.updateSectionSelection(i, mSelectedItemsIds);
            }
            if (MainActivity.instance != null) {
                MainActivity.instance.updateSelectedCount(mSelectedItemsIds.size());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Applies one state to every position from the listener's start to end, inclusive; start 2 and
     * end 5 touch positions 2, 3, 4 and 5. A null listener is ignored. Outside selection mode a
     * deselect request does nothing, since there is nothing selected to clear.
     */
    public void selectRange(SelectionAdapter.OnItemCheckedListener onItemCheckedListener, boolean z) {
        try {
            if (onItemCheckedListener == null) {
                return;
            }
            StringBuilder sb = new StringBuilder();
            sb.append(" sSelection_FLAG!!== ");
            sb.append(selectionMode);
            // Selection mode is required before a range is applied, because only then do rows show
            // checkboxes for the new state.
            if (selectionMode) {
                for (int i = onItemCheckedListener.start; i <= onItemCheckedListener.end; i++) {
                    setItemSelected(i, z);
                }
                // One redraw after the loop instead of one per position.
                notifyDataSetChanged();
            } else if (z) {
                    // enter selection mode first, then apply the range
                    selectionMode = z;
                    notifyDataSetChanged();
                    // The recursive call runs at most once: selectionMode is now true, so it takes
                    // the loop branch and does not come back here.
                    selectRange(onItemCheckedListener, z);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Replaces the selection map with a fresh one holding every index from 0 to arrPath.size()
     * minus 1, reports the count and redraws. It sends no section update to PhotosFragment and no
     * select-all flag to MainActivity. An empty list leaves an empty map and a count of 0.
     */
    @SuppressLint({"SetTextI18n"})
    public void selectAll() {
        try {
            // Starting from a new map drops any stale keys, such as positions beyond a list that
            // has since shrunk.
            mSelectedItemsIds = new SparseBooleanArray();
            for (int i = 0; i < arrPath.size(); i++) {
                mSelectedItemsIds.put(i, true);
            }
            if (MainActivity.instance != null) {
                MainActivity.instance.updateSelectedCount(mSelectedItemsIds.size());
            }
            // The redraw makes every visible row re-read the map and show its checkbox as checked.
            notifyDataSetChanged();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Only the activity and list are kept. The activity serves as the inflater context, the Glide
     * context, the Custom Tab host and the starter of the viewer.
     */
    public PhotoGridAdapter(Fragment fragment, Activity activity, ArrayList<AllMediaModel> arrayList) {
        this.activity = activity;
        this.arrPath = arrayList;
        hiLayoutInflater = LayoutInflater.from(activity);
        // Inflated once with no parent and stored in itemView; getView inflates its own rows.
        itemView = hiLayoutInflater.inflate(R.layout.item_photo, null);
    }

    /**
     * Walks the list in order and keeps the URL of each selected position, so the result follows
     * grid order rather than selection order. Keys at or beyond the list size are never visited.
     */
    public ArrayList<String> getSelectedUrls() {
        ArrayList<String> arrayList = new ArrayList<>();
        try {
            for (int i = 0; i < this.arrPath.size(); i++) {
                // The single-argument get returns false for positions that were never selected.
                if (this.mSelectedItemsIds.get(i)) {
                    arrayList.add(this.arrPath.get(i).getUrl());
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return arrayList;
    }

    /**
     * A null arrPath throws inside the try and is reported as an empty grid of 0 rows.
     */
    @Override
    public int getCount() {
        try {
            return this.arrPath.size();
        } catch (Exception e) {
            return 0;
        }

    }

    /**
     * Returns the AllMediaModel at position i. It is not guarded, so an index outside the list
     * throws.
     */
    @Override
    public Object getItem(int i) {
        return this.arrPath.get(i);
    }

    /**
     * Uses the position itself as the ID, consistent with position-keyed selection; IDs are
     * therefore not stable when the list changes.
     */
    @Override
    public long getItemId(int i) {
        return (long) i;
    }

    /**
     * Static and shared by every adapter instance, and also read and written from the long-click
     * handler. Setting it changes how all rows render on their next bind and how every tap is
     * routed.
     */
    public static Boolean selectionMode = false;

    /**
     * Binds row i. It reuses a recycled row through its tag when one is given, loads the
     * thumbnail, applies selection visuals and attaches fresh long-click and click listeners. Any
     * exception is printed, and the view is returned as it stands, which is null if inflation
     * itself failed.
     */
    @Override
    public View getView(final int i, View view, ViewGroup viewGroup) {
        try {
            // A new row is inflated and its child views are looked up once, then stored as the
            // tag. Recycled rows read the tag back and skip the findViewById calls.
            if (view == null) {
                view = hiLayoutInflater.inflate(R.layout.item_photo, null);
                holder = new ViewHolder();
                holder.photoImage = (ImageView) view.findViewById(R.id.photo_small);
                holder.imageCard = (CardView) view.findViewById(R.id.card_image);
                holder.mainCard = (CardView) view.findViewById(R.id.card_main);
                holder.checkBox = (CheckBox) view.findViewById(R.id.chb_select);
                holder.layoutMain = (RelativeLayout) view.findViewById(R.id.rl_main);
                holder.layoutSub = (RelativeLayout) view.findViewById(R.id.rl_sub);
                view.setTag(holder);
            } else {
                holder = (ViewHolder) view.getTag();
            }

            try {
                // Read before the row is styled, so a position outside arrPath throws here and the
                // inner catch skips styling and listeners for this row.
                String url = arrPath.get(i).getUrl();
                // The cast assumes layoutSub sits inside a RelativeLayout; the same params object
                // is mutated and reassigned below.
                RelativeLayout.LayoutParams params1 = (RelativeLayout.LayoutParams) holder.layoutSub.getLayoutParams();

                // Shows the placeholder while loading and on error, and asks Glide for a preview
                // at 0.1 of full size before the full image, center-cropped into the row.
                Glide.with(activity)
                        .load(url)
                        .centerCrop()
                        .placeholder(R.drawable.ic_image_thumb)
                        .error(R.drawable.ic_image_thumb)
                        .thumbnail(0.1f)
                        .into(holder.photoImage);

                // A recycled row may still hold another position's checkbox state and margins, so
                // every branch below writes both values explicitly rather than relying on what the
                // row last showed.
                if (selectionMode) {
                    holder.checkBox.setVisibility(View.VISIBLE);
                    if (mSelectedItemsIds.get(i, false)) {
                        holder.checkBox.setChecked(true);
                    } else {
                        holder.checkBox.setChecked(false);
                    }


                    // Selected rows get a 20-pixel margin on all sides of layoutSub, which shrinks
                    // the photo inside its card as a selection cue; unselected rows are reset to
                    // 0.
                    if (mSelectedItemsIds.get(i, false)) {

                        params1.setMargins(20, 20, 20, 20);
                        holder.layoutSub.setLayoutParams(params1);
                    } else {

                        params1.setMargins(0, 0, 0, 0);
                        holder.layoutSub.setLayoutParams(params1);
                    }
                } else {
                    // Outside selection mode the checkbox is removed from layout, and margins are
                    // cleared so rows left selected earlier look normal again.
                    holder.checkBox.setVisibility(View.GONE);
                    params1.setMargins(0, 0, 0, 0);
                    holder.layoutSub.setLayoutParams(params1);
                }
                // The listener captures position i, so it must be reattached on every bind; a
                // recycled row would otherwise act on its previous position.
                holder.photoImage.setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View view) {
                        try {
                            // A long press only acts outside selection mode. It selects this photo
                            // and asks MainActivity and PhotosFragment to switch into selection
                            // mode.
                            if (!PhotoGridAdapter.selectionMode) {
                                PhotoGridAdapter.toggleSelection(PhotoGridAdapter.this, i);
                                if (MainActivity.instance != null) {
                                    MainActivity.instance.setSelectionMode(0, true);
                                }
                                if (PhotosFragment.instance != null) {
                                    PhotosFragment.instance.setSelectionMode(true);
                                }
                                // Returning true consumes the press. The false return below, taken
                                // in selection mode or after an exception, leaves the event
                                // unconsumed.
                                return true;
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        return false;
                    }
                });

                // Handles a tap in one of two ways: in selection mode it toggles this photo;
                // otherwise it opens the viewer, going through the ad step on the configured
                // click.
                holder.photoImage.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Stored before any branching because openMediaViewer reads
                        // clickedPosition later, often from a loader callback rather than during
                        // this click.
                        clickedPosition = i;
                        try {
                            if (selectionMode) {
                                // The checkbox is flipped right away for instant feedback, and the
                                // redraw that follows sets it again from the map.
                                holder.checkBox.setChecked(!holder.checkBox.isChecked());
                                PhotoGridAdapter.toggleSelection(PhotoGridAdapter.this, i);
                                notifyDataSetChanged();
                            } else {
                                // When AppUtils.isRapidClick reports true, the tap is dropped
                                // entirely, and the click counter does not advance.
                                if (AppUtils.isRapidClick()) {
                                    return;
                                } else {
                                    // Shared click counter: a tap takes the ad path only when
                                    // interstitialMiddleClickCounter equals
                                    // interstitialClickCounterAlt. Otherwise it increments and
                                    // opens the viewer directly. With the target at 3 and the
                                    // counter starting at 0, three taps open directly, moving the
                                    // counter to 1, 2 and 3, and the fourth takes the ad path and
                                    // resets it.
                                    if (AdConfig.interstitialMiddleClickCounter == AdConfig.interstitialClickCounterAlt) {
                                        // Without a network connection, or with no network type
                                        // configured, the viewer opens directly. The counter is
                                        // still reset below, so the next ad attempt waits for a
                                        // full new cycle.
                                        if (AppUtils.isNetworkConnected(activity) && !AdUtils.isEmpty(AdConfig.interstitialNetworkType)) {
                                            // Type a is the only branch that depends on which of
                                            // admobInterstitialId, fbInterstitialId and
                                            // customInterstitialId are set; types g, f and c each
                                            // go to a single fixed path.
                                            if (AdConfig.interstitialNetworkType.equalsIgnoreCase("a")) {
                                                // Reaches the rotation only when all three IDs are
                                                // set. Otherwise at least one is empty, and the
                                                // branches below choose between alternating pairs.
                                                if (!AdUtils.isEmpty(AdConfig.admobInterstitialId) && !AdUtils.isEmpty(AdConfig.fbInterstitialId) && !AdUtils.isEmpty(AdConfig.customInterstitialId)) {
                                                    // all sources configured: rotate app-open, interstitial and custom link per click
                                                    int rotationIndex = AdConfig.adRotationIndex;
                                                    // Index 1 picks the InterstitialLoader and index 2
                                                    // the custom link; 0, or any other value, falls
                                                    // through to AppOpenLoader.
                                                    if (rotationIndex == 1) {
                                                        // The viewer opens whether loading succeeds or
                                                        // fails, so the tap always ends in the viewer on
                                                        // this path.
                                                        InterstitialLoader.getInstance().load(activity, new InterstitialLoader.InterstitialCallback() {
                                                            @Override
                                                            public void onFailure() {
                                                                openMediaViewer();
                                                            }

                                                            @Override
                                                            public void onSuccess() {
                                                                openMediaViewer();
                                                            }
                                                        });
                                                    } else if (rotationIndex == 2) {
                                                        // With the custom link disabled, index 2 just opens
                                                        // the viewer, but the rotation still advances.
                                                        if (AdConfig.customLinkInterstitialEnabled) {
                                                            // Both shared flags are raised before leaving for
                                                            // the link; openMediaViewer lowers bannerEnabled
                                                            // again on the next viewer launch.
                                                            AdConfig.bannerEnabled = true;
                                                            AdConfig.smallNativeEnabled = true;

                                                            // Builds a Custom Tabs launch by hand: a VIEW intent
                                                            // that carries the session extra, the instant-apps
                                                            // flag, a toolbar color and a share state of 0. On
                                                            // this path the viewer is not opened, and the tap
                                                            // ends once the link is launched.
                                                            Intent intent = new Intent("android.intent.action.VIEW");
                                                            // OR-ing with MEASURED_STATE_MASK, whose top byte is
                                                            // 0xFF, forces full alpha, so the toolbar color is
                                                            // always opaque even if the resource color has
                                                            // transparency.
                                                            Integer argb = ContextCompat.getColor(activity, R.color.colorPrimary) | View.MEASURED_STATE_MASK;
                                                            final Activity hostActivity = activity;
                                                            // A null binder under the session key still marks
                                                            // the intent as a Custom Tab request without binding
                                                            // to any session.
                                                            if (!intent.hasExtra("android.support.customtabs.extra.SESSION")) {
                                                                Bundle bundle = new Bundle();
                                                                bundle.putBinder("android.support.customtabs.extra.SESSION", null);
                                                                intent.putExtras(bundle);
                                                            }
                                                            intent.putExtra("android.support.customtabs.extra.EXTRA_ENABLE_INSTANT_APPS", true);
                                                            Bundle bundle2 = new Bundle();
                                                            if (argb != null) {
                                                                bundle2.putInt("android.support.customtabs.extra.TOOLBAR_COLOR", argb);
                                                            }
                                                            intent.putExtras(bundle2);
                                                            intent.putExtra("androidx.browser.customtabs.extra.SHARE_STATE", 0);
                                                            final Uri parse = Uri.parse(AdConfig.customLink);
                                                            try {
                                                                // The intent is pinned to the package given to
                                                                // setPackage. If the launch throws, the exception is
                                                                // swallowed and the tap does nothing further.
                                                                intent.setPackage("com.android.chrome");
                                                                intent.setData(parse);
                                                                ContextCompat.startActivity(hostActivity, intent, null);
                                                            } catch (Exception e4) {
                                                            }
                                                        } else {
                                                            openMediaViewer();
                                                        }
                                                    } else {
                                                        // Opens the viewer from each of the three listener
                                                        // callbacks, onDismissed, onFailure and onShown, so
                                                        // it runs on every outcome reported to the listener.
                                                        AppOpenLoader.getInstance().show(activity, new AppOpenLoader.AppOpenListener() {
                                                            @Override
                                                            public void onDismissed() {
                                                                openMediaViewer();
                                                            }

                                                            @Override
                                                            public void onFailure() {
                                                                openMediaViewer();

                                                            }

                                                            @Override
                                                            public void onShown() {
                                                                openMediaViewer();

                                                            }
                                                        });
                                                    }
                                                    // Advances the rotation after dispatching, cycling 0
                                                    // to 1 to 2 and back to 0. A value above 2 only
                                                    // keeps growing and keeps selecting AppOpenLoader.
                                                    if (AdConfig.adRotationIndex == 2) {
                                                        AdConfig.adRotationIndex = 0;
                                                    } else {
                                                        AdConfig.adRotationIndex++;
                                                    }
                                                } else if (AdUtils.isEmpty(AdConfig.admobInterstitialId) || AdUtils.isEmpty(AdConfig.fbInterstitialId)) {
                                                    // At least one ID is empty here; when
                                                    // admobInterstitialId and customInterstitialId are
                                                    // both set, nativeShow alternates taps between
                                                    // AppOpenLoader and a second step.
                                                    if (!AdUtils.isEmpty(AdConfig.admobInterstitialId) && !AdUtils.isEmpty(AdConfig.customInterstitialId)) {
                                                        // A true flag means AppOpenLoader goes this time;
                                                        // the flag is cleared so the next ad tap takes the
                                                        // other step.
                                                        if (AdConfig.nativeShow) {
                                                            AppOpenLoader.getInstance().show(activity, new AppOpenLoader.AppOpenListener() {
                                                                @Override
                                                                public void onDismissed() {
                                                                    openMediaViewer();
                                                                }

                                                                @Override
                                                                public void onFailure() {
                                                                    openMediaViewer();

                                                                }

                                                                @Override
                                                                public void onShown() {
                                                                    openMediaViewer();

                                                                }
                                                            });
                                                            AdConfig.nativeShow = false;
                                                        } else if (!AdConfig.customLinkInterstitialEnabled) {
                                                            // The second step is the custom link when it is
                                                            // enabled, otherwise just the viewer; in both cases
                                                            // the flag is set back to true for the following ad
                                                            // tap.
                                                            openMediaViewer();
                                                            AdConfig.nativeShow = true;
                                                        } else {
                                                            // Same Custom Tab launch as in the rotation, used as
                                                            // the alternate step; the viewer is not opened
                                                            // afterwards.
                                                            AdConfig.bannerEnabled = true;
                                                            AdConfig.smallNativeEnabled = true;

                                                            Intent intent = new Intent("android.intent.action.VIEW");
                                                            Integer argb = ContextCompat.getColor(activity, R.color.colorPrimary) | View.MEASURED_STATE_MASK;
                                                            final Activity hostActivity = activity;
                                                            if (!intent.hasExtra("android.support.customtabs.extra.SESSION")) {
                                                                Bundle bundle = new Bundle();
                                                                bundle.putBinder("android.support.customtabs.extra.SESSION", null);
                                                                intent.putExtras(bundle);
                                                            }
                                                            intent.putExtra("android.support.customtabs.extra.EXTRA_ENABLE_INSTANT_APPS", true);
                                                            Bundle bundle2 = new Bundle();
                                                            if (argb != null) {
                                                                bundle2.putInt("android.support.customtabs.extra.TOOLBAR_COLOR", argb);
                                                            }
                                                            intent.putExtras(bundle2);
                                                            intent.putExtra("androidx.browser.customtabs.extra.SHARE_STATE", 0);
                                                            final Uri parse = Uri.parse(AdConfig.customLink);
                                                            try {
                                                                intent.setPackage("com.android.chrome");
                                                                intent.setData(parse);
                                                                ContextCompat.startActivity(hostActivity, intent, null);
                                                            } catch (Exception e22) {
                                                            }
                                                            AdConfig.nativeShow = true;
                                                        }
                                                    } else if (!AdUtils.isEmpty(AdConfig.fbInterstitialId) && !AdUtils.isEmpty(AdConfig.customInterstitialId)) {
                                                        // Same alternation for the case where
                                                        // fbInterstitialId and customInterstitialId are both
                                                        // set, with InterstitialLoader taking the place of
                                                        // AppOpenLoader on the flagged turn.
                                                        if (AdConfig.nativeShow) {
                                                            InterstitialLoader.getInstance().load(activity, new InterstitialLoader.InterstitialCallback() {
                                                                @Override
                                                                public void onFailure() {
                                                                    openMediaViewer();
                                                                }

                                                                @Override
                                                                public void onSuccess() {
                                                                    openMediaViewer();
                                                                }
                                                            });
                                                            // Cleared after load is called, so the next ad tap
                                                            // goes to the viewer or the custom link.
                                                            AdConfig.nativeShow = false;
                                                        } else if (!AdConfig.customLinkInterstitialEnabled) {
                                                            // Custom link disabled: open the viewer now and
                                                            // re-arm the flag so the next ad tap uses
                                                            // InterstitialLoader.
                                                            openMediaViewer();
                                                            AdConfig.nativeShow = true;
                                                        } else {
                                                            // Custom link enabled: launch the Custom Tab in
                                                            // place of the viewer, then re-arm the flag.
                                                            AdConfig.bannerEnabled = true;
                                                            AdConfig.smallNativeEnabled = true;

                                                            Intent intent = new Intent("android.intent.action.VIEW");
                                                            Integer argb = ContextCompat.getColor(activity, R.color.colorPrimary) | View.MEASURED_STATE_MASK;
                                                            final Activity hostActivity = activity;
                                                            if (!intent.hasExtra("android.support.customtabs.extra.SESSION")) {
                                                                Bundle bundle = new Bundle();
                                                                bundle.putBinder("android.support.customtabs.extra.SESSION", null);
                                                                intent.putExtras(bundle);
                                                            }
                                                            intent.putExtra("android.support.customtabs.extra.EXTRA_ENABLE_INSTANT_APPS", true);
                                                            Bundle bundle2 = new Bundle();
                                                            if (argb != null) {
                                                                bundle2.putInt("android.support.customtabs.extra.TOOLBAR_COLOR", argb);
                                                            }
                                                            intent.putExtras(bundle2);
                                                            intent.putExtra("androidx.browser.customtabs.extra.SHARE_STATE", 0);
                                                            final Uri parse = Uri.parse(AdConfig.customLink);
                                                            try {
                                                                intent.setPackage("com.android.chrome");
                                                                intent.setData(parse);
                                                                ContextCompat.startActivity(hostActivity, intent, null);
                                                            } catch (Exception e3) {
                                                            }
                                                            AdConfig.nativeShow = true;
                                                        }
                                                    } else {
                                                        // Reached when only one ID, or none, is set (for
                                                        // example just customInterstitialId); no loader is
                                                        // used and the viewer opens directly.
                                                        openMediaViewer();
                                                    }
                                                } else if (!AdConfig.nativeShow) {
                                                    // Reached when admobInterstitialId and
                                                    // fbInterstitialId are both set but
                                                    // customInterstitialId is empty. nativeShow then
                                                    // alternates InterstitialLoader and AppOpenLoader,
                                                    // with the opposite polarity to the branches above:
                                                    // false picks InterstitialLoader here.
                                                    InterstitialLoader.getInstance().load(activity, new InterstitialLoader.InterstitialCallback() {
                                                        @Override
                                                        public void onFailure() {
                                                            openMediaViewer();
                                                        }

                                                        @Override
                                                        public void onSuccess() {
                                                            openMediaViewer();
                                                        }
                                                    });
                                                    // Set to true so the next ad tap takes the
                                                    // AppOpenLoader branch below.
                                                    AdConfig.nativeShow = true;
                                                } else {
                                                    // The flag was true, so AppOpenLoader goes this time
                                                    // and the flag is cleared for the next
                                                    // InterstitialLoader turn.
                                                    AppOpenLoader.getInstance().show(activity, new AppOpenLoader.AppOpenListener() {
                                                        @Override
                                                        public void onDismissed() {
                                                            openMediaViewer();
                                                        }

                                                        @Override
                                                        public void onFailure() {
                                                            openMediaViewer();

                                                        }

                                                        @Override
                                                        public void onShown() {
                                                            openMediaViewer();
                                                        }
                                                    });
                                                    AdConfig.nativeShow = false;
                                                }
                                            } else if (AdConfig.interstitialNetworkType.equalsIgnoreCase("g")) {
                                                // Type g (compared ignoring case) always uses
                                                // AppOpenLoader, regardless of which IDs are set.
                                                AppOpenLoader.getInstance().show(activity, new AppOpenLoader.AppOpenListener() {
                                                    @Override
                                                    public void onDismissed() {
                                                        openMediaViewer();
                                                    }

                                                    @Override
                                                    public void onFailure() {
                                                        openMediaViewer();

                                                    }

                                                    @Override
                                                    public void onShown() {
                                                        openMediaViewer();

                                                    }
                                                });
                                            } else if (AdConfig.interstitialNetworkType.equalsIgnoreCase("f")) {
                                                // Type f always uses InterstitialLoader, and the
                                                // viewer opens on success or failure.
                                                InterstitialLoader.getInstance().load(activity, new InterstitialLoader.InterstitialCallback() {
                                                    @Override
                                                    public void onFailure() {
                                                        openMediaViewer();
                                                    }

                                                    @Override
                                                    public void onSuccess() {
                                                        openMediaViewer();
                                                    }
                                                });
                                            } else if (AdConfig.interstitialNetworkType.equalsIgnoreCase("c") && AdConfig.customLinkInterstitialEnabled) {
                                                // Type c launches the Custom Tab only when
                                                // customLinkInterstitialEnabled is set; otherwise it
                                                // falls into the final else and opens the viewer.
                                                AdConfig.bannerEnabled = true;
                                                AdConfig.smallNativeEnabled = true;

                                                Intent intent = new Intent("android.intent.action.VIEW");
                                                Integer argb = ContextCompat.getColor(activity, R.color.colorPrimary) | View.MEASURED_STATE_MASK;
                                                final Activity hostActivity = activity;
                                                if (!intent.hasExtra("android.support.customtabs.extra.SESSION")) {
                                                    Bundle bundle = new Bundle();
                                                    bundle.putBinder("android.support.customtabs.extra.SESSION", null);
                                                    intent.putExtras(bundle);
                                                }
                                                intent.putExtra("android.support.customtabs.extra.EXTRA_ENABLE_INSTANT_APPS", true);
                                                Bundle bundle2 = new Bundle();
                                                if (argb != null) {
                                                    bundle2.putInt("android.support.customtabs.extra.TOOLBAR_COLOR", argb);
                                                }
                                                intent.putExtras(bundle2);
                                                intent.putExtra("androidx.browser.customtabs.extra.SHARE_STATE", 0);
                                                final Uri parse = Uri.parse(AdConfig.customLink);
                                                try {
                                                    intent.setPackage("com.android.chrome");
                                                    intent.setData(parse);
                                                    ContextCompat.startActivity(hostActivity, intent, null);
                                                } catch (Exception e2) {
                                                }
                                            } else {
                                                // Unknown network types, or type c with the link
                                                // disabled, go straight to the viewer.
                                                openMediaViewer();
                                            }
                                        } else {
                                            openMediaViewer();
                                        }
                                        // Reset on every ad-path tap, whichever branch ran above,
                                        // including offline taps and unknown types.
                                        AdConfig.interstitialMiddleClickCounter = 0;
                                    } else {
                                        // Non-ad taps count toward the next ad tap before the
                                        // viewer opens.
                                        AdConfig.interstitialMiddleClickCounter++;
                                        openMediaViewer();
                                    }
                                }
                            }
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
            }


        } catch (Exception e) {
            e.printStackTrace();
        }
        // Returns the possibly recycled row even after a caught failure, so the grid gets a view
        // for every position the adapter reports.
        return view;
    }


    /**
     * Last tapped grid position, written on each tap in both modes and read by openMediaViewer.
     */
    public int clickedPosition;

    /**
     * Starts the viewer for the position stored in clickedPosition when this runs. Because loader
     * callbacks arrive later, the position used is whichever tap stored it most recently.
     */
    public void openMediaViewer() {
        // Lowered on every viewer launch; the Custom Tab paths are the places in this code that
        // raise it again.
        AdConfig.bannerEnabled = false;
        // The viewer receives the list index under mPos and the literal photos under isFrom, so
        // mPos is only meaningful against the same list order this adapter shows.
        Intent intent = new Intent(activity, ShowMediaActivity.class).putExtra("mPos", clickedPosition).putExtra("isFrom", "photos");
        activity.startActivity(intent);
    }

    /**
     * Caches one row's child views so recycled rows skip lookups; imageCard, mainCard and
     * layoutMain are filled in getView but not used afterwards.
     */
    public class ViewHolder {
        public ImageView photoImage;
        public CardView imageCard, mainCard;
        public CheckBox checkBox;
        public RelativeLayout layoutMain, layoutSub;
    }
}
