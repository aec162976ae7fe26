/*
 * Signals a wrong or incomplete loader configuration element, with its message looked up by key
 * and filled with arguments.
 */
package oracle.oc4j.loader.config;

import oracle.classloader.util.LocalizedText;

/** A class loader configuration element is incomplete or wrong; messages come from ConfigurationText. */
public class ConfigurationException extends InstantiationException {
    public static final LocalizedText TEXT = new LocalizedText("oracle.oc4j.loader.config.ConfigurationText");

    public ConfigurationException(String message) {
        super(message);
    }

    /**
     * Takes the cause's message as its own and chains the cause, so the original stack trace is
     * kept.
     */
    public ConfigurationException(Exception cause) {
        super(cause.getMessage());
        initCause(cause);
    }

    public static ConfigurationException create(String key, Object... args) {
        return new ConfigurationException(TEXT.getText(key, args));
    }
}
