/*
 * Binds a list of video items to grid cells, loading thumbnails with Glide, showing formatted
 * durations and keeping a multi-selection of positions in a SparseBooleanArray. A long press on a
 * thumbnail starts selection mode, which is held in a static flag shared by every instance of the
 * adapter; after that, taps toggle positions, and each change is pushed to VideosFragment.instance
 * and MainActivity.instance when those are set. Outside selection mode a tap records
 * clickedPosition and then checks a click counter kept in AdConfig. Below the threshold the tap
 * opens ShowMediaActivity straight away. At the threshold the adapter picks an ad loader or a
 * custom link from the configured ids and toggles, and the loader callbacks open the media. The
 * AdConfig counters and toggles are rewritten by these taps, so their values carry over from tap
 * to tap and between screens.
 */
package gallery.album;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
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
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.core.view.ViewCompat;

import com.lanbetec.fragment.VideosFragment;
import com.lanbetec.model.AllMediaModel;
import com.lanbetec.newgallery.MainActivity;
import com.lanbetec.newgallery.ShowMediaActivity;

import java.util.ArrayList;

import app.gallery.selection.SelectionAdapter;

import com.bumptech.glide.Glide;
import app.ads.AdConfig;
import app.ads.AdUtils;
import app.ads3.AppOpenLoader;
import app.ads3.InterstitialLoader;
import app.util.AppUtils;
import photography.hdphotogallery.albummaker.R;

public class VideoAdapter extends BaseAdapter {
    public Activity context;
    public ArrayList<AllMediaModel> mediaList;
    public LayoutInflater inflater;
    /**
     * Reassigned on each getView call, so outside getView it refers to the holder of whichever row
     * was bound most recently, not necessarily the row that was tapped.
     */
    public ViewHolder holder;
    /**
     * Static, so one flag governs every VideoAdapter instance. It is written only through
     * setSelectionMode here and is unboxed when read in getView and in the listeners.
     */
    public static Boolean selectionMode = false;
    /**
     * Written at the start of every thumbnail tap. openMedia reads the field when it runs, so an
     * ad callback that fires later opens whichever position was tapped last.
     */
    public int clickedPosition;
    public View itemView;
    /**
     * Keys are mediaList indexes. Deselecting deletes the key instead of storing false, so only
     * true entries exist and size() equals the number of selected positions.
     */
    public SparseBooleanArray selectedItems = new SparseBooleanArray();

