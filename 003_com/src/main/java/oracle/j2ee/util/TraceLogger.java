package oracle.j2ee.util;

import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * Hands out the trace (debug) loggers of the server: one java.util.logging logger per class,
 * named after the class, at the default trace level unless that logger has a level of its own.
 */
public class TraceLogger {
    private static Level s_defaultLevel;

    public static Logger getLogger(Class cls) {
        return getLogger(cls.getName());
    }

    public static Logger getLogger(String name) {
        Logger logger = Logger.getLogger(name);
        // Same lock as setDefaultLevel, so the default read here is the latest one set.
        synchronized (TraceLogger.class) {
            // A level set on the logger itself wins. Only a logger with none gets the default, and
            // a null default changes nothing.
            if (s_defaultLevel != null && logger.getLevel() == null) logger.setLevel(s_defaultLevel);
        }
        return logger;
    }

    /** Sets the level every trace logger handed out from now on starts with. */
    public static synchronized void setDefaultLevel(Level level) {
        s_defaultLevel = level;
    }
}
