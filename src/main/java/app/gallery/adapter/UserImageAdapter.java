/*
 * Shows the images of the current template as thumbnails for editing. The constructor builds the
 * images folder path from the temp data dir and PathConstants.baseFolder, reading that value once,
 * so a later change to baseFolder does not affect an existing adapter. Binding loads each model's
 * image by name from that folder. It also attaches a click listener, which opens the edit popup,
 * and a long-click listener for the position.
 */
package app.gallery.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.lanbetec.videostatusmaker.model.JsonImageModel;
import com.makeramen.roundedimageview.RoundedImageView;

import java.io.File;
import java.util.List;

import app.util.AppUtils;
import app.evtenia.PathConstants;
import photography.hdphotogallery.albummaker.R;

public class UserImageAdapter extends RecyclerView.Adapter {
    public Context context;
    public LayoutInflater inflater;
    /**
     * The caller's list itself; getItemCount reads its size on each call, and the click listeners
     * index into it by position.
     */
    public List<JsonImageModel> images;
    public String imageDirPath;
    public ImageEditListener listener;

    @Override
    public int getItemCount() {
        return images.size();
    }

    public interface ImageEditListener {
    }

    public UserImageAdapter(Context context, List<JsonImageModel> data,
                            ImageEditListener listener) {
        this.context = context;
        inflater = LayoutInflater.from(context);
        this.listener = listener;
        images = data;
        // For example, temp dir "tmp" and baseFolder "Love" give "tmp/Love/images/", and the model
        // name is appended directly to it.
        imageDirPath = AppUtils.getTempDataDir(this.context) + "/" + PathConstants.baseFolder + "/images/";

    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        UserImageViewHolder holder1 = (UserImageViewHolder) holder;

        try {
            // skipMemoryCache makes each bind read from the file rather than an in-memory copy, so
            // an image rewritten under the same name shows its new content.
            com.bumptech.glide.Glide.with(context)
                    .load(new File(imageDirPath + images.get(position).getImageName()))
                    .diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.a)
                    .skipMemoryCache(true)
                    .into(holder1.thumbView);
        } catch (Exception e2) {
            e2.printStackTrace();
        }


        try {
            // New listeners are created on each bind so they carry this position; any exception
            // while attaching them is only printed.
            holder1.mainLayout.setOnClickListener(new ImageEditClickListener(this, position));
            holder1.mainLayout.setOnLongClickListener(new ImageLongClickListener(this, position));
        } catch (Exception ez) {
            ez.printStackTrace();
        }
    }



    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.cell_user_image, parent, false);
        return new UserImageViewHolder(view);
    }

    public static class UserImageViewHolder extends RecyclerView.ViewHolder {
        public View rootView;
        public RoundedImageView thumbView;
        public RelativeLayout mainLayout;
        public UserImageViewHolder(View view) {
            super(view);
            this.rootView = view;
            thumbView = view.findViewById(R.id.mImgThumb);
            mainLayout = (RelativeLayout) rootView.findViewById(R.id.mRelMain);
        }
    }
}
