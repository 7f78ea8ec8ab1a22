package app.gallery.ui.selector;

/** The image selector screen, as the image grid knows it; taps are handled on it by cast. */
public interface ImageSelectListener {
}
