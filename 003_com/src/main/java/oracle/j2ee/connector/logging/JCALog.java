package oracle.j2ee.connector.logging;

import java.text.MessageFormat;
import java.util.MissingResourceException;
import java.util.ResourceBundle;
import java.util.logging.Level;
import java.util.logging.LogRecord;
import java.util.logging.Logger;

/**
 * Shared writer of the connector (JCA) log messages: fills the parameters into the text (the
 * bundle's text for the key where it has one, else the given English text), logs it at
 * its level with any Throwable parameter as the record's cause, and returns the text.
 */
public final class JCALog
{
    /**
     * Static helpers only; never instantiated.
     */
    private JCALog() {}

    /** The locale's bundle of that name, or null where there is none (then the English text is used). */
    public static ResourceBundle bundle(String name)
    {
        // A missing bundle is not an error: callers pass the null on and the English text is used.
        try { return ResourceBundle.getBundle(name); } catch (MissingResourceException e) { return null; }
    }

    /**
     * params must not be null: it is looped over whenever the level is loggable.
     */
    public static String log(Logger logger, Level level, String text, Object[] params)
    {
        // No key and no bundle, so the given text is always the pattern.
        return log(logger, null, level, null, text, params);
    }

    public static String log(Logger logger, ResourceBundle b, Level level, String key, String text, Object[] params)
    {
        String pattern = text;
        if (key != null && b != null)
        {
            // A bundle without the key falls back to the English text.
            try { pattern = b.getString(key); } catch (MissingResourceException e) { /* English text */ }
        }
        // Formatted even when the level is not loggable, because the text is returned.
        String msg = MessageFormat.format(pattern, params);
        if (logger.isLoggable(level))
        {
            LogRecord r = new LogRecord(level, msg);
            r.setLoggerName(logger.getName());
            // With several Throwable parameters, the last one becomes the cause.
            for (int i = 0; i < params.length; i++)
                if (params[i] instanceof Throwable)
                    r.setThrown((Throwable) params[i]);
            logger.log(r);
        }
        return msg;
    }
}
