/*
 * Shows promoted apps in two three-column grids, one for the "new" trend and one for "hot", built
 * from a JSON list stored in prefs under "store_ads_update" or from a built-in default. init
 * parses the stored list at once, then fetchRemoteConfig asks remoteConfig for a newer copy; when
 * one arrives it is saved to prefs and loadAds runs again. loadAds fills allAds and starts
 * LoadAdsTask, which drops installed packages off the main thread, splits the rest by trend and
 * hands the lists back to be shuffled and bound. installedPackages, reloaded in init and onResume,
 * decides whether each tile shows its trend label.
 */
package com.lanbetec.newgallery;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lanbetec.base.BaseActivity;
import app.shared.helper.Prefs;
import app.shared.listener.AppClickListener;
import app.util.AppUtils;

import butterknife.BindView;

import com.lanbetec.model.CustomAds;
import com.lanbetec.model.CustomAdsList;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.makeramen.roundedimageview.RoundedImageView;

import d.k.b.b.j.f0;
import d.k.b.b.j.h_2;
import d.k.b.b.j.v;
import d.k.d.s.e_2;
import d.k.d.s.o.k_2;
import d.k.d.s.o.m_2;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Random;
import java.util.concurrent.Executor;

import photography.hdphotogallery.albummaker.R;

public class AppsStoreActivity extends BaseActivity {


    public FirebaseAnalytics firebaseAnalytics;
    @BindView(R.id.iv_back)
    public ImageView ivBack;
    @BindView(R.id.recycler_newApps)
    public RecyclerView recyclerNewApps;
    @BindView(R.id.recycler_popularApps)
    public RecyclerView recyclerPopularApps;
    @BindView(R.id.card_newApps)
    public CardView card_newApps;
    @BindView(R.id.card_popApps)
    public CardView card_popApps;
    @BindView(R.id.lnr_appStore)
    public LinearLayout lnrAppStore;
    @BindView(R.id.tv_noData)
    public TextView tvNoData;
    public boolean adsFetched;
    public e_2 remoteConfig = e_2.c();
    /**
     * Maps "store_ads_update" to an empty string before it is passed to remoteConfig.e.
     */
    public HashMap<String, Object> adsConfig;
    public ArrayList<CustomAds> filteredAds = new ArrayList<>();
    /**
     * Replaced wholesale by each loadAds call; the remote fallback in fetchRemoteConfig also
     * removes entries from it in place.
     */
    public ArrayList<CustomAds> allAds = new ArrayList<>();
    /**
     * newAds and popularAds are the lists the adapters hold directly, so their contents are
     * replaced with clear and addAll rather than by assigning new lists.
     */
    public ArrayList<CustomAds> newAds = new ArrayList<>();
    public ArrayList<CustomAds> popularAds = new ArrayList<>();
    public Prefs prefs;
    /**
     * Filled from prefs.getSavedPackages; an app whose package is listed here gets no trend label
     * on its tile.
     */
    public final ArrayList<String> installedPackages = new ArrayList<>();

