// Stand-in for the object-relational persistence framework (a host product that cannot be had here): the profiler that reports to the monitoring
// service; here it counts the operations it is told of, by name.
package oracle.toplink.tools.profiler;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;

public class DMSPerformanceProfiler {
    private final Object session;
    private final Map<String, AtomicLong> counts = new ConcurrentHashMap<String, AtomicLong>();

    public DMSPerformanceProfiler(Object session) { this.session = session; }

    public Object getSession() { return session; }
    public void occurred(String operation) { counts.computeIfAbsent(operation, k -> new AtomicLong()).incrementAndGet(); }
    public long getCount(String operation) { AtomicLong c = counts.get(operation); return c == null ? 0 : c.get(); }
}
