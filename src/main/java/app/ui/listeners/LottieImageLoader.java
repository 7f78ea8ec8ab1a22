/*
 * Supplies images to the Lottie view from the editor's workDir images folder. Each requested asset
 * is decoded from the file named by options.d, center-cropped with options.b and options.a, and
 * pushed into the view by updateBitmap under key options.c.
 */
package app.ui.listeners;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.lanbetec.videostatusmaker.activity.VideoEditorActivity;

import java.io.File;

import app.util.AppUtils;

public class LottieImageLoader implements com.airbnb.lottie.ImageAssetDelegate {
	public final VideoEditorActivity activity;

	@Override
	public Bitmap fetchBitmap(com.airbnb.lottie.LottieImageAsset options) {
		String key = options.c;
		BitmapFactory.Options decodeOptions = new BitmapFactory.Options();
		decodeOptions.inScaled = true;
		try {
			Bitmap bitmap = BitmapFactory.decodeFile(activity.workDir + File.separator + "images" + File.separator + options.d, decodeOptions);

			bitmap = AppUtils.centerCropBitmap(bitmap, options.b, options.a);
			activity.mLottieView.updateBitmap(key, bitmap);
		} catch (Exception e) {
			e.printStackTrace();
		}
		// The bitmap reaches the view only through updateBitmap, so null is returned even on
		// success; a failed decode or crop leaves that asset without an update.
		return null;
	}

	public LottieImageLoader(VideoEditorActivity activity) {
		this.activity = activity;
	}
}
