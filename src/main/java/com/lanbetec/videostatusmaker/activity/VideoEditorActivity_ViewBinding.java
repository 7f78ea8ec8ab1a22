/*
 * Connects VideoEditorActivity's view fields to the views of an inflated layout and later releases
 * them. The constructor looks up each required id in source, casts the view to the field's type
 * and stores it on target. Only the back image also gets a click listener, and that listener
 * finishes the activity. unbind() must follow the constructor exactly once: it nulls every field
 * it set, detaches the back listener and drops its own reference to target, and a second call
 * throws.
 */
package com.lanbetec.videostatusmaker.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.ViewFlipper;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.airbnb.lottie.LottieAnimationView;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.tabs.TabLayout;
import com.google.android.material.textview.MaterialTextView;

import photography.hdphotogallery.albummaker.R;

public class VideoEditorActivity_ViewBinding implements Unbinder {
  /**
   * Held until unbind() so the click listener and the cleanup can reach the activity; a null value
   * afterwards marks the binding as released.
   */
  public VideoEditorActivity target;

  /**
   * Kept apart from target.mImgBack so unbind() can still detach the listener after the activity's
   * own field has been nulled.
   */
  public View imgBackView;

  public VideoEditorActivity_ViewBinding(final VideoEditorActivity target, View source) {
    this.target = target;

    View view;
    // The lookup throws an exception naming the field and method if mImgBack is absent from
    // source, so a layout without this id fails at bind time instead of later.
    view = Utils.findRequiredView(source, R.id.mImgBack, "field 'mImgBack' and method 'onViewClicked'");
    target.mImgBack = Utils.castView(view, R.id.mImgBack, "field 'mImgBack'", ImageView.class);
    imgBackView = view;
    // The debouncing listener drops further clicks that arrive before the main thread handles its
    // next posted task, so one quick double tap does not call finish() twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.finish();
      }
    });
    target.mTabEditingOptions = Utils.findRequiredViewAsType(source, R.id.mTabEditingOptions, "field 'mTabEditingOptions'", TabLayout.class);
    target.mViewFlipper = Utils.findRequiredViewAsType(source, R.id.mViewFlipper, "field 'mViewFlipper'", ViewFlipper.class);
    target.mLottieView = Utils.findRequiredViewAsType(source, R.id.mLottieView, "field 'mLottieView'", LottieAnimationView.class);
    target.mRvUserImages = Utils.findRequiredViewAsType(source, R.id.mRvUserImages, "field 'mRvUserImages'", RecyclerView.class);
    target.mFrmLayout = Utils.findRequiredViewAsType(source, R.id.mFrmLayout, "field 'mFrmLayout'", FrameLayout.class);
    target.mRvTextOptions = Utils.findRequiredViewAsType(source, R.id.mRvTextOptions, "field 'mRvTextOptions'", RecyclerView.class);
    target.mRadioGrop = Utils.findRequiredViewAsType(source, R.id.mRadioGrop, "field 'mRadioGrop'", RadioGroup.class);
    target.mEditText = Utils.findRequiredViewAsType(source, R.id.mEditText, "field 'mEditText'", EditText.class);
    target.mTxtApplyBtn = Utils.findRequiredViewAsType(source, R.id.mTxtApplyBtn, "field 'mTxtApplyBtn'", RelativeLayout.class);
    target.mTabTextEditingOptions = Utils.findRequiredViewAsType(source, R.id.mTabTextEditingOptions, "field 'mTabTextEditingOptions'", TabLayout.class);
    target.mViewFlipperText = Utils.findRequiredViewAsType(source, R.id.mViewFlipperText, "field 'mViewFlipperText'", ViewFlipper.class);
    // This field is bound to the hour_scroll_view id rather than an id matching its name, so
    // renaming either side breaks this lookup.
    target.mHRScrollView = Utils.findRequiredViewAsType(source, R.id.hour_scroll_view, "field 'mHRScrollView'", HorizontalScrollView.class);
    target.mMBtnChangeMusic = Utils.findRequiredViewAsType(source, R.id.mMBtnChangeMusic, "field 'mMBtnChangeMusic'", MaterialButton.class);
    target.mTxtMusicName = Utils.findRequiredViewAsType(source, R.id.mTxtMusicName, "field 'mTxtMusicName'", MaterialTextView.class);
    target.mMBtnSave = Utils.findRequiredViewAsType(source, R.id.mMBtnSave, "field 'mMBtnSave'", MaterialButton.class);
    target.mToolBar = Utils.findRequiredViewAsType(source, R.id.mToolBar, "field 'mToolBar'", MaterialToolbar.class);
    target.mRelMain = Utils.findRequiredViewAsType(source, R.id.mRelMain, "field 'mRelMain'", RelativeLayout.class);
    target.mImgPlay = Utils.findRequiredViewAsType(source, R.id.mImgPlay, "field 'mImgPlay'", ImageView.class);
  }

  @Override
  public void unbind() {
    VideoEditorActivity target = this.target;
    // The check runs before anything is changed, so a repeated call throws and leaves no
    // half-cleared state.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTabEditingOptions = null;
    target.mViewFlipper = null;
    target.mLottieView = null;
    target.mRvUserImages = null;
    target.mFrmLayout = null;
    target.mRvTextOptions = null;
    target.mRadioGrop = null;
    target.mEditText = null;
    target.mTxtApplyBtn = null;
    target.mTabTextEditingOptions = null;
    target.mViewFlipperText = null;
    target.mHRScrollView = null;
    target.mMBtnChangeMusic = null;
    target.mTxtMusicName = null;
    target.mMBtnSave = null;
    target.mToolBar = null;
    target.mRelMain = null;
    target.mImgPlay = null;
    target.mImgBack = null;

    // Removing the listener frees the anonymous class that captured target, so a view that
    // outlives the activity no longer keeps the activity reachable.
    imgBackView.setOnClickListener(null);
    imgBackView = null;
  }
}
