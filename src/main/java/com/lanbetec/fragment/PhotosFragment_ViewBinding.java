/*
 * ButterKnife binding for PhotosFragment: the constructor looks up each of the five bound views by
 * id in the source view and stores it in the matching field, failing with an exception if one is
 * missing or of the wrong type, and unbind sets those fields back to null.
 */
package com.lanbetec.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import butterknife.internal.Utils;

import com.lanbetec.astickyheader.ui.PinnedSectionGridView;

import photography.hdphotogallery.albummaker.R;

public class PhotosFragment_ViewBinding implements Unbinder {
    public PhotosFragment target;

    @UiThread
    public PhotosFragment_ViewBinding(PhotosFragment target, View source) {
        this.target = target;

        target.sectionGrid = Utils.findRequiredViewAsType(source, R.id.section_grid, "field 'sectionGrid'", PinnedSectionGridView.class);
        target.ivNoPhotos = Utils.findRequiredViewAsType(source, R.id.iv_no_photos, "field 'ivNoPhotos'", ImageView.class);
        target.tvNoData = Utils.findRequiredViewAsType(source, R.id.tv_noData, "field 'tvNoData'", TextView.class);
        target.lnrNoData = Utils.findRequiredViewAsType(source, R.id.lnr_no_data, "field 'lnrNoData'", LinearLayout.class);
        target.mProgressBar = Utils.findRequiredViewAsType(source, R.id.mProgressBar, "field 'mProgressBar'", ProgressBar.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        PhotosFragment target = this.target;
        // target is cleared before the fields, so a second unbind throws instead of clearing the
        // views twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.sectionGrid = null;
        target.ivNoPhotos = null;
        target.tvNoData = null;
        target.lnrNoData = null;
        target.mProgressBar = null;
    }
}
