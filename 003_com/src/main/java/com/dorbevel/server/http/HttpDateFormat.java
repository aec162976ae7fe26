/*
 * Produces and reads the three date layouts HTTP allows, and keeps preformatted headers for the
 * present time. updateCurrentTime runs once at class load and again whenever it is called: it
 * samples the clock under the lock, formats the result, and stores it as a String, a "Date:
 * ...\r\n" byte header and a bare byte value, and at long intervals also rebuilds an "Expires:
 * ..." header set a fixed span ahead. parse looks at the fourth character to choose a layout: the
 * comma layout with a four-digit year is read inline, the long-weekday layout goes to parseFormat2
 * and the space-separated layout goes to parseFormat3, each in a String form and a byte-slice
 * form. Every overload that takes no Calendar borrows the one from ThreadState and overwrites its
 * fields.
 */
package com.dorbevel.server.http;

import com.dorbevel.server.ThreadState;

import java.text.ParseException;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.TimeZone;

/**
 * Formats and parses HTTP dates and caches the current date headers.
 */
public class HttpDateFormat extends GregorianCalendar {

    /**
     * Indexed directly by Calendar.DAY_OF_WEEK, which runs from 1 for Sunday to 7, so slot 0 is
     * filler that a valid calendar never selects.
     */
    final static String[] WEEKDAY = new String[]{"Unknown", "Sun", "Mon", "Tue", "Wed", "Thu", "Fri", "Sat"};

    /**
     * Indexed by Calendar.MONTH, from 0 for January to 11. The byte-array parsers compare these
     * bytes directly, and the String parsers compare chars against them through numeric promotion.
     */
    final static byte[][] MONTH = new byte[][]{"Jan".getBytes(), "Feb".getBytes(), "Mar".getBytes(), "Apr".getBytes(), "May".getBytes(), "Jun".getBytes(), "Jul".getBytes(), "Aug".getBytes(), "Sep".getBytes(), "Oct".getBytes(), "Nov".getBytes(), "Dec".getBytes()};

    public final static TimeZone GMT_TIMEZONE = TimeZone.getTimeZone("GMT+00:00");

    /**
     * The last formatted present time. It and the header arrays below are rewritten by
     * updateCurrentTime and read by the getters without taking the lock.
     */
    private static String currentTime;

    static byte[] dateHeader;

    static byte[] ajpDateHeader;

    private static String neverExpiresTime;

    static byte[] neverExpiresHeader;

    /**
     * Clock value captured by the last updateCurrentTime call.
     */
    static long currentTimeLong;
    /**
     * Marker for rebuilding the Expires header. It starts at 0, so the first update always passes
     * the threshold test and builds the header.
     */
    static long lastExpiresNeverUpdate;

    /**
     * Guards only the clock read and the calendar setTime in updateCurrentTime; formatting and the
     * header assignments happen after the lock is released.
     */
    public static final Object lock = new Object();
    public static final String[] WEEKDAY2 = new String[]{"Unknown", "Sunday", "Monday", "Tuesday", "Wednesday", "Thursday", "Friday", "Saturday"};

    static {
        // Builds every cached value once at class load, so the getters return non-null values
        // before any caller refreshes them.
        updateCurrentTime();
    }

    /**
     * Every overload without a Calendar argument sets fields on this calendar, so its state after
     * a call reflects the last parse or format, and nothing should rely on its contents across
     * calls.
     */
    private static Calendar getCachedCalendar() {
        return ThreadState.getCurrentState().getCalendarCache();
    }

    private static void resetMilli(Calendar calendar) {
        // Calendar.set with year through second leaves milliseconds as
        // they were, so without this a reused calendar would carry its old milliseconds into the
        // parsed Date.
        calendar.set(Calendar.MILLISECOND, 0);
    }

    /**
     * Returns the cached value, which advances only when updateCurrentTime runs.
     */
    public static long currentTimeMillis() {
        return currentTimeLong;
    }

