/*
 * Binds a RecyclerView of photo thumbnails from two parallel lists, paths and names, and tracks
 * which positions are selected. Paths drive the item count, thumbnail loading and the detail
 * launch, while names are read only when the selection is collected. Each bind attaches a
 * PhotoClickListener and an AlbumLongClickListener carrying the row position. The click listener
 * writes that position into the shared position field before openPhotoDetail reads it.
 * toggleSelection and selectAll report the selection size to AlbumsPhotoActivity.instance when
 * that activity is set.
 */
package gallery.album;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.lanbetec.newgallery.AlbumsPhotoActivity;
import com.lanbetec.newgallery.ShowMediaActivity;

import com.bumptech.glide.Glide;

import java.util.ArrayList;

import photography.hdphotogallery.albummaker.R;

public class AlbumPhotosAdapter extends RecyclerView.Adapter {
    /**
     * Static, so one value governs every adapter instance and PhotoClickListener reads it at click
     * time. Rows already on screen show the checkbox change only after they are rebound.
     */
    public static Boolean multiSelect = false;
    public Activity activity;
    public ArrayList<String> photoNames;
    public ArrayList<String> photoPaths;
    /**
     * Keys are adapter positions. Deselected positions are deleted rather than stored as false, so
     * size() equals the number of selected photos.
     */
    public SparseBooleanArray selectedItems = new SparseBooleanArray();
    /**
     * The last clicked position, written by PhotoClickListener and read by openPhotoDetail, so it
     * must be set before that call.
     */
    public int position;

    @Override
    public int getItemCount() {
        // The count comes from photoPaths alone; photoNames is expected to hold an entry at each
        // same index.
        return photoPaths.size();
    }

    public AlbumPhotosAdapter(Activity activity, ArrayList<String> photoPaths, ArrayList<String> photoNames) {
        this.activity = activity;
        this.photoPaths = photoPaths;
        this.photoNames = photoNames;
    }

