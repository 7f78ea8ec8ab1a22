/*
 * Checks the Albums tab of the main screen, with the Scanner shadow answering media scans through
 * their listeners. Before each test, setUp builds a fresh main screen through Ui.main, turns the
 * pager to page 2, idles 600 ms and only then reads AlbumsFragment.instance. Tests read the tiles
 * through names() and row(), act through Ui's clicks, menus and dialogs, and check the started
 * intent, files under Device.storage(), toasts and the albums listed.
 */
package gallery;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupMenu;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lanbetec.fragment.AlbumsFragment;
import com.lanbetec.newgallery.AlbumsPhotoActivity;
import com.lanbetec.newgallery.FavouritesActivity;
import com.lanbetec.newgallery.MainActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowPopupMenu;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

import photography.hdphotogallery.albummaker.R;
import support.Device;

/** The Albums tab. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = Scanner.class)
public class AlbumsTabTest {
    private MainActivity main;
    private AlbumsFragment albums;

    @Before
    public void setUp() throws Exception {
        main = Ui.main();
        main.viewPager.setCurrentItem(2);
        Device.idle(600);
        albums = AlbumsFragment.instance;
    }

    /**
     * Joins each on-screen tile as name, space, count text and a semicolon, e.g. "Camera 5
     * Files;". Children without a tv_albumName view are skipped, and only attached children are
     * read, so the string covers what the recycler has laid out.
     */
    private String names() {
        StringBuilder out = new StringBuilder();
        RecyclerView list = albums.recycler;
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView name = list.getChildAt(i).findViewById(R.id.tv_albumName);
            TextView count = list.getChildAt(i).findViewById(R.id.tv_count);
            if (name != null) out.append(name.getText()).append(' ').append(count.getText()).append(';');
        }
        return out.toString();
    }

    /** The album's tile (rl_main). */
    private View row(String name) {
        // If no tile shows the name, withText returns null and this throws a NullPointerException
        // rather than an assertion failure.
        return (View) Ui.withText(albums.recycler, name).getParent().getParent();
    }

    @Test
    public void foldersWithCountsAndCoversAndTapOpensOne() {
        // The stock gallery lists Camera with 5 files before Holiday with 2.
        assertEquals("Camera 5 Files;Holiday 2 Files;", names());
        ImageView cover = row("Holiday").findViewById(R.id.photo_small);
        assertTrue(cover.getDrawable() instanceof BitmapDrawable);

        Ui.click(row("Holiday"));

        Intent open = Device.nextStarted(main);
        assertEquals(AlbumsPhotoActivity.class.getName(), open.getComponent().getClassName());
        // The tap leaves the folder in the static AlbumsPhotoActivity.currentDirectory, here
        // Pictures/Holiday under Device.storage().
        assertEquals(new File(Device.storage(), "Pictures/Holiday").getPath(), AlbumsPhotoActivity.currentDirectory.getFolderName());
    }

    @Test
    public void createAlbumWritesItsFirstPictureAndListsIt() {
        Ui.click(albums.lnrCreateFolder);
        Dialog dialog = Ui.dialog();
        // An empty name only toasts; the same dialog stays open for the second try.
        Ui.click(dialog.findViewById(R.id.btOk));
        assertEquals(main.getString(R.string.enter_valid_album_name), ShadowToast.getTextOfLatestToast());

        ((EditText) dialog.findViewById(R.id.input)).setText("Party");
        Ui.click(dialog.findViewById(R.id.btOk));

        // The new folder gets a NewAlbum.jpg, which is why it lists as "Party 1 Files" after the
        // other two.
        assertTrue(new File(Device.storage(), "Pictures/Party/NewAlbum.jpg").exists());
        assertEquals("Camera 5 Files;Holiday 2 Files;Party 1 Files;", names());
    }

    @Test
    public void sortByNameDescending() {
        Ui.click(albums.lnrSort);
        PopupMenu popup = ShadowPopupMenu.getLatestPopupMenu();
        // The popup's listener is called with the menu item directly, as a tap on that entry
        // would.
        Shadows.shadowOf(popup).getOnMenuItemClickListener().onMenuItemClick(popup.getMenu().findItem(R.id.action_sortNameDesc));
        Device.idle(600);

        assertEquals("Holiday 2 Files;Camera 5 Files;", names());
    }

    @Test
    public void deleteSelectedAlbumAfterConsent() throws Exception {
        // A video in the album shows that deleting it removes videos as well as photos.
        File clip = Device.video("Pictures/Holiday", "clip.mp4", 1);
        Ui.longClick(row("Holiday"));
        Ui.menu(main, main.optionsMenu, R.id.action_deleteAlbum);
        Ui.click(Ui.dialog().findViewById(R.id.tv_delete));
        // Granting the consent step lets the deletion go through.
        Device.consent(main, true);

        assertFalse(new File(Device.storage(), "Pictures/Holiday/beach.jpg").exists());
        assertFalse(clip.exists());
        assertEquals("Camera 5 Files;", names());
    }

    @Test
    public void favouritesShortcutOpensFavourites() {
        Ui.click(albums.lnrFavFolder);

        assertEquals(FavouritesActivity.class.getName(), Device.nextStarted(main).getComponent().getClassName());
    }

    @Test
    public void renameOfOneAlbumIsNotOfferedFromAndroid11() {
        // The long press selects the album; rename then shows in the options menu, but picking it
        // only toasts and leaves beach.jpg in place.
        Ui.longClick(row("Holiday"));
        assertTrue(main.optionsMenu.findItem(R.id.action_rename).isVisible());

        Ui.menu(main, main.optionsMenu, R.id.action_rename);

        assertEquals(main.getString(R.string.not_supported_this_version), ShadowToast.getTextOfLatestToast());
        assertTrue(new File(Device.storage(), "Pictures/Holiday/beach.jpg").exists());
    }
}
