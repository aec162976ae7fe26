// Stand-in for the object-relational persistence framework (a host product that cannot be had here): a session: its properties, profiler,
// sequencing and the unit of work active on the calling thread.
package oracle.toplink.publicinterface;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class Session implements oracle.toplink.sessions.Session {
    private final Map<String, Object> properties = new ConcurrentHashMap<String, Object>();
    private final ThreadLocal<UnitOfWork> active = new ThreadLocal<UnitOfWork>();
    private Object profiler;
    private final Sequencing sequencing = new Sequencing();

    public Object getProperty(String name) { return properties.get(name); }
    public void setProperty(String name, Object value) {
        if (value == null) properties.remove(name);
        else properties.put(name, value);
    }
    public void setProfiler(Object p) { profiler = p; }
    public Object getProfiler() { return profiler; }
    public Sequencing getSequencing() { return sequencing; }

    /** A new unit of work on this session, active on the calling thread until released. */
    public UnitOfWork acquireUnitOfWork() {
        UnitOfWork u = new UnitOfWork(this);
        active.set(u);
        return u;
    }

    /** The unit of work active on the calling thread, or null. */
    public UnitOfWork getActiveUnitOfWork() { return active.get(); }

    void released(UnitOfWork u) { if (active.get() == u) active.remove(); }

    /** Ends the calling thread's use of the session: it has no active unit of work any more. */
    public void release() { active.remove(); }

    /** How primary key values are assigned: here always before the insert. */
    public static class Sequencing {
        public boolean shouldAcquireValueAfterInsert(Class c) { return false; }
    }
}
