/*
 * Counts whole days since a timestamp, and fixes paths to the camera and pictures folders on
 * external storage.
 */
package app.util;

import android.os.Environment;

import java.util.Calendar;
import java.util.Date;

public class GalleryPaths {
    /**
     * Returns the whole days elapsed, truncated, or -1 for a time in the future or not positive
     * after conversion; e.g. a date 36 hours ago gives 1.
     */
    public static int daysSince(Date date) {
        long relativeSeconds = date.getTime();
        // Values below 1e12 are treated as seconds and converted to milliseconds
        if (relativeSeconds < 1000000000000l) {
            relativeSeconds = relativeSeconds * 1000;
        }
        long nowSeconds = Calendar.getInstance().getTime().getTime();
        if (relativeSeconds > nowSeconds || relativeSeconds <= 0) {
            return -1;
        }
        // 86400000 milliseconds in a day
        long daysSince = ((nowSeconds - relativeSeconds) / 86400000L);
        return (int) daysSince;
    }

    /**
     * Computed once, at class load, from the primary external storage root.
     */
    public static final String cameraDir = Environment.getExternalStorageDirectory().toString() + "/DCIM/Camera";
    public static final String picturesDir = Environment.getExternalStorageDirectory().toString() + "/Pictures";

    static {
        String cameraPathHash = String.valueOf(cameraDir.toLowerCase().hashCode());
        String picturesPathHash = String.valueOf(picturesDir.toLowerCase().hashCode());
    }
}
