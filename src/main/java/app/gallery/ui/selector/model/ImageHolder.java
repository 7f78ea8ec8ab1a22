package app.gallery.ui.selector.model;

import java.util.ArrayList;
import java.util.List;

/**
 * The image selector's state: the images shown in the grid and the picked paths, one slot each,
 * "" for an empty slot.
 */
public class ImageHolder {
    public static final List<String> selectedImages = new ArrayList<>();
    public static final List<ImageModel> currentImages = new ArrayList<>();
    public static final ImageModel placeholderImage = ImageModel.cameraEntry();
    /** Set when a pick found every slot taken. */
    public static boolean maxReached = false;

    /**
     * Puts path in the first empty slot ("Single" mode: in the only slot), or in a new slot when
     * append is set.
     */
    public static void addImage(String path, String pickMode, boolean append) {
        if (append) {
            selectedImages.add(path);
        } else if ("Single".equals(pickMode) && !selectedImages.isEmpty()) {
            selectedImages.set(0, path);
        } else {
            int empty = selectedImages.indexOf("");
            if (empty >= 0) {
                selectedImages.set(empty, path);
            } else {
                maxReached = true;
            }
        }
    }

    /** Empties the slot at index, which holds path, when keepSlot is set; else removes the slot. */
    public static void removeImage(String path, int index, boolean keepSlot) {
        if (keepSlot) {
            selectedImages.set(index, "");
        } else {
            selectedImages.remove(index);
        }
    }
}
