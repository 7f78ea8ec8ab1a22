/*
 * Wires the views of a MemoryStoryActivity layout into the activity's fields, sends taps on five
 * of them to its onViewClicked, and undoes all of this in unbind. The constructor looks up each
 * view by id in source and casts it where the field has a typed view. It also keeps its own
 * reference to each clickable view, so unbind can remove that view's listener after the target
 * fields are cleared. unbind works once; a second call throws.
 */
package com.lanbetec.newgallery;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanbetec.storiesprogressview.StoriesProgressView;

import photography.hdphotogallery.albummaker.R;

public class MemoryStoryActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and nulled by unbind; a null value here means the bindings were already
   * cleared.
   */
  public MemoryStoryActivity target;

  /**
   * The five view* fields hold the clickable views apart from the target's fields, so their
   * listeners can still be removed after the target fields are nulled.
   */
  public View viewIvBack;

  public View viewIvShare;

  public View viewLnrViewAll;

  public View viewReverse;

  public View viewSkip;

  public MemoryStoryActivity_ViewBinding(final MemoryStoryActivity target, View source) {
    this.target = target;

    View view;
    // Butterknife's findRequiredView throws, quoting this description, when the id is missing from
    // source, so every id bound here must exist in the layout passed in.
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
    target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
    viewIvBack = view;
    // DebouncingOnClickListener ignores taps that come while an earlier tap is still being
    // handled, so rapid repeat taps do not each reach onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbarTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_share, "field 'ivShare' and method 'onViewClicked'");
    target.ivShare = Utils.castView(view, R.id.iv_share, "field 'ivShare'", ImageView.class);
    viewIvShare = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.lnr_viewAll, "field 'lnrViewAll' and method 'onViewClicked'");
    target.lnrViewAll = Utils.castView(view, R.id.lnr_viewAll, "field 'lnrViewAll'", LinearLayout.class);
    viewLnrViewAll = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // This id comes from the ucrop library's R class, not from the app's R, so the lookup depends
    // on that id being present in the inflated layout.
    target.image = Utils.findRequiredViewAsType(source, com.yalantis.ucrop.R.id.image, "field 'image'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.reverse, "field 'reverse' and method 'onViewClicked'");
    // reverse and skip are plain View fields, so no cast is made.
    target.reverse = view;
    viewReverse = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.skip, "field 'skip' and method 'onViewClicked'");
    target.skip = view;
    viewSkip = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The progress view gets no click listener, so unbind only nulls its field.
    target.storiesProgressView = Utils.findRequiredViewAsType(source, R.id.stories, "field 'storiesProgressView'", StoriesProgressView.class);
  }

  @Override
  public void unbind() {
    MemoryStoryActivity target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    // Clearing target first is what makes any later unbind call hit the exception above.
    this.target = null;

    // These eight target fields are reset here. The five listener views are handled below.
    target.ivBack = null;
    target.toolbarTitle = null;
    target.ivShare = null;
    target.lnrViewAll = null;
    target.image = null;
    target.reverse = null;
    target.skip = null;
    target.storiesProgressView = null;

    // Each listener is removed before its view reference is dropped, so the views no longer hold
    // anonymous listeners that refer back to target.
    viewIvBack.setOnClickListener(null);
    viewIvBack = null;
    viewIvShare.setOnClickListener(null);
    viewIvShare = null;
    viewLnrViewAll.setOnClickListener(null);
    viewLnrViewAll = null;
    viewReverse.setOnClickListener(null);
    viewReverse = null;
    viewSkip.setOnClickListener(null);
    viewSkip = null;
  }
}
