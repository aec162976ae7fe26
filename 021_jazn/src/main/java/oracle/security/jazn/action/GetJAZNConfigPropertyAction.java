package oracle.security.jazn.action;

import java.security.PrivilegedAction;
import oracle.security.jazn.JAZNConfig;

/**
 * Reads a property of a provider configuration, with a default, as a privileged action. With
 * checkSystem the system property of the same name wins over the configuration.
 */
public class GetJAZNConfigPropertyAction implements PrivilegedAction {
    private final JAZNConfig config;
    private final String name, defaultValue;
    private final boolean checkSystem;

    public GetJAZNConfigPropertyAction(JAZNConfig config, String name, String defaultValue) {
        this(config, name, defaultValue, false);
    }

    public GetJAZNConfigPropertyAction(JAZNConfig config, String name, String defaultValue, boolean checkSystem) {
        this.config = config;
        this.name = name;
        this.defaultValue = defaultValue;
        this.checkSystem = checkSystem;
    }

    /**
     * Lookup order is the system property (only with checkSystem), then the configuration (skipped
     * when null), then the default.
     */
    public Object run() {
        String v = checkSystem ? System.getProperty(name) : null;
        if (v == null && config != null)
            v = config.getProperty(name);
        return v != null ? v : defaultValue;
    }
}
