package oracle.j2ee.util;

import java.util.logging.Logger;

/**
 * Hands out the loggers for messages the customer reads: named loggers whose messages are ids
 * looked up in a LogMessageBundle.
 */
public class CustomerLogger {
    /** The message facades; each creates its customer logger when its class is initialized. */
    private static final String[] MESSAGE_CLASSES = {
        "com.dorbevel.server.ServerMessages", "com.dorbevel.server.http.HttpMessages",
        "com.dorbevel.server.http.ServletMessages", "oracle.j2ee.transaction.TransactionMessages",
        "com.dorbevel.server.ejb.logging.EJBTransactionMessages", "com.dorbevel.server.ejb.logging.EJBPoolingMessages",
        "com.dorbevel.server.ejb.logging.EJBRuntimeMessages", "com.dorbevel.server.ejb.logging.EJBLifecycleMessages",
    };

    public static Logger getLogger(String name, String bundleName) {
        try {
            // A missing bundle raises MissingResourceException, which is not caught here and
            // reaches the caller.
            return Logger.getLogger(name, bundleName);
        } catch (IllegalArgumentException e) {
            // the logger already exists with another bundle: keep it
            return Logger.getLogger(name);
        }
    }

    /** Creates the customer loggers at startup, so their bundles are bound before first use. */
    public static void loadAllLoggers() {
        // Initialization must run (the true argument): merely loading a class would not create its
        // logger.
        ClassLoader loader = CustomerLogger.class.getClassLoader();
        for (int i = 0; i < MESSAGE_CLASSES.length; i++) {
            try {
                // One missing or broken facade does not stop the rest from loading.
                Class.forName(MESSAGE_CLASSES[i], true, loader);
            } catch (ClassNotFoundException e) {
                // that part of the server is not installed
            } catch (LinkageError e) {
                // its bundle is missing: the logger is created on first use instead
            }
        }
    }
}
