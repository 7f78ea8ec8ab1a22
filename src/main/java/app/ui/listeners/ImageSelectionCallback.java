/*
 * Rx observer that appends each emitted ImageModel to the shared ImageHolder.currentImages list
 * and refreshes that row. On completion or error it clears FLAG_NOT_TOUCHABLE, so the window
 * accepts touches again whichever way the stream ends.
 */
package app.ui.listeners;

import android.view.WindowManager;

import com.lanbetec.videostatusmaker.activity.ImagesSelectorActivity;

import app.gallery.ui.selector.model.ImageHolder;
import app.gallery.ui.selector.model.ImageModel;

public class ImageSelectionCallback implements io.reactivex.Observer {

    public final ImagesSelectorActivity activity;

    public ImageSelectionCallback(ImagesSelectorActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onComplete() {
        activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
    }

    @Override
    public void onSubscribe(io.reactivex.disposables.Disposable d) {

    }

    @Override
    public void onError(Throwable e) {
        e.printStackTrace();
        activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
    }

    @Override
    public void onNext(Object obj) {
        ImageModel model = (ImageModel) obj;
        ImageHolder.currentImages.add(model);
        // size() - 1 is the position of the model just added, e.g. 4 after the fifth emission.
        activity.imageRecycler.getAdapter().notifyItemChanged(ImageHolder.currentImages.size() - 1);
    }
}
