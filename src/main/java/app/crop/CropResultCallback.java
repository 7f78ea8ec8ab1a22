/*
 * Receives the outcome of the cropAndSaveImage call started by CropFragment's confirm button. On
 * success it hands the saved file path to the host, marks the crop as applied, re-enables confirm
 * and closes the fragment; on failure it only closes the fragment.
 */
package app.crop;

import android.net.Uri;

import com.lanbetec.newgallery.EditPhotoActivity;
import com.yalantis.ucrop.callback.BitmapCropCallback;

public class CropResultCallback implements BitmapCropCallback {

    public final CropFragment owner;

    public CropResultCallback(CropFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onBitmapCropped(Uri resultUri, int offsetX, int offsetY, int imageWidth, int imageHeight) {
        try {
            if (owner.host != null) {
                try {
                    String path = resultUri.getPath();
                    // If the host is not an EditPhotoActivity, this cast throws, the photo is not
                    // loaded, and the steps below still close the fragment.
                    EditPhotoActivity activity = (EditPhotoActivity) owner.host;
                    try {
                        activity.cropApplied = true;
                        activity.loadPhoto(path);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            // Re-enabled whether or not a host was set.
            owner.confirmEnabled = true;
            owner.goBack();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public void onCropFailure(Throwable t) {
        try {
            CropFragment.dismissCrop(owner);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
