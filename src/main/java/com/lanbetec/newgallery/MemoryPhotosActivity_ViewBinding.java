/*
 * Wires MemoryPhotosActivity to its layout in the ButterKnife generated style. The constructor
 * looks up each view by id, stores it in the activity's fields, and routes clicks on the share,
 * delete and add-to-album layouts to onViewClicked. unbind undoes this: it drops the references
 * and detaches the listeners, and may be called only once.
 */
package com.lanbetec.newgallery;

import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.SubtitleCollapsingToolbarLayout;

import photography.hdphotogallery.albummaker.R;

public class MemoryPhotosActivity_ViewBinding implements Unbinder {
    public MemoryPhotosActivity target;

    /**
     * The three clickable views are kept so unbind can detach their listeners.
     */
    public View deleteView, shareView, addToAlbumView;

    public MemoryPhotosActivity_ViewBinding(MemoryPhotosActivity memoryPhotosActivity, View view) {
        this.target = memoryPhotosActivity;
        // findRequiredViewAsType throws when the id is missing or has the wrong type. The quoted
        // text names the field for the error message.
        memoryPhotosActivity.toolbar = Utils.findRequiredViewAsType(view, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        memoryPhotosActivity.collapsingToolbar = Utils.findRequiredViewAsType(view, R.id.collapsing_toolbar, "field 'collapsingToolbar'", SubtitleCollapsingToolbarLayout.class);
        memoryPhotosActivity.mAppBarLayout = Utils.findRequiredViewAsType(view, R.id.appbar, "field 'mAppBarLayout'", AppBarLayout.class);
        memoryPhotosActivity.recycler = Utils.findRequiredViewAsType(view, R.id.recycler, "field 'recycler'", RecyclerView.class);
        // The description names both the field and the click method, so an error points to both.
        View viewB = Utils.findRequiredView(view, R.id.lnr_share, "field 'lnrShare' and method 'onViewClicked'");
        memoryPhotosActivity.lnrShare = (LinearLayout) Utils.castView(viewB, R.id.lnr_share, "field 'lnrShare'", LinearLayout.class);
        this.shareView = viewB;
        // DebouncingOnClickListener filters rapid repeat clicks before handing the view to
        // onViewClicked.
        viewB.setOnClickListener(new DebouncingOnClickListener() {

            @Override
            public void doClick(View view) {
                memoryPhotosActivity.onViewClicked(view);
            }
        });
        View viewB2 = Utils.findRequiredView(view, R.id.lnr_delete, "field 'lnrDelete' and method 'onViewClicked'");
        memoryPhotosActivity.lnrDelete = (LinearLayout) Utils.castView(viewB2, R.id.lnr_delete, "field 'lnrDelete'", LinearLayout.class);
        this.deleteView = viewB2;
        viewB2.setOnClickListener(new DebouncingOnClickListener() {

            @Override
            public void doClick(View view) {
                memoryPhotosActivity.onViewClicked(view);
            }
        });
        View viewB3 = Utils.findRequiredView(view, R.id.lnr_addToAlbum, "field 'lnrAddToAlbum' and method 'onViewClicked'");
        memoryPhotosActivity.lnrAddToAlbum = (LinearLayout) Utils.castView(viewB3, R.id.lnr_addToAlbum, "field 'lnrAddToAlbum'", LinearLayout.class);
        this.addToAlbumView = viewB3;
        viewB3.setOnClickListener(new DebouncingOnClickListener() {

            @Override
            public void doClick(View view) {
                memoryPhotosActivity.onViewClicked(view);
            }
        });
        // The bottom menu gets no listener because only its child layouts handle clicks.
        memoryPhotosActivity.lnrBottomMenu = Utils.findRequiredViewAsType(view, R.id.lnr_bottomMenu, "field 'lnrBottomMenu'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        MemoryPhotosActivity memoryPhotosActivity;
        memoryPhotosActivity = target;
        // A second unbind finds target already null and throws.
        if(memoryPhotosActivity == null){
            throw new IllegalStateException("Bindings already cleared.");
        }else{
            // Clearing target first is what makes any later unbind call fail.
            target = null;
            memoryPhotosActivity.toolbar = null;
            memoryPhotosActivity.collapsingToolbar = null;
            memoryPhotosActivity.mAppBarLayout = null;
            memoryPhotosActivity.recycler = null;
            memoryPhotosActivity.lnrBottomMenu = null;
            this.shareView.setOnClickListener(null);
            this.shareView = null;
            this.deleteView.setOnClickListener(null);
            this.deleteView = null;
            this.addToAlbumView.setOnClickListener(null);
            this.addToAlbumView = null;
            return;
        }
    }
}
