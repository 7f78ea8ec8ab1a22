/*
 * Binds an ExploreFragment's recycler, memories container and two cards from its layout, and
 * routes clicks on both cards to the fragment's onViewClicked through ButterKnife's debouncing
 * listener. unbind clears the four fields and both listeners, and throws if called twice.
 */
package com.lanbetec.fragment;

import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.card.MaterialCardView;

import photography.hdphotogallery.albummaker.R;

public class ExploreFragment_ViewBinding implements Unbinder {
  public ExploreFragment target;

  /**
   * The card views are kept here so unbind can detach their listeners.
   */
  public View viewPhotoCollage;

  public View viewVideoStatus;

  public ExploreFragment_ViewBinding(final ExploreFragment target, View source) {
    this.target = target;

    View view;
    target.recycler = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'recycler'", RecyclerView.class);
    target.lnrMemories = Utils.findRequiredViewAsType(source, R.id.lnr_memories, "field 'lnrMemories'", LinearLayout.class);
    // A missing id makes findRequiredView throw, naming the field and method in its message.
    view = Utils.findRequiredView(source, R.id.mCardPhotoCollage, "field 'mCardPhotoCollage' and method 'onViewClicked'");
    target.mCardPhotoCollage = Utils.castView(view, R.id.mCardPhotoCollage, "field 'mCardPhotoCollage'", MaterialCardView.class);
    viewPhotoCollage = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // Both cards pass the clicked view to the same onViewClicked.
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.mCardVideoStatus, "field 'mCardVideoStatus' and method 'onViewClicked'");
    target.mCardVideoStatus = Utils.castView(view, R.id.mCardVideoStatus, "field 'mCardVideoStatus'", MaterialCardView.class);
    viewVideoStatus = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    ExploreFragment target = this.target;
    // A second unbind throws here, since the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recycler = null;
    target.lnrMemories = null;
    target.mCardPhotoCollage = null;
    target.mCardVideoStatus = null;

    viewPhotoCollage.setOnClickListener(null);
    viewPhotoCollage = null;
    viewVideoStatus.setOnClickListener(null);
    viewVideoStatus = null;
  }
}