    public static String getCurrentTime() {
        return currentTime;
    }

    public static byte[] getDateHeader() {
        return dateHeader;
    }

    public static byte[] getAjpDateHeader() {
        return ajpDateHeader;
    }

    public static void updateCurrentTime() {
        Calendar calendar = getCachedCalendar();
        // The calendar is fetched before the lock is taken, and the lock covers only the two steps
        // that capture the instant.
        synchronized (lock) {
            currentTimeLong = System.currentTimeMillis();
            calendar.setTime(new Date(currentTimeLong));
        }
        // Formats from the calendar fields just set. The resulting String is built once and reused
        // for both byte forms.
        currentTime = format(calendar);
        // Example: an instant formatted as Sun, 06 Nov 1994 08:49:37 GMT yields the bytes of
        // "Date: Sun, 06 Nov 1994 08:49:37 GMT" followed by CR LF.
        dateHeader = (new StringBuffer()).append("Date: ").append(currentTime).append("\r\n").toString().getBytes();
        ajpDateHeader = currentTime.getBytes();
        // The Expires header is rebuilt only once the gap since lastExpiresNeverUpdate reaches the
        // threshold; on other calls the previous neverExpiresTime and header stay in place.
        if (currentTimeLong - lastExpiresNeverUpdate >= 100000000L) {
            lastExpiresNeverUpdate = currentTimeLong + 315360000L;
            // The long overload moves the cached calendar to the future instant, after currentTime
            // and dateHeader have already been built from it.
            neverExpiresTime = format(currentTimeLong + 31536000000L);
            neverExpiresHeader = (new StringBuffer()).append("Expires: ").append(neverExpiresTime).append("\r\n").toString().getBytes();
        }
    }

    public static String format(long date) {
        return format(date, getCachedCalendar());
    }

    /**
     * Sets the given calendar to the instant and formats from its fields, leaving the calendar at
     * that instant.
     */
    public static String format(long date, Calendar calendar) {
        calendar.setTime(new Date(date));
        return format(calendar);
    }

    /**
     * Builds the fixed-width layout "Sun, 06 Nov 1994 08:49:37 GMT". The " GMT" suffix is appended
     * without consulting the calendar's zone, so the fields appear in whatever zone the calendar
     * uses.
     */
    private static String format(Calendar calendar) {
        StringBuffer buffer = new StringBuffer();
        buffer.append(WEEKDAY[calendar.get(Calendar.DAY_OF_WEEK)]);
        buffer.append(", ");
        int value = calendar.get(Calendar.DAY_OF_MONTH);
        // Day, hour, minute and second get a leading zero below 10. For example, day 6 becomes
        // "06" and day 16 is written unchanged, while the year is written as is.
        if (value < 10) {
            buffer.append('0');
        }
        buffer.append(String.valueOf(value));
        buffer.append(' ');
        int monthID = calendar.get(Calendar.MONTH);
        // Casts each month byte back to char to append the three-letter abbreviation; for example,
        // MONTH[10] gives "Nov".
        buffer.append((char) MONTH[monthID][0]);
        buffer.append((char) MONTH[monthID][1]);
        buffer.append((char) MONTH[monthID][2]);
        buffer.append(' ');
        buffer.append(String.valueOf(calendar.get(Calendar.YEAR)));
        buffer.append(' ');
        value = calendar.get(Calendar.HOUR_OF_DAY);
        if (value < 10) {
            buffer.append('0');
        }
        buffer.append(String.valueOf(value));
        buffer.append(':');
        value = calendar.get(Calendar.MINUTE);
        if (value < 10) {
            buffer.append('0');
        }
        buffer.append(String.valueOf(value));
        buffer.append(':');
        value = calendar.get(Calendar.SECOND);
        if (value < 10) {
            buffer.append('0');
        }
        buffer.append(String.valueOf(value));
        buffer.append(" GMT");
        return buffer.toString();
    }

