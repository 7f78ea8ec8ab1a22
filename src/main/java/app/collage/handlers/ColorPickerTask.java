/*
 * Shows a flower-wheel color dialog preset to lastColorIndex. The color picked with OK is routed
 * by the static pickMode and this task's mode to a sticker, to the stored background or text
 * color, or to a shadow color value. Any other pickMode makes OK do nothing.
 */
package app.collage.handlers;

import android.content.DialogInterface;

import androidx.appcompat.app.AlertController;

import com.lanbetec.collage.activity.CollageImageActivity;
import com.xiaopo.flying.sticker.StickerView;
import com.flask.colorpicker.OnColorSelectedListener;
import com.flask.colorpicker.builder.ColorPickerClickListener;
import com.flask.colorpicker.builder.ColorPickerDialogBuilder;

import photography.hdphotogallery.albummaker.R;

public class ColorPickerTask implements Runnable {

    public final CollageImageActivity activity;
    /**
     * mode 0 applies the color straight to the sticker, and any other value also stores it in
     * lastBgColorIndex.
     */
    public final int mode;

    public ColorPickerTask(CollageImageActivity activity, int mode) {
        this.activity = activity;
        this.mode = mode;
    }

    @Override
    public void run() {
        try {
            ColorPickerDialogBuilder i = ColorPickerDialogBuilder.with(activity.appContext);
            i.setTitle(activity.getString(R.string.choose_color));
            i.initialColor(CollageImageActivity.lastColorIndex);
            i.wheelType(com.flask.colorpicker.ColorPickerView.WHEEL_TYPE.FLOWER);
            i.c.setDensity(12);
            // The selection listener is empty, so moving around the wheel changes no state before
            // OK.
            OnColorSelectedListener listener = new OnColorSelectedListener() {
                @Override
                public void a(int bgColor) {
                }
            };
            i.c.C.add(listener);
            i.setPositiveButton(activity.getResources().getString(R.string.ok), new ColorPickerClickListener() {
                @Override
                public void a(DialogInterface dialog, int selectedColor, Integer[] allColors) {
                    // pickMode is read when OK is pressed, not when the dialog opens, so its value
                    // at that moment decides the outcome.
                    if (CollageImageActivity.pickMode.equals("color")) {
                        if (mode == 0) {
                            activity.applyColorToSticker(selectedColor);
                        } else {
                            // The color is stored before it is used, so it stays in
                            // lastBgColorIndex even when it goes to the edit text rather than a
                            // sticker.
                            CollageImageActivity.lastBgColorIndex = selectedColor;
                            // Whether StickerView.J is non-null decides the target: the sticker,
                            // or otherwise textEditText's text color.
                            if (StickerView.J != null) {
                                activity.applyColorToSticker(CollageImageActivity.lastBgColorIndex);
                            } else {
                                activity.textEditText.setTextColor(CollageImageActivity.lastBgColorIndex);
                            }
                        }
                    } else if (CollageImageActivity.pickMode.equals("shadow")) {
                        // In shadow mode the color goes to applyColorValue, tagged "color".
                        activity.applyColorValue(selectedColor, "color");
                    }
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
