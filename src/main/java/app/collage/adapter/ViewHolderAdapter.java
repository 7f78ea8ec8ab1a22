package app.collage.adapter;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Generic base for adapters bound to a single view holder type VH.
 */
public abstract class ViewHolderAdapter<VH extends RecyclerView.a0> extends RecyclerView.e_2<VH> {
}
