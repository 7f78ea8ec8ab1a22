package gallery;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.CheckBox;
import android.widget.TextView;

import com.lanbetec.fragment.AlbumsFragment;
import com.lanbetec.fragment.ExploreFragment;
import com.lanbetec.fragment.PhotosFragment;
import com.lanbetec.fragment.VideosFragment;
import com.lanbetec.newgallery.AlbumsPhotoActivity;
import com.lanbetec.newgallery.FavouritesActivity;
import com.lanbetec.newgallery.MainActivity;
import com.lanbetec.newgallery.MemoryPhotosActivity;
import com.lanbetec.newgallery.ShowMediaActivity;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.io.IOException;
import java.lang.reflect.Field;

import app.ads.AdConfig;
import app.util.AppUtils;
import app.gallery.selection.SelectionAdapter;
import gallery.album.AlbumGridAdapter;
import gallery.album.AlbumPhotoAdapter;
import gallery.album.AlbumPhotosAdapter;
import gallery.album.PhotoGridAdapter;
import gallery.album.VideoAdapter;
import support.Device;

/** The gallery area's test steps: a fresh process, the main screen, cells of the grids, sheets. */
final class Ui {
    private Ui() {
    }

    /** The app's statics as a fresh process has them (the test JVM runs many tests in one sandbox). */
    static void freshProcess() {
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        // Nothing sets the ad setup in a fresh process: every slot off, counters at 0.
        for (Field field : AdConfig.class.getFields()) {
            try {
                Class<?> type = field.getType();
                field.set(null, type == String.class ? "" : type == boolean.class ? (Object) false : (Object) 0);
            } catch (IllegalAccessException e) {
                throw new AssertionError(e);
            }
        }
        AdConfig.nativeRecyclerCounter = 3;
        // The double-tap guard's last tap (the clock starts again with each test).
        AppUtils.lastClickTime = 0;
        MainActivity.instance = null;
        MainActivity.selectedTab = 0;
        MainActivity.sourceScreen = "";
        MainActivity.statusMessage = "";
        AlbumsPhotoActivity.canReload = true;
        AlbumsPhotoActivity.skipFinish = false;
        AlbumsPhotoActivity.pendingReload = false;
        AlbumsFragment.needsReload = false;
        VideosFragment.needsReload = false;
        ShowMediaActivity.activeInstance = null;
        AlbumsPhotoActivity.instance = null;
        MemoryPhotosActivity.instance = null;
        PhotosFragment.instance = null;
        VideosFragment.instance = null;
        AlbumsFragment.instance = null;
        ExploreFragment.instance = null;
        FavouritesActivity.refreshOnResume = false;
        PhotosFragment.cameraOnly = false;
        PhotosFragment.needsReload = false;
        PhotosFragment.mediaDeleted = false;
        PhotoGridAdapter.selectionMode = false;
        VideoAdapter.selectionMode = false;
        AlbumGridAdapter.selectionMode = false;
        AlbumPhotoAdapter.selectionMode = false;
        AlbumPhotosAdapter.multiSelect = false;
    }

    /** The main screen that main() started. */
    static ActivityController<MainActivity> mainScreen;

    /** The device's gallery, a returning user, and the main screen. */
    static MainActivity main() throws IOException {
        freshProcess();
        Device.gallery();
        Device.returningUser();
        mainScreen = Robolectric.buildActivity(MainActivity.class, new Intent(Device.app(), MainActivity.class)).setup();
        Device.idle(600);
        return mainScreen.get();
    }

    /** Opens the screen an intent names over another, as the system does. */
    static <T extends Activity> ActivityController<T> over(ActivityController<?> under, Intent intent) {
        under.pause();
        @SuppressWarnings("unchecked")
        ActivityController<T> screen = Robolectric.buildActivity((Class<T>) classOf(intent), intent).setup();
        under.stop();
        Device.idle(600);
        return screen;
    }

    /** Leaves a screen (finished or by Back) for the one under it. */
    static void back(ActivityController<?> screen, ActivityController<?> under) {
        screen.pause();
        under.restart().resume();
        screen.stop().destroy();
        Device.idle(600);
    }

    private static Class<?> classOf(Intent intent) {
        try {
            return Class.forName(intent.getComponent().getClassName());
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    static void click(View view) {
        AppUtils.lastClickTime = 0; // the user's taps are further apart than the double-tap guard
        assertTrue("not clickable: " + view, view.performClick());
        Device.idle(600);
    }

    static void longClick(View view) {
        AppUtils.lastClickTime = 0;
        view.performLongClick();
        Device.idle(600);
    }

    /** Picks a menu item as the toolbar does. */
    static void menu(Activity activity, Menu menu, int id) {
        MenuItem item = menu.findItem(id);
        assertNotNull("no menu item", item);
        AppUtils.lastClickTime = 0;
        activity.onOptionsItemSelected(item);
        Device.idle(600);
    }

    /** The on-screen view of a list position, scrolled into view. */
    static View child(AbsListView list, int position) {
        list.setSelection(position);
        Device.idle(100);
        View view = list.getChildAt(position - list.getFirstVisiblePosition());
        assertNotNull("no view at " + position, view);
        return view;
    }

    /** The on-screen cell of a sectioned grid's item (an index into the wrapped adapter). */
    static View cell(AbsListView grid, int index) {
        SelectionAdapter sections = (SelectionAdapter) grid.getAdapter();
        for (int p = 0; p < sections.getCount(); p++) {
            if (sections.getSectionPosition(p) == index) return child(grid, p);
        }
        throw new AssertionError("no cell " + index);
    }

    /** The checkbox in the header of a sectioned grid's section. */
    static CheckBox sectionBox(AbsListView grid, int section) {
        SelectionAdapter sections = (SelectionAdapter) grid.getAdapter();
        for (int p = 0, s = -1; p < sections.getCount(); p++) {
            if (sections.getSectionPosition(p) < 0 && sections.getItem(p) != null && ++s == section) {
                return child(grid, p).findViewById(photography.hdphotogallery.albummaker.R.id.chb_select);
            }
        }
        throw new AssertionError("no section " + section);
    }

    /** The dialog (or bottom sheet) shown last. */
    static Dialog dialog() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertNotNull("no dialog", dialog);
        return dialog;
    }

    /** Clicks the row (the nearest clickable view) that shows the given text. */
    static void clickText(View root, String text) {
        View view = withText(root, text);
        assertNotNull("no text " + text, view);
        while (!view.isClickable()) view = (View) view.getParent();
        click(view);
    }

    /** The view in a view group whose text is the given one. */
    static View withText(View root, String text) {
        if (root instanceof TextView && text.contentEquals(((TextView) root).getText())) return root;
        if (root instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) root;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = withText(group.getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }
}