    /** Flips the selection state of the given position and notifies the screens showing the selection. */
    public static void toggleSelection(VideoAdapter videoAdapter, final int pos) {
        // Lookups default to false, so a position never toggled before counts as unselected and
        // its first toggle adds it. A second toggle on the same position removes it again.
        try {
            videoAdapter.selectedItems.toString();
            if (videoAdapter.selectedItems.get(pos, false)) {
                videoAdapter.selectedItems.delete(pos);
            } else {
                videoAdapter.selectedItems.put(pos, true);
            }
            videoAdapter.selectedItems.toString();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Kept in its own try so the listeners are still told when the update above fails. No
        // redraw happens here: the tap handler calls notifyDataSetChanged itself, and the
        // long-press path gets a redraw through setSelectionMode(true, true).
        try {
            // The fragment receives the changed position together with the whole selection set;
            // MainActivity only gets the count.
            if (VideosFragment.instance != null) {
                VideosFragment.instance.updateSectionSelection(pos, videoAdapter.selectedItems);
            }
            if (MainActivity.instance != null) {
                MainActivity.instance.updateSelectedCount(videoAdapter.selectedItems.size());
            }
        } catch (Exception e2) {
            e2.printStackTrace();
        }
    }

    /** Puts a section's positions, start to end, into the selection or takes them out. */
    public void selectRange(SelectionAdapter.OnItemCheckedListener range, boolean selected) {
        // Both bounds are inclusive, so start 3 and end 5 touch positions 3, 4 and 5. If start is
        // greater than end, no position changes, but the count update and the redraw below still
        // run.
        for (int i = range.start; i <= range.end; i++) {
            if (selected) {
                selectedItems.put(i, true);
            } else {
                selectedItems.delete(i);
            }
        }
        if (MainActivity.instance != null) {
            // The count is correct here only because deselection deletes keys rather than storing
            // false.
            MainActivity.instance.updateSelectedCount(selectedItems.size());
        }
        // Rebinds the visible rows so their checkboxes and selection margins follow the new set.
        notifyDataSetChanged();
    }

    /**
     * The activity passed in serves three uses: building the inflater, scoping the Glide requests
     * and starting ShowMediaActivity or the custom-tab intent.
     */
    public VideoAdapter(Activity context, ArrayList<AllMediaModel> mediaList) {
        this.context = context;
        this.mediaList = mediaList;
        this.inflater = LayoutInflater.from(this.context);
        this.itemView = this.inflater.inflate(R.layout.item_video, null);
    }

    /**
     * Walks the list in index order, so URLs come back in list order, not in the order they were
     * selected. For example, with positions 4 and 1 selected out of six items, the result is the
     * URL of item 1 followed by that of item 4. Keys at or past the list size are never visited.
     * An exception mid-walk returns the URLs collected up to that point.
     */
    public ArrayList<String> getSelectedUrls() {
        ArrayList<String> tempList = new ArrayList<>();
        this.selectedItems.toString();
        this.mediaList.size();
        try {
            for (int i = 0; i < this.mediaList.size(); i++) {
                if (this.selectedItems.get(i)) {
                    tempList.add(this.mediaList.get(i).getUrl());
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return tempList;
    }

    /**
     * Writes the static flag, so the change reaches every instance. Passing refresh as false
     * leaves the visible rows drawn in the old mode until something else triggers a redraw.
     */
    public void setSelectionMode(boolean selectionMode, boolean refresh) {
        VideoAdapter.selectionMode = selectionMode;
        if (refresh) {
            notifyDataSetChanged();
        }
    }

    /**
     * Clears smallNativeEnabled before launching; the custom-link branches in the tap handler set
     * it back to true. The viewer gets the tapped position under "mPos" and the source tag
     * "videos".
     */
    public void openMedia() {
        AdConfig.smallNativeEnabled = false;
        this.context.startActivity(new Intent(context, ShowMediaActivity.class).putExtra("mPos", clickedPosition).putExtra("isFrom", "videos"));
    }

    @Override
    public int getCount() {
        // If mediaList is null, size() throws and the catch reports zero rows, so the list shows
        // as empty instead of crashing.
        try {
            return this.mediaList.size();
        } catch (Exception e) {
            return 0;
        }
    }

    @Override
    public Object getItem(int position) {
        // There is no bounds check here, so an out-of-range position throws to the caller.
        return this.mediaList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is just the position, so ids shift whenever items are inserted or removed.
        return position;
    }

    /**
     * Caches the child views of one row and is stored as the row's tag, so recycled rows skip the
     * findViewById lookups. It is an inner class, so each holder also references its adapter.
     */
    public class ViewHolder {
        public CheckBox checkBox;
        public TextView durationText;

        public ImageView thumbnail;
        public RelativeLayout subLayout;
        public RelativeLayout mainLayout;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        try {
            // A fresh row is inflated and its views are looked up once. A recycled row reuses the
            // holder stored in its tag.
            if (convertView == null) {
                convertView = this.inflater.inflate(R.layout.item_video, null);
                this.holder = new ViewHolder();
                this.holder.thumbnail = (ImageView) convertView.findViewById(R.id.photo_small);
                this.holder.durationText = (TextView) convertView.findViewById(R.id.tv_duration);
                this.holder.mainLayout = (RelativeLayout) convertView.findViewById(R.id.rl_main);
                this.holder.subLayout = (RelativeLayout) convertView.findViewById(R.id.rl_sub);
                this.holder.checkBox = (CheckBox) convertView.findViewById(R.id.chb_select);
                convertView.setTag(this.holder);
            } else {
                this.holder = (ViewHolder) convertView.getTag();
            }
            try {
                String _URL = this.mediaList.get(position).getUrl();
                RelativeLayout.LayoutParams subLayout_params = (RelativeLayout.LayoutParams) this.holder.subLayout.getLayoutParams();
                // centerCrop fills the cell, and the same drawable serves as both placeholder and
                // error image. thumbnail(0.1f) first shows a version at a tenth of full size while
                // the full image loads.
                Glide.with(this.context).load(_URL).centerCrop().placeholder(R.drawable.ic_video_thumb).error(R.drawable.ic_video_thumb).thumbnail(0.1f).into(this.holder.thumbnail);
                // The duration is stored as a string and parsed to long before formatting. A
                // non-numeric value throws here, and the inner catch then skips the rest of this
                // row's binding, including the selection state and both listeners.
                if (!AppUtils.isNullOrEmpty(this.mediaList.get(position).getDuration())) {
                    this.holder.durationText.setText(AppUtils.formatDuration(Long.parseLong(this.mediaList.get(position).getDuration())));
                    // The black shadow, offset one pixel left and down with radius 1.5, draws an
                    // outline behind the duration text over the thumbnail.
                    this.holder.durationText.setShadowLayer(1.5f, -1.0f, 1.0f, Color.BLACK);
                }
                // In selection mode the checkbox is shown and set from selectedItems. Every row is
                // decided from the set, not from the checkbox's previous state.
                if (selectionMode) {
                    this.holder.checkBox.setVisibility(View.VISIBLE);
                    if (this.selectedItems.get(position, false)) {
                        this.holder.checkBox.setChecked(true);
                    } else {
                        this.holder.checkBox.setChecked(false);
                    }
                    // Selected cells inset their inner layout by 20 pixels on each side. Both
                    // branches write the margins because a recycled view may still carry the
                    // margins of another position.
                    if (this.selectedItems.get(position, false)) {
                        subLayout_params.setMargins(20, 20, 20, 20);
                        this.holder.subLayout.setLayoutParams(subLayout_params);
                    } else {
                        subLayout_params.setMargins(0, 0, 0, 0);
                        this.holder.subLayout.setLayoutParams(subLayout_params);
                    }
                } else {
                    // Outside selection mode the checkbox is hidden and the margins are reset, for
                    // the same recycling reason.
                    this.holder.checkBox.setVisibility(View.GONE);
                    subLayout_params.setMargins(0, 0, 0, 0);
                    this.holder.subLayout.setLayoutParams(subLayout_params);
                }
                this.holder.thumbnail.setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View view) {
                        try {
                            // A long press starts selection only when selection mode is off. The
                            // pressed position is toggled first so it is already selected when
                            // setSelectionMode(true, true) redraws the rows with checkboxes. The
                            // host activity and fragment are then switched into their own
                            // selection mode.
                            if (!selectionMode.booleanValue()) {
                                toggleSelection(VideoAdapter.this, position);
                                setSelectionMode(true, true);
                                if (MainActivity.instance != null) {
                                    MainActivity.instance.setSelectionMode(1, true);
                                }
                                if (VideosFragment.instance != null) {
                                    VideosFragment.instance.setSelectionMode(true);
                                }
                                // Returning true consumes the long press, so no tap runs when the
                                // finger is lifted.
                                return true;
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        // Returns false when selection mode is already on or the handler failed.
                        // The press is then not consumed, and the View treats the release as a
                        // tap, which the click listener below handles.
                        return false;
                    }
                });
                this.holder.thumbnail.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        try {
                            // Set before any branch, because openMedia and its delayed callbacks
                            // read the position from this field.
                            VideoAdapter.this.clickedPosition = position;
                            if (VideoAdapter.selectionMode) {
                                VideoAdapter.this.holder.checkBox.setChecked(!VideoAdapter.this.holder.checkBox.isChecked());
                                // The selection set decides the row's look; the redraw on the next
                                // line rebinds every visible row from selectedItems.
                                toggleSelection(VideoAdapter.this, position);
                                VideoAdapter.this.notifyDataSetChanged();
                            } else {
                                // An ad (or the custom link) is shown only once the click counter reaches its threshold
                                if (AdConfig.interstitialMiddleClickCounter == AdConfig.interstitialClickCounterAlt) {
                                    // With no network or a blank network type, the media opens
                                    // directly at the else below. The counter is still reset after
                                    // this block.
                                    if (AppUtils.isNetworkConnected(VideoAdapter.this.context) && !AdUtils.isBlank(AdConfig.interstitialNetworkType)) {
                                        // Type "a" mixes sources, choosing a path by which of the
                                        // three interstitial ids are non-blank.
                                        if (AdConfig.interstitialNetworkType.equalsIgnoreCase("a")) {
                                            // Reached only when all three ids are non-blank.
                                            if (!(AdUtils.isBlank(AdConfig.admobInterstitialId) || AdUtils.isBlank(AdConfig.fbInterstitialId) || AdUtils.isBlank(AdConfig.customInterstitialId))) {
                                                // All three sources configured: rotate through them
                                                switch (AdConfig.bannerClickCount) {
                                                    // bannerClickCount drives the rotation together with
                                                    // the update after the switch. At 0 the default
                                                    // branch shows the app-open loader and the count
                                                    // becomes 1. At 1 this InterstitialLoader branch
                                                    // runs and the count becomes 2. At 2 the custom-link
                                                    // branch runs and the count returns to 0.
                                                    case 1:
                                                        // onSuccess and onFailure both open the media, so it
                                                        // opens however the loader reports back.
                                                        InterstitialLoader.getInstance().load(VideoAdapter.this.context, new InterstitialLoader.InterstitialCallback() {
                                                            @Override
                                                            public void onSuccess() {
                                                                VideoAdapter.this.openMedia();
                                                            }

                                                            @Override
                                                            public void onFailure() {
                                                                VideoAdapter.this.openMedia();
                                                            }
                                                        });
                                                        break;
                                                    case 2:
                                                        // When the link is enabled, both the try and the
                                                        // catch end in break, which leaves the switch
                                                        // without opening the media. When it is disabled,
                                                        // control reaches openMedia below.
                                                        if (AdConfig.customLinkInterstitialEnabled) {
                                                            // These flags are turned on before the link is
                                                            // shown. openMedia turns smallNativeEnabled off
                                                            // again on the paths that open the media.
                                                            AdConfig.bannerEnabled = true;
                                                            AdConfig.smallNativeEnabled = true;
                                                            // Open the custom link in a Chrome custom tab
                                                            Intent intent = new Intent("android.intent.action.VIEW");
                                                            // OR-ing MEASURED_STATE_MASK sets the alpha byte to
                                                            // full, so the primary color is passed as an opaque
                                                            // toolbar color.
                                                            Integer color = Integer.valueOf((ViewCompat.MEASURED_STATE_MASK | ContextCompat.getColor(VideoAdapter.this.context, R.color.colorPrimary)));
                                                            Activity context = VideoAdapter.this.context;
                                                            // The session extra, here holding a null binder, is
                                                            // what marks a VIEW intent as a custom-tab request
                                                            // to the browser.
                                                            if (!intent.hasExtra("android.support.customtabs.extra.SESSION")) {
                                                                Bundle bundle = new Bundle();
                                                                bundle.putBinder("android.support.customtabs.extra.SESSION", null);
                                                                intent.putExtras(bundle);
                                                            }
                                                            intent.putExtra("android.support.customtabs.extra.EXTRA_ENABLE_INSTANT_APPS", true);
                                                            Bundle extras = new Bundle();
                                                            if (color != null) {
                                                                extras.putInt("android.support.customtabs.extra.TOOLBAR_COLOR", color.intValue());
                                                            }
                                                            intent.putExtras(extras);
                                                            intent.putExtra("androidx.browser.customtabs.extra.SHARE_STATE", 0);
                                                            Uri parse = Uri.parse(AdConfig.customLink);
                                                            try {
                                                                // setPackage limits the intent to that one browser
                                                                // package. If the package is missing, startActivity
                                                                // throws, and the catch leaves without opening
                                                                // anything.
                                                                intent.setPackage("com.android.chrome");
                                                                intent.setData(parse);
                                                                ContextCompat.startActivity(context, intent, null);
                                                                break;
                                                            } catch (Exception e) {
                                                                break;
                                                            }
                                                        }
                                                        VideoAdapter.this.openMedia();
                                                        break;
                                                    default:
                                                        // Default case, also taken for any count other than
                                                        // 1 or 2. All three listener callbacks open the
                                                        // media.
                                                        AppOpenLoader.getInstance().show(VideoAdapter.this.context, new AppOpenLoader.AppOpenListener() {
                                                            @Override
                                                            public void onFailure() {
                                                                VideoAdapter.this.openMedia();
                                                            }

                                                            @Override
                                                            public void onDismissed() {
                                                                VideoAdapter.this.openMedia();
                                                            }

                                                            @Override
                                                            public void onShown() {
                                                                VideoAdapter.this.openMedia();
                                                            }
                                                        });
                                                        break;
                                                }
                                                // Cycles the count through 0, 1 and 2, matching the
                                                // branches of the switch above.
                                                if (AdConfig.bannerClickCount == 2) {
                                                    AdConfig.bannerClickCount = 0;
                                                } else {
                                                    AdConfig.bannerClickCount++;
                                                }
                                            } else if (AdUtils.isBlank(AdConfig.admobInterstitialId) || AdUtils.isBlank(AdConfig.fbInterstitialId)) {
                                                // The admob and custom ids are set and the fb id is
                                                // blank. nativeShow alternates between two steps:
                                                // when true, the app-open loader runs and the flag
                                                // becomes false; when false, the custom link (or the
                                                // media if the link is disabled) opens and the flag
                                                // becomes true.
                                                if (!AdUtils.isBlank(AdConfig.admobInterstitialId) && !AdUtils.isBlank(AdConfig.customInterstitialId)) {
                                                    if (AdConfig.nativeShow) {
                                                        AppOpenLoader.getInstance().show(VideoAdapter.this.context, new AppOpenLoader.AppOpenListener() {
                                                            @Override
                                                            public void onFailure() {
                                                                VideoAdapter.this.openMedia();
                                                            }

                                                            @Override
                                                            public void onDismissed() {
                                                                VideoAdapter.this.openMedia();
                                                            }

                                                            @Override
                                                            public void onShown() {
                                                                VideoAdapter.this.openMedia();
                                                            }
                                                        });
                                                        // Flipping the flag makes the next threshold tap
                                                        // take the other branch.
                                                        AdConfig.nativeShow = false;
                                                    } else if (AdConfig.customLinkInterstitialEnabled) {
                                                        AdConfig.bannerEnabled = true;
                                                        AdConfig.smallNativeEnabled = true;
                                                        // Open the custom link in a Chrome custom tab
                                                        Intent intent3 = new Intent("android.intent.action.VIEW");
                                                        Integer color3 = Integer.valueOf((ViewCompat.MEASURED_STATE_MASK | ContextCompat.getColor(VideoAdapter.this.context, R.color.colorPrimary)));
                                                        Activity context3 = VideoAdapter.this.context;
                                                        if (!intent3.hasExtra("android.support.customtabs.extra.SESSION")) {
                                                            Bundle bundle3 = new Bundle();
                                                            bundle3.putBinder("android.support.customtabs.extra.SESSION", null);
                                                            intent3.putExtras(bundle3);
                                                        }
                                                        intent3.putExtra("android.support.customtabs.extra.EXTRA_ENABLE_INSTANT_APPS", true);
                                                        Bundle extras3 = new Bundle();
                                                        if (color3 != null) {
                                                            extras3.putInt("android.support.customtabs.extra.TOOLBAR_COLOR", color3.intValue());
                                                        }
                                                        intent3.putExtras(extras3);
                                                        intent3.putExtra("androidx.browser.customtabs.extra.SHARE_STATE", 0);
                                                        // Like the other custom-link branches, this one
                                                        // opens only the link, not the media, and any launch
                                                        // failure is ignored.
                                                        Uri parse3 = Uri.parse(AdConfig.customLink);
                                                        try {
                                                            intent3.setPackage("com.android.chrome");
                                                            intent3.setData(parse3);
                                                            ContextCompat.startActivity(context3, intent3, null);
                                                        } catch (Exception e) {
                                                        }
                                                        AdConfig.nativeShow = true;
                                                    } else {
                                                        VideoAdapter.this.openMedia();
                                                        AdConfig.nativeShow = true;
                                                    }
                                                } else if (!AdUtils.isBlank(AdConfig.fbInterstitialId) && !AdUtils.isBlank(AdConfig.customInterstitialId)) {
                                                    // The fb and custom ids are set and the admob id is
                                                    // blank. This uses the same nativeShow alternation,
                                                    // with InterstitialLoader in place of the app-open
                                                    // loader.
                                                    if (AdConfig.nativeShow) {
                                                        InterstitialLoader.getInstance().load(VideoAdapter.this.context, new InterstitialLoader.InterstitialCallback() {
                                                            @Override
                                                            public void onSuccess() {
                                                                VideoAdapter.this.openMedia();
                                                            }

                                                            @Override
                                                            public void onFailure() {
                                                                VideoAdapter.this.openMedia();
                                                            }
                                                        });
                                                        AdConfig.nativeShow = false;
                                                    } else if (AdConfig.customLinkInterstitialEnabled) {
                                                        AdConfig.bannerEnabled = true;
                                                        AdConfig.smallNativeEnabled = true;
                                                        // Open the custom link in a Chrome custom tab
                                                        Intent intent4 = new Intent("android.intent.action.VIEW");
                                                        Integer color4 = Integer.valueOf((ViewCompat.MEASURED_STATE_MASK | ContextCompat.getColor(VideoAdapter.this.context, R.color.colorPrimary)));
                                                        Activity context4 = VideoAdapter.this.context;
                                                        if (!intent4.hasExtra("android.support.customtabs.extra.SESSION")) {
                                                            Bundle bundle4 = new Bundle();
                                                            bundle4.putBinder("android.support.customtabs.extra.SESSION", null);
                                                            intent4.putExtras(bundle4);
                                                        }
                                                        intent4.putExtra("android.support.customtabs.extra.EXTRA_ENABLE_INSTANT_APPS", true);
                                                        Bundle extras4 = new Bundle();
                                                        if (color4 != null) {
                                                            extras4.putInt("android.support.customtabs.extra.TOOLBAR_COLOR", color4.intValue());
                                                        }
                                                        intent4.putExtras(extras4);
                                                        intent4.putExtra("androidx.browser.customtabs.extra.SHARE_STATE", 0);
                                                        Uri parse4 = Uri.parse(AdConfig.customLink);
                                                        try {
                                                            intent4.setPackage("com.android.chrome");
                                                            intent4.setData(parse4);
                                                            ContextCompat.startActivity(context4, intent4, null);
                                                        } catch (Exception e) {
                                                        }
                                                        AdConfig.nativeShow = true;
                                                    } else {
                                                        VideoAdapter.this.openMedia();
                                                        AdConfig.nativeShow = true;
                                                    }
                                                } else {
                                                    // Neither pair of ids is complete, so no ad path
                                                    // runs and the media opens directly.
                                                    VideoAdapter.this.openMedia();
                                                }
                                            } else if (!AdConfig.nativeShow) {
                                                // Both admob and fb ids are set and the custom id is
                                                // blank. Starting with nativeShow false, the
                                                // InterstitialLoader runs and the flag becomes true;
                                                // the next threshold tap takes the app-open branch
                                                // and sets it back to false.
                                                InterstitialLoader.getInstance().load(VideoAdapter.this.context, new InterstitialLoader.InterstitialCallback() {
                                                    @Override
                                                    public void onSuccess() {
                                                        VideoAdapter.this.openMedia();
                                                    }

                                                    @Override
                                                    public void onFailure() {
                                                        VideoAdapter.this.openMedia();
                                                    }
                                                });
                                                AdConfig.nativeShow = true;
                                            } else {
                                                AppOpenLoader.getInstance().show(VideoAdapter.this.context, new AppOpenLoader.AppOpenListener() {
                                                    @Override
                                                    public void onFailure() {
                                                        VideoAdapter.this.openMedia();
                                                    }

                                                    @Override
                                                    public void onDismissed() {
                                                        VideoAdapter.this.openMedia();
                                                    }

                                                    @Override
                                                    public void onShown() {
                                                        VideoAdapter.this.openMedia();
                                                    }
                                                });
                                                AdConfig.nativeShow = false;
                                            }
                                        } else if (AdConfig.interstitialNetworkType.equalsIgnoreCase("g")) {
                                            // Type "g" uses only the app-open loader, and each of
                                            // its callbacks opens the media.
                                            AppOpenLoader.getInstance().show(VideoAdapter.this.context, new AppOpenLoader.AppOpenListener() {
                                                @Override
                                                public void onFailure() {
                                                    VideoAdapter.this.openMedia();
                                                }

                                                @Override
                                                public void onDismissed() {
                                                    VideoAdapter.this.openMedia();
                                                }

                                                @Override
                                                public void onShown() {
                                                    VideoAdapter.this.openMedia();
                                                }
                                            });
                                        } else if (AdConfig.interstitialNetworkType.equalsIgnoreCase("f")) {
                                            // Type "f" uses only InterstitialLoader, and both of
                                            // its outcomes open the media.
                                            InterstitialLoader.getInstance().load(VideoAdapter.this.context, new InterstitialLoader.InterstitialCallback() {
                                                @Override
                                                public void onSuccess() {
                                                    VideoAdapter.this.openMedia();
                                                }

                                                @Override
                                                public void onFailure() {
                                                    VideoAdapter.this.openMedia();
                                                }
                                            });
                                        } else if (!AdConfig.interstitialNetworkType.equalsIgnoreCase("c")) {
                                            // Any type other than "a", "g", "f" or "c" skips ads
                                            // and opens the media.
                                            VideoAdapter.this.openMedia();
                                        } else if (AdConfig.customLinkInterstitialEnabled) {
                                            // Type "c" with the custom link enabled opens only the
                                            // link, and the media is not opened for this tap.
                                            AdConfig.bannerEnabled = true;
                                            AdConfig.smallNativeEnabled = true;
                                            // Open the custom link in a Chrome custom tab
                                            Intent intent2 = new Intent("android.intent.action.VIEW");
                                            Integer color2 = Integer.valueOf((ViewCompat.MEASURED_STATE_MASK | ContextCompat.getColor(VideoAdapter.this.context, R.color.colorPrimary)));
                                            Activity context2 = VideoAdapter.this.context;
                                            if (!intent2.hasExtra("android.support.customtabs.extra.SESSION")) {
                                                Bundle bundle2 = new Bundle();
                                                bundle2.putBinder("android.support.customtabs.extra.SESSION", null);
                                                intent2.putExtras(bundle2);
                                            }
                                            intent2.putExtra("android.support.customtabs.extra.EXTRA_ENABLE_INSTANT_APPS", true);
                                            Bundle extras2 = new Bundle();
                                            if (color2 != null) {
                                                extras2.putInt("android.support.customtabs.extra.TOOLBAR_COLOR", color2.intValue());
                                            }
                                            intent2.putExtras(extras2);
                                            intent2.putExtra("androidx.browser.customtabs.extra.SHARE_STATE", 0);
                                            Uri parse2 = Uri.parse(AdConfig.customLink);
                                            try {
                                                intent2.setPackage("com.android.chrome");
                                                intent2.setData(parse2);
                                                ContextCompat.startActivity(context2, intent2, null);
                                            } catch (Exception e2) {
                                            }
                                        } else {
                                            // Type "c" with the link disabled falls back to
                                            // opening the media.
                                            VideoAdapter.this.openMedia();
                                        }
                                    } else {
                                        VideoAdapter.this.openMedia();
                                    }
                                    // Every threshold tap resets the counter, whatever branch ran.
                                    // For example, with interstitialClickCounterAlt at 2, taps
                                    // with the counter at 0 and 1 open the media and raise it, the
                                    // third tap takes the ad path and resets it to 0, so one tap
                                    // in three goes through the ad logic.
                                    AdConfig.interstitialMiddleClickCounter = 0;
                                } else {
                                    AdConfig.interstitialMiddleClickCounter++;
                                    // A tap below the threshold only advances the counter and
                                    // opens the media.
                                    VideoAdapter.this.openMedia();
                                }
                            }
                        } catch (Exception e3) {
                            // An exception stops the rest of the tap handling after it is logged;
                            // nothing else happens for that tap.
                            e3.printStackTrace();
                        }
                    }
                });
            } catch (Exception e) {
                // Failures in the second half of binding are logged, and the row is returned
                // without the parts that were not reached.
                e.printStackTrace();
            }
        } catch (Exception e4) {
            e4.printStackTrace();
        }
        // The row view is returned even if binding failed part way, so the list keeps its layout.
        return convertView;
    }
}
