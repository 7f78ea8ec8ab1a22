package app.ui.listeners;

import android.view.WindowManager;

import com.lanbetec.videostatusmaker.activity.ImagesSelectorActivity;

import app.imagepicker.data.ImageHolder;
import app.imagepicker.data.ImageModel;

public class ImageSelectionCallback implements e.a.d_2 {

    public final ImagesSelectorActivity activity;

    public ImageSelectionCallback(ImagesSelectorActivity activity) {
        this.activity = activity;
    }

    @Override
    public void a() {
        activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
    }

    @Override
    public void c(e.a.g.b_2 d) {

    }

    @Override
    public void f(Throwable e) {
        e.printStackTrace();
    }

    @Override
    public void g(Object obj) {
        ImageModel model = (ImageModel) obj;
        ImageHolder.selectedImages.add(model);
        activity.imageRecycler.getAdapter().e(ImageHolder.selectedImages.size() - 1);
    }
}
