// Stand-in for the monitoring service's sensor base: keeps every sensor in an in-memory
// registry by its full path ("/noun/.../sensor") so it can be looked up and dumped.
package oracle.dms.instrument;

import java.util.Map;
import java.util.TreeMap;

public abstract class Sensor implements SensorIntf {
    /** Derived metric codes, or-ed together in deriveMetric. */
    public static final int value = 2, count = 4, total = 8, avg = 16, minValue = 32, maxValue = 64, active = 128, maxActive = 256;
    static final Map REGISTRY = new TreeMap();

    final String path;
    final String desc;
    int metrics;

    Sensor(String path, String desc) {
        this(path, desc, true);
    }

    Sensor(String path, String desc, boolean register) {
        this.path = path;
        this.desc = desc;
        if (register)
            synchronized (REGISTRY) {
                REGISTRY.put(path, this);
            }
    }

    static String path(NounIntf parent, String name) {
        return (parent == null ? "" : ((Noun) parent).path) + "/" + name;
    }

    public static Sensor get(String path) {
        synchronized (REGISTRY) {
            Object o = REGISTRY.get(path);
            return o instanceof Sensor ? (Sensor) o : null;
        }
    }

    /** Every noun and sensor, in path order. */
    public static java.util.List list() {
        synchronized (REGISTRY) {
            return new java.util.ArrayList(REGISTRY.values());
        }
    }

    public String getName() {
        return path.substring(path.lastIndexOf('/') + 1);
    }

    public void deriveMetric(int metrics) {
        this.metrics |= metrics;
    }

    public abstract Object getValue();

    public String toString() {
        return path + " = " + getValue();
    }
}
