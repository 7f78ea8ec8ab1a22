/*
 * Prepares a template's images in the background. It matches the chosen paths to the template's
 * image count, decodes them into bitmaps, and writes each one as a JPEG under the temp data
 * directory's images folder, named after the matching template image entry. The caller's path list
 * is extended in place. Once the writes finish, onPostExecute reaches the editor activity through
 * the callback and wires its Lottie font delegate, its user-image list and its music asset, so
 * that setup happens only after the files exist.
 */
package app.evtenia;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.AsyncTask;

import b.y.Helpers;

import com.lanbetec.utils.NpaLinearLayoutManager;
import com.lanbetec.videostatusmaker.activity.VideoEditorActivity;
import com.lanbetec.videostatusmaker.model.JsonImageModel;
import com.lanbetec.videostatusmaker.model.JsonModel;

import app.util.AppUtils;
import app.ui.listeners.ActivityHolder;
import app.ui.listeners.FontTypefaceProvider;
import app.gallery.adapter.UserImageAdapter;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.ref.WeakReference;
import java.util.ArrayList;

public class SaveImagesTask extends AsyncTask {

    public ArrayList<Bitmap> bitmaps;
    public WeakReference<Context> contextRef;
    public ArrayList<String> imagePaths;
    /**
     * Caps how many bitmaps the half-size pass may add; it does not limit the full-size pass.
     */
    public int maxImages;
    public JsonModel model;
    public SaveCallback callback;

    public SaveImagesTask(Context context, ArrayList<String> imagePaths, int maxImages, JsonModel model,
                          SaveCallback callback) {
        contextRef = new WeakReference<>(context);
        this.imagePaths = imagePaths;
        this.maxImages = maxImages;
        this.model = model;
        this.callback = callback;
    }

    @Override
    public Object doInBackground(Object[] objects) {
        bitmaps = new ArrayList<>();
        bitmaps.clear();

        // Repeat the first image until there are as many paths as template images.
        if (model.getImageList().size() > imagePaths.size()) {

            // The bound grows with each add, so the loop keeps going until the sizes match; e.g. 2
            // paths for 5 images adds three copies of the first path and breaks on the fourth
            // pass. With no paths nothing is added, and the decode loop below fails on its first
            // get.
            for (int i = 0; i < imagePaths.size(); i++) {

                if (imagePaths.size() != model.getImageList().size()) {
                    imagePaths.add(imagePaths.get(0));
                } else {
                    break;
                }
            }
        }
        for (int i = 0; i < (int) model.getImageList().size(); i++) {
            Uri uri = Uri.fromFile(new File(imagePaths.get(i)));
            // One full-size decode per template image, in template order.
            Bitmap newSaveBitmap = Helpers.decodeUpright(contextRef.get(), uri);
            bitmaps.add(newSaveBitmap);
        }

        for (int i = 0; i < (int) model.getImageList().size(); i++) {

            BitmapFactory.Options options = new BitmapFactory.Options();
            // This first decode only fills options with the image size and returns no pixels.
            options.inJustDecodeBounds = true;

            BitmapFactory.decodeFile(imagePaths.get(i), options);
            // A sample size of 2 halves both dimensions, e.g. 4000x3000 decodes to 2000x1500.
            options.inSampleSize = 2;
            options.inJustDecodeBounds = false;
            Bitmap bit = BitmapFactory.decodeFile(imagePaths.get(i), options);
            // Half-size bitmaps are appended after the full-size ones only while the list is
            // shorter than maxImages, so when maxImages is at or below the template count none are
            // added.
            if (bitmaps.size() < maxImages) {
                bitmaps.add(bit);
            } else {
                break;
            }
        }

        File destPath = AppUtils.getTempDataDir(contextRef.get());
        File filePath = new File(destPath + "/" + PathConstants.baseFolder + "/images");
        try {
            // Bitmap i is written under the name of template image i; the catch sits outside the
            // loop, so the first failure stops all later writes.
            for (int i = 0; i < bitmaps.size(); i++) {
                JsonImageModel model;
                model = (JsonImageModel) this.model.getImageList().get(i);
                File currentImg = new File(filePath, model.getImageName());
                FileOutputStream out = new FileOutputStream(currentImg);

                try {
                    // Quality 100 is the highest JPEG setting, and the finally closes the stream
                    // even if compress throws.
                    bitmaps.get(i).compress(Bitmap.CompressFormat.JPEG, 100, out);
                    out.flush();
                } finally {
                    out.close();
                }
                // The scan registers each new file with the media store as image/jpeg.
                MediaScannerConnection.scanFile(contextRef.get(), new String[]{currentImg.getAbsolutePath()},
                        new String[]{"image/jpeg"},
                        null);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    public void onPreExecute() {
        super.onPreExecute();
    }

    @Override
    public void onPostExecute(Object o) {
        // Without a callback the editor is left unconfigured; with one, it must be a
        // VideoEditorActivity.SaveImagesCallback, because the cast reaches through its
        // editorActivity field.
        if (callback != null) {
            VideoEditorActivity activity = ((VideoEditorActivity.SaveImagesCallback) callback).editorActivity;
            activity.mLottieView.setFontAssetDelegate(new FontTypefaceProvider(activity));
            activity.mRvUserImages.setLayoutManager(new NpaLinearLayoutManager(activity.activityContext, 0, false));
            // The adapter is kept in the activity's layerUpdater field as well as set on the list.
            UserImageAdapter adapter = activity.layerUpdater = new UserImageAdapter(activity.activityContext,
                    activity.jsonModel.getImageList(), new ActivityHolder(activity));
            activity.mRvUserImages.setAdapter(adapter);
            activity.setupMusicAsset();
        }
        super.onPostExecute(o);
    }

    /**
     * Declares no methods, so onPostExecute works through the concrete class instead.
     */
    public interface SaveCallback {
    }
}
