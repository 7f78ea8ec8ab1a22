/*
 * Looks up the favourites screen's toolbar, collapsing toolbar, app bar, list and three
 * empty-state views in a root view and writes them into the activity's fields. It attaches no
 * click handlers and so keeps no views of its own. unbind only nulls those seven fields and
 * refuses a second call.
 */
package com.lanbetec.newgallery;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import butterknife.internal.Utils;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.SubtitleCollapsingToolbarLayout;

import photography.hdphotogallery.albummaker.R;

public class FavouritesActivity_ViewBinding implements Unbinder {
  public FavouritesActivity target;

  public FavouritesActivity_ViewBinding(FavouritesActivity target, View source) {
    this.target = target;

    // Each lookup throws, naming the field, when the id is missing or has another view type, so
    // all seven ids must exist in the layout the activity inflates.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.collapsingToolbar = Utils.findRequiredViewAsType(source, R.id.collapsing_toolbar, "field 'collapsingToolbar'", SubtitleCollapsingToolbarLayout.class);
    target.mAppBarLayout = Utils.findRequiredViewAsType(source, R.id.appbar, "field 'mAppBarLayout'", AppBarLayout.class);
    target.recycler = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'recycler'", RecyclerView.class);
    target.ivNoPhotos = Utils.findRequiredViewAsType(source, R.id.iv_no_photos, "field 'ivNoPhotos'", ImageView.class);
    target.tvNoData = Utils.findRequiredViewAsType(source, R.id.tv_noData, "field 'tvNoData'", TextView.class);
    target.lnrNoData = Utils.findRequiredViewAsType(source, R.id.lnr_no_data, "field 'lnrNoData'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    FavouritesActivity target = this.target;
    // Nulling this.target first makes a later unbind throw rather than run twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.collapsingToolbar = null;
    target.mAppBarLayout = null;
    target.recycler = null;
    target.lnrNoData = null;
    target.ivNoPhotos = null;
    target.tvNoData = null;
  }
}
