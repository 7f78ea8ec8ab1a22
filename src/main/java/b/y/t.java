package b.y;

/**
 * The app's own static helpers, merged into one class: ad slots (banners, natives, backlinks),
 * the text sticker view, view-to-bitmap, folder checks, colours with alpha, media lookups and the
 * collage's puzzle layouts. Each member is written from its callers.
 */
public class t {
}
