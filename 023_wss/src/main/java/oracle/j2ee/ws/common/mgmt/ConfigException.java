package oracle.j2ee.ws.common.mgmt;

/** An invalid web service management configuration. */
public class ConfigException extends Exception {
    public ConfigException(String msg) {
        super(msg);
    }

    /**
     * Keeps the underlying failure as the cause so its stack trace is not lost.
     */
    public ConfigException(String msg, Throwable cause) {
        super(msg, cause);
    }
}
