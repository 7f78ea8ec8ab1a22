/*
 * Shows image folders in a list where null entries in the folder list stand for native ad slots.
 * getItemViewType maps null to TYPE_AD and other entries to TYPE_ITEM. onCreateViewHolder inflates
 * the matching row, and onBindViewHolder either fills an ad container or shows a folder's name,
 * path, image count and cover. The selection lives in FolderRegistry's static fields rather than
 * in the adapter, so it outlasts any single adapter and drives the check indicator. A folder tap
 * updates FolderRegistry, redraws the old and new rows, then tells folderListener.
 */
package app.gallery.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.ads.AdConfig;
import app.ads.AdUtils;
import app.ads2.AdmobNativeInflater;
import app.ads2.FacebookNativeLoader;
import app.gallery.ui.selector.FolderSelectListener;
import app.gallery.ui.selector.model.FolderInfo;
import app.gallery.ui.selector.model.FolderRegistry;

import java.util.List;

import photography.hdphotogallery.albummaker.R;

public class FolderAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Held by reference; the view type and the binding both read it, so null ad slots must stay at
     * the positions the list reports.
     */
    public final List<FolderInfo> folders;
    public final FolderSelectListener folderListener;
    public Context context;

    private static final int TYPE_AD = 2;
    private static final int TYPE_ITEM = 1;

    public FolderAdapter(Context context, List<FolderInfo> list,
            FolderSelectListener listener) {
        this.context = context;
        this.folders = list;
        this.folderListener = listener;
    }

    /**
     * Starts true and changes only when an ad row is bound.
     */
    public boolean adToggle = true; //for native ad toggle

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        final FolderInfo currentFolder = folders.get(position);
        if (currentFolder == null) {

            // The cast holds because getItemViewType returned TYPE_AD for this same null entry.
            AdViewHolder adHolder = (AdViewHolder) holder;

            adToggle = !adToggle;

            // Clearing first keeps an ad from an earlier bind out of a recycled container.
            adHolder.adContainer.removeAllViews();

            //native ad container size dynamic
            ViewGroup.LayoutParams params = adHolder.adContainer.getLayoutParams();
            // WRAP_CONTENT lets the container take the loaded ad's own height.
            params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            adHolder.adContainer.setLayoutParams(params);

            // The background and click handler are reset too, so a recycled container carries
            // nothing over.
            adHolder.adContainer.setBackgroundResource(0);

            adHolder.adContainer.setOnClickListener(null);

            // Type of Big Native Ad
            if (AdUtils.isNullOrEmpty(AdConfig.bigNativeNetworkType)) {
                // With no network type the slot stays empty but is already reset.
                return;
            }

            // Codes compare ignoring case, so "A" and "a" take the same branch; a code matching
            // none of the branches loads nothing.
            if (AdConfig.bigNativeNetworkType.equalsIgnoreCase("a")) {

                b.y.Helpers.showBigNative(AdConfig.interstitialClickCount,
                        context, adHolder.adContainer);

            } else if (AdConfig.bigNativeNetworkType.equalsIgnoreCase("g")) {

                AdmobNativeInflater.show(context, adHolder.adContainer);

            } else if (AdConfig.bigNativeNetworkType.equalsIgnoreCase("f")) {

                FacebookNativeLoader.loadNativeAd(context, adHolder.adContainer);

            } else if (AdConfig.bigNativeNetworkType.equalsIgnoreCase("c")) {

                b.y.Helpers.showBigNativeBacklink(context, adHolder.adContainer);

            }

        } else {
            final FolderViewHolder folderHolder = (FolderViewHolder) holder;
            folderHolder.folder = currentFolder;

            folderHolder.nameText.setText(folderHolder.folder.name);
            folderHolder.pathText.setText(folderHolder.folder.path);
            // The count is the size of the folder's image list at bind time.
            folderHolder.sizeText
                    .setText(String.format("%d", folderHolder.folder.images.size()));
            folderHolder.selectedIndicator.setVisibility(
                    position == FolderRegistry.selectedFolderIndex ?
                            View.VISIBLE : ViewGroup.GONE);

            // The ic_thumb placeholder shows until the cover loads, and it also covers the
            // previous folder's image on a recycled row.
            com.bumptech.glide.Glide.with(context)
                    .load(folderHolder.folder.coverPath)
                    .placeholder(R.drawable.ic_thumb).into(folderHolder.coverImage);

            folderHolder.rowView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The old index is read before FolderRegistry changes so that both the old and
                    // new rows get redrawn with the right indicator.
                    int pre = FolderRegistry.selectedFolderIndex;
                    FolderRegistry.selectedFolder = folderHolder.folder;
                    // This is the position captured at bind time, so it must still match the
                    // folder's place in the list.
                    FolderRegistry.selectedFolderIndex = position;
                    notifyItemChanged(pre);
                    notifyItemChanged(position);
                    // A null listener still lets the selection change and the rows redraw.
                    if (folderListener != null) {
                        folderListener.onFolderSelected(folderHolder.folder);
                    }
                }
            });
        }

    }

    @Override
    public int getItemCount() {
        return folders.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Decided by the same null check as onBindViewHolder, which keeps the holder casts there
        // valid.
        if (folders.get(position) == null) {
            return TYPE_AD;
        } else {
            return TYPE_ITEM;
        }
    }

    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        RecyclerView.ViewHolder viewHolder;

        LayoutInflater inflater = LayoutInflater.from(viewGroup.getContext());

        // Any type other than TYPE_AD gets a folder row.
        if (i == TYPE_AD) {
            View v2 = inflater.inflate(R.layout.row_framelayout, viewGroup, false);
            viewHolder = new AdViewHolder(v2);
        } else {

            View v3 = inflater.inflate(R.layout.row_popup_folder, viewGroup, false);
            viewHolder = new FolderViewHolder(v3);
        }
        return viewHolder;
    }

    /**
     * An inner, non-static class, so each holder keeps a reference to its adapter.
     */
    public class FolderViewHolder extends RecyclerView.ViewHolder {
        public FolderInfo folder;
        public ImageView coverImage;
        public TextView nameText;
        public TextView pathText;
        public ImageView selectedIndicator;
        public TextView sizeText;
        public View rowView;

        public FolderViewHolder(View view) {
            super(view);
            this.rowView = view;
            coverImage = view.findViewById(R.id.folder_cover_image);
            nameText = view.findViewById(R.id.folder_name);
            pathText = view.findViewById(R.id.folder_path);
            sizeText = view.findViewById(R.id.folder_size);
            selectedIndicator = view.findViewById(R.id.folder_selected_indicator);
        }

        @NonNull
        public String toString() {
            // Reports only the view references; the folder data is not included.
            return "ViewHolder{folderCover="
                    + coverImage
                    + ", mView="
                    + rowView
                    + ", folderName="
                    + nameText
                    + ", folderPath="
                    + pathText
                    + ", folderSize="
                    + sizeText
                    + ", folderIndicator="
                    + selectedIndicator
                    + '}';
        }
    }

    public class AdViewHolder extends RecyclerView.ViewHolder {

        public FrameLayout adContainer;

        public AdViewHolder(View itemView) {
            super(itemView);

            adContainer = itemView.findViewById(R.id.mFlBgNative);
        }
    }

}
