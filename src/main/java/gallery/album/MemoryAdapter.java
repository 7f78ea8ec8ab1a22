/*
 * Shows each memory as a row with the first media item's thumbnail and a time-ago label, and opens
 * a story screen when a row with media is tapped. onBindViewHolder gives each such row a
 * MemoryClickListener that holds that row's media list, item and first URL. On a tap the listener
 * copies these into allMedia, selectedItem and mediaPath and then calls openStory, which reads
 * them back. So those three fields must be written before openStory runs. lastClickTime is a
 * single value shared by every row's listener.
 */
package gallery.album;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lanbetec.model.AllMediaModel;
import com.lanbetec.model.MemoryItem;
import com.lanbetec.newgallery.MemoryStoryActivity;

import java.util.ArrayList;

import d.b.a.a.StringUtils;
import com.bumptech.glide.Glide;
import app.ads.AdConfig;

import photography.hdphotogallery.albummaker.R;

public class MemoryAdapter  extends RecyclerView.Adapter {

    /**
     * Backs every row, and getItemCount reads its size directly, so it must not be null.
     */
    public ArrayList<MemoryItem> memoryItems;
    public Activity activity;
    /**
     * The click listener fills this just before openStory, which passes it on through a static
     * field of MemoryStoryActivity rather than through the intent.
     */
    public ArrayList<AllMediaModel> allMedia;
    public MemoryItem selectedItem;
    public String mediaPath;

    public MemoryAdapter(Activity mContext, ArrayList<MemoryItem> images) {
        activity = mContext;
        memoryItems = images;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        MemoryViewHolder mediaHolder = (MemoryViewHolder) holder;
        try {
            MemoryItem item = memoryItems.get(position);
            if (item != null) {
                ArrayList<AllMediaModel> items = memoryItems.get(position).getImg_path();
                // Rows whose media list is null or empty get the placeholder and no click
                // listener, so tapping them opens nothing and a recycled holder loses its old
                // listener.
                if (items != null && items.size() > 0) {
                    String path = memoryItems.get(position).getImg_path().get(0).getUrl();
                    // Decodes at most 200x300 pixels and shows a one-tenth-size preview first, and
                    // a failed load falls back to the same placeholder.
                    Glide.with(activity)
                            .load(path)
                            .placeholder(R.drawable.ic_image_thumb)
                            .error(R.drawable.ic_image_thumb)
                            .override(200, 300)
                            .thumbnail(0.1f)
                            .into(mediaHolder.photoView);

                    mediaHolder.mainLayout.setOnClickListener(new MemoryClickListener(this,items,item, path));

                } else {
                    mediaHolder.photoView.setImageResource(R.drawable.ic_image_thumb);
                    mediaHolder.mainLayout.setOnClickListener(null);
                }

                // Appending an empty string turns whatever getTimeAgo returns into text.
                mediaHolder.timeAgoText.setText(item.getTimeAgo() + "");

                mediaHolder.timeAgoText.setShadowLayer(1.5f, -1, 1, Color.BLACK);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = StringUtils.inflate(parent, R.layout.item_memories, parent, false);

        return new MemoryViewHolder(view);
    }

    @Override
    public int getItemCount() {
        int n = memoryItems.size();
        return n;
    }

    /**
     * Elapsed realtime in milliseconds of the last accepted tap on any row, against which every
     * listener checks its one-second gap.
     */
    public long lastClickTime = 0;

    public class MemoryViewHolder extends RecyclerView.ViewHolder {
        public TextView timeAgoText;
        public RelativeLayout mainLayout;
        public ImageView photoView;

        public MemoryViewHolder(View view) {
            super(view);
            this.timeAgoText = view.findViewById(R.id.tv_timeAgo);
            this.photoView = view.findViewById(R.id.photo_small);
            this.mainLayout = view.findViewById(R.id.rl_main);
        }
    }

    public void openStory() {
        AdConfig.bannerEnabled = false;
        MemoryStoryActivity.allMedia = allMedia;
        Intent intent = new Intent(activity, MemoryStoryActivity.class);
        // selectedItem must already be set here, or this dereference throws.
        intent.putExtra("timeAgo", selectedItem.getTimeAgo());
        intent.putExtra("mPath", mediaPath);
        activity.startActivity(intent);

    }
}
