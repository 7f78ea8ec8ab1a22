package app.util;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * Provides functions for creating commonly-used formatted dates.
 */
public class DateFormatter {

    static {
        // creates a date at class load without keeping it
        new Date(Long.MAX_VALUE);
    }

    /**
     * Returns "Today", "Yesterday" or the date formatted as "dd MMM, yy" for the specified timestamp.
     *
     * @param date The timestamp in seconds or milliseconds since epoch.
     * @return The formatted date, or an empty string for an empty timestamp.
     */
    public static String formatRelativeDate(String date) {
        if (!AppUtils.isNullOrEmptyString(date)) {
            // Non-numeric input throws NumberFormatException, which nothing here catches.
            long dateL = Long.parseLong(date);
            // Values below 10^12 are treated as seconds. For example, 1700000000 becomes
            // 1700000000000 ms. Larger values are taken as milliseconds unchanged.
            if (dateL < 1000000000000L) {
                // if timestamp given in seconds, convert to millis
                dateL *= 1000;
                date = "" + dateL;
            }

            java.sql.Date tsD = new java.sql.Date(Long.parseLong(date));

            String prettyReadableDateFormat = "";

            Date now = Calendar.getInstance().getTime();
            if (now == null) {
                throw new IllegalArgumentException("The dates must not be null");
            }
            Calendar dateCalendar = Calendar.getInstance();
            dateCalendar.setTime(tsD);
            Calendar nowCalendar = Calendar.getInstance();
            nowCalendar.setTime(now);
            // Same era, year and day of year in the default time zone counts as Today.
            boolean isToday = dateCalendar.get(Calendar.ERA) == nowCalendar.get(Calendar.ERA)
                    && dateCalendar.get(Calendar.YEAR) == nowCalendar.get(Calendar.YEAR)
                    && dateCalendar.get(Calendar.DAY_OF_YEAR) == nowCalendar.get(Calendar.DAY_OF_YEAR);

            if (isToday) {
                prettyReadableDateFormat = "Today";
            } else {
                boolean isYesterday = false;
                Date current = Calendar.getInstance().getTime();
                if (current != null) {
                    Calendar takenCalendar = Calendar.getInstance();
                    takenCalendar.setTime(tsD);
                    Calendar currentCalendar = Calendar.getInstance();
                    currentCalendar.setTime(current);
                    try {
                        currentCalendar.add(Calendar.DAY_OF_YEAR, -1);
                        int takenYear = takenCalendar.get(Calendar.YEAR);
                        int currentYear = currentCalendar.get(Calendar.YEAR);
                        int takenDay = takenCalendar.get(Calendar.DAY_OF_YEAR);
                        int currentDay = currentCalendar.get(Calendar.DAY_OF_YEAR);
                        // Yesterday means the same calendar year and day of year as one day
                        // before now.
                        if (takenYear == currentYear && takenDay == currentDay) {
                            isYesterday = true;
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                if (isYesterday) {
                    prettyReadableDateFormat = "Yesterday";
                } else {
                    // Two-digit day, short month name and two-digit year, in the default locale.
                    SimpleDateFormat sdf = new SimpleDateFormat("dd MMM, yy");
                    prettyReadableDateFormat = sdf.format(tsD);
                }
            }

            return prettyReadableDateFormat;
        } else {
            return "";
        }
    }

    /**
     * The input must already be in milliseconds; unlike formatRelativeDate, seconds are not
     * converted. null or empty gives "".
     */
    public static String formatFullDate(String date) {
        if (date == null || date.isEmpty()) {
            return "";
        } else {
            java.sql.Date dateFromTimestamp = new java.sql.Date(Long.parseLong(date));

            // The hour is 1 to 12 (hh) and is followed by the AM/PM marker.
            SimpleDateFormat sdf = new SimpleDateFormat("EEE, dd MMM yyyy - hh:mm aa");
            return sdf.format(dateFromTimestamp);
        }
    }

}
