package app.collage.handlers;

import android.content.DialogInterface;

import androidx.appcompat.app.AlertController;

import com.lanbetec.collage.activity.CollageImageActivity;
import d.i.a.f_2;
import d.i.a.k.a_2;
import d.i.a.k.b_2;

import photography.hdphotogallery.albummaker.R;

/**
 * Same picker as ColorPickerTask, preset to lastColorIndex. On OK it applies the chosen color to
 * the item at position through applyLabelColorTo.
 */
public class BorderColorPickerTask implements Runnable {

    public final CollageImageActivity activity;
    public final int position;

    public BorderColorPickerTask(CollageImageActivity activity, int position) {
        this.activity = activity;
        this.position = position;
    }

    @Override
    public void run() {
        // No dialog is built for a finishing activity, since showing one on a closing window can
        // fail.
        if (!activity.isFinishing()) {
            try {
                b_2 i = b_2.j(activity.appContext);
                i.h(activity.getString(R.string.choose_color));
                i.e(CollageImageActivity.lastColorIndex);
                i.i(d.i.a.c_2.b_2.FLOWER);
                i.c.setDensity(12);
                f_2 listener = new f_2() {
                    @Override
                    public void a(int bgColor) {
                    }
                };
                i.c.C.add(listener);
                i.g(activity.getResources().getString(R.string.ok), new a_2() {
                    @Override
                    public void a(DialogInterface dialog, int selectedColor, Integer[] allColors) {
                        CollageImageActivity.applyLabelColorTo(activity, selectedColor, position);
                        CollageImageActivity.pickMode.equals("BorderColor");
                    }
                });

                DialogInterface.OnClickListener cancelListener = new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                    }
                };

                AlertController.b_2 alertParams = i.a.a;
                alertParams.k = "cancel";
                alertParams.l = cancelListener;
                i.a().show();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
