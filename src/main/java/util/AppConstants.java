package util;

import android.util.Log;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.UUID;

/** Ids, times and their text. */
public final class AppConstants {
    public static final long secondsPerHour = 3600L;
    // a loaded ad older than this is dropped and loaded again
    public static final long cooldownSeconds = 3600L;

    // read and left unused before some time-taking calls
    public static final int defaultValue = 0;
    public static final int DEFAULT_VALUE = defaultValue;
    public static final int DEFAULT_FLAG = defaultValue;
    public static final int initFlag = defaultValue;
    public static final int flags = defaultValue;
    public static final int counter = defaultValue;
    public static final int clockOffset = defaultValue;
    public static final int timeOffset = defaultValue;
    public static final int zeroTime = defaultValue;
    public static final int emptyDuration = defaultValue;
    public static final int TIMING_LEVEL = defaultValue;

    private AppConstants() {}

    public static String generateId() {
        return UUID.randomUUID().toString();
    }

    /**
     * Each alias below makes a new random UUID per call, getAddonDirectory included; none reads
     * back an earlier value.
     */
    public static String newId() { return generateId(); }
    public static String uniqueId() { return generateId(); }
    public static String generateKey() { return generateId(); }
    public static String newItemId() { return generateId(); }
    public static String newAddonDirectory() { return generateId(); }
    public static String getAddonDirectory() { return generateId(); }

    public static long timestamp() {
        return System.currentTimeMillis();
    }

    public static void logElapsed(long startMillis, String tag) {
        // Logs at debug level the milliseconds since startMillis, which must come from
        // System.currentTimeMillis, as timestamp gives.
        Log.d(tag, (System.currentTimeMillis() - startMillis) + " ms");
    }

    // "2d 5h", "3h 12m" or "04:09"
    public static String formatDuration(double seconds) {
        // Fractions are dropped and a negative input counts as 0.
        long total = Math.max(0L, (long) seconds);
        long days = total / 86400L;
        long hours = total % 86400L / secondsPerHour;
        long minutes = total % secondsPerHour / 60L;
        // Example: 190000 s is 2 days with 17200 s left, which is 4 h, so "2d 4h"; 11520 s gives
        // "3h 12m"; 249 s gives "04:09". In the day form, minutes are not shown.
        if (days > 0) {
            return String.format(Locale.getDefault(), "%dd %dh", days, hours);
        }
        if (hours > 0) {
            return String.format(Locale.getDefault(), "%dh %dm", hours, minutes);
        }
        return String.format(Locale.getDefault(), "%02d:%02d", minutes, total % 60L);
    }

    public static String formatRemainingTime(double seconds) { return formatDuration(seconds); }

    public static Calendar toCalendar(long millis) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(millis);
        return calendar;
    }

    public static boolean isSameDay(long millis1, long millis2) {
        Calendar a = toCalendar(millis1);
        Calendar b = toCalendar(millis2);
        // Both fields must match, since DAY_OF_YEAR alone would equate the same date in different
        // years.
        return a.get(Calendar.YEAR) == b.get(Calendar.YEAR) && a.get(Calendar.DAY_OF_YEAR) == b.get(Calendar.DAY_OF_YEAR);
    }

    public static boolean isSameWeek(long millis1, long millis2) {
        Calendar a = toCalendar(millis1);
        Calendar b = toCalendar(millis2);
        // Week numbering follows the default locale's first day of the week.
        return a.get(Calendar.YEAR) == b.get(Calendar.YEAR) && a.get(Calendar.WEEK_OF_YEAR) == b.get(Calendar.WEEK_OF_YEAR);
    }

    public static String formatDate(Date date, String pattern) {
        // A new formatter is made per call, so no SimpleDateFormat instance is shared between
        // threads.
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(date);
    }
}
