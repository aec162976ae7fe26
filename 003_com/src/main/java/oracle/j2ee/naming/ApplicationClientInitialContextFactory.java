package oracle.j2ee.naming;

import java.util.Hashtable;
import java.util.Map;
import java.util.WeakHashMap;

import javax.naming.Context;
import javax.naming.NamingException;
import javax.naming.NoInitialContextException;
import javax.naming.spi.InitialContextFactory;

/**
 * Initial context factory of application clients: each client's threads live in a thread group
 * of their own, registered here with the client's context; a thread gets the context of the
 * nearest registered group above it.
 */
public class ApplicationClientInitialContextFactory implements InitialContextFactory {
    /**
     * Weak keys let a finished client's thread group be collected together with its entry; every
     * access locks the map, since WeakHashMap is not synchronized.
     */
    private static final Map s_contexts = new WeakHashMap();

    public static void setContext(ThreadGroup group, Context context) {
        synchronized (s_contexts) {
            s_contexts.put(group, context);
        }
    }

    public Context getInitialContext(Hashtable environment) throws NamingException {
        synchronized (s_contexts) {
            for (ThreadGroup g = Thread.currentThread().getThreadGroup(); g != null; g = g.getParent()) {
                Context ctx = (Context) s_contexts.get(g);
                if (ctx != null) return ctx;
            }
        }
        // Reached when no group up to the root is registered, including for threads started
        // outside any client.
        throw new NoInitialContextException("The thread does not belong to an application client");
    }
}
