/*
 * Holds two hex color strings that the constructor fixes.
 */
package app.gallery.event;

public class ColorPalette {

    public String pinkColor;
    public String violetColor;

    public ColorPalette() {
        pinkColor = "#fea7df";
        violetColor = "#9086ff";
    }

}
