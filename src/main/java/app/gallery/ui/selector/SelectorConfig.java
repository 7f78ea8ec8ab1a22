package app.gallery.ui.selector;

/** Settings of the image selector, taken from its intent extras. */
public class SelectorConfig {
    public static int maxImageNumber = 9;
    /** Puts the camera entry first in the grid. */
    public static boolean showCamera = false;
    /** Images of this size in bytes or smaller are left out. */
    public static int minImageSize = 0;
}
