/*
 * Hands every caller the same Logger, named oracle.j2ee.security and created once when the class
 * loads.
 */
package oracle.security.jazn.util;

import java.util.logging.Logger;

/** The security provider's shared logger. */
public class SecurityLogger {
    private static final Logger LOGGER = Logger.getLogger("oracle.j2ee.security");

    public static Logger getLogger() {
        return LOGGER;
    }
}
