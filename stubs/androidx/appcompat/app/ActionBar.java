// Stand-in for androidx.appcompat.app.ActionBar (androidx appcompat); also reached as b.b.k.a_2.
// Hands each call to the framework action bar it wraps. Obfuscated members that callers use:
// f = hide, n = setDisplayHomeAsUpEnabled, o = setDisplayShowHomeEnabled, p = setHomeAsUpIndicator.
package androidx.appcompat.app;

import android.graphics.drawable.Drawable;

public class ActionBar {
    final android.app.ActionBar actionBar;

    ActionBar(android.app.ActionBar actionBar) {
        this.actionBar = actionBar;
    }

    public void hide() {
        actionBar.hide();
    }

    public void setDisplayHomeAsUpEnabled(boolean showHomeAsUp) {
        actionBar.setDisplayHomeAsUpEnabled(showHomeAsUp);
    }

    public void setDisplayShowHomeEnabled(boolean showHome) {
        actionBar.setDisplayShowHomeEnabled(showHome);
    }

    public void setHomeAsUpIndicator(Drawable indicator) {
        actionBar.setHomeAsUpIndicator(indicator);
    }
}
