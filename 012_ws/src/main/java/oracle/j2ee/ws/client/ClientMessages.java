package oracle.j2ee.ws.client;

import java.util.logging.Logger;

/** Logger of the web-services client code. */
public class ClientMessages {
    /**
     * One logger for the whole package name; every caller gets this same instance.
     */
    private static final Logger LOGGER = Logger.getLogger("oracle.j2ee.ws.client");

    public static Logger getLogger() { return LOGGER; }
}