    @Override
    public void onResume() {
        super.onResume();
        try {
            // The saved packages may have changed while the activity was in the background, so the
            // list is reloaded and bound tiles are refreshed to reapply the label rule. Adapters
            // are null until showNewApps or showPopularApps has run.
            installedPackages.clear();
            installedPackages.addAll(prefs.getSavedPackages());
            if (recyclerNewApps.getAdapter() != null)
                recyclerNewApps.getAdapter().notifyDataSetChanged();
            if (recyclerPopularApps.getAdapter() != null)
                recyclerPopularApps.getAdapter().notifyDataSetChanged();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_app_store;
    }

    @Override
    public void init(Bundle bundle) {
        try {
            prefs = new Prefs(this);
            // Showing the stored or default list first keeps the screen filled while the remote
            // fetch is pending; a successful fetch runs loadAds again.
            loadAds();
            fetchRemoteConfig();
            installedPackages.clear();
            installedPackages.addAll(prefs.getSavedPackages());

            firebaseAnalytics = FirebaseAnalytics.getInstance(this);
            Bundle bundle1 = new Bundle();
            bundle1.putString(FirebaseAnalytics.Param.ITEM_ID, "AppsStoreActivity");
            firebaseAnalytics.logEvent("AppsStoreActivity", bundle1);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void loadAds() {
        try {
            CustomAdsList customAdsList;
            String jsonObj = "";
            // An absent, null or whitespace-only value falls back to the built-in list below.
            String jsonData = prefs.preferences.getString("store_ads_update", "");

            if (jsonData == null || jsonData.trim().isEmpty()) {
                // Default list of three entries: two with trend "New" and one with "Hot".
                jsonObj = "{\n" +
                        "  \"sort_type\": \"desc\",\n" +
                        "  \"list\": [\n" +
                        "    {\n" +
                        "      \"id\": 1,\n" +
                        "      \"name\": \"Examplo™- Photo Video Maker\",\n" +
                        "      \"pkg\": \"com.examplo.videoeditor\",\n" +
                        "      \"logo_url\": \"https://lh3.googleusercontent.com/fZkPFjy59brxs7O2iqPFmJyru-Q_VJO8OLLC-eQwWntqo9laLZrTIgeByAP7FxbwM_8=s180-rw\",\n" +
                        "      \"trend\": \"New\"\n" +
                        "    },\n" +
                        "    {\n" +
                        "      \"id\": 2,\n" +
                        "      \"name\": \"Learn to Draw\",\n" +
                        "      \"pkg\": \"com.examplo.sketchbook\",\n" +
                        "      \"logo_url\": \"https://lh3.googleusercontent.com/x4_JzJz8MbGi5FOoUkzBkjtjXlK719Md8lbpc-WoCp5JD9XselK7BCBtpQrTUpK69DU=s180-rw\",\n" +
                        "      \"trend\": \"New\"\n" +
                        "    },\n" +
                        "    {\n" +
                        "      \"id\": 3,\n" +
                        "      \"name\": \"Brain Test\",\n" +
                        "      \"pkg\": \"com.examplo.riddles\",\n" +
                        "      \"logo_url\": \"https://lh3.googleusercontent.com/JZnV_YG8qET3S5AtegjXPmTh53KUOw5uMOGCZSUqv5R31eRUp8PwRKNFtMAyAP1aT6Y=s180-rw\",\n" +
                        "      \"trend\": \"Hot\"\n" +
                        "    }\n" +
                        "  ]\n" +
                        "}";
                // Malformed JSON makes Gson throw; the catch below only logs it, so allAds and the
                // views keep their previous state.
                customAdsList = (new Gson()).fromJson(jsonObj, CustomAdsList.class);
            } else {
                customAdsList = (new Gson()).fromJson(jsonData, CustomAdsList.class);
            }

            if (customAdsList != null) {
                if (customAdsList.getCustomAdsList() != null) {
                    allAds.clear();
                    allAds.addAll(customAdsList.getCustomAdsList());

                    // The task copies allAds when it is constructed here on the calling thread, so
                    // later edits to allAds do not affect this run.
                    new LoadAdsTask().execute();

                    // Visibility here counts entries before installed apps are removed. If every
                    // entry is installed, onPostExecute later hides the list and shows tvNoData.
                    if (allAds.size() > 0) {
                        lnrAppStore.setVisibility(View.VISIBLE);
                        tvNoData.setVisibility(View.GONE);
                    } else {
                        lnrAppStore.setVisibility(View.GONE);
                        tvNoData.setVisibility(View.VISIBLE);
                    }
                } else {
                    lnrAppStore.setVisibility(View.GONE);
                    tvNoData.setVisibility(View.VISIBLE);
                }
            } else {
                lnrAppStore.setVisibility(View.GONE);
                tvNoData.setVisibility(View.VISIBLE);
            }


        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Registers a listener that, when task.j() is true, saves the newly read "store_ads_update"
     * JSON to prefs and reruns loadAds; otherwise it re-filters the current allAds in place and
     * redraws both grids.
     */
    public final void fetchRemoteConfig() {
        try {
            adsConfig = new HashMap<>();
            adsConfig.put("store_ads_update", "");
            remoteConfig.e(adsConfig);
            long minimumFetchInterval = k_2.j;
            m_2 metadataClient = remoteConfig.h;
            // Store developer mode and fetch settings in the remote config metadata
            synchronized (metadataClient.b) {
                metadataClient.a.edit().putBoolean("is_developer_mode_enabled", true)
                        .putLong("fetch_timeout_in_seconds", 60L)
                        .putLong("minimum_fetch_interval_in_seconds", minimumFetchInterval).apply();
            }
            remoteConfig.d("store_ads_update");
            h_2<Void> fetchTask = remoteConfig.b();
            d.k.b.b.j.c_2<Void> completeListener = new d.k.b.b.j.c_2<Void>() {
                @Override
                public void a(h_2<Void> task) {

                    // Set on either path; nothing in this class reads it.
                    adsFetched = true;
                    if (task.j()) {
                        remoteConfig.a();
                        try {
                            String jsonObj = remoteConfig.d("store_ads_update");
                            if (prefs != null) {
                                // commit writes synchronously, so the loadAds call below reads the
                                // new JSON back from prefs rather than the old value.
                                prefs.editor.putString("store_ads_update", jsonObj);
                                prefs.editor.commit();
                            }
                            loadAds();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } else {

                        try {
                            for (int i = 0; i < allAds.size(); i++) {
                                if (AppUtils.isPackageInstalled(AppsStoreActivity.this, allAds.get(i).getPkg())) {
                                    //this packageName is installed, remove this from list
                                    allAds.remove(allAds.get(i));
                                    // The step back rechecks the entry that slid into index i.
                                    // Example: for [A installed, B], A is removed at i = 0, i
                                    // drops to −1, then rises to 0 and B is checked.
                                    i--;
                                }
                            }

                            newAds.clear();
                            popularAds.clear();

                            for (int i = 0; i < allAds.size(); i++) {
                                // Trends are matched ignoring case but without trimming, so a
                                // value like " New " goes into neither list here, although
                                // LoadAdsTask trims it.
                                if ("new".equalsIgnoreCase(allAds.get(i).getTrend())) {
                                    newAds.add(allAds.get(i));
                                } else if ("hot".equalsIgnoreCase(allAds.get(i).getTrend())) {
                                    popularAds.add(allAds.get(i));
                                }
                            }

                            Collections.shuffle(newAds, new Random());
                            Collections.shuffle(popularAds, new Random());

                            showNewApps();
                            showPopularApps();

                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            };
            f0 task = (f0) fetchTask;
            Executor executor = d.k.b.b.j.j_2.a;
            task.b_4.b(new v<>(executor, completeListener));
            task.p();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds a new adapter over the activity's own newAds list rather than a copy, and hides the
     * card when that list is empty.
     */
    public final void showNewApps() {
        try {
            if (newAds != null && newAds.size() > 0) {
                recyclerNewApps.setLayoutManager(new GridLayoutManager(this, 3));
                AppsAdapter appsAdapter = new AppsAdapter(this, newAds);
                recyclerNewApps.setAdapter(appsAdapter);
                card_newApps.setVisibility(View.VISIBLE);
            } else {
                card_newApps.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Same pattern as showNewApps, for popularAds and its card.
     */
    public final void showPopularApps() {
        try {
            if (popularAds != null && popularAds.size() > 0) {
                recyclerPopularApps.setLayoutManager(new GridLayoutManager(this, 3));
                AppsAdapter appsAdapter = new AppsAdapter(this, popularAds);
                recyclerPopularApps.setAdapter(appsAdapter);
                card_popApps.setVisibility(View.VISIBLE);
            } else {
                card_popApps.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public class AppsAdapter extends RecyclerView.Adapter {

        public Context context;
        public long stableId = 0L;
        /**
         * Kept by reference, so clearing or refilling the passed list changes what this adapter
         * shows after the next notify or rebind.
         */
        public ArrayList<CustomAds> ads;

        public AppsAdapter(Context context, ArrayList<CustomAds> ads) {
            this.context = context;
            this.ads = ads;
        }


        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_apps_layout, parent, false);
            return new AppViewHolder(view);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            AppViewHolder viewHolder = (AppViewHolder) holder;
            try {
                CustomAds customAds = ads.get(position);
                if (customAds != null) {
                    // Appending "" turns a null name into the text "null" instead of failing.
                    viewHolder.titleView.setText(customAds.getName() + "");
                    com.bumptech.glide.Glide.with(context).load(customAds.getLogo_url()).apply(new com.bumptech.glide.request.RequestOptions()).placeholder(R.drawable.ic_logo_mp).into(viewHolder.logo);
                    // Both branches set the label's visibility, because a recycled holder may
                    // still carry the state from its previous item.
                    if (customAds.getTrend() != null && !customAds.getTrend().trim().isEmpty()) {
                        // The label is shown when the installed list is empty or lacks this
                        // package, and hidden only when the package is listed.
                        if (installedPackages == null || installedPackages.size() <= 0 || !installedPackages.contains(customAds.getPkg())) {
                            viewHolder.adLabel.setVisibility(View.VISIBLE);
                            viewHolder.adLabel.setText(customAds.getTrend() + "");
                        } else {
                            viewHolder.adLabel.setVisibility(View.GONE);
                        }
                    } else {
                        viewHolder.adLabel.setVisibility(View.GONE);
                    }

                    viewHolder.container.setOnClickListener(new AppClickListener(this, customAds));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }


        @Override
        public int getItemCount() {
            return ads.size();
        }

        public class AppViewHolder extends RecyclerView.ViewHolder {

            public RoundedImageView logo;
            public TextView titleView;
            public TextView adLabel;
            public LinearLayout container;

            /**
             * Looks up the four child views once per holder, so binding does not search the layout
             * again.
             */
            public AppViewHolder(View itemView) {
                super(itemView);
                container = itemView.findViewById(R.id.lnr_main);
                logo = itemView.findViewById(R.id.iv_logo);
                titleView = itemView.findViewById(R.id.tv_title);
                adLabel = itemView.findViewById(R.id.tv_lblAd);
            }


        }
    }

    public final class LoadAdsTask extends AsyncTask<Void, Void, String> {

        // Working lists for the background pass. They shadow the activity lists on purpose:
        // allAds is copied here on the main thread, and onPostExecute copies the results back
        // into the activity lists on the main thread.
        private final ArrayList<CustomAds> allAds = new ArrayList<>(AppsStoreActivity.this.allAds);
        private final ArrayList<CustomAds> filteredAds = new ArrayList<>();
        private final ArrayList<CustomAds> newAds = new ArrayList<>();
        private final ArrayList<CustomAds> popularAds = new ArrayList<>();

        private LoadAdsTask() {
        }

        @Override
        public String doInBackground(Void... params) {
            try {
                filteredAds.clear();
                newAds.clear();
                popularAds.clear();

                for (int i = 0; i < allAds.size(); i++) {
                    if (!AppUtils.isPackageInstalled(AppsStoreActivity.this, allAds.get(i).getPkg())) {
                        filteredAds.add(allAds.get(i));
                    }
                }

                for (int i = 0; i < filteredAds.size(); i++) {

                    if (filteredAds.get(i).getTrend() != null && filteredAds.get(i).getTrend().trim().equalsIgnoreCase("new")) {
                        //add to new ads
                        if (!AppUtils.isPackageInstalled(AppsStoreActivity.this, filteredAds.get(i).getPkg())) {
                            //app is not installed
                            newAds.add(filteredAds.get(i));
                        }
                    } else if (filteredAds.get(i).getTrend() != null && filteredAds.get(i).getTrend().trim().equalsIgnoreCase("hot")) {
                        if (!AppUtils.isPackageInstalled(AppsStoreActivity.this, filteredAds.get(i).getPkg())) {
                            popularAds.add(filteredAds.get(i));
                        }
                    }

                }

                for (int i = 0; i < newAds.size(); i++) {
                    if (AppUtils.isPackageInstalled(AppsStoreActivity.this, newAds.get(i).getPkg())) {
                        //this packageName is installed, remove this from list
                        newAds.remove(newAds.get(i));
                        i--;
                    }
                }

                for (int i = 0; i < popularAds.size(); i++) {
                    if (AppUtils.isPackageInstalled(AppsStoreActivity.this, popularAds.get(i).getPkg())) {
                        //this packageName is installed, remove this from list
                        popularAds.remove(popularAds.get(i));
                        i--;
                    }
                }


            } catch (Exception e) {
                // Whatever the lists held when the exception hit is still delivered to
                // onPostExecute.
                e.printStackTrace();
            }
            return "";
        }

        @Override
        public void onPostExecute(String response) {
            try {
                // Runs on the main thread, so the activity lists and their adapters change only
                // there.
                AppsStoreActivity.this.filteredAds.clear();
                AppsStoreActivity.this.filteredAds.addAll(filteredAds);
                AppsStoreActivity.this.newAds.clear();
                AppsStoreActivity.this.newAds.addAll(newAds);
                AppsStoreActivity.this.popularAds.clear();
                AppsStoreActivity.this.popularAds.addAll(popularAds);

                // The test uses the task's own lists; only the activity copies are shuffled, and
                // those are what showNewApps and showPopularApps bind.
                if ((newAds != null && newAds.size() > 0)
                        || (popularAds != null && popularAds.size() > 0)) {

                    Collections.shuffle(AppsStoreActivity.this.newAds, new Random());
                    Collections.shuffle(AppsStoreActivity.this.popularAds, new Random());

                    showNewApps();
                    showPopularApps();

                    lnrAppStore.setVisibility(View.VISIBLE);
                    tvNoData.setVisibility(View.GONE);
                } else {
                    lnrAppStore.setVisibility(View.GONE);
                    tvNoData.setVisibility(View.VISIBLE);
                }

            } catch (Exception e2) {
                e2.printStackTrace();
            }
        }
    }
}
