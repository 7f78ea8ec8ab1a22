/*
 * Connects an AlbumsFragment to its inflated layout. The constructor looks up each required view
 * in source, stores it in the fragment's fields, and wires three containers to the fragment's
 * onViewClicked through ButterKnife's debouncing listener. unbind must be called once afterwards
 * to null those fields and detach the listeners; a second call throws. The three clickable views
 * are also kept in this object, so their listeners can still be removed after the fragment's
 * fields are cleared.
 */
package com.lanbetec.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import photography.hdphotogallery.albummaker.R;

public class AlbumsFragment_ViewBinding implements Unbinder {
  /**
   * unbind sets this to null, which is how a repeated unbind is detected.
   */
  public AlbumsFragment target;

  /**
   * Kept only so unbind can remove the click listener.
   */
  public View viewCreateFolder;

  public View viewFavFolder;

  public View viewSort;

  public AlbumsFragment_ViewBinding(final AlbumsFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws when the id is absent from source; the text names the field and
    // method in that error.
    view = Utils.findRequiredView(source, R.id.lnr_createFolder, "field 'lnrCreateFolder' and method 'onViewClicked'");
    target.lnrCreateFolder = Utils.castView(view, R.id.lnr_createFolder, "field 'lnrCreateFolder'", LinearLayout.class);
    viewCreateFolder = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // All three containers call the same onViewClicked, passing the clicked view.
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.lnr_favFolder, "field 'lnrFavFolder' and method 'onViewClicked'");
    target.lnrFavFolder = Utils.castView(view, R.id.lnr_favFolder, "field 'lnrFavFolder'", LinearLayout.class);
    viewFavFolder = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // tvSortBy is bound without a listener; findRequiredViewAsType also checks that the view is a
    // TextView.
    target.tvSortBy = Utils.findRequiredViewAsType(source, R.id.tv_sortBy, "field 'tvSortBy'", TextView.class);
    view = Utils.findRequiredView(source, R.id.lnr_sort, "field 'lnrSort' and method 'onViewClicked'");
    target.lnrSort = Utils.castView(view, R.id.lnr_sort, "field 'lnrSort'", LinearLayout.class);
    viewSort = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.recycler = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'recycler'", RecyclerView.class);
    target.ivNoPhotos = Utils.findRequiredViewAsType(source, R.id.iv_no_photos, "field 'ivNoPhotos'", ImageView.class);
    target.tvNoData = Utils.findRequiredViewAsType(source, R.id.tv_noData, "field 'tvNoData'", TextView.class);
    target.lnrNoData = Utils.findRequiredViewAsType(source, R.id.lnr_no_data, "field 'lnrNoData'", LinearLayout.class);
    target.mProgressBar = Utils.findRequiredViewAsType(source, R.id.mProgressBar, "field 'mProgressBar'", ProgressBar.class);
    target.mLLAlbumParent = Utils.findRequiredViewAsType(source, R.id.mLLAlbumParent, "field 'mLLAlbumParent'", LinearLayout.class);
    target.mLLOne = Utils.findRequiredViewAsType(source, R.id.mLLOne, "field 'mLLOne'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    AlbumsFragment target = this.target;
    // Unbinding twice fails here rather than going on with a null target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Every bound field is reset to null here.
    target.lnrCreateFolder = null;
    target.lnrFavFolder = null;
    target.tvSortBy = null;
    target.lnrSort = null;
    target.recycler = null;
    target.ivNoPhotos = null;
    target.tvNoData = null;
    target.lnrNoData = null;
    target.mProgressBar = null;
    target.mLLAlbumParent = null;
    target.mLLOne = null;

    // Listeners are removed through the kept views, not the fragment fields, which are already
    // null.
    viewCreateFolder.setOnClickListener(null);
    viewCreateFolder = null;
    viewFavFolder.setOnClickListener(null);
    viewFavFolder = null;
    viewSort.setOnClickListener(null);
    viewSort = null;
  }
}
