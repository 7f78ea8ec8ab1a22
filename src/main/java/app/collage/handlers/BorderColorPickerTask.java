/*
 * Builds and shows a flower-wheel color dialog with density 12; the selection listener and cancel
 * listener added here are empty, so only the OK button runs code from this task.
 */
package app.collage.handlers;

import android.content.DialogInterface;

import androidx.appcompat.app.AlertController;

import com.lanbetec.collage.activity.CollageImageActivity;
import com.flask.colorpicker.OnColorSelectedListener;
import com.flask.colorpicker.builder.ColorPickerClickListener;
import com.flask.colorpicker.builder.ColorPickerDialogBuilder;

import photography.hdphotogallery.albummaker.R;

/**
 * Same picker as ColorPickerTask, preset to lastColorIndex. On OK it applies the chosen color to
 * the item at position through applyStickerColor.
 */
public class BorderColorPickerTask implements Runnable {

    public final CollageImageActivity activity;
    /**
     * position is passed unchanged to applyStickerColor.
     */
    public final int position;

    public BorderColorPickerTask(CollageImageActivity activity, int position) {
        this.activity = activity;
        this.position = position;
    }

    @Override
    public void run() {
        // No dialog is built once the activity is finishing.
        if (!activity.isFinishing()) {
            try {
                ColorPickerDialogBuilder i = ColorPickerDialogBuilder.with(activity.appContext);
                i.setTitle(activity.getString(R.string.choose_color));
                // lastColorIndex is used as a color value and is only read here, so picking a
                // color does not change the next dialog's starting color.
                i.initialColor(CollageImageActivity.lastColorIndex);
                i.wheelType(com.flask.colorpicker.ColorPickerView.WHEEL_TYPE.FLOWER);
                i.c.setDensity(12);
                OnColorSelectedListener listener = new OnColorSelectedListener() {
                    @Override
                    public void a(int bgColor) {
                    }
                };
                i.c.C.add(listener);
                i.setPositiveButton(activity.getResources().getString(R.string.ok), new ColorPickerClickListener() {
                    @Override
                    public void a(DialogInterface dialog, int selectedColor, Integer[] allColors) {
                        // Unlike ColorPickerTask, this applies the color whatever pickMode holds.
                        CollageImageActivity.applyStickerColor(activity, selectedColor, position);
                        CollageImageActivity.pickMode.equals("BorderColor");
                    }
                });

                DialogInterface.OnClickListener cancelListener = new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                    }
                };

                AlertController.AlertParams alertParams = i.a.a;
                alertParams.k = "cancel";
                alertParams.l = cancelListener;
                i.build().show();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
