/*
 * Color-selection listener bound to the photo editor; its callback ignores the selected color and
 * takes no action.
 */
package app.listeners;

import com.lanbetec.newgallery.EditPhotoActivity;

public class ColorSelectListener implements com.flask.colorpicker.OnColorSelectedListener {
    public final EditPhotoActivity activity;

    public ColorSelectListener(EditPhotoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void a(int i) {
    }
}
