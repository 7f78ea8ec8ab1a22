/*
 * Looks up the album photo screen's toolbar, collapsing toolbar, app bar, list and four row
 * layouts in a given root view and writes them into the activity's fields. It also sends clicks on
 * the share, delete and add-to-album rows to the activity's single onViewClicked method. The
 * constructor does every lookup in one pass. unbind later clears the activity's fields and removes
 * the three click listeners, and it may be called only once.
 */
package com.lanbetec.newgallery;

import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.SubtitleCollapsingToolbarLayout;

import photography.hdphotogallery.albummaker.R;

public class AlbumsPhotoActivity_ViewBinding implements Unbinder {
  /**
   * Kept until unbind, which sets it to null; that null is how a second unbind call is detected.
   */
  public AlbumsPhotoActivity target;

  /**
   * This field and the two below keep the clickable rows themselves, so unbind can still reach
   * them to detach listeners after it has nulled the activity's matching fields.
   */
  public View lnrShareView;

  public View lnrDeleteView;

  public View lnrAddToAlbumView;

  public AlbumsPhotoActivity_ViewBinding(AlbumsPhotoActivity target, View source) {
    this.target = target;

    // Each required lookup throws, naming the field in its message, if the id is missing or the
    // view has another type, so a layout without one of these ids fails here rather than later
    // with a null.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.collapsingToolbar = Utils.findRequiredViewAsType(source, R.id.collapsing_toolbar, "field 'collapsingToolbar'", SubtitleCollapsingToolbarLayout.class);
    target.mAppBarLayout = Utils.findRequiredViewAsType(source, R.id.appbar, "field 'mAppBarLayout'", AppBarLayout.class);
    target.recycler = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'recycler'", RecyclerView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.lnr_share, "field 'lnrShare' and method 'onViewClicked'");
    target.lnrShare = Utils.castView(view, R.id.lnr_share, "field 'lnrShare'", LinearLayout.class);
    lnrShareView = view;
    // The debouncing listener drops a repeat click that arrives before the previous one has been
    // handled. All three rows share one handler, and the clicked view passed to it is the only
    // thing that separates them.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.lnr_delete, "field 'lnrDelete' and method 'onViewClicked'");
    target.lnrDelete = Utils.castView(view, R.id.lnr_delete, "field 'lnrDelete'", LinearLayout.class);
    lnrDeleteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.lnr_addToAlbum, "field 'lnrAddToAlbum' and method 'onViewClicked'");
    target.lnrAddToAlbum = Utils.castView(view, R.id.lnr_addToAlbum, "field 'lnrAddToAlbum'", LinearLayout.class);
    lnrAddToAlbumView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.lnrBottomMenu = Utils.findRequiredViewAsType(source, R.id.lnr_bottomMenu, "field 'lnrBottomMenu'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    AlbumsPhotoActivity target = this.target;
    // Reading and nulling target first makes a second unbind throw instead of running again on
    // cleared fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.collapsingToolbar = null;
    target.mAppBarLayout = null;
    target.recycler = null;
    target.lnrShare = null;
    target.lnrDelete = null;
    target.lnrAddToAlbum = null;
    target.lnrBottomMenu = null;

    // Listeners are removed through the stored views because the activity's row fields were nulled
    // just above.
    lnrShareView.setOnClickListener(null);
    lnrShareView = null;
    lnrDeleteView.setOnClickListener(null);
    lnrDeleteView = null;
    lnrAddToAlbumView.setOnClickListener(null);
    lnrAddToAlbumView = null;
  }
}
