package app.listeners;

import com.lanbetec.newgallery.EditPhotoActivity;

public class ColorSelectListener implements d.i.a.f_2 {
    public final EditPhotoActivity activity;

    public ColorSelectListener(EditPhotoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void a(int i) {
    }
}
