// Stand-in for the colour picker's ColorPickerDialogBuilder (QuadFlask colorpicker, obfuscated
// d.i.a.k.b_2): an AlertDialog holding a ColorPickerView. Obfuscated members callers use: j = with,
// h = title, e = initial colour, i = wheel type, g / f = positive / negative button, a() = build;
// fields a = the AlertDialog.Builder, c = the ColorPickerView.
package com.flask.colorpicker.builder;

import android.content.Context;
import android.content.DialogInterface;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.appcompat.app.AlertDialog;

import com.flask.colorpicker.ColorPickerView;

public class ColorPickerDialogBuilder {
    public final AlertDialog.Builder a;
    public final ColorPickerView c;

    public ColorPickerDialogBuilder(Context context, int theme) {
        a = new AlertDialog.Builder(context, theme);
        c = new ColorPickerView(context, null);
    }

    public static ColorPickerDialogBuilder with(Context context) {
        return new ColorPickerDialogBuilder(context, 0);
    }

    public ColorPickerDialogBuilder setTitle(String title) {
        a.setTitle(title);
        return this;
    }

    public ColorPickerDialogBuilder initialColor(int initialColor) {
        c.setInitialColor(initialColor);
        return this;
    }

    public ColorPickerDialogBuilder wheelType(ColorPickerView.WHEEL_TYPE wheelType) {
        c.setRenderer(wheelType);
        return this;
    }

    public ColorPickerDialogBuilder setPositiveButton(CharSequence text, final ColorPickerClickListener listener) {
        a.setPositiveButton(text, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                int color = c.getSelectedColor();
                listener.a(dialog, color, new Integer[]{color});
            }
        });
        return this;
    }

    public ColorPickerDialogBuilder setNegativeButton(CharSequence text, DialogInterface.OnClickListener listener) {
        a.setNegativeButton(text, listener);
        return this;
    }

    /**
     * The dialog holds only the wheel, in a 16dp-padded frame, unlike the library's builder, which
     * also adds lightness and alpha sliders unless they are turned off.
     */
    public AlertDialog build() {
        FrameLayout holder = new FrameLayout(a.getContext());
        int pad = (int) (16 * a.getContext().getResources().getDisplayMetrics().density);
        holder.setPadding(pad, pad, pad, pad);
        holder.addView(c, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        a.setView(holder);
        return a.create();
    }
}
