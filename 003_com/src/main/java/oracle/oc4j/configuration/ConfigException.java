package oracle.oc4j.configuration;

/** A configuration element holds something the server cannot use. */
public class ConfigException extends Exception {
    /**
     * Carries only a message; no cause is kept.
     */
    public ConfigException(String message) {
        super(message);
    }
}
