/*
 * Shows the user's favourite photos and videos in a two-column staggered grid under a collapsing
 * toolbar, with a native ad slot and an empty-state panel. init loads the favourites from
 * FavouritesDatabase into the static favourites list. The adapter holds that list by reference, so
 * later changes to it appear when onResume calls notifyDataSetChanged while refreshOnResume is
 * set. Tapping a thumbnail hands the adapter and its index to FavouritesClickListener.
 * openPhotoViewer starts ShowMediaActivity, and onRestart calls it when the two AdConfig flags it
 * checks are both set.
 */
package com.lanbetec.newgallery;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import b.y.Helpers;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.lanbetec.gfc_adshelper.ad.open.AppOpenManager;
import com.lanbetec.model.AllMediaModel;
import com.lanbetec.utils.MyStaggeredGridLayoutManager;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.SubtitleCollapsingToolbarLayout;
import com.google.firebase.analytics.FirebaseAnalytics;

import app.ads.AdConfig;
import app.ads.AdUtils;
import app.ads2.AdmobNativeInflater;
import app.ads2.FacebookNativeLoader;
import app.listeners.FavouritesClickListener;
import app.util.AppUtils;
import app.util.FavouritesDatabase;
import com.lanbetec.base.BaseActivity;

import java.util.ArrayList;

import photography.hdphotogallery.albummaker.R;

public class FavouritesActivity extends BaseActivity {

    @BindView(R.id.toolbar)
    public Toolbar toolbar;
    @BindView(R.id.collapsing_toolbar)
    public SubtitleCollapsingToolbarLayout collapsingToolbar;
    @BindView(R.id.appbar)
    public AppBarLayout mAppBarLayout;
    @BindView(R.id.recycler)
    public RecyclerView recycler;
    @BindView(R.id.iv_no_photos)
    public ImageView ivNoPhotos;
    @BindView(R.id.tv_noData)
    public TextView tvNoData;
    @BindView(R.id.lnr_no_data)
    public LinearLayout lnrNoData;

    /**
     * Static, so it is set from outside this activity; onResume reads it but never resets it.
     */
    public static boolean refreshOnResume = false;
    public FavouritesDatabase mediaLoader;

    public FavouritesPhotoAdapter photoAdapter;
    /**
     * A static list shared with other classes. init clears and refills it, and the adapter keeps
     * this same object.
     */
    public static ArrayList<AllMediaModel> favourites = new ArrayList<>();


    @Override
    public int getLayoutId() {
        return R.layout.activity_album_photos;
    }

