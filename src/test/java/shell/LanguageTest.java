/*
 * Checks the app-language flow. Settings opens the chooser, and a tapped row followed by Done
 * stores the code under languageToLoad, sets the default Locale and the app's resource
 * configuration, and finishes the chooser. A saved code is preselected on the next open,
 * unchecking it keeps the stored code, and the Application's onCreate reapplies it. Each test
 * restores the JVM-wide default Locale it started with.
 */
package shell;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import com.lanbetec.newgallery.LanguageActivity;
import com.lanbetec.newgallery.SettingsActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.Locale;

import photography.hdphotogallery.albummaker.R;
import support.Device;

/** The language is picked, saved under "languageToLoad" and applied. */
@RunWith(RobolectricTestRunner.class)
public class LanguageTest {
    /**
     * JUnit builds a new instance for each test, so this holds the default from before that test.
     * restoreLocale puts it back so an applied language cannot leak into the following tests.
     */
    private final Locale before = Locale.getDefault();

    @After
    public void restoreLocale() {
        Locale.setDefault(before);
    }

    @Test
    public void pickedFromSettingsIsSavedAppliedAndReturns() {
        // setup() runs create, start and resume, so the label already shows the current language
        // name.
        ActivityController<SettingsActivity> screen = Robolectric.buildActivity(SettingsActivity.class).setup();
        SettingsActivity settings = screen.get();
        assertEquals("English", settings.mTvAppLanguage.getText().toString());
        settings.mLLLanguage.performClick();
        // nextStarted removes the intent from the shadow's queue, so a later call sees only newer
        // starts.
        Intent intent = Device.nextStarted(settings);
        assertEquals(LanguageActivity.class.getName(), intent.getComponent().getClassName());

        // Settings is paused and stopped as the system would when the chooser covers it, so
        // restart().resume() below runs the path that shows the new name.
        screen.pause().stop();
        LanguageActivity chooser = Device.start(intent);
        RecyclerView list = chooser.findViewById(R.id.rvLanguages);
        // Position 5 of the seven rows is the one whose selection stores "fr".
        assertEquals(7, list.getAdapter().getItemCount());
        list.findViewHolderForAdapterPosition(5).itemView.performClick(); // French
        chooser.findViewById(R.id.mIvDone).performClick();

        assertEquals("fr", Device.prefs().getString("languageToLoad", ""));
        assertEquals("fr", Locale.getDefault().getLanguage());
        assertEquals("fr", Device.app().getResources().getConfiguration().locale.getLanguage());
        assertTrue(chooser.isFinishing());
        // When opened from Settings, Done only finishes and starts nothing, so the user lands back
        // on Settings.
        assertNull(Device.nextStarted(chooser));

        screen.restart().resume();
        assertEquals("French", settings.mTvAppLanguage.getText().toString());
    }

    @Test
    public void savedLanguageIsPreselectedAndUncheckingKeepsIt() {
        // commit writes before returning, so the chooser finds "es" when it is created.
        Device.prefs().edit().putString("languageToLoad", "es").commit();
        LanguageActivity chooser = Device.start(new Intent(Device.app(), LanguageActivity.class));
        // Index 4 is the row for "es" in the chooser's list order.
        assertEquals(4, chooser.selectedIndex);
        RecyclerView list = chooser.findViewById(R.id.rvLanguages);
        LanguageActivity.LanguageAdapter.ViewHolder row =
                (LanguageActivity.LanguageAdapter.ViewHolder) list.findViewHolderForAdapterPosition(4);
        assertTrue(row.checkBox.isChecked());

        // Tapping an already checked box clears it, and -1 marks that no row is chosen.
        row.checkBox.performClick(); // unchecks: nothing chosen
        assertEquals(-1, chooser.selectedIndex);
        chooser.findViewById(R.id.mIvDone).performClick();
        // With nothing chosen, Done leaves the stored "es" in place but still finishes.
        assertEquals("es", Device.prefs().getString("languageToLoad", ""));
        assertTrue(chooser.isFinishing());
        assertFalse(((LanguageActivity.LanguageAdapter.ViewHolder) list.findViewHolderForAdapterPosition(4)).checkBox.isChecked());
    }

    @Test
    public void savedLanguageIsAppliedWhenTheAppStarts() {
        Device.prefs().edit().putString("languageToLoad", "hi").commit();
        // A second onCreate stands for a fresh process, which reads languageToLoad and applies it
        // before any screen opens.
        Device.app().onCreate(); // the next launch of the app
        assertEquals("hi", Locale.getDefault().getLanguage());
        assertEquals("hi", Device.app().getResources().getConfiguration().locale.getLanguage());
    }
}
