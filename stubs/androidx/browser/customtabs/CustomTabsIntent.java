// Stand-in for androidx.browser.customtabs.CustomTabsIntent, written from its callers; also
// reached as b.d.b.e_2.
package androidx.browser.customtabs;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

public class CustomTabsIntent {

    public static final String EXTRA_SESSION = "android.support.customtabs.extra.SESSION";
    public static final String EXTRA_TOOLBAR_COLOR = "android.support.customtabs.extra.TOOLBAR_COLOR";
    public static final String EXTRA_ENABLE_INSTANT_APPS = "android.support.customtabs.extra.EXTRA_ENABLE_INSTANT_APPS";
    public static final String EXTRA_SHARE_STATE = "androidx.browser.customtabs.extra.SHARE_STATE";

    public final Intent intent;
    public final Bundle startAnimationBundle;

    public CustomTabsIntent(Intent intent, Bundle startAnimationBundle) {
        this.intent = intent;
        this.startAnimationBundle = startAnimationBundle;
    }

    /** Opens the address: the ACTION_VIEW intent with the address as its data. */
    public void launchUrl(Context context, Uri url) {
        intent.setData(url);
        context.startActivity(intent, startAnimationBundle);
    }

    public static class Builder {
        public final Intent intent = new Intent(Intent.ACTION_VIEW);
        public final CustomTabColorSchemeParams colors = new CustomTabColorSchemeParams();

        /** The colour is made opaque. */
        public Builder setToolbarColor(int color) {
            colors.toolbarColor = color | 0xff000000;
            return this;
        }

        public CustomTabsIntent build() {
            if (!intent.hasExtra(EXTRA_SESSION)) {
                Bundle session = new Bundle();
                session.putBinder(EXTRA_SESSION, null);
                intent.putExtras(session);
            }
            intent.putExtra(EXTRA_ENABLE_INSTANT_APPS, true);
            if (colors.toolbarColor != null) {
                intent.putExtra(EXTRA_TOOLBAR_COLOR, colors.toolbarColor.intValue());
            }
            intent.putExtra(EXTRA_SHARE_STATE, 0);
            // The start-animation bundle is always null here because this builder has no
            // setStartAnimations; the library's builder passes the bundle that setStartAnimations
            // made, and null only when that was never called.
            return new CustomTabsIntent(intent, null);
        }
    }
}