    @Override
    public void onResume() {
        super.onResume();
        try {

            // When a refresh is requested, a missing adapter or an empty list closes the screen
            // instead of showing an empty grid, for example after the last favourite is removed
            // elsewhere. Otherwise the grid rebinds every row from the list.
            if (refreshOnResume) {
                if (photoAdapter == null || favourites == null || favourites.size() <= 0) {
                    finish();
                } else {
                    photoAdapter.notifyDataSetChanged();
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @Override
    public void init(Bundle savedInstance) {
        // Any exception in the setup steps is printed and swallowed, so a failure leaves the
        // screen set up only up to that point.
        try {
            setSupportActionBar(toolbar);


            FrameLayout mFlNative = findViewById(R.id.mFlBgNative);
            // The ad loader is picked by a letter in AdConfig, compared ignoring case. a, g, f and
            // c each call a different loader into the same frame; a null, empty or any other value
            // hides the frame.
            if (!AdUtils.isNullOrEmpty(AdConfig.bigNativeNetworkType)) {
                if (AdConfig.bigNativeNetworkType.equalsIgnoreCase("a")) {
                    Helpers.showBigNative(AdConfig.interstitialClickCount, this, mFlNative);
                } else if (AdConfig.bigNativeNetworkType.equalsIgnoreCase("g")) {
                    AdmobNativeInflater.show(this, mFlNative);
                } else if (AdConfig.bigNativeNetworkType.equalsIgnoreCase("f")) {
                    FacebookNativeLoader.loadNativeAd(this, mFlNative);
                } else if (AdConfig.bigNativeNetworkType.equalsIgnoreCase("c")) {
                    Helpers.showBigNativeBacklink(this,mFlNative);
                } else {
                    mFlNative.setVisibility(View.GONE);
                }
            } else {
                mFlNative.setVisibility(View.GONE);
            }


            // The back icon is tinted with the text colour through SRC_ATOP, which keeps the
            // icon's shape and replaces its colour.
            Drawable upArrow = getResources().getDrawable(R.drawable.ic_back);
            upArrow.setColorFilter(getResources().getColor(R.color.text_color), PorterDuff.Mode.SRC_ATOP);
            getSupportActionBar().setHomeAsUpIndicator(upArrow);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);

            collapsingToolbar.setTitle(getResources().getString(R.string.favourites));
            collapsingToolbar.setCollapsedTitleTextColor(getResources().getColor(R.color.text_color));
            collapsingToolbar.setCollapsedSubtitleTextColor(getResources().getColor(R.color.text_color));
            collapsingToolbar.setExpandedTitleTextColor(getResources().getColor(R.color.text_color));
            collapsingToolbar.setExpandedSubtitleTextColor(getResources().getColor(R.color.text_color));

            mediaLoader = new FavouritesDatabase(this);

            mAppBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
                public boolean wasCollapsed = false;
                public int totalScrollRange = -1;

                @Override
                public void onOffsetChanged(AppBarLayout appbarLayout, int offset) {
                    // -1 marks the range as not yet read. The first callback caches it, and later
                    // changes to the app bar's range are not picked up.
                    if (totalScrollRange == -1) {
                        totalScrollRange = appbarLayout.getTotalScrollRange();
                    }
                    // offset runs from 0 when expanded down to minus the scroll range when fully
                    // collapsed. For example, a range of 300 and an offset of -300 sum to 0, which
                    // clears the subtitle.
                    if (totalScrollRange + offset == 0) {
                        wasCollapsed = true;
                        collapsingToolbar.setSubtitle("");
                    } else if (wasCollapsed) {
                        wasCollapsed = false;
                        if (favourites != null && favourites.size() > 0) {
                            collapsingToolbar.setSubtitle(favourites.size() + " " + getString(R.string.items));
                        } else {
                            collapsingToolbar.setSubtitle("");
                        }
                    }
                }
            });


            // Clearing and then adding keeps the same list object that an existing adapter or
            // another class may hold.
            favourites.clear();
            favourites.addAll(mediaLoader.getAll());
            if (favourites != null && favourites.size() > 0) {
                collapsingToolbar.setSubtitle(favourites.size() + " " + getString(R.string.items));
                int imageCount = favourites.size();
                photoAdapter = new FavouritesPhotoAdapter(this, favourites);
                recycler.setNestedScrollingEnabled(true);
                MyStaggeredGridLayoutManager mlLayoutManager;

                // Two vertical columns; moving items between spans lets the staggered grid close
                // gaps left by thumbnails of unequal height.
                mlLayoutManager = new MyStaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
                mlLayoutManager.setGapStrategy(StaggeredGridLayoutManager.GAP_HANDLING_MOVE_ITEMS_BETWEEN_SPANS);

                recycler.setLayoutManager(mlLayoutManager);
                recycler.setAdapter(photoAdapter);
                recycler.setVisibility(View.VISIBLE);
                lnrNoData.setVisibility(View.GONE);
            } else {
                // With no favourites the last call collapses the app bar, and the empty-state
                // panel replaces the list.
                mAppBarLayout.setExpanded(true);
                mAppBarLayout.setExpanded(false);
                lnrNoData.setVisibility(View.VISIBLE);
                recycler.setVisibility(View.GONE);
            }


            // Logs one analytics event per init, named after this screen and using that same name
            // as its item id.
            FirebaseAnalytics mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);
            Bundle bundle = new Bundle();
            bundle.putString(FirebaseAnalytics.Param.ITEM_ID, "FavouritesActivity");
            mFirebaseAnalytics.logEvent("FavouritesActivity", bundle);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @Override
    public void onDestroy() {
        super.onDestroy();

    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // Home finishes the screen, and the item is still passed on to the superclass handler.
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);

    }

    public class FavouritesPhotoAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        public ArrayList<AllMediaModel> items;
        /**
         * Read by openPhotoViewer; it starts at 0 and no code in this class assigns it.
         */
        public int position;
        public Activity activity;
        public long itemId = 0;
        public final FavouritesActivity favouritesActivity = FavouritesActivity.this;


        public FavouritesPhotoAdapter(Activity activity, ArrayList<AllMediaModel> itemsList) {
            this.activity = activity;
            this.items = itemsList;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_fav_photo, parent, false);
            return new PhotoViewHolder(v);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, final int index) {
            final PhotoViewHolder holder = (PhotoViewHolder) viewHolder;
            try {

                AllMediaModel photo = items.get(index);
                if (photo != null) {
                    String url = photo.getUrl();
                    // A url that is null, blank or the literal text null leaves the cell's
                    // previous image in place. Otherwise Glide loads it with a placeholder, shows
                    // the same image on error, and first shows a preview at a tenth of the size.
                    if (url != null && !url.trim().isEmpty() && !url.equalsIgnoreCase("null")) {
                        Glide.with(activity).load(url).placeholder(R.drawable.ic_image_thumb).error(R.drawable.ic_image_thumb).thumbnail(0.1f).into(holder.photoView);
                    }

                    // Only a type equal to Video, ignoring case and surrounding spaces, shows the
                    // video badge and duration.
                    if (photo.getType() != null && !photo.getType().trim().isEmpty() && photo.getType().trim().equalsIgnoreCase("Video")) {
                        holder.videoTypeLayout.setVisibility(View.VISIBLE);
                        // A duration that is not a whole number leaves the duration text as it was.
                        try {
                            // The duration text is parsed as a long and formatted by AppUtils; for
                            // example, a text of 90000 passes 90000 to formatDuration.
                            holder.durationView.setText(AppUtils.formatDuration(Long.parseLong(photo.getDuration())));
                        } catch (NumberFormatException e) {
                            e.printStackTrace();
                        }
                        holder.durationView.setShadowLayer(1.5f, -1, 1, Color.BLACK);
                    } else {
                        holder.videoTypeLayout.setVisibility(View.GONE);
                        // Non-video rows clear the duration because a recycled holder may still
                        // show the text from a previous video.
                        holder.durationView.setText("");
                    }

                    // Each bind attaches a new listener carrying this adapter and the row index,
                    // replacing the one from the holder's previous row.
                    holder.photoView.setOnClickListener(new FavouritesClickListener(this, index));
                }

            } catch (Exception e) {
                e.printStackTrace();
            }


        }

