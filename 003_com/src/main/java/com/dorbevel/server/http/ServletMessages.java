/*
 * Wraps a static logger bound to ServletMessageBundle. logException logs a throwable at FINER
 * under the bundle's exception key, so the message text comes from that bundle.
 */
package com.dorbevel.server.http;

import java.util.logging.Level;
import java.util.logging.Logger;

import oracle.j2ee.util.CustomerLogger;

public class ServletMessages {
    private static Logger m_logger = CustomerLogger.getLogger(
            "oracle.j2ee.servlet",
            ServletMessageBundle.class.getName());

    public static void logException(Throwable exception) {
        m_logger.log(Level.FINER, "J2EE SRVLT0001", exception);
    }

    static Logger getLogger() {
        return m_logger;
    }

    private static boolean isLoggable(Level l) {
        return m_logger.isLoggable(l);
    }
}
