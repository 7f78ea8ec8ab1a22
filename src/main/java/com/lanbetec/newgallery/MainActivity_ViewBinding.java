/*
 * Looks up each of the main screen's views in source by id and stores it in a field of
 * MainActivity; a required view that is missing or of the wrong type makes the constructor throw.
 * The three bottom-bar rows also get debounced click listeners that call onViewClicked, and the
 * binding keeps its own references to those rows so that unbind can detach the listeners later.
 * The constructor runs once, then unbind at most once, because a second unbind throws.
 */
package com.lanbetec.newgallery;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import butterknife.Unbinder;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.lanbetec.utils.CustomViewPager;

import photography.hdphotogallery.albummaker.R;

/**
 * Binds the main screen's views into MainActivity and sends the three bottom-bar actions to its
 * onViewClicked.
 */
public class MainActivity_ViewBinding implements Unbinder {
    /**
     * The activity being bound; it becomes null in unbind, which is how a second unbind is
     * detected.
     */
    public MainActivity target;

    /**
     * Kept apart from target.lnrAddToAlbum because unbind nulls the target's fields before it
     * clears this view's listener.
     */
    public View lnrAddToAlbumView;

    public View lnrShareView;

    public View lnrDeleteView;

    public MainActivity_ViewBinding(final MainActivity target, View source) {
        this.target = target;

        View view;
        target.appbar = Utils.findRequiredViewAsType(source, R.id.appbar, "field 'appbar'", AppBarLayout.class);
        target.collapsingToolbar = Utils.findRequiredViewAsType(source, R.id.collapsing_toolbar, "field 'collapsingToolbar'", CollapsingToolbarLayout.class);
        target.mainContent = Utils.findRequiredViewAsType(source, R.id.mainContent, "field 'mainContent'", CoordinatorLayout.class);
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        target.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbarTitle'", TextView.class);
        // This view is both a field and a click source, so it is found untyped first and cast
        // afterwards; the description names both uses in any error.
        view = Utils.findRequiredView(source, R.id.lnr_addToAlbum, "field 'lnrAddToAlbum' and method 'onViewClicked'");
        target.lnrAddToAlbum = Utils.castView(view, R.id.lnr_addToAlbum, "field 'lnrAddToAlbum'", LinearLayout.class);
        lnrAddToAlbumView = view;
        // DebouncingOnClickListener ignores clicks that arrive before the previous one has been
        // handled, so a quick double tap reaches onViewClicked once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.lnr_share, "field 'lnrShare' and method 'onViewClicked'");
        target.lnrShare = Utils.castView(view, R.id.lnr_share, "field 'lnrShare'", LinearLayout.class);
        lnrShareView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.lnr_delete, "field 'lnrDelete' and method 'onViewClicked'");
        target.lnrDelete = Utils.castView(view, R.id.lnr_delete, "field 'lnrDelete'", LinearLayout.class);
        lnrDeleteView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        target.lnrBottomMenu = Utils.findRequiredViewAsType(source, R.id.lnr_bottom_menu, "field 'lnrBottomMenu'", LinearLayout.class);
        target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", CustomViewPager.class);
        target.tab = Utils.findRequiredViewAsType(source, R.id.tab, "field 'tab'", FrameLayout.class);
        target.lnrExpandView = Utils.findRequiredViewAsType(source, R.id.lnr_expandView, "field 'lnrExpandView'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        MainActivity target = this.target;
        // The first unbind already set target to null, so clearing twice is reported rather than
        // silently repeated.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.appbar = null;
        target.collapsingToolbar = null;
        target.mainContent = null;
        target.toolbar = null;
        target.toolbarTitle = null;
        target.lnrAddToAlbum = null;
        target.lnrShare = null;
        target.lnrDelete = null;
        target.lnrBottomMenu = null;
        target.viewPager = null;
        target.tab = null;
        target.lnrExpandView = null;

        // Each anonymous listener captures target; removing it stops a later click from reaching
        // the unbound activity.
        lnrAddToAlbumView.setOnClickListener(null);
        lnrAddToAlbumView = null;
        lnrShareView.setOnClickListener(null);
        lnrShareView = null;
        lnrDeleteView.setOnClickListener(null);
        lnrDeleteView = null;
    }
}
