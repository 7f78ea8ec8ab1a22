package app.gallery.base;

/**
 * State shared between the gallery screens.
 */
public final class AppState {
    /** The viewer's current page, updated on every page change. */
    public static int selectedPosition;

    private AppState() {
    }
}
