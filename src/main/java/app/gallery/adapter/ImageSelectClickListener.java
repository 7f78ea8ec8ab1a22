/*
 * Turns a tap on an image grid cell into a change of the selection held in ImageHolder's static
 * fields, which the grid, the selected strip and the activity all read. The tapped image path
 * first goes to b.y.Helpers.decodeUpright, and only a non-null result lets the tap continue. Slot
 * filling then runs for a gallery image, while the camera entry starts a capture. After that the
 * ImagesSelectorActivity, reached by casting the grid's selection listener, updates its counts and
 * strip. The Single check comes last, after both paths.
 */
package app.gallery.adapter;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.View;
import android.widget.Toast;

import com.lanbetec.gfc_adshelper.ad.open.AppOpenManager;
import com.lanbetec.videostatusmaker.activity.ImagesSelectorActivity;

import app.gallery.ui.selector.ImageSelectListener;
import app.gallery.ui.selector.SelectorConfig;
import app.gallery.ui.selector.model.ImageHolder;
import app.gallery.ui.selector.model.ImageModel;
import app.util.AppUtils;

import java.io.File;
import java.io.IOException;

import photography.hdphotogallery.albummaker.R;

/**
 * Handles a grid tap. It fills the first empty slot in ImageHolder.selectedImages, warns when every
 * slot is taken, and in "Single" mode returns at once.
 */
public class ImageSelectClickListener implements View.OnClickListener {

    private final ImageGridAdapter host;
    /**
     * item.selectedItem is used for the validity and camera checks, while selection.path is the
     * value that gets stored.
     */
    private final ImageGridAdapter.ImageViewHolder item;
    private final ImageModel selection;
    private final int index;

    public ImageSelectClickListener(ImageGridAdapter imageGridAdapter, ImageGridAdapter.ImageViewHolder imageViewHolder,
                             ImageModel image, int i) {
        this.host = imageGridAdapter;
        this.item = imageViewHolder;
        this.selection = image;
        this.index = i;
    }

    public void onClick(View view) {

        if (AppUtils.isRapidClick()) {
            return;
        }

        boolean flag = false;

        // The bitmap itself is not used below; only a null result matters, and it ends the tap
        // with the "Not Valid Image" toast.
        Bitmap decoded = b.y.Helpers.decodeUpright(host.activity, Uri.fromFile(new File(item.selectedItem.path)));

        if (decoded != null) {

            // The camera entry skips the slot search and is handled further down.
            if (!item.selectedItem.isCamera()) {

                // put the image into the first free slot, or flag that all slots are taken
                for (int i = 0; i < ImageHolder.selectedImages.size(); i++) {
                    String str = ImageHolder.selectedImages.get(i);
                    if (AppUtils.isNullOrEmpty(str)) {
                        flag = true;
                        break;
                    }
                    // Example: slots ["a", "", "c"] stop at index 1 with flag set; slots ["a",
                    // "b"] reach the last index without a gap and set maxReached.
                    if (i == ImageHolder.selectedImages.size() - 1) {
                        ImageHolder.maxReached = true;
                    }
                }
                // An empty selectedImages list sets neither flag, so nothing is added and no
                // warning shows.
                if (flag) {
                    ImageHolder.addImage(selection.path, host.folderName, false);
                    // Only this grid cell is redrawn here; the selected strip is refreshed further
                    // down.
                    host.notifyItemChanged(index);
                }
            }
            ImageSelectListener selectionListener = host.selectionListener;
            if (selectionListener != null) {
                ImageModel image = item.selectedItem;
                // The grid's selection listener must be an ImagesSelectorActivity, or this cast
                // throws ClassCastException.
                ImagesSelectorActivity activity = (ImagesSelectorActivity) selectionListener;
                if (ImageHolder.maxReached) {
                    AppUtils.showToast(activity,
                            activity.getResources()
                                    .getString(R.string.selector_reach_max_image_hint, SelectorConfig.maxImageNumber));
                    // Reset after the toast so the warning shows once; with no listener the flag
                    // stays set until a later tap shows it.
                    ImageHolder.maxReached = false;
                }
                // The camera entry starts camera capture. activity.cacheFile must exist before
                // launch; otherwise a toast is shown.
                if (image.isCamera()) {
                    Intent intent = new Intent("android.media.action.IMAGE_CAPTURE");
                    // A null result means no installed app handles image capture.
                    if (intent.resolveActivity(activity.getPackageManager()) != null) {
                        try {
                            // An IOException leaves cacheFile holding its earlier value, so the
                            // existence check below decides whether to launch.
                            activity.cacheFile = b.y.Helpers.createCameraFile(activity);
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                        File cameraFile = activity.cacheFile;
                        if (cameraFile != null && cameraFile.exists()) {
                            AppOpenManager.skipNextAd = true;
                            // "output" is the MediaStore.EXTRA_OUTPUT key, asking the camera app
                            // to write the photo to cacheFile; 694 is the request code the result
                            // comes back with.
                            intent.putExtra("output", Uri.fromFile(activity.cacheFile));
                            activity.startActivityForResult(intent, 694);
                        } else {
                            Toast.makeText(activity, R.string.camera_temp_file_error, Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        Toast.makeText(activity, R.string.msg_no_camera, Toast.LENGTH_SHORT).show();
                    }
                }
                // Runs for every valid tap that has a listener, including camera taps and taps
                // made when all slots are full.
                activity.updateDoneCount();
                activity.selectedAdapter.notifyDataSetChanged();
            }
            // In Single mode the first slot is returned as soon as the list is non-empty, with
            // result code -1 (Activity.RESULT_OK) under "selector_results"; the check runs on
            // every valid tap, camera taps included.
            if (ImageHolder.selectedImages.size() > 0 && host.folderName.equals("Single")) {
                Intent intent = new Intent();
                intent.putExtra("selector_results", ImageHolder.selectedImages.get(0));
                host.activity.setResult(-1, intent);
                host.activity.finish();
            }
        } else {
            Toast.makeText(host.activity, "Not Valid Image", Toast.LENGTH_LONG).show();
        }

    }
}