    public static String format3(long date) {
        return format3(date, getCachedCalendar());
    }

    public static String format3(long date, Calendar calendar) {
        calendar.setTime(new Date(date));
        return format3(calendar);
    }

    /**
     * Uses the same fields as format but joins day, month and year with hyphens, as in "Sun,
     * 06-Nov-1994 08:49:37 GMT", still with a four-digit year.
     */
    public static String format3(Calendar calendar) {
        StringBuffer buffer = new StringBuffer();
        buffer.append(WEEKDAY[calendar.get(Calendar.DAY_OF_WEEK)]);
        buffer.append(", ");
        int value = calendar.get(Calendar.DAY_OF_MONTH);
        if (value < 10) {
            buffer.append('0');
        }
        buffer.append(String.valueOf(value));
        buffer.append('-');
        int monthID = calendar.get(Calendar.MONTH);
        buffer.append((char) MONTH[monthID][0]);
        buffer.append((char) MONTH[monthID][1]);
        buffer.append((char) MONTH[monthID][2]);
        buffer.append('-');
        value = calendar.get(Calendar.YEAR);
        buffer.append(String.valueOf(value));
        buffer.append(' ');
        value = calendar.get(Calendar.HOUR_OF_DAY);
        if (value < 10) {
            buffer.append('0');
        }
        buffer.append(String.valueOf(value));
        buffer.append(':');
        value = calendar.get(Calendar.MINUTE);
        if (value < 10) {
            buffer.append('0');
        }
        buffer.append(String.valueOf(value));
        buffer.append(':');
        value = calendar.get(Calendar.SECOND);
        if (value < 10) {
            buffer.append('0');
        }
        buffer.append(String.valueOf(value));
        buffer.append(" GMT");
        return buffer.toString();
    }

    public static Date parse(String date) throws ParseException {
        return parse(date, getCachedCalendar());
    }

    public static Date parse(String date, Calendar calendar) throws ParseException {
        int year;
        int day;
        int second;
        int minute;
        int hour;
        int month;
        int idx;
        // Rejects input shorter than five characters before index 3 is read.
        if (date.length() < 5) {
            throw new ParseException("Invalid length", 0);
        }
        // Example: "Sun, 06 ..." has ',' at index 3 and stays here, "Sun Nov  6 ..." has a space
        // and goes to parseFormat3, and "Sunday, 06-Nov-94 ..." has 'd' and goes to parseFormat2.
        if (date.charAt(3) != ',') {
            if (date.charAt(3) == ' ') {
                return parseFormat3(date);
            }
            return parseFormat2(date, calendar);
        }
        // The fixed-position reads below reach index 24, so 25 characters are the minimum; the
        // trailing zone name is never read.
        if (date.length() < 25) {
            throw new ParseException("Invalid length", date.length());
        }
        resetMilli(calendar);
        // Each digit is turned into its value by subtracting 48, the code of '0', and no check is
        // made that it is a digit. Example with "Sun, 06 Nov 1994 08:49:37 GMT": indexes 5-6 give
        // day 6, 12-15 give 1994, 17-18 give hour 8, 20-21 give minute 49 and 23-24 give second
        // 37.
        day = (date.charAt(5) - 48) * 10;
        day += date.charAt(6) - 48;
        year = (date.charAt(12) - 48) * 1000;
        year += (date.charAt(13) - 48) * 100;
        year += (date.charAt(14) - 48) * 10;
        year += date.charAt(15) - 48;
        hour = (date.charAt(17) - 48) * 10;
        hour += date.charAt(18) - 48;
        minute = (date.charAt(20) - 48) * 10;
        minute += date.charAt(21) - 48;
        second = (date.charAt(23) - 48) * 10;
        second += date.charAt(24) - 48;
        month = -1;
        // Linear search on the three letters at indexes 8-10; a match sets month to the
        // Calendar.MONTH index, so "Nov" gives 10.
        for (idx = 0; idx < 12; ++idx) {
            if ((date.charAt(8) == MONTH[idx][0]) && (date.charAt(9) == MONTH[idx][1]) && (date.charAt(10) == MONTH[idx][2])) {
                month = idx;
                break;
            }
        }
        if (month < 0) {
            throw new ParseException(new StringBuffer().append("Illegal month name: ").append(date.substring(8, 11)).append(", total HttpDate string: '").append(date).append("'").toString(), 8);
        }
        // calendar.set takes a zero-based month, and getTime interprets the fields in the
        // calendar's own time zone.
        calendar.set(year, month, day, hour, minute, second);
        return calendar.getTime();
    }

