/*
 * Abstract RecyclerView adapter base parameterized by its holder type, adding nothing.
 */
package app.collage.adapter;

import androidx.recyclerview.widget.RecyclerView;

public abstract class ViewHolderAdapter<VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> {
}
