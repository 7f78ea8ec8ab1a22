/*
 * Starts photo multi-select on a long press in AlbumPhotosAdapter: the first long press checks
 * that item, sets the adapter's static multiSelect flag, rebinds the list and has
 * AlbumsPhotoActivity show selection mode and the selected count.
 */
package gallery.album;

import android.view.View;

import com.lanbetec.newgallery.AlbumsPhotoActivity;

public class AlbumLongClickListener implements View.OnLongClickListener {
    public final int position;
    public final AlbumPhotosAdapter adapter;


    public AlbumLongClickListener(AlbumPhotosAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public boolean onLongClick(View v) {
        try {
            if (!AlbumPhotosAdapter.multiSelect) {
                AlbumPhotosAdapter.toggleSelection(adapter, position);
                AlbumPhotosAdapter.multiSelect = true;
                adapter.notifyDataSetChanged();
                if (AlbumsPhotoActivity.instance != null) {
                    AlbumsPhotoActivity.instance.setSelectionMode(true);
                }
                if (AlbumsPhotoActivity.instance != null) {
                    AlbumsPhotoActivity.instance.updateSubtitle(adapter.selectedItems.size());
                }
                // Returning true consumes the first long press; once multiSelect is already set,
                // the handler returns false and changes nothing.
                return true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }
}
