/*
 * Handles a tap on an image by opening a crop screen. It builds an input path from the editor's
 * workDir images folder and an output file in the cache directory, and passes both, with the
 * model's width and height, to a ProcessingFragment shown in the editor's frame layout. When
 * processing reports back, the result is copied over the current image in workDir and handed to
 * the editor's loadUserImage. The image popup is dismissed after the transaction attempt, whether
 * or not it succeeded.
 */
package app.ui.listeners;

import android.os.Bundle;
import android.view.View;

import com.lanbetec.videostatusmaker.activity.VideoEditorActivity;
import com.lanbetec.videostatusmaker.model.JsonImageModel;

import java.io.File;

import app.util.AppUtils;
import app.evtenia.ProcessingFragment;
import app.evtenia.VideoProcessListener;
import photography.hdphotogallery.albummaker.R;

public class CropImageClickListener implements View.OnClickListener {
    public final VideoEditorActivity editorActivity;
    public final JsonImageModel imageModel;
    
    @Override
    public void onClick(View v) {
        // Returns before building anything when AppUtils.isRapidClick() reports true.
        if (AppUtils.isRapidClick()) return;
            // Every click uses this same cache path as the output target.
            File file = new File(editorActivity.getCacheDir(), "croppedImage" + ".jpg");
            String inputPath = editorActivity.workDir + "/images/" + imageModel.getImageName();
            String outputPath = file.getPath();
            int width = imageModel.getWidth();
            int height = imageModel.getHeight();
            VideoProcessListener processListener = new VideoProcessListener() {
                @Override
                public void onProcessed(String inputUrl, String outputUrl, boolean success, boolean multiple) {
                    try {
                        // The target is the file named by currentImageModel when the callback
                        // runs, which need not be imageModel; if the copy throws, loadUserImage is
                        // skipped.
                        VideoEditorActivity.copyFile(new File(outputUrl), new File(editorActivity.workDir + "/images/" + editorActivity.currentImageModel.getImageName()));

                        editorActivity.loadUserImage(inputUrl, outputUrl, success, multiple);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            };
            ProcessingFragment processingFragment = new ProcessingFragment();
            processingFragment.listener = processListener;
            Bundle bundle = new Bundle();
            bundle.putString("inputUrl", inputPath);
            bundle.putString("outputUrl", outputPath);
            bundle.putInt("width", width);
            bundle.putInt("height", height);
            processingFragment.setArguments(bundle);
            ProcessingFragment fragment = processingFragment;
            VideoEditorActivity activity = editorActivity;
            try {
                // Replace the frame with the crop fragment and add it to the back stack
                androidx.fragment.app.FragmentManager supportFragmentManager = activity.getSupportFragmentManager();
                androidx.fragment.app.FragmentTransaction transaction = new androidx.fragment.app.BackStackRecord(supportFragmentManager);
                transaction.replace(R.id.mFrmLayout, fragment);
                // If h is false, the exception is caught below. The frame then stays as it was,
                // but the popup is still dismissed.
                if (!transaction.h) {
                    throw new IllegalStateException("This FragmentTransaction is not allowed to be added to the back stack.");
                }
                transaction.g = true;
                transaction.i = null;
                transaction.commitAllowingStateLoss();
                activity.mFrmLayout.setVisibility(View.VISIBLE);
            } catch (Exception e) {
                e.printStackTrace();
            }

            editorActivity.imagePopup.dismiss();
        }

    public CropImageClickListener(VideoEditorActivity editorActivity, JsonImageModel imageModel) {
        this.editorActivity = editorActivity;
        this.imageModel = imageModel;
    }
}
