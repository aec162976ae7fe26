package oracle.oc4j.network;

import java.util.ArrayList;
import java.util.IdentityHashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

/**
 * Keeps read handlers for reuse, per server port: a port's handlers are made by the accept
 * handler registered for it (getReadHandler), and up to max of them wait here between
 * connections. A pool may be shared by several ports.
 */
public class ReadHandlerPool {
    private final int min;
    private final int max;
    private final long idleWait;
    private final long maxLifetime;
    private final List acceptHandlers = new ArrayList();
    /** Free handlers per accept handler. */
    private final Map freeHandlers = new IdentityHashMap();
    /**
     * This is the total across all lists and must equal the sum of their sizes.
     */
    private int free;

    public ReadHandlerPool(int min, int max, long idleWait, long maxLifetime) {
        this.min = min;
        // max is raised to at least min. For example, min 5 and max 2 give a max of 5.
        this.max = Math.max(max, min);
        this.idleWait = idleWait;
        this.maxLifetime = maxLifetime;
    }

    public synchronized void register(ServerSocketAcceptHandler acceptHandler) {
        if (!acceptHandlers.contains(acceptHandler)) acceptHandlers.add(acceptHandler);
    }

    public synchronized void unregister(ServerSocketAcceptHandler acceptHandler) {
        acceptHandlers.remove(acceptHandler);
        // The handlers waiting for the port are dropped with it, and the count is kept in step.
        LinkedList list = (LinkedList) freeHandlers.remove(acceptHandler);
        if (list != null) free -= list.size();
    }

    /** A handler for a connection on the port: a waiting one, or a new one from the port's accept handler. */
    public ServerSocketReadHandler getHandler(int localPort) {
        ServerSocketAcceptHandler acceptHandler = null;
        synchronized (this) {
            // When two accept handlers report the same port, the first one registered wins.
            for (Iterator it = acceptHandlers.iterator(); it.hasNext() && acceptHandler == null;) {
                ServerSocketAcceptHandler h = (ServerSocketAcceptHandler) it.next();
                if (h.getLocalPort() == localPort) acceptHandler = h;
            }
            LinkedList list = acceptHandler == null ? null : (LinkedList) freeHandlers.get(acceptHandler);
            if (list != null && !list.isEmpty()) {
                free--;
                // Handlers are added at the end and taken from the front, so the one waiting
                // longest is reused first.
                return (ServerSocketReadHandler) list.removeFirst();
            }
        }
        // A new handler is made outside the lock, so the accept handler's factory never runs while
        // holding the pool.
        if (acceptHandler == null) throw new IllegalStateException("No accept handler is registered for port " + localPort);
        return acceptHandler.getReadHandler();
    }

    /** Gives a handler back; it is kept for reuse if it may be and the pool is not full. */
    public void releaseHandler(ServerSocketReadHandler handler, boolean reuse) {
        // A handler with no owner is never kept.
        if (!reuse || handler.getAcceptHandler() == null) return;
        synchronized (this) {
            // When the pool is full the handler is not kept.
            if (free >= max) return;
            ServerSocketAcceptHandler owner = handler.getAcceptHandler();
            // A handler whose port was unregistered is not kept, so a late release cannot bring
            // the port's list back.
            if (!acceptHandlers.contains(owner)) return;
            LinkedList list = (LinkedList) freeHandlers.get(owner);
            if (list == null) freeHandlers.put(owner, list = new LinkedList());
            list.add(handler);
            free++;
        }
    }

    /**
     * Runtime failures are logged at FINE instead of reaching the caller.
     */
    public void releaseHandlerNoEx(ServerSocketReadHandler handler, boolean reuse) {
        try {
            releaseHandler(handler, reuse);
        } catch (RuntimeException e) {
            ServerSocketDriver.logger.log(java.util.logging.Level.FINE, "Releasing a read handler", e);
        }
    }

    public String toString() {
        return "ReadHandlerPool[min=" + min + ", max=" + max + ", free=" + free + ", idleWait=" + idleWait
                + ", maxLifetime=" + maxLifetime + "]";
    }
}
