/*
 * Confirm listener for the photo editor's color picker. It passes the picker's int value and the
 * color index fixed at construction to EditPhotoActivity.applyPresetColorTo.
 */
package app.listeners;

import android.content.DialogInterface;

import com.lanbetec.newgallery.EditPhotoActivity;

public class ColorChooserCallback implements com.flask.colorpicker.builder.ColorPickerClickListener {
    public final EditPhotoActivity activity;
    public final int colorIndex;

    public ColorChooserCallback(EditPhotoActivity activity, int colorIndex) {
        this.activity = activity;
        this.colorIndex = colorIndex;
    }

    @Override
    public void a(DialogInterface dialogInterface, int i, Integer[] colors) {
        EditPhotoActivity.applyPresetColorTo(this.activity, i, this.colorIndex);
        EditPhotoActivity.editMode.equalsIgnoreCase("BorderColor");
    }
}
