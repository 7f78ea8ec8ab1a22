/*
 * Horizontal list of filter previews for FilterFragment. Each bind renders a thumbnail of the
 * static FilterFragment.sourceBitmap through the adapter's single ImageProcessor, using that row's
 * filter type. The adapter keeps the selected row and gives it a highlight. A tap moves the
 * highlight and asks the listener, cast to FilterFragment, to apply the row's filter to the large
 * preview.
 */
package app.filter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import photography.hdphotogallery.albummaker.R;
import app.filter.engine.model.FilterModels;
import app.filter.engine.render.FilterRenderer;
import app.filter.engine.render.ImageProcessor;

public class FilterAdapter extends BaseListAdapter<FilterItem> {


    /**
     * Starts at 0, so the first row is highlighted before any tap.
     */
    public int selectedIndex = 0;

    public Activity hostActivity;
    public ImageProcessor imageProcessor;


    /**
     * Declares no methods; the click handler casts the listener to FilterFragment, so any other
     * implementation fails that cast, which is caught and printed.
     */
    public interface FilterSelectListener {

    }

    public FilterSelectListener selectListener;


    public FilterAdapter(Activity activity, String imageUrl, Context context, String aspectRatioStr) {
        super(activity);

        hostActivity = activity;

        imageProcessor = new ImageProcessor(context, FilterModels.FilterType.Normal);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = inflater.inflate(R.layout.item_filter, parent, false);
        return new FilterViewHolder(v);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, @SuppressLint("RecyclerView") final int position) {

        FilterViewHolder filterViewHolder = (FilterViewHolder) holder;
        final FilterItem item = items.get(position);

        // Recycled views keep their old background, so rows that are not selected must be reset to
        // null.
        if (position == selectedIndex) {
            filterViewHolder.itemLayout.setBackground(hostActivity.getResources().getDrawable(R.drawable.rect_selected_filter));
        } else {
            filterViewHolder.itemLayout.setBackground(null);
        }


        ImageView imageView = filterViewHolder.imageView;
        FilterModels.FilterType filterType = item.filterType;

        Bitmap __bitmap___ = null;
        try {
            if (FilterFragment.sourceBitmap == null) {
                __bitmap___ = null;
            } else {

                // Runs on the binding thread for every row shown. The processor is shared by all
                // rows, so its filterType is set right before each render. The steps go in this
                // order: renderer sized to the thumbnail, attach, type, image, render, read,
                // destroy, release.
                Bitmap bitmap = d.l.b.c.c0.BitmapHelpers.thumbnail(FilterFragment.sourceBitmap);
                __bitmap___ = bitmap;

                FilterRenderer fr = new FilterRenderer(bitmap.getWidth(), bitmap.getHeight());
                fr.attach(imageProcessor);
                imageProcessor.filterType = filterType;

                imageProcessor.setImage(bitmap);

                fr.render();
                __bitmap___ = fr.getBitmap();
                fr.destroy();

                imageProcessor.release();

            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        // Shows null while sourceBitmap is null. If rendering throws after the thumbnail was made,
        // the unfiltered thumbnail is shown.
        imageView.setImageBitmap(__bitmap___);

        filterViewHolder.itemLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // position is captured at bind time. Example: with row 0 selected, tapping row 3
                // sets selectedIndex to 3 and rebinds rows 0 and 3, which moves the highlight;
                // tapping row 3 again does nothing.
                if (position == selectedIndex)
                    return;

                int old = selectedIndex;
                selectedIndex = position;

                notifyItemChanged(old);
                notifyItemChanged(position);

                if (selectListener != null) {
                    try {
                        ((FilterFragment) selectListener).applyFilter(item.filterType);
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                }
            }
        });
    }

    /**
     * Looks up the image and the clickable container once per inflated row.
     */
    public static class FilterViewHolder extends RecyclerView.ViewHolder {
        public ImageView imageView;
        public LinearLayout itemLayout;

        public FilterViewHolder(View itemView) {
            super(itemView);
            imageView = itemView.findViewById(R.id.iv_filter_View);
            itemLayout = itemView.findViewById(R.id.item);
        }

    }
}
