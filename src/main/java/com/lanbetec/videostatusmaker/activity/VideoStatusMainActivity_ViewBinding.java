/*
 * Connects VideoStatusMainActivity's view fields to an inflated layout and routes its clicks. The
 * constructor binds each required id on target. The back, make and my-creation views forward taps
 * to target.onViewClicked(v), while the retry button calls target.loadTemplates() directly.
 * unbind() reverses all of this once: it clears the fields, detaches the four listeners and drops
 * target, and it throws if called again.
 */
package com.lanbetec.videostatusmaker.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.button.MaterialButton;
import com.yarolegovich.discretescrollview.DiscreteScrollView;

import app.util.AppUtils;

import photography.hdphotogallery.albummaker.R;

public class VideoStatusMainActivity_ViewBinding implements Unbinder {
  public VideoStatusMainActivity target;

  /**
   * Each of these four fields keeps a view that received a listener, so unbind() can remove the
   * listener after the activity's fields are already null.
   */
  public View btnRetryView;

  public View imgBackView;

  public View imgMyCreationView;

  public View btnMakeView;

  public VideoStatusMainActivity_ViewBinding(final VideoStatusMainActivity target, View source) {
    this.target = target;

    View view;
    target.mRvCategory = Utils.findRequiredViewAsType(source, R.id.mRvCategory, "field 'mRvCategory'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.mImgBack, "field 'mImgBack' and method 'onViewClicked'");
    target.mImgBack = Utils.castView(view, R.id.mImgBack, "field 'mImgBack'", ImageView.class);
    imgBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // The same v is passed on for all three views, so onViewClicked must branch on v's id to
        // tell the back, make and my-creation taps apart.
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.mBtnMake, "field 'mBtnMake' and method 'onViewClicked'");
    target.mBtnMake = Utils.castView(view, R.id.mBtnMake, "field 'mBtnMake'", MaterialButton.class);
    btnMakeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.mImgMyCreation, "field 'mImgMyCreation' and method 'onViewClicked'");
    target.mImgMyCreation = Utils.castView(view, R.id.mImgMyCreation, "field 'mImgMyCreation'", ImageView.class);
    imgMyCreationView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mConstraint = Utils.findRequiredViewAsType(source, R.id.mConstraint, "field 'mConstraint'", ConstraintLayout.class);
    target.mPb = Utils.findRequiredViewAsType(source, R.id.mPb, "field 'mPb'", ProgressBar.class);
    target.mTemplateList = Utils.findRequiredViewAsType(source, R.id.mTemplateList, "field 'mTemplateList'", DiscreteScrollView.class);
    target.mRlMain = Utils.findRequiredViewAsType(source, R.id.mRlMain, "field 'mRlMain'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.mBtnRetry, "field 'mBtnRetry' and method 'onViewClicked'");
    target.mBtnRetry = Utils.castView(view, R.id.mBtnRetry, "field 'mBtnRetry'", MaterialButton.class);
    btnRetryView = view;
    // Retry taps are filtered twice: first by the debouncing listener, then by
    // AppUtils.isRapidClick(). A tap flagged by the second check returns without reloading.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        if(AppUtils.isRapidClick()) {
          return;
        }
        // Goes straight to loadTemplates() rather than through onViewClicked, so onViewClicked
        // needs no case for the retry id.
        target.loadTemplates();
      }
    });
    target.mLLOffline = Utils.findRequiredViewAsType(source, R.id.mLLOffline, "field 'mLLOffline'", LinearLayout.class);
    target.mTvErrorTitle = Utils.findRequiredViewAsType(source, R.id.mTvErrorTitle, "field 'mTvErrorTitle'", TextView.class);
    target.mTvErrorMsg = Utils.findRequiredViewAsType(source, R.id.mTvErrorMsg, "field 'mTvErrorMsg'", TextView.class);
  }

  @Override
  public void unbind() {
    VideoStatusMainActivity target = this.target;
    // The state check comes before any change, so a repeated call throws without touching the
    // fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRvCategory = null;
    target.mBtnMake = null;
    target.mConstraint = null;
    target.mPb = null;
    target.mTemplateList = null;
    target.mRlMain = null;
    target.mLLOffline = null;
    target.mTvErrorTitle = null;
    target.mTvErrorMsg = null;
    target.mImgBack = null;
    target.mImgMyCreation = null;
    target.mBtnRetry = null;

    // Listeners are removed last, through the saved views. Each anonymous listener holds target
    // and would otherwise keep the activity reachable from a longer-lived view.
    imgBackView.setOnClickListener(null);
    imgBackView = null;
    btnMakeView.setOnClickListener(null);
    btnMakeView = null;
    imgMyCreationView.setOnClickListener(null);
    imgMyCreationView = null;
    btnRetryView.setOnClickListener(null);
    btnRetryView = null;
  }
}
