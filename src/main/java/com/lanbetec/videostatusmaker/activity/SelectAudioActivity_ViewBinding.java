package com.lanbetec.videostatusmaker.activity;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;

import butterknife.internal.Utils;

import photography.hdphotogallery.albummaker.R;

public class SelectAudioActivity_ViewBinding implements Unbinder {
  public SelectAudioActivity target;

  public SelectAudioActivity_ViewBinding(SelectAudioActivity target, View source) {
    this.target = target;

    target.flAdplaceholder = Utils.findRequiredViewAsType(source, R.id.fl_adplaceholder, "field 'flAdplaceholder'", LinearLayout.class);
  }

  /**
   * Drops the link to the activity and the bound view. A second call throws because target is
   * already null.
   */
  @Override
  public void unbind() {
    SelectAudioActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.flAdplaceholder = null;
  }
}
