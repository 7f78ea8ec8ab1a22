package app.util;

import android.content.Context;
import android.widget.Toast;

/**
 * Simple Class to show the passed message as Toast Notification for the fixed common Toast.LENGTH_SHORT duration
 */
public class ShowToastTask implements Runnable {
    public final Context context;
    public final String message;

    public ShowToastTask(Context context, String message) {
        this.context = context;
        this.message = message;
    }

    /**
     * Runs as a Runnable so it can be posted to a thread with a Looper; Toast needs such a thread,
     * usually the main one.
     */
    public void run() {
        Toast.makeText(context, message, Toast.LENGTH_SHORT)
                .show();

    }
}
