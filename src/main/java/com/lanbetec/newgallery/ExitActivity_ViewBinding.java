/*
 * Binds ExitActivity's thank-you TextView from the source view in the constructor; unbind later
 * drops both references.
 */
package com.lanbetec.newgallery;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;

import butterknife.internal.Utils;

import photography.hdphotogallery.albummaker.R;

public class ExitActivity_ViewBinding implements Unbinder {
    public ExitActivity target;

    public ExitActivity_ViewBinding(ExitActivity target, View source) {
        this.target = target;
        // A missing view or a view of another type throws here rather than leaving null.
        target.tvThanks = Utils.findRequiredViewAsType(source, R.id.tv_thanks, "field 'tvThanks'", TextView.class);
    }

    @Override
    public void unbind() {
        ExitActivity target = this.target;
        // The target is nulled first, so a second unbind call throws.
        if (target != null) {
            this.target = null;
            target.tvThanks = null;
            return;
        }
        throw new IllegalStateException("Bindings already cleared.");
    }
}
