package oracle.ias.container.timer.internal;

import java.util.Calendar;
import java.util.GregorianCalendar;

/**
 * The time units of cron schedules and the line layouts (styles) made of them. A unit's values
 * are kept as array positions 0..size-1; the value written in a schedule is the position plus
 * arrayBase, or one of shortNames by position.
 */
public class DateUtil {
    /** Years are stored as offsets from this year. */
    public static final int k_startBaseYear = 2000;

    /** One unit of a cron line; name selects the CronEntry field "<name>BooleanArray". */
    public static class TimeUnitSpec {
        public final String name;
        public final int size;
        public final int arrayBase;
        public final String[] shortNames;

        public TimeUnitSpec(String name, int size, int arrayBase, String[] shortNames) {
            this.name = name;
            this.size = size;
            this.arrayBase = arrayBase;
            this.shortNames = shortNames;
        }

        public String toString() { return name; }
    }

    public static final TimeUnitSpec SECOND = new TimeUnitSpec("second", 60, 0, null);
    public static final TimeUnitSpec MINUTE = new TimeUnitSpec("minute", 60, 0, null);
    public static final TimeUnitSpec HOUR = new TimeUnitSpec("hour", 24, 0, null);
    /**
     * Days 1..31 sit at positions 0..30, so day 15 is position 14.
     */
    public static final TimeUnitSpec DATE = new TimeUnitSpec("date", 31, 1, null);
    /**
     * Position 0 is JAN, written 1 in a schedule; position 11 is DEC, written 12.
     */
    public static final TimeUnitSpec MONTH = new TimeUnitSpec("month", 12, 1,
            new String[] {"JAN", "FEB", "MAR", "APR", "MAY", "JUN", "JUL", "AUG", "SEP", "OCT", "NOV", "DEC"});
    /**
     * Base 0, so the written value equals the position: 0 is SUN and 6 is SAT.
     */
    public static final TimeUnitSpec DAY = new TimeUnitSpec("day", 7, 0,
            new String[] {"SUN", "MON", "TUE", "WED", "THU", "FRI", "SAT"});
    /**
     * Covers years 2000..2099, so year 2024 is position 24.
     */
    public static final TimeUnitSpec YEAR = new TimeUnitSpec("year", 100, k_startBaseYear, null);

    /** minute hour day-of-month month day-of-week */
    public static final TimeUnitSpec[] CRON_STYLE = {MINUTE, HOUR, DATE, MONTH, DAY};
    /** minute hour day-of-month month day-of-week year */
    public static final TimeUnitSpec[] CRON_STYLE_AND_YEARS = {MINUTE, HOUR, DATE, MONTH, DAY, YEAR};
    /** second minute hour day-of-month month day-of-week year */
    public static final TimeUnitSpec[] CRON_STYLE_WITH_SECONDS_AND_YEARS = {SECOND, MINUTE, HOUR, DATE, MONTH, DAY, YEAR};

    /** Whether day (1-based) exists in month (0-based) of year, e.g. 29 February only in leap years. */
    public static boolean isValidDate(int day, int month, int year) {
        // The month is 0-based, as GregorianCalendar expects, and the day is 1-based. A month
        // outside 0..11 is rejected before the calendar can roll it over.
        if (day < 1 || month < 0 || month > 11) return false;
        // For example, 29 February passes in 2024, where the maximum is 29, and fails in 2023,
        // where it is 28.
        return day <= new GregorianCalendar(year, month, 1).getActualMaximum(Calendar.DAY_OF_MONTH);
    }
}
