package app.lib.startup.trace;

import android.os.SystemClock;

/**
 * Notes when the app's start began: the first record() keeps the time, later calls leave it.
 */
public final class StartupTracker {
    private static long startedAt;

    private StartupTracker() {
    }

    public static synchronized void record() {
        if (startedAt == 0L) {
            startedAt = SystemClock.elapsedRealtime();
        }
    }
}
