/*
 * Finds the photo editor's views in a root view and writes them into the editor activity's fields.
 * Clicks on eleven image views go to one onViewClicked method of the activity: back, save, the
 * crop, filter, edit, text and brush tools, and the close and done buttons for text and stickers.
 * The constructor performs every lookup and attaches every listener in one pass. unbind reverses
 * this by nulling each activity field the constructor set and removing each listener, and it
 * throws if it is called a second time.
 */
package com.lanbetec.newgallery;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;
import com.xiaopo.flying.sticker.StickerView;

import photography.hdphotogallery.albummaker.R;

public class EditPhotoActivity_ViewBinding implements Unbinder {
  /**
   * The activity being bound. unbind clears it and uses its null state to reject a repeated call.
   */
  public EditPhotoActivity target;

  /**
   * These eleven View fields hold the clickable views apart from the activity's own fields, so
   * unbind can still reach them to remove listeners after it has nulled the activity side.
   */
  public View backView;

  public View saveView;

  public View cropView;

  public View filterView;

  public View editView;

  /**
   * Holds the text tool button; despite the name its type is plain View, not a TextView widget.
   */
  public View textView;

  public View brushView;

  public View textCloseView;

  public View textDoneView;

  public View closeStickerView;

  public View doneStickerView;

  public EditPhotoActivity_ViewBinding(EditPhotoActivity target, View source) {
    this.target = target;

    // view is reused for each clickable lookup. findRequiredView fetches it, castView checks that
    // it is an ImageView, and the same reference then goes into the matching View field and
    // receives the listener.
    View view;
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
    target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
    backView = view;
    // Inside each listener, target is the constructor parameter captured by the anonymous class,
    // not the field. Clicks would still reach the activity after unbind nulls the field, which is
    // why unbind also removes every listener.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_save, "field 'ivSave' and method 'onViewClicked'");
    target.ivSave = Utils.castView(view, R.id.iv_save, "field 'ivSave'", ImageView.class);
    saveView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.lnrTop = Utils.findRequiredViewAsType(source, R.id.lnr_top, "field 'lnrTop'", LinearLayout.class);
    // A required lookup throws, naming the field, when the id is missing or the view has another
    // type, so a layout edit that drops or retypes one of these views fails at binding time.
    target.iv_image = Utils.findRequiredViewAsType(source, R.id.iv_image, "field 'iv_image'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.iv_crop, "field 'ivCrop' and method 'onViewClicked'");
    target.ivCrop = Utils.castView(view, R.id.iv_crop, "field 'ivCrop'", ImageView.class);
    cropView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_filter, "field 'ivFilter' and method 'onViewClicked'");
    target.ivFilter = Utils.castView(view, R.id.iv_filter, "field 'ivFilter'", ImageView.class);
    filterView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_edit, "field 'ivEdit' and method 'onViewClicked'");
    target.ivEdit = Utils.castView(view, R.id.iv_edit, "field 'ivEdit'", ImageView.class);
    editView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_text, "field 'ivText' and method 'onViewClicked'");
    target.ivText = Utils.castView(view, R.id.iv_text, "field 'ivText'", ImageView.class);
    textView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_brush, "field 'ivBrush' and method 'onViewClicked'");
    target.ivBrush = Utils.castView(view, R.id.iv_brush, "field 'ivBrush'", ImageView.class);
    brushView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.lnrBottom = Utils.findRequiredViewAsType(source, R.id.lnr_bottom, "field 'lnrBottom'", LinearLayout.class);
    target.mainContent = Utils.findRequiredViewAsType(source, R.id.main_content, "field 'mainContent'", LinearLayout.class);
    // The sticker canvas is checked against StickerView from the sticker library; a layout with
    // another view class under this id fails the type check.
    target.mStickerView = Utils.findRequiredViewAsType(source, R.id.mStickerView, "field 'mStickerView'", StickerView.class);
    target.iv_colorPicker = Utils.findRequiredViewAsType(source, R.id.iv_colorPicker, "field 'iv_colorPicker'", ImageView.class);
    target.mConstraintLayout = Utils.findRequiredViewAsType(source, R.id.mConstraintLayout, "field 'mConstraintLayout'", ConstraintLayout.class);
    view = Utils.findRequiredView(source, R.id.iv_textClose, "field 'iv_textClose' and method 'onViewClicked'");
    target.iv_textClose = Utils.castView(view, R.id.iv_textClose, "field 'iv_textClose'", ImageView.class);
    textCloseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_textdone, "field 'iv_textdone' and method 'onViewClicked'");
    target.iv_textdone = Utils.castView(view, R.id.iv_textdone, "field 'iv_textdone'", ImageView.class);
    textDoneView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.edt_text = Utils.findRequiredViewAsType(source, R.id.edt_text, "field 'edt_text'", EditText.class);
    target.lnr_text = Utils.findRequiredViewAsType(source, R.id.lnr_text, "field 'lnr_text'", LinearLayout.class);
    target.tabs_textStyles = Utils.findRequiredViewAsType(source, R.id.tabs_textStyles, "field 'tabs_textStyles'", TabLayout.class);
    view = Utils.findRequiredView(source, R.id.iv_closeSticker, "field 'iv_closeSticker' and method 'onViewClicked'");
    target.iv_closeSticker = Utils.castView(view, R.id.iv_closeSticker, "field 'iv_closeSticker'", ImageView.class);
    closeStickerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_doneSticker, "field 'iv_doneSticker' and method 'onViewClicked'");
    target.iv_doneSticker = Utils.castView(view, R.id.iv_doneSticker, "field 'iv_doneSticker'", ImageView.class);
    doneStickerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.lnr_stickerEdit = Utils.findRequiredViewAsType(source, R.id.lnr_stickerEdit, "field 'lnr_stickerEdit'", LinearLayout.class);
    // rl_fragment is filled from the rootMain id, so the field name does not match its layout id;
    // renaming either side must keep this mapping.
    target.rl_fragment = Utils.findRequiredViewAsType(source, R.id.rootMain, "field 'rl_fragment'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    // target is copied to a local before the field is nulled, so the rest of the method can still
    // clear the activity's fields.
    EditPhotoActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // All 23 activity fields set in the constructor are nulled here, in a different order from the
    // lookups; a view added to the constructor needs a matching line here.
    target.ivBack = null;
    target.ivSave = null;
    target.iv_image = null;
    target.ivText = null;
    target.mStickerView = null;
    target.iv_colorPicker = null;
    target.mConstraintLayout = null;
    target.edt_text = null;
    target.lnr_text = null;
    target.tabs_textStyles = null;
    target.lnr_stickerEdit = null;
    target.rl_fragment = null;
    target.lnrTop = null;
    target.ivCrop = null;
    target.ivFilter = null;
    target.ivEdit = null;
    target.ivBrush = null;
    target.lnrBottom = null;
    target.mainContent = null;
    target.iv_textClose = null;
    target.iv_textdone = null;
    target.iv_closeSticker = null;
    target.iv_doneSticker = null;

    // Each listener is set to null before its view reference is dropped, which detaches the
    // captured activity from all eleven views.
    backView.setOnClickListener(null);
    backView = null;
    saveView.setOnClickListener(null);
    saveView = null;
    cropView.setOnClickListener(null);
    cropView = null;
    filterView.setOnClickListener(null);
    filterView = null;
    editView.setOnClickListener(null);
    editView = null;
    textView.setOnClickListener(null);
    textView = null;
    brushView.setOnClickListener(null);
    brushView = null;
    textCloseView.setOnClickListener(null);
    textCloseView = null;
    textDoneView.setOnClickListener(null);
    textDoneView = null;
    closeStickerView.setOnClickListener(null);
    closeStickerView = null;
    doneStickerView.setOnClickListener(null);
    doneStickerView = null;
  }
}
