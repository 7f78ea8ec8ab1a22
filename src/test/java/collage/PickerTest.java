/*
 * Drives the collage picker through its limits: a single pick cannot open the collage and a tenth
 * pick is refused. Picks are kept in three places that must agree, ImageAdapter.selectedCount, the
 * static selectedImages list and each grid Item's selected flag; removing one pick from the strip
 * or clearing all must update all three.
 */
package collage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.graphics.Color;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.lanbetec.collage.activity.CollageImageActivity;
import com.lanbetec.collage.activity.SelectImageActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import app.collage.adapter.ImageAdapter;
import app.gallery.event.Item;
import app.gallery.event.ItemGroup;
import photography.hdphotogallery.albummaker.R;
import support.Device;

/** The collage picker: 2 to 9 photos from any folder, the strip of picks, clearing them. */
@RunWith(RobolectricTestRunner.class)
public class PickerTest {

    /**
     * Runs before every test so the picker's scan finds the gallery's photos.
     */
    @Before
    public void device() throws Exception {
        Device.gallery();
        Device.returningUser();
    }

    /**
     * Counts selected items across every folder's grid, skipping null groups, to check that
     * clearing reaches items in folders not on screen.
     */
    private static int selectedInGrid() {
        int n = 0;
        for (ItemGroup group : SelectImageActivity.folders) {
            if (group != null) for (Item item : group.items) if (item.selected) n++;
        }
        return n;
    }

    /**
     * One pick is below the minimum of two: Next starts nothing and shows a toast.
     */
    @Test
    public void onePhotoIsNotEnoughForACollage() {
        SelectImageActivity picker = Collage.picker();
        Collage.pick(picker, 0);
        Device.tap(picker.nextButton);
        assertNull(Device.nextStarted(picker));
        assertEquals(picker.getString(R.string.select_min_two_imgs), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void atMostNinePhotos() throws Exception {
        // Five more camera photos make ten cells, one more than the limit.
        for (int i = 5; i < 10; i++) Device.picture("DCIM/Camera", "IMG_" + i + ".jpg", Color.GRAY, 20 + i);
        SelectImageActivity picker = Collage.picker();
        Device.until(() -> picker.allPhotosList.getChildCount() == 10);
        Collage.pick(picker, 0, 1, 2, 3, 4, 5, 6, 7, 8, 9);
        // The tenth tap is refused with a toast and every count stays at nine; item 9 is left
        // unselected.
        assertEquals("You can select maximum 9 images only.", ShadowToast.getTextOfLatestToast());
        assertEquals(9, ImageAdapter.selectedCount);
        assertEquals(9, CollageImageActivity.selectedImages.size());
        assertEquals(9, picker.selectedPhotosList.getAdapter().getItemCount());
        assertEquals("(9)", picker.selectedCountText.getText().toString());
        assertFalse(SelectImageActivity.folders.get(0).items.get(9).selected);
    }

    /**
     * Two camera picks plus one from Holiday give three; the Holiday row in the folder popup shows
     * a count of 2.
     */
    @Test
    public void picksFromTwoFoldersThenRemoveOneThenClearAll() {
        SelectImageActivity picker = Collage.picker();
        Collage.pick(picker, 0, 1);

        Device.tap(picker.folderSelector);
        ListView folders = picker.folderPopup.getContentView().findViewById(R.id.mList);
        View holiday = null;
        for (int i = 0; i < folders.getChildCount(); i++) {
            TextView name = folders.getChildAt(i).findViewById(R.id.text1);
            if (name != null && name.getText().toString().equals("Holiday")) holiday = folders.getChildAt(i);
        }
        assertEquals("2", ((TextView) holiday.findViewById(R.id.tv_count)).getText().toString());
        Device.tap(holiday.findViewById(R.id.lnr_main));
        assertFalse(picker.folderPopup.isShowing());
        assertEquals("Holiday", picker.folderNameText.getText().toString());
        assertEquals(2, picker.allPhotosList.getChildCount());
        Collage.pick(picker, 1);
        assertEquals("(3)", picker.selectedCountText.getText().toString());
        assertTrue(CollageImageActivity.selectedImages.get(2).label.endsWith("Holiday/hills.jpg"));

        // The strip's close mark on the first pick takes it out of the strip and the grid
        Item first = SelectImageActivity.selectedImages.get(0);
        // The strip's close mark clears the item's flag and drops it from the list and the count.
        Device.tap(picker.selectedPhotosList.getChildAt(0).findViewById(R.id.mImgClose));
        assertFalse(first.selected);
        assertEquals(2, ImageAdapter.selectedCount);
        assertEquals("(2)", picker.selectedCountText.getText().toString());
        assertFalse(CollageImageActivity.selectedImages.contains(first));

        // Clearing all resets every count, the grid flags and the list, and hides Next.
        Device.tap(picker.deleteAllButton);
        assertEquals(0, ImageAdapter.selectedCount);
        assertEquals(0, selectedInGrid());
        assertTrue(CollageImageActivity.selectedImages.isEmpty());
        assertEquals(View.GONE, picker.nextButton.getVisibility());
    }
}
