package oracle.j2ee.ws.common.resources;

import java.util.logging.Logger;

/** Logger of the shared web-services code, with its message helpers. */
public class CommonMessages {
    private static final Logger LOGGER = Logger.getLogger("oracle.j2ee.ws.common");

    public static Logger getLogger() { return LOGGER; }

    /**
     * Logs the PORT_NAME message as a warning; the message takes no arguments.
     */
    public static void warningPortName() {
        LOGGER.warning(CommonMessageBundle.getString(CommonMessageBundle.PORT_NAME, null));
    }
}
