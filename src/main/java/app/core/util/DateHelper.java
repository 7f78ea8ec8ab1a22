package app.core.util;

import java.util.Date;
import java.util.concurrent.TimeUnit;

/**
 * Date arithmetic for the memories strip.
 */
public final class DateHelper {

    private DateHelper() {
    }

    /** Whole days from date until now; 0 for a date less than a day ago. */
    public static int daysSince(Date date) {
        return (int) TimeUnit.MILLISECONDS.toDays(System.currentTimeMillis() - date.getTime());
    }
}
