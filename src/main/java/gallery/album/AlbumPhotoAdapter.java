/*
 * Binds a list of media items to grid cells that show a rounded thumbnail and a check box, and
 * tracks which cells are checked. Checked state lives in checkedItems, keyed by adapter position,
 * while the static selectionMode flag is shared by every instance and decides whether a tap checks
 * a cell or opens it. Taps are handed to AlbumPhotoClickListener, which records selectedPosition
 * here and later calls openMediaActivity; a long press checks the cell and asks
 * MemoryPhotosActivity to enter selection mode. getSelectedItems turns the checked positions back
 * into media items in list order.
 */
package gallery.album;

import android.app.Activity;
import android.content.Intent;
import android.util.SparseBooleanArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.lanbetec.model.AllMediaModel;
import com.lanbetec.newgallery.MemoryPhotosActivity;
import com.lanbetec.newgallery.ShowMediaActivity;
import com.makeramen.roundedimageview.RoundedImageView;

import java.util.ArrayList;

import app.ads.AdConfig;
import com.bumptech.glide.Glide;
import d.b.a.a.StringUtils;

import photography.hdphotogallery.albummaker.R;

public class AlbumPhotoAdapter extends RecyclerView.Adapter {

    public Activity activity;
    public ArrayList<AllMediaModel> mediaList;
    /**
     * Holds only true entries, because unchecking deletes the key, so a missing key means
     * unchecked.
     */
    public SparseBooleanArray checkedItems = new SparseBooleanArray();
    /**
     * Static, so it is shared by all adapters and by AlbumPhotoClickListener, which reads it on
     * every tap.
     */
    public static Boolean selectionMode = false;
    //ad check
    public View clickedView;
    /**
     * Written by the click listener before any ad step, so openMediaActivity, which may run later
     * from a callback, still sends the tapped position.
     */
    public int selectedPosition;


    public class PhotoViewHolder extends RecyclerView.ViewHolder {
        public com.makeramen.roundedimageview.RoundedImageView thumbnail;
        public CheckBox checkBox;
        public RelativeLayout mainLayout, subLayout;


        public PhotoViewHolder(View itemView) {
            super((View) itemView);
            thumbnail = (RoundedImageView) itemView.findViewById(R.id.imageView1);
            mainLayout = (RelativeLayout) itemView.findViewById(R.id.rl_main);
            subLayout = (RelativeLayout) itemView.findViewById(R.id.rl_sub);
            checkBox = (CheckBox) itemView.findViewById(R.id.chb_select);
        }
    }


    public AlbumPhotoAdapter(Activity activity, ArrayList<AllMediaModel> mediaList) {
        this.activity = activity;
        this.mediaList = mediaList;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View view = StringUtils.inflate(parent, R.layout.item_album_photo, parent, false);
        return new PhotoViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {


        final PhotoViewHolder photoViewHolder = (PhotoViewHolder) holder;

        try {

            String currentImagePath = mediaList.get(position).getUrl();

            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) photoViewHolder.subLayout.getLayoutParams();

            if (currentImagePath != null) {

                // Blank text and the literal text "null" count as no image and fall through to the
                // placeholder.
                if (!currentImagePath.trim().isEmpty() && !currentImagePath.equalsIgnoreCase("null")) {

                    // Decodes at 200 by 350 and first shows a copy at one tenth of that size; the
                    // same placeholder covers both loading and failure.
                    Glide.with(activity).load(currentImagePath)
                            .placeholder(R.drawable.ic_image_thumb)
                            .error(R.drawable.ic_image_thumb)
                            .override(200, 350)
                            .thumbnail(0.1f)
                            .into(photoViewHolder.thumbnail);

                } else {
                    // Clearing first cancels any load still running for this recycled view, which
                    // could otherwise replace the placeholder afterwards.
                    Glide.with(activity).clear(photoViewHolder.thumbnail);
                    photoViewHolder.thumbnail.setImageResource(R.drawable.ic_image_thumb);
                }
                if (selectionMode) {
                    photoViewHolder.checkBox.setVisibility(View.VISIBLE);
                    if (checkedItems.get(position, false)) {
                        photoViewHolder.checkBox.setChecked(true);
                    } else photoViewHolder.checkBox.setChecked(false);

                    // A checked cell gets a 20 pixel inset on every side so its inner layout
                    // shrinks and stands out; an unchecked cell goes back to zero.
                    if (checkedItems.get(position, false)) {
                        layoutParams.setMargins(20, 20, 20, 20);
                    } else {
                        layoutParams.setMargins(0, 0, 0, 0);
                    }
                    photoViewHolder.subLayout.setLayoutParams(layoutParams);
                } else {
                    // Margins are reset here too because holders are reused and may still carry
                    // the inset from a checked cell.
                    photoViewHolder.checkBox.setVisibility(View.GONE);
                    layoutParams.setMargins(0, 0, 0, 0);
                    photoViewHolder.subLayout.setLayoutParams(layoutParams);
                }

                // A new listener is made on each bind and captures this position, so a tap acts on
                // the item the holder currently shows.
                photoViewHolder.thumbnail.setOnClickListener(new AlbumPhotoClickListener(this, position));
                // A long press outside selection mode checks this photo and starts selection on
                // the memory photos screen.
                photoViewHolder.thumbnail.setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View v) {
                        if (!selectionMode && MemoryPhotosActivity.instance != null) {
                            // Marked before entering selection mode so the pressed photo is
                            // already counted as checked once selection mode begins.
                            checkedItems.put(position, true);
                            MemoryPhotosActivity.instance.enterSelectionMode();
                        }
                        // Returning true consumes the press, so no ordinary click follows the long
                        // press.
                        return true;
                    }
                });


            }

        } catch (Exception ex) {
            ex.printStackTrace();
        }


    }


    @Override
    public int getItemCount() {
        return mediaList.size();
    }


    public ArrayList<AllMediaModel> getSelectedItems() {
        ArrayList<AllMediaModel> selectedItems = new ArrayList<>();
        try {

            for (int i = 0; i < mediaList.size(); i++) {
                // SparseBooleanArray.get defaults to false, so positions never checked are
                // skipped.
                if (checkedItems.get(i)) {

                    selectedItems.add(mediaList.get(i));

                }
            }


        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return selectedItems;
    }

    public void openMediaActivity() {

        try {
            // Cleared before leaving for the viewer; the custom link paths in
            // AlbumPhotoClickListener set it back to true.
            AdConfig.smallNativeEnabled = false;
            // mPos carries the tapped index, and isFrom is always "memory" from this adapter.
            Intent intent = new Intent(activity, ShowMediaActivity.class).putExtra("mPos", selectedPosition).putExtra("isFrom", "memory");
            activity.startActivity(intent);

        } catch (Exception ex) {
            ex.printStackTrace();
        }


    }


}
