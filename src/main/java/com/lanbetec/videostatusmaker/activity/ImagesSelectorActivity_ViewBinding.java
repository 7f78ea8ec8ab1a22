/*
 * ButterKnife binding for ImagesSelectorActivity: the constructor looks up the required
 * fl_adplaceholder view in source and assigns it to the activity's flAdplaceholder, and unbind
 * clears that field and the target link, throwing IllegalStateException on a second call.
 */
package com.lanbetec.videostatusmaker.activity;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;

import butterknife.internal.Utils;

import photography.hdphotogallery.albummaker.R;

public class ImagesSelectorActivity_ViewBinding implements Unbinder {
  public ImagesSelectorActivity target;

  public ImagesSelectorActivity_ViewBinding(ImagesSelectorActivity target, View source) {
    this.target = target;

    target.flAdplaceholder = Utils.findRequiredViewAsType(source, R.id.fl_adplaceholder, "field 'flAdplaceholder'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    ImagesSelectorActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.flAdplaceholder = null;
  }
}
