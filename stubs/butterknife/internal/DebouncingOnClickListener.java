// Stand-in for butterknife's runtime (com.jakewharton:butterknife): the click listener of
// generated bindings, which lets one click through until the main thread has moved on.
package butterknife.internal;

import android.os.Handler;
import android.os.Looper;
import android.view.View;

public abstract class DebouncingOnClickListener implements View.OnClickListener {
    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    private static final Runnable ENABLE_AGAIN = new Runnable() {
        @Override
        public void run() {
            enabled = true;
        }
    };

    static boolean enabled = true;

    @Override
    public final void onClick(View v) {
        // A re-enable that is no longer queued (its looper was cleared) no longer holds clicks back.
        if (!enabled && !MAIN.hasCallbacks(ENABLE_AGAIN)) {
            enabled = true;
        }
        if (enabled) {
            enabled = false;
            MAIN.post(ENABLE_AGAIN);
            doClick(v);
        }
    }

    public abstract void doClick(View v);
}
