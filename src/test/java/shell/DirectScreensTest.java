/*
 * Starts AppsStoreActivity, ExitActivity and CheckColorIssueActivity directly through Device.start
 * and checks what each shows and when it finishes. The checks cover the store's two app grids and
 * their store links, the exit screen's timed close, and the discard dialog on back. Before each
 * test AsyncTasks are set to run on the calling thread, so any task a screen starts completes
 * inside the call that starts it.
 */
package shell;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lanbetec.newgallery.AppsStoreActivity;
import com.lanbetec.newgallery.ExitActivity;
import com.lanbetec.videostatusmaker.activity.CheckColorIssueActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.util.ArrayList;
import java.util.List;

import photography.hdphotogallery.albummaker.R;
import support.Device;

/** The screens nothing starts, started directly: exit, apps store, colour issue. */
@RunWith(RobolectricTestRunner.class)
public class DirectScreensTest {

    @Before
    public void tasksRunAtOnce() {
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
    }

    /**
     * Reads the tv_title text of each child the RecyclerView has laid out, in order. Items with no
     * laid-out child are not listed.
     */
    private static List<String> titles(RecyclerView grid) {
        List<String> out = new ArrayList<>();
        for (int i = 0; i < grid.getChildCount(); i++) {
            out.add(((TextView) grid.getChildAt(i).findViewById(R.id.tv_title)).getText().toString());
        }
        return out;
    }

    @Test
    public void promotedAppsInTwoGridsAndATapOpensTheStorePage() {
        Shell.browser();
        AppsStoreActivity store = Device.start(new Intent(Device.app(), AppsStoreActivity.class));
        Device.idle(500);
        assertEquals(View.VISIBLE, store.lnrAppStore.getVisibility());
        assertEquals(View.VISIBLE, store.card_newApps.getVisibility());
        assertEquals(View.VISIBLE, store.card_popApps.getVisibility());
        List<String> fresh = titles(store.recyclerNewApps);
        // Order in the new-apps grid is not checked, only its size and one title, while the
        // popular grid must match exactly.
        assertEquals(2, fresh.size());
        assertTrue(fresh.contains("Learn to Draw"));
        assertEquals(List.of("Brain Test"), titles(store.recyclerPopularApps));

        // Tapping the popular app opens its store page. The package in the expected address is the
        // one the next test installs.
        store.recyclerPopularApps.getChildAt(0).findViewById(R.id.lnr_main).performClick();
        assertEquals("https://play.google.com/store/apps/details?id=com.examplo.riddles", Device.nextStarted(store).getDataString());
    }

    @Test
    public void installedAppsAreLeftOut() {
        PackageInfo installed = new PackageInfo();
        installed.packageName = "com.examplo.riddles";
        // Once that package is installed it is left out: the popular grid empties and its card is
        // hidden, while the new-apps grid keeps its two entries.
        shadowOf(Device.app().getPackageManager()).installPackage(installed);
        AppsStoreActivity store = Device.start(new Intent(Device.app(), AppsStoreActivity.class));
        Device.idle(500);
        assertEquals(2, store.recyclerNewApps.getChildCount());
        assertEquals(View.GONE, store.card_popApps.getVisibility());
    }

    @Test
    public void exitShowsThanksThenFinishes() {
        ExitActivity exit = Device.start(new Intent(Device.app(), ExitActivity.class));
        assertEquals(View.VISIBLE, exit.tvThanks.getVisibility());
        assertTrue(Device.screenText(exit).contains(exit.getString(R.string.shell_thanks)));
        assertFalse(exit.isFinishing());
        // The thanks text shows at once, and the screen finishes only after a 3000 ms idle.
        Device.idle(3000);
        assertTrue(exit.isFinishing());
    }

    @Test
    public void colourIssueBackAsksToDiscardAndOkCloses() {
        CheckColorIssueActivity screen = Device.start(new Intent(Device.app(), CheckColorIssueActivity.class));
        // Back opens the discard dialog instead of closing. Cancel dismisses it and keeps the
        // screen, while OK after a second back dismisses it and finishes the screen.
        screen.onBackPressed();
        Dialog ask = ShadowDialog.getLatestDialog();
        assertTrue(ask.isShowing());
        assertEquals(screen.getString(R.string.discard_msg2), ((TextView) ask.findViewById(R.id.tv_msg)).getText().toString());
        ask.findViewById(R.id.btCancel).performClick();
        assertFalse(ask.isShowing());
        assertFalse(screen.isFinishing());

        screen.onBackPressed();
        ask = ShadowDialog.getLatestDialog();
        ask.findViewById(R.id.btOk).performClick();
        assertFalse(ask.isShowing());
        assertTrue(screen.isFinishing());
    }
}