    /**
     * Walks the name indices and keeps each name whose position is selected. For example, names
     * [a, b, c] with positions 0 and 2 selected give [a, c]. Any exception is printed and the
     * names gathered so far are returned.
     */
    public ArrayList<String> getSelectedNames() {
        ArrayList<String> arrayList = new ArrayList<>();
        try {
            for (int i = 0; i < this.photoNames.size(); i++) {
                if (this.selectedItems.get(i)) {
                    arrayList.add(this.photoNames.get(i));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return arrayList;
    }

    /**
     * The intent carries only the index under "mPos" and the tag "albumPhotos"; the photo path
     * itself is not passed.
     */
    public void openPhotoDetail() {
        String stringExtra = photoPaths.get(position);
        Intent putExtra = new Intent(activity, ShowMediaActivity.class)
                .putExtra("mPos", position)
                .putExtra("isFrom","albumPhotos");
        AlbumsPhotoActivity.pendingReload = true;
        activity.startActivity(putExtra);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        return new PhotoViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_album_photo_org, viewGroup, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        PhotoViewHolder photoViewHolder = (PhotoViewHolder) viewHolder;
        try {
            final PhotoViewHolder photoViewHolder2 = photoViewHolder;
            final int i2 = i;
            String photoPath = photoPaths.get(i2);
            // The cast requires rl_sub to sit inside a RelativeLayout; otherwise the
            // ClassCastException is caught below and the row stays unbound.
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) photoViewHolder2.subLayout.getLayoutParams();
            // A null path skips the whole bind, so a recycled holder keeps the image, margins and
            // listeners from its previous position.
            if (photoPath != null) {
                // Blank paths and the literal text "null" skip Glide. thumbnail(0.1F) first shows
                // a copy at a tenth of full size while the full image loads.
                if (!photoPath.trim().isEmpty() && !photoPath.equalsIgnoreCase("null")) {
                    Glide.with(activity).load(photoPath)
                            .placeholder(R.drawable.ic_image_thumb)
                            .error(R.drawable.ic_image_thumb)
                            .thumbnail(0.1F)
                            .into(photoViewHolder2.thumbnail);
                }
                // The checkbox state and the 20-pixel inset are recomputed from selectedItems on
                // every bind because holders are recycled between positions.
                if (multiSelect) {
                    photoViewHolder2.checkBox.setVisibility(View.VISIBLE);
                    if (selectedItems.get(i2, false)) {
                        photoViewHolder2.checkBox.setChecked(true);
                    } else {
                        photoViewHolder2.checkBox.setChecked(false);
                    }
                    if (selectedItems.get(i2, false)) {
                        layoutParams.setMargins(20, 20, 20, 20);
                    } else {
                        layoutParams.setMargins(0, 0, 0, 0);
                    }
                    photoViewHolder2.subLayout.setLayoutParams(layoutParams);
                    // Both branches attach the same listeners, and PhotoClickListener checks
                    // multiSelect itself when clicked. The captured i2 is the position at bind
                    // time.
                    photoViewHolder2.thumbnail.setOnLongClickListener(new AlbumLongClickListener(this,i2));
                    photoViewHolder2.thumbnail.setOnClickListener(new PhotoClickListener(this, i2, photoViewHolder));
                } else {
                    photoViewHolder2.checkBox.setVisibility(View.GONE);
                    layoutParams.setMargins(0, 0, 0, 0);
                    photoViewHolder2.subLayout.setLayoutParams(layoutParams);
                    photoViewHolder2.thumbnail.setOnLongClickListener(new AlbumLongClickListener(this, i2));
                    photoViewHolder2.thumbnail.setOnClickListener(new PhotoClickListener(this, i2, photoViewHolder));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Flips one position: a selected index is deleted and an unselected one is stored as true. It
     * does not notify the adapter, so the caller must redraw the row, as PhotoClickListener does
     * with notifyItemChanged.
     */
    public static void toggleSelection(AlbumPhotosAdapter albumPhotosAdapter, int index) {
        try {
            try {
                if (albumPhotosAdapter.selectedItems.get(index, false)) {
                    albumPhotosAdapter.selectedItems.delete(index);
                } else {
                    albumPhotosAdapter.selectedItems.put(index, true);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (AlbumsPhotoActivity.instance != null) {
                AlbumsPhotoActivity.instance.updateSubtitle(albumPhotosAdapter.selectedItems.size());
                // Everything counts as selected only when the count equals the photo count; for
                // example, 3 of 3 hides Select All and shows Unselect All. This holds only because
                // deselected entries are removed.
                boolean z = albumPhotosAdapter.selectedItems.size() == albumPhotosAdapter.photoPaths.size();
                AlbumsPhotoActivity instance = AlbumsPhotoActivity.instance;
                try {
                    if (z) {
                        instance.hideMenuItem(R.id.action_selectAll);
                        instance.showMenuItem(R.id.action_unSelectAll);
                    } else {
                        instance.showMenuItem(R.id.action_selectAll);
                        instance.hideMenuItem(R.id.action_unSelectAll);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Replaces the selection with every index and reports the count, then notifyDataSetChanged
     * redraws all checkboxes and margins. Unlike toggleSelection, it leaves the menu items as they
     * are.
     */
    @SuppressLint({"SetTextI18n"})
    public void selectAll() {
        try {
            this.selectedItems = new SparseBooleanArray();
            for (int i = 0; i < this.photoPaths.size(); i++) {
                this.selectedItems.put(i, true);
            }
            if (AlbumsPhotoActivity.instance != null) {
                AlbumsPhotoActivity.instance.updateSubtitle(this.selectedItems.size());
            }
            notifyDataSetChanged();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public class PhotoViewHolder extends RecyclerView.ViewHolder {
        public CheckBox checkBox;
        public RelativeLayout mainLayout;
        public RelativeLayout subLayout;
        public ImageView thumbnail;

        public PhotoViewHolder(View view) {
            super(view);
            this.thumbnail = view.findViewById(R.id.imageView1);
            this.mainLayout = view.findViewById(R.id.rl_main);
            this.subLayout = view.findViewById(R.id.rl_sub);
            this.checkBox = view.findViewById(R.id.chb_select);
        }
    }
}
