package oracle.security.jazn.action;

import java.security.PrivilegedAction;

/** Reads a system property, with a default, as a privileged action. */
public class GetSystemPropertyAction implements PrivilegedAction {
    private final String name, defaultValue;

    public GetSystemPropertyAction(String name, String defaultValue) {
        this.name = name;
        this.defaultValue = defaultValue;
    }

    /**
     * Run under AccessController.doPrivileged, only this code's domain needs permission to read
     * the property; unset gives defaultValue.
     */
    public Object run() {
        return System.getProperty(name, defaultValue);
    }
}
