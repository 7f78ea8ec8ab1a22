/*
 * Shows categories as a row of thumbnails with titles and marks one of them as selected.
 * onCreateViewHolder inflates cell_category into a CategoryViewHolder. onBindViewHolder loads each
 * thumbnail with Glide from AppUtils.getBaseUrl() plus the model's thumb path, then styles the row
 * by comparing its position with selectedPosition. Each thumbnail gets a CategoryClickListener
 * that writes selectedPosition back into this adapter and redraws the list, so the public fields
 * here are state shared with that listener. The listener passed to the constructor is only stored
 * here; CategoryClickListener is what reads it.
 */
package app.gallery.adapter;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.lanbetec.videostatusmaker.model.CatModel;

import app.util.AppUtils;

import java.util.ArrayList;
import java.util.List;

import photography.hdphotogallery.albummaker.R;

public class CategoryAdapter extends RecyclerView.Adapter {

    public Context context;
    public LayoutInflater inflater;
    public OnCategorySelectedListener listener;

    /**
     * The constructor replaces this with the caller's list by reference, so the caller's later
     * changes to that list show up after the next notify call.
     */
    public List<CatModel> categories = new ArrayList<>();

    /**
     * Defaults to 0, so the first category is highlighted until a tap changes it.
     */
    public int selectedPosition;

    public CategoryAdapter(Context context, List<CatModel> categories,
            OnCategorySelectedListener listener) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.categories = categories;
        this.listener = listener;
    }

    @Override
    public void onBindViewHolder(@NonNull final RecyclerView.ViewHolder holder, final int position) {
        // The cast holds because onCreateViewHolder only ever creates CategoryViewHolder.
        CategoryViewHolder categoryViewHolder = (CategoryViewHolder) holder;
        try {
            com.bumptech.glide.RequestManager requestManager = (com.bumptech.glide.RequestManager) com.bumptech.glide.Glide.with(context);
            // The thumb path is appended as it is, with no separator added, so the base URL and
            // thumb value must join into a valid address on their own.
            String thumbUrl = AppUtils.getBaseUrl() + categories.get(position).getCatThumb();
            com.bumptech.glide.RequestBuilder<Drawable> request = requestManager.asDrawable();
            request.load(thumbUrl);
            request.into(categoryViewHolder.thumbImage);

            // The else branch restores the white background, regular font and text_color; it is
            // needed because recycled views keep the previous row's styling.
            if (position == selectedPosition) {
                categoryViewHolder.thumbImage
                        .setBackground(context.getResources()
                                .getDrawable(R.drawable.rect_selected_cat));

                try {
                    // Resources.getFont exists only from API 26 (O); below that, ResourcesCompat
                    // loads the same font resource.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                        categoryViewHolder.titleText.setTypeface(
                                context.getResources()
                                        .getFont(R.font.googlesans_medium));
                    } else {
                        categoryViewHolder.titleText
                                .setTypeface(androidx.core.content.res.ResourcesCompat
                                        .getFont(context,
                                                R.font.googlesans_medium));
                    }

                    categoryViewHolder.titleText.
                            setTextColor(context.getResources()
                                    .getColor(R.color.colorAccent));

                } catch (Resources.NotFoundException e) {
                    // Catching here means a missing font or color skips only the rest of this
                    // styling block; the title and click listener below are still set.
                    e.printStackTrace();
                }
            } else {
                categoryViewHolder.thumbImage
                        .setBackground(context.getResources()
                                .getDrawable(R.drawable.rect_white_cat));
                try {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                        categoryViewHolder.titleText.setTypeface(
                                context.getResources()
                                        .getFont(R.font.googlesans_regular));
                    } else {
                        categoryViewHolder.titleText
                                .setTypeface(androidx.core.content.res.ResourcesCompat
                                        .getFont(context,
                                                R.font.googlesans_regular));
                    }
                    categoryViewHolder.titleText.setTextColor(context.
                            getResources().getColor(R.color.text_color));

                } catch (Resources.NotFoundException e) {
                    e.printStackTrace();
                }
            }

            categoryViewHolder.titleText.setText(categories.get(position).getCatName());
            // The listener keeps the position of this bind, so the row reports that position until
            // it is bound again.
            categoryViewHolder.thumbImage.setOnClickListener(new CategoryClickListener(this, position));
        } catch (Resources.NotFoundException e) {
            // Reached when a background drawable is missing; the title text and click listener for
            // this row are then never set.
            e.printStackTrace();
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View view = inflater.inflate(R.layout.cell_category,viewGroup, false);
        return new CategoryViewHolder(view);
    }

    @Override
    public int getItemCount() {
        return categories.size();
    }

    /**
     * Looks up its views once per inflated cell: mTxtCat holds the title and mImgCat the
     * thumbnail.
     */
    public static class CategoryViewHolder extends RecyclerView.ViewHolder {

        public ImageView thumbImage;
        public TextView titleText;
        public View rootView;

        public CategoryViewHolder(@NonNull View view) {
            super(view);
            rootView = view;
            titleText = view.findViewById(R.id.mTxtCat);
            thumbImage = view.findViewById(R.id.mImgCat);
        }
    }

    /**
     * Declares no methods; CategoryClickListener casts the stored listener to
     * TemplateSelectionHandler to reach its activity.
     */
    public interface OnCategorySelectedListener {

    }
}