    public static Date parse(byte[] date, int offset, int length) throws ParseException {
        return parse(date, offset, length, getCachedCalendar());
    }

    public static Date parse(byte[] date, int offset, int length, Calendar calendar) throws ParseException {
        int year;
        int day;
        int second;
        int minute;
        int hour;
        int month;
        int idx;
        if (length < 5) {
            throw new ParseException("Invalid length", 0);
        }
        // Mirrors the String parse over the slice that starts at offset, testing for a comma (44)
        // or a space (32) at offset + 3; this variant requires at least 29 bytes.
        if (date[(offset + 3)] != 44) {
            if (date[(offset + 3)] == 32) {
                return parseFormat3(date, offset, length);
            }
            return parseFormat2(date, offset, length, calendar);
        }
        if (length < 29) {
            throw new ParseException("Invalid length", length);
        }
        resetMilli(calendar);
        day = (date[(offset + 5)] - 48) * 10;
        day += date[(offset + 6)] - 48;
        year = (date[(offset + 12)] - 48) * 1000;
        year += (date[(offset + 13)] - 48) * 100;
        year += (date[(offset + 14)] - 48) * 10;
        year += date[(offset + 15)] - 48;
        hour = (date[(offset + 17)] - 48) * 10;
        hour += date[(offset + 18)] - 48;
        minute = (date[(offset + 20)] - 48) * 10;
        minute += date[(offset + 21)] - 48;
        second = (date[(offset + 23)] - 48) * 10;
        second += date[(offset + 24)] - 48;
        month = -1;
        for (idx = 0; idx < 12; ++idx) {
            if ((date[(offset + 8)] == MONTH[idx][0]) && (date[(offset + 9)] == MONTH[idx][1]) && (date[(offset + 10)] == MONTH[idx][2])) {
                month = idx;
                break;
            }
        }
        if (month < 0) {
            throw new ParseException(new StringBuffer().append("Illegal month name: ").append(new String(date, offset + 8, 3)).append(", total HttpDate string: '").append(date).append("'").toString(), 8);
        }
        calendar.set(year, month, day, hour, minute, second);
        return calendar.getTime();
    }

    public static Date parseFormat2(String date) throws ParseException {
        return parseFormat2(date, getCachedCalendar());
    }

