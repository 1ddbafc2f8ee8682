package com.ixrebex;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

/**
 * Times from and to the server are UTC strings like "2017-01-01T00:00:00Z".
 */
public class TimeTool {
    private static final String UTC_FORMAT = "yyyy-MM-dd'T'HH:mm:ss'Z'";
    private static final String LOCAL_FORMAT = "yyyy/MM/dd HH:mm";

    private static SimpleDateFormat utcFormat() {
        SimpleDateFormat format = new SimpleDateFormat(UTC_FORMAT, Locale.US);
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
        return format;
    }

    /**
     * Returns null when utc is null or not in the server format.
     */
    private static Date parseUtc(String utc) {
        if (utc == null) return null;
        try {
            return utcFormat().parse(utc);
        } catch (ParseException e) {
            return null;
        }
    }

    public static String getCurrentUtcTime() {
        return utcFormat().format(new Date());
    }

    /**
     * Shows a server time in the device's time zone, e.g. "2024/05/01 18:02" in UTC+8 for
     * "2024-05-01T10:02:00Z". Style 3 (date and time) is the only one the app asks for. A missing
     * or unreadable time gives "".
     */
    public static String getLocalDateFromUtcFormat(String utc, int format) {
        Date date = parseUtc(utc);
        if (date == null) return "";
        return new SimpleDateFormat(LOCAL_FORMAT, Locale.getDefault()).format(date);
    }

    public static String getUTCFormatFromUnixTime(long millis) {
        return utcFormat().format(new Date(millis));
    }

    /**
     * Milliseconds since the epoch, or 0 when the time cannot be read.
     */
    public static long getUnixTimeFromUtcFormat(String utc) {
        Date date = parseUtc(utc);
        return date == null ? 0 : date.getTime();
    }

    /**
     * True when the given time is already past. An unreadable time counts as not past.
     */
    public static boolean thisTimeIsBefore(String utc) {
        Date date = parseUtc(utc);
        return date != null && date.before(new Date());
    }
}
