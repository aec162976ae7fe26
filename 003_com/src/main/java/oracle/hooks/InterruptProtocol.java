package oracle.hooks;

import java.util.ArrayList;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * A named point in the server's life (before a configuration is set, after an application
 * started, ...) that extensions can listen to. The server fires the point with the objects
 * concerned; each listener is called in the order it was added, and a failing listener is logged
 * without stopping the server.
 */
public class InterruptProtocol {
    private static final Logger m_logger = Logger.getLogger(InterruptProtocol.class.getName());

    /** Called when a point it listens to is fired. */
    public interface Listener {
        void interrupt(InterruptProtocol point, Object[] args);
    }

    /** A class loaded by loadDynamicExtension; installs its listeners. */
    public interface Extension {
        void install(Object argument);
    }

    private final String name;
    private final List listeners = new ArrayList();

    /**
     * Points are made by subclasses; the name identifies the point in the log messages and in
     * toString.
     */
    protected InterruptProtocol(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    /**
     * Duplicates are kept: a listener added twice is called twice, and removeListener drops only
     * its first entry.
     */
    public void addListener(Listener listener) {
        synchronized (listeners) {
            listeners.add(listener);
        }
    }

    public void removeListener(Listener listener) {
        synchronized (listeners) {
            listeners.remove(listener);
        }
    }

    public void fire(Object... args) {
        Listener[] current;
        synchronized (listeners) {
            // Checked under the lock, so a point without listeners makes no copy.
            if (listeners.isEmpty()) return;
            // A snapshot: a listener may add or remove listeners during the call; the change
            // counts from the next fire.
            current = (Listener[]) listeners.toArray(new Listener[listeners.size()]);
        }
        for (int i = 0; i < current.length; i++) {
            // Only RuntimeExceptions are caught; an Error from a listener skips the listeners
            // after it.
            try {
                current[i].interrupt(this, args);
            } catch (RuntimeException e) {
                m_logger.log(Level.WARNING, "Listener " + current[i] + " of " + name + " failed", e);
            }
        }
    }

    /**
     * Loads an optional extension by class name and installs it with the argument. Returns
     * whether it was there; an extension that is not installed is only logged.
     */
    public static boolean loadDynamicExtension(String className, Object argument) {
        try {
            // Loaded and initialized with this class's loader and needs a public no-argument
            // constructor; a class that is not an Extension is still created and counts as loaded.
            Object extension = Class.forName(className, true, InterruptProtocol.class.getClassLoader()).newInstance();
            if (extension instanceof Extension) ((Extension) extension).install(argument);
            return true;
        } catch (ClassNotFoundException e) {
            // A missing class is the normal case for an optional extension, so it is logged at
            // FINE only.
            m_logger.log(Level.FINE, "Extension " + className + " is not installed");
        } catch (Exception e) {
            m_logger.log(Level.WARNING, "Extension " + className + " could not be loaded", e);
        }
        return false;
    }

    public String toString() {
        return name;
    }
}
