package app.gallery.sheets;

import b.b.p.q0;

import com.lanbetec.fragment.AlbumsFragment;

/**
 * Keeps the AlbumsFragment it was built for and declares no methods of its own.
 */
public class AlbumsMenuListener implements q0.b_2 {
    public final AlbumsFragment fragment;

    public AlbumsMenuListener(AlbumsFragment albumsFragment) {
        this.fragment = albumsFragment;
    }
}
