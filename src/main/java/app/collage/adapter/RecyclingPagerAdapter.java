package app.collage.adapter;

import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.LinkedList;
import java.util.Queue;

import photography.hdphotogallery.albummaker.R;

/**
 * Pager adapter that keeps destroyed page holders for reuse. Page creation casts this to
 * StickerGroupAdapter, so the concrete class must be one.
 */
public abstract class RecyclingPagerAdapter<VH extends RecyclingPagerAdapter.PageHolder> extends androidx.viewpager.widget.PagerAdapter {
    public final Queue<VH> recycleBin = new LinkedList<>();
    public final SparseArray<VH> activeViews = new SparseArray<>();

    public static class PageHolder {
        public final View view;

        public PageHolder(View view) {
            this.view = view;
        }
    }

    @Override
    public int getItemPosition(Object obj) {
        return -2;
    }

    @Override
    public Object instantiateItem(ViewGroup viewGroup, int i) {
        // Reuses a holder from recycleBin when available. A new StickerGroupViewHolder is inflated
        // only when the bin is empty.
        PageHolder pageHolder = this.recycleBin.poll();
        if (pageHolder == null) {
            StickerGroupAdapter pagerAdapter = (StickerGroupAdapter) this;
            View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_recycleview, viewGroup, false);
            pageHolder = pagerAdapter.new StickerGroupViewHolder(view);
        }
        ((SparseArray) this.activeViews).put(i, pageHolder);
        viewGroup.addView(pageHolder.view, null);
        // each page shows a list for the item at this position
        StickerGroupAdapter pagerAdapter = (StickerGroupAdapter) this;
        StickerGroupAdapter.StickerGroupViewHolder listPageHolder = (StickerGroupAdapter.StickerGroupViewHolder) pageHolder;
        try {
            // A fresh StickerAdapter is set on every page creation, so a reused holder never
            // keeps an earlier page's list.
            listPageHolder.recyclerView.setAdapter(new StickerAdapter(pagerAdapter.groups.get(i), i, pagerAdapter.listener));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return pageHolder;
    }

    @Override
    public void destroyItem(ViewGroup viewGroup, int i, Object obj) {
        PageHolder pageHolder = (PageHolder) obj;
        // The holder is returned to recycleBin for the next page created.
        this.activeViews.remove(i);
        viewGroup.removeView(pageHolder.view);
        ((Queue) this.recycleBin).offer(pageHolder);
    }

    @Override
    public boolean isViewFromObject(View view, Object obj) {
        return ((PageHolder) obj).view == view;
    }
}