    /**
     * Reads the layout with a long weekday and a two-digit year, such as "Sunday, 06-Nov-94
     * 08:49:37 GMT", by moving pos forward from two places past the first comma and skipping one
     * separator between fields.
     */
    public static Date parseFormat2(String date, Calendar calendar) throws ParseException {
        resetMilli(calendar);
        try {
            int idx;
            int day;
            int year;
            int hour;
            int minute;
            int second;
            int month;
            // With no comma, indexOf gives -1 and pos starts at 1; any read past the end is caught
            // by the handler below.
            int pos = date.indexOf(',') + 2;
            day = (date.charAt(pos++) - 48) * 10;
            day += date.charAt(pos++) - 48;
            ++pos;
            month = -1;
            for (idx = 0; idx < 12; ++idx) {
                if ((date.charAt(pos) == MONTH[idx][0]) && (date.charAt(pos + 1) == MONTH[idx][1]) && (date.charAt(pos + 2) == MONTH[idx][2])) {
                    month = idx;
                    break;
                }
            }
            if (month < 0) {
                throw new ParseException(new StringBuffer().append("Illegal month name: ").append(date.substring(pos, pos + 4)).append(", total HttpDate string: '").append(date).append("'").toString(), pos);
            }
            // Skips the three month letters and the hyphen that follows them.
            pos += 4;
            year = (date.charAt(pos++) - 48) * 10;
            year += date.charAt(pos++) - 48;
            // Two-digit year pivot: 51-99 map to 1951-1999 and 00-50 map to 2000-2050, so 94 gives
            // 1994 and 07 gives 2007.
            if (year > 50) {
                year += 1900;
            } else {
                year += 2000;
            }
            ++pos;
            hour = (date.charAt(pos++) - 48) * 10;
            hour += date.charAt(pos++) - 48;
            ++pos;
            minute = (date.charAt(pos++) - 48) * 10;
            minute += date.charAt(pos++) - 48;
            ++pos;
            second = (date.charAt(pos++) - 48) * 10;
            second += date.charAt(pos++) - 48;
            ++pos;
            calendar.set(year, month, day, hour, minute, second);
            return calendar.getTime();
        } catch (Exception e) {
            throw new ParseException("Invalid date format", 0);
        }
    }

    public static Date parseFormat3(String date) throws ParseException {
        return parseFormat3(date, getCachedCalendar());
    }

    /**
     * Reads the fixed-column layout "Sun Nov  6 08:49:37 1994", in which the month starts at index
     * 4 and the year ends at index 23.
     */
    public static Date parseFormat3(String date, Calendar calendar) throws ParseException {
        resetMilli(calendar);
        int month = -1;
        int idx = 0;
        try {
            while (idx < 12) {
                if ((date.charAt(4) == MONTH[idx][0]) && (date.charAt(5) == MONTH[idx][1]) && (date.charAt(6) == MONTH[idx][2])) {
                    month = idx;
                    break;
                }
                ++idx;
            }
            if (month < 0) {
                throw new ParseException(new StringBuffer().append("Illegal month name: ").append(date.substring(4, 7)).append(", total HttpDate string: '").append(date).append("'").toString(), 4);
            }
            int day = 0;
            // A space at index 8 marks a one-digit day padded with a leading space, so only index
            // 9 counts: " 6" gives 6, and "16" gives 16.
            if (date.charAt(8) == ' ') {
                day = 0;
            } else {
                day = (date.charAt(8) - 48) * 10;
            }
            day += date.charAt(9) - 48;
            int hour = (date.charAt(11) - 48) * 10;
            hour += date.charAt(12) - 48;
            int minute = (date.charAt(14) - 48) * 10;
            minute += date.charAt(15) - 48;
            int second = (date.charAt(17) - 48) * 10;
            second += date.charAt(18) - 48;
            int year = (date.charAt(20) - 48) * 1000;
            year += (date.charAt(21) - 48) * 100;
            year += (date.charAt(22) - 48) * 10;
            year += date.charAt(23) - 48;
            calendar.set(year, month, day, hour, minute, second);
            return calendar.getTime();
        } catch (Exception e) {
            throw new ParseException("Invalid date format", 0);
        }
    }

    public static Date parseFormat2(byte[] date, int offset, int length) throws ParseException {
        return parseFormat2(date, offset, length, getCachedCalendar());
    }

