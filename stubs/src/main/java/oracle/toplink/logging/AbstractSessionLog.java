// Stand-in for the object-relational persistence framework (a host product that cannot be had here): its log, handed on to java.util.logging
// (levels 1 finest .. 7 severe; 8 off).
package oracle.toplink.logging;

import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * Concrete in this stub; TopLink's AbstractSessionLog is an abstract class.
 */
public class AbstractSessionLog {
    public static final int ALL = 0, FINEST = 1, FINER = 2, FINE = 3, CONFIG = 4, INFO = 5, WARNING = 6, SEVERE = 7, OFF = 8;
    private static final Level[] LEVELS = {Level.ALL, Level.FINEST, Level.FINER, Level.FINE, Level.CONFIG, Level.INFO, Level.WARNING, Level.SEVERE, Level.OFF};
    private static final AbstractSessionLog LOG = new AbstractSessionLog();
    private final Logger logger = Logger.getLogger("oracle.toplink");

    public static AbstractSessionLog getLog() { return LOG; }

    public void log(int level, String message, Object... args) { logger.log(LEVELS[level], message, args); }
    public void logThrowable(int level, Throwable t) { logger.log(LEVELS[level], t.toString(), t); }
    public void finest(String message) { log(FINEST, message); }
    public void warning(String message) { log(WARNING, message); }
    public void throwing(Throwable t) { logThrowable(FINER, t); }
}
