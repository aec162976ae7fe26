package oracle.oc4j.network;

import java.util.logging.Logger;

/** The logger of the server's socket layer (accepting, reading and keeping connections). */
public class ServerSocketDriver {
    /**
     * The log level of the socket layer is set through this logger name. Expected connection
     * failures are logged at FINE.
     */
    public static final Logger logger = Logger.getLogger("oracle.oc4j.network");
}
