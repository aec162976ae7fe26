package oracle.ias.scheduler.util;

/**
 * Formatting helpers for schedule descriptions (English, non-localized).
 */
public final class Format
{
    private static final long[] UNITS = { 24L * 60 * 60 * 1000, 60L * 60 * 1000, 60L * 1000, 1000L, 1L };
    private static final String[] NAMES = { "day", "hour", "minute", "second", "millisecond" };
    private static final String[] SHORT = { "d", "h", "m", "s", "ms" };

    private Format()
    {
    }

    /**
     * Writes a duration as its non-zero units, e.g. 5400000 as "1 hour 30 minutes", or with
     * abbreviate as "1h 30m"; zero is "0 milliseconds" ("0ms").
     */
    public static String millisToString(long millis, boolean abbreviate)
    {
        StringBuffer buf = new StringBuffer();
        if (millis < 0)
        {
            buf.append('-');
            millis = -millis;
        }
        for (int i = 0; i < UNITS.length; i++)
        {
            long n = millis / UNITS[i];
            // UNITS runs from largest to smallest, so each remainder carries on into the next
            // smaller unit. For example, 90061000 gives 1 day, 1 hour, 1 minute and 1 second.
            millis %= UNITS[i];
            // Zero units are skipped, except milliseconds when nothing has been written yet. That
            // is how 0 becomes "0 milliseconds".
            if (n == 0 && !(i == UNITS.length - 1 && buf.length() == 0))
                continue;
            // Parts are separated by spaces, but a leading minus sign is not. For example, -90000
            // gives "-1 minute 30 seconds".
            if (buf.length() > 1 || (buf.length() == 1 && buf.charAt(0) != '-'))
                buf.append(' ');
            buf.append(n);
            if (abbreviate)
                buf.append(SHORT[i]);
            else
                buf.append(' ').append(NAMES[i]).append(n == 1 ? "" : "s");
        }
        return buf.toString();
    }
}
