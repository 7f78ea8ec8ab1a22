/*
 * Pager adapter with one page per sticker group, so the page count equals `groups.size()`. Each
 * page holder finds its RecyclerView and gives it a six-column `NpaGridLayoutManager` when
 * created. The adapter keeps the context, the groups and the sticker listener for every page to
 * share.
 */
package app.collage.adapter;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.lanbetec.utils.NpaGridLayoutManager;

import java.util.ArrayList;

import photography.hdphotogallery.albummaker.R;

public class StickerGroupAdapter extends RecyclingPagerAdapter<StickerGroupAdapter.StickerGroupViewHolder> {

    public ArrayList<ArrayList<String>> groups;
    public Context context;
    public StickerAdapter.StickerSelectListener listener;

    public StickerGroupAdapter(Context context, ArrayList<ArrayList<String>> groups,
                               StickerAdapter.StickerSelectListener listener) {
        this.context = context;
        this.groups = groups;
        this.listener = listener;
    }

    public class StickerGroupViewHolder extends PageHolder {
        public RecyclerView recyclerView;

        public StickerGroupViewHolder(View itemView) {
            super(itemView);
            this.recyclerView = (RecyclerView) itemView.findViewById(R.id.recycleview);
            // Set once per holder in its constructor, so a recycled page keeps its layout manager.
            // The outer adapter's context must be set before any holder is created.
            this.recyclerView.setLayoutManager(new NpaGridLayoutManager(context, 6));
        }
    }

    @Override
    public int getCount() {
        return groups.size();
    }
}
