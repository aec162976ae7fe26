package oracle.oc4j.server;

import java.net.Socket;
import java.util.HashMap;
import java.util.Map;

/**
 * Hands connections made inside the server process to the listener of the port they are meant
 * for, without going through the network.
 */
public class InternalDispatcher {
    /** A server endpoint that accepts connections handed to it directly. */
    public interface InternalListener {
        void internalDispatch(Socket socket);
    }

    /**
     * Maps port text to its listener. Every access holds this map's lock, and adding for a port
     * already present replaces its listener.
     */
    private static final Map s_listeners = new HashMap();

    public static void addListener(String port, InternalListener listener) {
        synchronized (s_listeners) {
            s_listeners.put(port, listener);
        }
    }

    public static void removeListener(String port) {
        synchronized (s_listeners) {
            s_listeners.remove(port);
        }
    }

    /** Hands the socket to the listener of the port; returns false when there is none. */
    public static boolean dispatch(String port, Socket socket) {
        InternalListener listener;
        // Only the lookup is locked. The listener runs outside the lock, so a slow dispatch does
        // not block registration, and a listener removed after the lookup may still get the
        // socket.
        synchronized (s_listeners) {
            listener = (InternalListener) s_listeners.get(port);
        }
        if (listener == null) return false;
        listener.internalDispatch(socket);
        return true;
    }
}
