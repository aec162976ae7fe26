/*
 * Formats java.util.logging records as one header line plus any stack trace. configFormatter
 * installs that format on a logger's own handlers, adding a console handler when the logger has
 * none.
 */
package oracle.j2ee.util;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.logging.ConsoleHandler;
import java.util.logging.Formatter;
import java.util.logging.Handler;
import java.util.logging.LogRecord;
import java.util.logging.Logger;

/** One-line log records: time, level, logger, localized message, then any stack trace. */
public class LogFormatter extends Formatter {
    public String format(LogRecord r) {
        StringBuffer sb = new StringBuffer();
        // A new SimpleDateFormat is made per call because one instance must not be shared between
        // threads. formatMessage applies the record's resource bundle and parameters.
        sb.append(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS").format(new Date(r.getMillis()))).append(' ')
                .append(r.getLevel().getName()).append(' ').append(r.getLoggerName()).append(": ")
                .append(formatMessage(r)).append(System.getProperty("line.separator"));
        if (r.getThrown() != null) {
            StringWriter sw = new StringWriter();
            r.getThrown().printStackTrace(new PrintWriter(sw));
            sb.append(sw);
        }
        return sb.toString();
    }

    /** Gives the logger's handlers this format; a logger without handlers gets a console handler. */
    public static void configFormatter(Logger logger) {
        Handler[] hs = logger.getHandlers();
        // Only the logger's own handlers are considered; handlers of parent loggers keep their
        // format.
        if (hs.length == 0) {
            Handler h = new ConsoleHandler();
            h.setLevel(java.util.logging.Level.ALL);
            logger.addHandler(h);
            // Turning off parent handlers keeps each record from also printing through the root
            // logger's handlers.
            logger.setUseParentHandlers(false);
            hs = logger.getHandlers();
        }
        for (int i = 0; i < hs.length; i++)
            hs[i].setFormatter(new LogFormatter());
    }
}
