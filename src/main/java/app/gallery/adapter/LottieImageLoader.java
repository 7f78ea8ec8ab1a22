/*
 * Supplies bitmaps for the image assets of a Lottie template preview. Each asset name is resolved
 * inside the template's images folder. The file is decoded, scaled down and centre-cropped by
 * AppUtils, then pushed into the animation view with updateBitmap, while fetchBitmap itself
 * returns null on every path. When a file is missing or loading throws, it stops the animation,
 * sets the adapter's previewFailed flag, starts a fresh download of the template at this position
 * and dismisses the preview dialog. The flag makes later calls return at once, so the remaining
 * assets are skipped after the first failure.
 */
package app.gallery.adapter;

import android.app.AlertDialog;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.airbnb.lottie.LottieAnimationView;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;

import app.util.AppUtils;

public class LottieImageLoader implements com.airbnb.lottie.ImageAssetDelegate {
    public final TemplateAdapter adapter;
    public final File templateDir;
    public final LottieAnimationView animView;
    public final int position;
    public final AlertDialog create;

    public LottieImageLoader(TemplateAdapter templateAdapter, File file, LottieAnimationView lottieAnimationView, int i, AlertDialog alertDialog) {
        this.adapter = templateAdapter;
        this.templateDir = file;
        this.animView = lottieAnimationView;
        this.position = i;
        this.create = alertDialog;
    }

    @Override
    public Bitmap fetchBitmap(com.airbnb.lottie.LottieImageAsset asset) {
        try {
            // Set by an earlier asset's failure in this same preview; returning here keeps another
            // download of the template from being started.
            if (this.adapter.previewFailed) {
                return null;
            }
            String str = asset.c;
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inScaled = true;
            File imageFile = resolveImageFile(asset.d);
            if (imageFile == null) {
                return null;
            }
            if (!imageFile.exists()) {
                // An image is missing: stop the preview and download the template again
                this.animView.pauseAnimation();
                this.animView.cancelAnimation();
                this.animView.invalidate();
                this.adapter.previewFailed = true;
                this.adapter.downloadAndPreview(this.adapter.templates.get(this.position), this.position);
                // Dismissing the dialog also runs the dismiss listener that showPreview attached
                // to it.
                this.create.dismiss();
                return null;
            }
            Bitmap bitmap = null;
            try {
                String str3 = imageFile.getPath();
                if (!AppUtils.isNullOrEmpty(str3)) {
                    File file = new File(str3);
                    if (file.exists()) {
                        try {
                            InputStream inputStream = new FileInputStream(file);
                            bitmap = BitmapFactory.decodeStream(inputStream);
                            // decodeStream returns null for data it cannot decode; then nothing is
                            // pushed to the view and the asset stays without a bitmap, with no
                            // download started.
                            if (bitmap != null) {
                                bitmap = AppUtils.scaleDownBitmap(bitmap);
                            }
                            inputStream.close();
                        } catch (FileNotFoundException e) {
                            e.printStackTrace();
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }
                    }
                }
                if (bitmap != null) {
                    this.animView.updateBitmap(str, AppUtils.centerCropBitmap(bitmap, asset.b, asset.a));
                }
            } catch (Exception error) {
                error.printStackTrace();
                this.animView.pauseAnimation();
                this.animView.cancelAnimation();
                this.animView.invalidate();
                this.adapter.previewFailed = true;
                this.adapter.downloadAndPreview(this.adapter.templates.get(this.position), this.position);
                this.create.dismiss();
            }
        } catch (Exception outer) {
            outer.printStackTrace();
        }
        return null;
    }

    /**
     * Resolves a name against templateDir/images and returns null when its canonical path lies
     * outside that folder; for example, "../music.mp3" resolves to templateDir/music.mp3 and is
     * rejected, which makes fetchBitmap return null without starting a download.
     */
    private File resolveImageFile(String name) throws IOException {
        File imagesDir = new File(this.templateDir, "images");
        File file = new File(imagesDir, name);
        String basePath = imagesDir.getCanonicalPath() + File.separator;
        // The trailing separator keeps a sibling folder such as "../images2/x.png" from passing
        // the prefix test.
        if (!file.getCanonicalPath().startsWith(basePath)) {
            return null;
        }
        return file;
    }
}
