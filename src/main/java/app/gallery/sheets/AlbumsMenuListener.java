package app.gallery.sheets;

import android.view.MenuItem;

import androidx.appcompat.widget.PopupMenu;

import com.lanbetec.fragment.AlbumsFragment;

import photography.hdphotogallery.albummaker.R;

/**
 * Sorts the AlbumsFragment it was built for by the sort chosen in menu_sort: by name or by
 * creation date, ascending or descending.
 */
public class AlbumsMenuListener implements PopupMenu.OnMenuItemClickListener {
    public final AlbumsFragment fragment;

    public AlbumsMenuListener(AlbumsFragment albumsFragment) {
        this.fragment = albumsFragment;
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        int id = item.getItemId();
        if (id == R.id.action_sortNameAsc || id == R.id.action_sortNameDesc
                || id == R.id.action_sortDateAsc || id == R.id.action_sortDateDesc) {
            // showAlbums takes (ascending, byDate).
            AlbumsFragment.showAlbums(fragment, id == R.id.action_sortNameAsc || id == R.id.action_sortDateAsc,
                    id == R.id.action_sortDateAsc || id == R.id.action_sortDateDesc);
            return true;
        }
        return false;
    }
}
