// Stand-in for the colour picker's OnColorSelectedListener (QuadFlask colorpicker, obfuscated
// d.i.a.f_2): told each colour picked on the wheel.
package com.flask.colorpicker;

public interface OnColorSelectedListener {
    void a(int selectedColor);
}