    /**
     * Scans the slice for the first comma, then reads the same fields as the String version at
     * positions measured from offset.
     */
    public static Date parseFormat2(byte[] date, int offset, int length, Calendar calendar) throws ParseException {
        int idx;
        int day;
        int year;
        int hour;
        int minute;
        int second;
        int month;
        resetMilli(calendar);
        int pos = 0;
        try {
            // Throwing when pos reaches length keeps the scan inside the slice; that exception is
            // then caught by the handler below like any other failure.
            while (date[(offset + pos)] != 44) {
                ++pos;
                if (pos == length) {
                    throw new ParseException("No ',' in the string", pos);
                }
            }
            // skip the ", " separator
            pos += 2;
            if (length < (pos + 17)) {
                throw new ParseException("Illegal length", 0);
            }
            day = (date[(offset + pos++)] - 48) * 10;
            day += date[(offset + pos++)] - 48;
            ++pos;
            month = -1;
            for (idx = 0; idx < 12; ++idx) {
                if ((date[(offset + pos)] == MONTH[idx][0]) && (date[(offset + pos + 1)] == MONTH[idx][1]) && (date[(offset + pos + 2)] == MONTH[idx][2])) {
                    month = idx;
                    break;
                }
            }
            if (month < 0) {
                throw new ParseException(new StringBuffer().append("Illegal month name: ").append(new String(date, pos, 4)).append(", total HttpDate string: '").append(date).append("'").toString(), pos);
            }
            pos += 4;
            year = (date[(offset + pos++)] - 48) * 10;
            year += date[(offset + pos++)] - 48;
            if (year > 50) {
                year += 1900;
            } else {
                year += 2000;
            }
            ++pos;
            hour = (date[(offset + pos++)] - 48) * 10;
            hour += date[(offset + pos++)] - 48;
            ++pos;
            minute = (date[(offset + pos++)] - 48) * 10;
            minute += date[(offset + pos++)] - 48;
            ++pos;
            second = (date[(offset + pos++)] - 48) * 10;
            second += date[(offset + pos++)] - 48;
            ++pos;
            calendar.set(year, month, day, hour, minute, second);
            return calendar.getTime();
        } catch (Exception e) {
            throw new ParseException("Invalid date format", 0);
        }
    }

    public static Date parseFormat3(byte[] date, int offset, int length) throws ParseException {
        return parseFormat3(date, offset, length, getCachedCalendar());
    }

    /**
     * Requires 24 bytes, because the last read is at offset + 23, then reads the same fixed
     * columns as the String version.
     */
    public static Date parseFormat3(byte[] date, int offset, int length, Calendar calendar) throws ParseException {
        resetMilli(calendar);
        if (length < 24) {
            throw new ParseException("Illegal length", 0);
        }
        try {
            int idx;
            int day;
            int month = -1;
            for (idx = 0; idx < 12; ++idx) {
                if ((date[(offset + 4)] == MONTH[idx][0]) && (date[(offset + 5)] == MONTH[idx][1]) && (date[(offset + 6)] == MONTH[idx][2])) {
                    month = idx;
                    break;
                }
            }
            if (month < 0) {
                throw new ParseException(new StringBuffer().append("Illegal month name: ").append(new String(date, 4, 3)).append(", total HttpDate string: '").append(date).append("'").toString(), 4);
            }
            // A space byte (32) at offset + 8 means a one-digit day, as in the String version.
            if (date[(offset + 8)] == 32) {
                day = 0;
            } else {
                day = (date[(offset + 8)] - 48) * 10;
            }
            day += date[(offset + 9)] - 48;
            int hour = (date[(offset + 11)] - 48) * 10;
            hour += date[(offset + 12)] - 48;
            int minute = (date[(offset + 14)] - 48) * 10;
            minute += date[(offset + 15)] - 48;
            int second = (date[(offset + 17)] - 48) * 10;
            second += date[(offset + 18)] - 48;
            int year = (date[(offset + 20)] - 48) * 1000;
            year += (date[(offset + 21)] - 48) * 100;
            year += (date[(offset + 22)] - 48) * 10;
            year += date[(offset + 23)] - 48;
            calendar.set(year, month, day, hour, minute, second);
            return calendar.getTime();
        } catch (Exception e) {
            throw new ParseException("Invalid date format", 0);
        }
    }
}
