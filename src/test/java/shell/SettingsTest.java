/*
 * Taps each row of SettingsActivity through Shell.click and checks the intent it starts. Rate and
 * policy open http links, feedback and share go through a chooser, the language row opens
 * LanguageActivity, and the back icon finishes the screen. Without a browser registered, the link
 * rows start nothing.
 */
package shell;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;

import com.lanbetec.newgallery.SettingsActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import photography.hdphotogallery.albummaker.R;
import support.Device;

/** Settings' rate, feedback e-mail, share app, language and privacy policy rows. */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

    @Test
    public void rowsOpenTheirScreens() {
        Shell.browser();
        SettingsActivity settings = Device.start(new Intent(Device.app(), SettingsActivity.class));
        assertEquals(settings.getString(R.string.settings), settings.mTxtName.getText().toString());
        // The mFlBgNative frame stays GONE in this setup.
        assertEquals(View.GONE, settings.findViewById(R.id.mFlBgNative).getVisibility());

        Shell.click(settings.mLLRateUs);
        // The link resolves only because Shell.browser registered an http handler.
        assertEquals("http://play.google.com/store/apps/details?id=" + settings.getPackageName(), Device.nextStarted(settings).getDataString());

        Shell.click(settings.mLLFeedback);
        // Feedback is wrapped in a chooser; the inner intent is a message/rfc822 e-mail with one
        // recipient.
        Intent mail = Device.nextStarted(settings).getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("message/rfc822", mail.getType());
        assertArrayEquals(new String[]{"support@app.example"}, mail.getStringArrayExtra(Intent.EXTRA_EMAIL));

        Shell.click(settings.mLLShare);
        Intent share = Device.nextStarted(settings).getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).contains("details?id=" + settings.getPackageName()));

        Shell.click(settings.mLLPolicy);
        assertEquals(Intent.ACTION_VIEW, Device.nextStarted(settings).getAction());

        Shell.click(settings.mLLLanguage);
        assertEquals("com.lanbetec.newgallery.LanguageActivity", Device.nextStarted(settings).getComponent().getClassName());

        Shell.click(settings.mIvBack);
        // The back icon finishes Settings.
        assertTrue(settings.isFinishing());
    }

    @Test
    public void linksWithoutAnAppToOpenThemStartNothing() {
        SettingsActivity settings = Device.start(new Intent(Device.app(), SettingsActivity.class));
        Shell.click(settings.mLLRateUs);
        Shell.click(settings.mLLPolicy);
        assertNull(Device.nextStarted(settings));
    }
}
