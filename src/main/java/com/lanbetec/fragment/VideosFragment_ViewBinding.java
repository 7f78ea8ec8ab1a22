/*
 * Sets the five view fields of a VideosFragment from its layout by id and clears them again on
 * unbind. The constructor looks up each required view and checks its type through Butter Knife's
 * Utils, and unbind nulls the same fields. A second unbind throws, because the target reference
 * has already been cleared.
 */
package com.lanbetec.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;

import butterknife.internal.Utils;

import com.lanbetec.astickyheader.ui.PinnedSectionGridView;

import photography.hdphotogallery.albummaker.R;

public class VideosFragment_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and nulled by unbind, which uses it to detect bindings that were
   * already cleared.
   */
  public VideosFragment target;

  public VideosFragment_ViewBinding(VideosFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws with the quoted field name if the id is missing from the
    // layout or the view has another type.
    target.sectionGrid = Utils.findRequiredViewAsType(source, R.id.section_grid, "field 'sectionGrid'", PinnedSectionGridView.class);
    target.ivNoPhotos = Utils.findRequiredViewAsType(source, R.id.iv_no_photos, "field 'ivNoPhotos'", ImageView.class);
    target.tvNoData = Utils.findRequiredViewAsType(source, R.id.tv_noData, "field 'tvNoData'", TextView.class);
    target.lnrNoData = Utils.findRequiredViewAsType(source, R.id.lnr_no_data, "field 'lnrNoData'", LinearLayout.class);
    target.mProgressBar = Utils.findRequiredViewAsType(source, R.id.mProgressBar, "field 'mProgressBar'", ProgressBar.class);
  }

  @Override
  public void unbind() {
    VideosFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields, so a repeated call fails at the check above.
    this.target = null;

    target.sectionGrid = null;
    target.ivNoPhotos = null;
    target.tvNoData = null;
    target.lnrNoData = null;
    target.mProgressBar = null;
  }
}
