package oracle.j2ee.util;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.text.MessageFormat;
import java.util.MissingResourceException;
import java.util.ResourceBundle;
import java.util.logging.Level;
import java.util.logging.Logger;

/** Helpers for loggers whose messages are ids in a resource bundle. */
public class LoggingUtils {
    /** The text of message id key in the logger's bundle, with args put in. */
    public static String getMessage(Logger logger, String key, Object... args) {
        String text = key;
        ResourceBundle bundle = logger.getResourceBundle();
        if (bundle != null) {
            try {
                // A key absent from the bundle falls back to the key itself, as with a logger that
                // has no bundle.
                text = bundle.getString(key);
            } catch (MissingResourceException e) {
                text = key;
            }
        }
        // Without args the text is returned as is, so braces or quotes in it are not read as
        // MessageFormat syntax; "{0} failed" with "x" gives "x failed".
        return args == null || args.length == 0 ? text : MessageFormat.format(text, args);
    }

    /** Logs message id key at the level and returns its text. */
    public static String logAndReturnMessage(Logger logger, Level level, String key, Object[] args) {
        logger.log(level, key, args);
        return getMessage(logger, key, args);
    }

    /** Logs the throwable's stack trace as a warning. */
    public static void logWarningStackTrace(Logger logger, Throwable t) {
        if (!logger.isLoggable(Level.WARNING)) return;
        StringWriter sw = new StringWriter();
        t.printStackTrace(new PrintWriter(sw));
        logger.log(Level.WARNING, sw.toString());
    }
}
