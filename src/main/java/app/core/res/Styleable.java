package app.core.res;

import photography.hdphotogallery.albummaker.R;

/**
 * The app's styleable attribute sets under the names the views read them by.
 */
public final class Styleable {
    /**
     * CustomHorizontalProgresNoNum: 0 progress colour, 1 progress height, 2 text colour, 3 text
     * offset, 4 text size, 5 track colour, 6 track height.
     */
    public static final int[] CustomHorizontalProgresStyle = R.styleable.CustomHorizontalProgresStyle;

    private Styleable() {
    }
}
