/*
 * Connects ShowMediaActivity's fields to the views of its layout. Eight icons get click listeners:
 * back, share, delete, favourite, more, play, stop slideshow and edit. The view pager, the top and
 * bottom bars and the main view are only looked up. Every tap goes to the activity's single
 * onViewClicked method along with the tapped view. The constructor binds and unbind releases.
 * unbind must follow a binding and works only once.
 */
package com.lanbetec.newgallery;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanbetec.utils.CustomViewPager;

import photography.hdphotogallery.albummaker.R;

/**
 * The View fields keep each clickable icon separate from the activity's fields, so unbind can
 * detach the listeners after the activity's references are gone.
 */
public class ShowMediaActivity_ViewBinding implements Unbinder {
    public ShowMediaActivity target;

    public View ivBackView;

    public View ivShareView;

    public View ivDeleteView;

    public View ivFavView;

    public View ivMoreView;

    public View ivPlayView;

    public View ivStopSlideShowView;

    public View ivEditView;

    /**
     * A missing ID, or a typed field whose view has another class, makes the lookup throw
     * IllegalStateException with the field's name in the message. So the layout must provide all
     * twelve IDs used below.
     */
    public ShowMediaActivity_ViewBinding(final ShowMediaActivity target, View source) {
        this.target = target;

        View view;
        view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
        target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
        ivBackView = view;
        // Taps are debounced, so a second tap that arrives before the first has been handled is
        // dropped. The tapped view is passed on so the shared handler can tell which icon was
        // pressed.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_share, "field 'ivShare' and method 'onViewClicked'");
        target.ivShare = Utils.castView(view, R.id.iv_share, "field 'ivShare'", ImageView.class);
        ivShareView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_delete, "field 'ivDelete' and method 'onViewClicked'");
        target.ivDelete = Utils.castView(view, R.id.iv_delete, "field 'ivDelete'", ImageView.class);
        ivDeleteView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        // The pager is cast to CustomViewPager, so the view at this ID must be that class or a
        // subclass, or the cast check throws.
        target.viewpager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'viewpager'", CustomViewPager.class);
        view = Utils.findRequiredView(source, R.id.iv_fav, "field 'ivFav' and method 'onViewClicked'");
        target.ivFav = Utils.castView(view, R.id.iv_fav, "field 'ivFav'", ImageView.class);
        ivFavView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        // The top and bottom bars get no listener. They are kept only so the activity can reach
        // them.
        target.lnrTop = Utils.findRequiredViewAsType(source, R.id.lnr_top, "field 'lnrTop'", LinearLayout.class);
        view = Utils.findRequiredView(source, R.id.iv_more, "field 'ivMore' and method 'onViewClicked'");
        target.ivMore = Utils.castView(view, R.id.iv_more, "field 'ivMore'", ImageView.class);
        ivMoreView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        target.lnrBottom = Utils.findRequiredViewAsType(source, R.id.lnr_bottom, "field 'lnrBottom'", LinearLayout.class);
        view = Utils.findRequiredView(source, R.id.iv_play, "field 'ivPlay' and method 'onViewClicked'");
        target.ivPlay = Utils.castView(view, R.id.iv_play, "field 'ivPlay'", ImageView.class);
        ivPlayView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_stopSlideShow, "field 'ivStopSlideShow' and method 'onViewClicked'");
        target.ivStopSlideShow = Utils.castView(view, R.id.iv_stopSlideShow, "field 'ivStopSlideShow'", ImageView.class);
        ivStopSlideShowView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        // viewMain is kept as a plain View, so no type check applies to it.
        target.viewMain = Utils.findRequiredView(source, R.id.viewMain, "field 'viewMain'");
        view = Utils.findRequiredView(source, R.id.iv_edit, "field 'ivEdit' and method 'onViewClicked'");
        target.ivEdit = Utils.castView(view, R.id.iv_edit, "field 'ivEdit'", ImageView.class);
        ivEditView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
    }

    @Override
    public void unbind() {
        ShowMediaActivity target = this.target;
        // The first unbind clears target, so any later call fails here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulls all twelve activity fields, including the four that have no listener.
        target.ivBack = null;
        target.ivShare = null;
        target.ivDelete = null;
        target.viewpager = null;
        target.ivMore = null;
        target.viewMain = null;
        target.ivFav = null;
        target.lnrTop = null;
        target.lnrBottom = null;
        target.ivPlay = null;
        target.ivStopSlideShow = null;
        target.ivEdit = null;

        // Detaches each of the eight listeners through the kept views. Each anonymous listener
        // holds the activity, so a listener left in place would keep the activity reachable from
        // its view.
        ivBackView.setOnClickListener(null);
        ivBackView = null;
        ivShareView.setOnClickListener(null);
        ivShareView = null;
        ivDeleteView.setOnClickListener(null);
        ivDeleteView = null;
        ivFavView.setOnClickListener(null);
        ivFavView = null;
        ivMoreView.setOnClickListener(null);
        ivMoreView = null;
        ivPlayView.setOnClickListener(null);
        ivPlayView = null;
        ivStopSlideShowView.setOnClickListener(null);
        ivStopSlideShowView = null;
        ivEditView.setOnClickListener(null);
        ivEditView = null;
    }
}
