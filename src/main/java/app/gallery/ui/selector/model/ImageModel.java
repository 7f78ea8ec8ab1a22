/*
 * Describes one device image by name, path and add time, or the grid's camera entry; isCamera
 * tells the two apart, since the camera entry's name and path are empty.
 */
package app.gallery.ui.selector.model;

/** One image of the device, or the camera entry of the grid. */
public class ImageModel {
    public final String name;
    public final String path;
    public final long dateAdded;
    private final boolean camera;

    /**
     * Always clears the camera flag, so only cameraEntry makes a camera item.
     */
    public ImageModel(String name, String path, long dateAdded) {
        this(name, path, dateAdded, false);
    }

    private ImageModel(String name, String path, long dateAdded, boolean camera) {
        this.name = name;
        this.path = path;
        this.dateAdded = dateAdded;
        this.camera = camera;
    }

    public static ImageModel cameraEntry() {
        return new ImageModel("", "", 0L, true);
    }

    public boolean isCamera() {
        return camera;
    }
}
