package alsc.saas.pos.android.pos.utils;

/**
 * Wall-clock time for log entries.
 */
public final class TimeUtils {

    private TimeUtils() {
    }

    public static long getTimeInMillis() {
        return System.currentTimeMillis();
    }
}
