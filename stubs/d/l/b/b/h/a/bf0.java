// Stand-in for the Google Mobile Ads SDK's internal logger (b = info, e/h/i = errors and warnings).
package d.l.b.b.h.a;

import android.util.Log;

public class bf0 {

    private static final String TAG = "Ads";

    public static void b(String message) {
        Log.i(TAG, message);
    }

    public static void e(String message, Throwable error) {
        Log.e(TAG, message, error);
    }

    public static void h(String message, Throwable error) {
        Log.w(TAG, message, error);
    }

    public static void i(String message, Throwable error) {
        Log.w(TAG, message, error);
    }
}
