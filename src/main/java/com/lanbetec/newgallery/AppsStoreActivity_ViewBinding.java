/*
 * Binds AppsStoreActivity's views by id into its fields. A view that is missing or has the wrong
 * type fails with the given description. Debounced click listeners are attached: the back icon
 * finishes the activity, and the no-data text opens a fixed developer store page with ACTION_VIEW.
 * unbind clears the fields and listeners and may run only once.
 */
package com.lanbetec.newgallery;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import photography.hdphotogallery.albummaker.R;

public class AppsStoreActivity_ViewBinding implements Unbinder {
    public AppsStoreActivity target;
    public View ivBackView;
    public View noDataView;

    public AppsStoreActivity_ViewBinding(AppsStoreActivity target, View source) {
        this.target = target;

        View view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
        target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
        // The raw view is kept so unbind can remove its listener later.
        this.ivBackView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.finish();
            }
        });
        target.recyclerNewApps = Utils.findRequiredViewAsType(source, R.id.recycler_newApps, "field 'recyclerNewApps'", RecyclerView.class);
        target.recyclerPopularApps = Utils.findRequiredViewAsType(source, R.id.recycler_popularApps, "field 'recyclerPopularApps'", RecyclerView.class);
        target.card_newApps = Utils.findRequiredViewAsType(source, R.id.card_newApps, "field 'card_newApps'", CardView.class);
        target.card_popApps = Utils.findRequiredViewAsType(source, R.id.card_popApps, "field 'card_popApps'", CardView.class);
        target.lnrAppStore = Utils.findRequiredViewAsType(source, R.id.lnr_appStore, "field 'lnrAppStore'", LinearLayout.class);
        view = Utils.findRequiredView(source, R.id.tv_noData, "field 'tvNoData' and method 'onNoDataViewClicked'");
        target.tvNoData = Utils.castView(view, R.id.tv_noData, "field 'tvNoData'", TextView.class);
        this.noDataView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                try {
                    // The catch covers failures in starting the activity, such as no installed app
                    // handling the VIEW intent; they are only logged.
                    target.startActivity(
                            new Intent("android.intent.action.VIEW",
                                    Uri.parse("https://play.google.com/store/apps/developer?id=Examplo+Labs")));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    public void unbind() {
        AppsStoreActivity activity = target;
        // A second unbind finds target already null and throws.
        if (activity == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Cleared before the fields so that a second call fails even if a later step throws.
        target = null;

        activity.ivBack = null;
        activity.recyclerNewApps = null;
        activity.recyclerPopularApps = null;
        activity.card_newApps = null;
        activity.card_popApps = null;
        activity.lnrAppStore = null;
        activity.tvNoData = null;
        // Both listeners capture target, so removing them drops the views' last reference back to
        // the activity.
        this.ivBackView.setOnClickListener(null);
        this.ivBackView = null;
        this.noDataView.setOnClickListener(null);
        this.noDataView = null;
    }
}
