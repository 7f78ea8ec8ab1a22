/*
 * Fills SplashActivity's seven view fields from its layout. The continue button gets a click
 * handler of its own instead of one that forwards to the activity. Tapping continue stores
 * is_policy_seen as true, which makes navigateOrShowPolicy skip the policy panel on later
 * launches, then opens LanguageActivity and closes the splash. unbind nulls the fields, detaches
 * the listener, and may run only once.
 */
package com.lanbetec.newgallery;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.button.MaterialButton;

import app.util.ContextPreferences;

import photography.hdphotogallery.albummaker.R;

public class SplashActivity_ViewBinding implements Unbinder {
    public SplashActivity target;

    public View btnContinueView;

    public SplashActivity_ViewBinding(final SplashActivity target, View source) {
        this.target = target;

        View view;
        target.ivLogo = Utils.findRequiredViewAsType(source, R.id.iv_logo, "field 'ivLogo'", ImageView.class);
        target.title = Utils.findRequiredViewAsType(source, butterknife.R.id.title, "field 'title'", TextView.class);
        target.mTvAction = Utils.findRequiredViewAsType(source, R.id.mTvAction, "field 'mTvAction'", TextView.class);
        target.mLLLoading = Utils.findRequiredViewAsType(source, R.id.mLLLoading, "field 'mLLLoading'", LinearLayout.class);
        view = Utils.findRequiredView(source, R.id.btn_continue, "field 'btnContinue' and method 'onViewClicked'");
        target.btnContinue = Utils.castView(view, R.id.btn_continue, "field 'btnContinue'", MaterialButton.class);
        btnContinueView = view;
        // commit writes the flag synchronously, before the next screen starts and the splash
        // finishes.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                ContextPreferences prefs = target.prefs;
                prefs.editor.putBoolean("is_policy_seen", true);
                target.prefs.editor.commit();
                Intent intent = new Intent(target, LanguageActivity.class);
                intent.putExtra("from", "splash");
                target.startActivity(intent);
                target.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                // Finishing removes the splash from the back stack, so pressing Back on the
                // language screen does not return here.
                target.finish();
            }
        });
        target.mTvPolicy = Utils.findRequiredViewAsType(source, R.id.mTvPolicy, "field 'mTvPolicy'", TextView.class);
        target.mLLPolicy = Utils.findRequiredViewAsType(source, R.id.mLLPolicy, "field 'mLLPolicy'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        SplashActivity target = this.target;
        // The first unbind clears target, so any later call throws here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTvAction = null;
        target.mLLLoading = null;
        target.mTvPolicy = null;
        target.mLLPolicy = null;
        target.ivLogo = null;
        target.title = null;
        target.btnContinue = null;

        // The listener is removed through the kept view, because the activity's btnContinue field
        // has already been nulled above.
        btnContinueView.setOnClickListener(null);
        btnContinueView = null;
    }
}
