package oracle.j2ee.ws.wsdl;

import java.util.logging.Logger;

/** Logger of the WSDL reading and writing code. */
public class ORAWSDLMessages {
    /**
     * A single logger shared by the whole package, created once when the class loads.
     */
    private static final Logger LOGGER = Logger.getLogger("oracle.j2ee.ws.wsdl");

    public static Logger getLogger() { return LOGGER; }
}
