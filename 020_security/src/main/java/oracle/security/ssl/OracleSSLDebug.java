package oracle.security.ssl;

import java.util.logging.Level;
import java.util.logging.Logger;

/** Debug output of the SSL layer: to standard error when switched on, else to the oracle.security.ssl logger at FINE. */
public class OracleSSLDebug {
    private static final Logger LOG = Logger.getLogger("oracle.security.ssl");
    /**
     * Starts from the oracle.ssl.debug system property. It is volatile so that a later
     * setDebugFlag is seen by every thread.
     */
    private static volatile boolean on = Boolean.getBoolean("oracle.ssl.debug");

    public static void setDebugFlag(boolean flag) {
        on = flag;
    }

    public static void debug(String msg) {
        if (on)
            System.err.println("[ssl] " + msg);
        else if (LOG.isLoggable(Level.FINE))
            LOG.fine(msg);
    }
}
