// Stand-in for the colour picker's ColorPickerClickListener (QuadFlask colorpicker, obfuscated
// d.i.a.k.a_2): told the colour chosen when the dialog's positive button is pressed.
package com.flask.colorpicker.builder;

import android.content.DialogInterface;

public interface ColorPickerClickListener {
    void a(DialogInterface dialog, int selectedColor, Integer[] allColors);
}