        @Override
        public int getItemCount() {
            return items.size();
        }

        public class PhotoViewHolder extends RecyclerView.ViewHolder {
            public TextView durationView;
            public ImageView photoView;
            public LinearLayout videoTypeLayout;

            public PhotoViewHolder(View v) {
                super(v);
                photoView = v.findViewById(R.id.photo_small);
                videoTypeLayout = v.findViewById(R.id.lnr_videoType);
                durationView = v.findViewById(R.id.tv_duration);
            }
        }

        public void openPhotoViewer() {
            // Passes the position field as mPos and the tag fav as isFrom to ShowMediaActivity.
            Intent intent = new Intent(activity, ShowMediaActivity.class)
                    .putExtra("mPos", position)
                    .putExtra("isFrom", "fav"
                    );
            activity.startActivity(intent);
        }
    }

    @Override
    public void onRestart() {
        super.onRestart();


        // Both flags are cleared when acted on, so each one triggers this once per time it is set.
        // skipNextAd is set whenever bannerEnabled was true, and the viewer opens only if
        // smallNativeEnabled was also true.
        if (AdConfig.bannerEnabled) {
            AdConfig.bannerEnabled = false;
            AppOpenManager.skipNextAd = true;
            if (AdConfig.smallNativeEnabled) {
                AdConfig.smallNativeEnabled = false;
                if (photoAdapter != null) {
                    photoAdapter.openPhotoViewer();
                }
            }
        }
    }
}
