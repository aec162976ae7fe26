package oracle.security.jazn.action;

import java.security.PrivilegedAction;

/** Sets a system property as a privileged action, giving its former value. */
public class SetSystemPropertyAction implements PrivilegedAction {
    private final String name, value;

    public SetSystemPropertyAction(String name, String value) {
        this.name = name;
        this.value = value;
    }

    /**
     * Returns the property's former value, or null when it was not set before.
     */
    public Object run() {
        return System.setProperty(name, value);
    }
}
