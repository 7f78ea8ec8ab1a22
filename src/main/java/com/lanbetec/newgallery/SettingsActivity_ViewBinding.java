/*
 * Connects SettingsActivity's view fields to the views of a layout and sends taps on the back icon
 * and the five option rows to the activity's single onViewClicked handler. The constructor looks
 * up each view by ID under the given root and writes it into the target's fields, and unbind
 * undoes that work. A binding must exist before unbind is called, and unbind works only once per
 * instance.
 */
package com.lanbetec.newgallery;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.appbar.MaterialToolbar;

import photography.hdphotogallery.albummaker.R;

/**
 * Keeps the bound activity until unbind, and keeps each clickable view in its own field so its
 * listener can still be removed after the activity's fields are nulled.
 */
public class SettingsActivity_ViewBinding implements Unbinder {
    public SettingsActivity target;

    public View mIvBackView;

    public View mLLFeedbackView;

    public View mLLLanguageView;

    public View mLLRateUsView;

    public View mLLShareView;

    public View mLLPolicyView;

    /**
     * source is the root that every lookup searches. A lookup throws IllegalStateException naming
     * the field when its ID is absent or its view has another class, so the layout must contain
     * every ID used here with the expected type.
     */
    public SettingsActivity_ViewBinding(final SettingsActivity target, View source) {
        this.target = target;

        View view;
        view = Utils.findRequiredView(source, R.id.mIvBack, "field 'mIvBack' and method 'onViewClicked'");
        target.mIvBack = Utils.castView(view, R.id.mIvBack, "field 'mIvBack'", ImageView.class);
        mIvBackView = view;
        // DebouncingOnClickListener drops rapid repeat taps. Every clickable view here calls the
        // same onViewClicked with the tapped view, so that handler has to tell the six views apart
        // from the view it receives, for example by its ID.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        // Views that need only a reference and no click handling are found and cast in one step.
        target.mIvDone = Utils.findRequiredViewAsType(source, R.id.mIvDone, "field 'mIvDone'", ImageView.class);
        target.mTxtName = Utils.findRequiredViewAsType(source, R.id.mTxtName, "field 'mTxtName'", TextView.class);
        target.mToolBar = Utils.findRequiredViewAsType(source, R.id.mToolBar, "field 'mToolBar'", MaterialToolbar.class);
        view = Utils.findRequiredView(source, R.id.mLLRateUs, "field 'mLLRateUs' and method 'onViewClicked'");
        target.mLLRateUs = Utils.castView(view, R.id.mLLRateUs, "field 'mLLRateUs'", LinearLayout.class);
        mLLRateUsView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.mLLFeedback, "field 'mLLFeedback' and method 'onViewClicked'");
        target.mLLFeedback = Utils.castView(view, R.id.mLLFeedback, "field 'mLLFeedback'", LinearLayout.class);
        mLLFeedbackView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        target.mTvAppLanguage = Utils.findRequiredViewAsType(source, R.id.mTvAppLanguage, "field 'mTvAppLanguage'", TextView.class);
        view = Utils.findRequiredView(source, R.id.mLLLanguage, "field 'mLLLanguage' and method 'onViewClicked'");
        target.mLLLanguage = Utils.castView(view, R.id.mLLLanguage, "field 'mLLLanguage'", LinearLayout.class);
        mLLLanguageView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.mLLShare, "field 'mLLShare' and method 'onViewClicked'");
        target.mLLShare = Utils.castView(view, R.id.mLLShare, "field 'mLLShare'", LinearLayout.class);
        mLLShareView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.mLLPolicy, "field 'mLLPolicy' and method 'onViewClicked'");
        target.mLLPolicy = Utils.castView(view, R.id.mLLPolicy, "field 'mLLPolicy'", LinearLayout.class);
        mLLPolicyView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
    }

    /**
     * target is cleared before anything else, so a second unbind throws instead of reaching the
     * listener fields after they were nulled.
     */
    @Override
    public void unbind() {
        SettingsActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // After this, the activity's view fields are null, and code that runs in the activity
        // later must not use them.
        target.mIvDone = null;
        target.mTxtName = null;
        target.mTvAppLanguage = null;
        target.mIvBack = null;
        target.mToolBar = null;
        target.mLLRateUs = null;
        target.mLLFeedback = null;
        target.mLLLanguage = null;
        target.mLLShare = null;
        target.mLLPolicy = null;

        // Listeners are removed through the views kept here, because the activity's own fields
        // were nulled just above. This releases each anonymous listener's reference to the
        // activity.
        mIvBackView.setOnClickListener(null);
        mIvBackView = null;
        mLLRateUsView.setOnClickListener(null);
        mLLRateUsView = null;
        mLLFeedbackView.setOnClickListener(null);
        mLLFeedbackView = null;
        mLLLanguageView.setOnClickListener(null);
        mLLLanguageView = null;
        mLLShareView.setOnClickListener(null);
        mLLShareView = null;
        mLLPolicyView.setOnClickListener(null);
        mLLPolicyView = null;
    }
}
