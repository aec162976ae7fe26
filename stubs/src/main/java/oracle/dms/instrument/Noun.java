// Stand-in for the monitoring service's Noun: a node of the in-memory metric tree, kept in
// the same registry as the sensors; destroying it drops everything under its path.
package oracle.dms.instrument;

import java.util.Iterator;

public class Noun implements NounIntf {
    final String path;
    final String type;

    Noun(String path, String type) {
        this.path = path.startsWith("/") ? path : "/" + path;
        this.type = type;
        synchronized (Sensor.REGISTRY) {
            Sensor.REGISTRY.put(this.path, this);
        }
    }

    public static Noun create(String path, String type) {
        Noun n = get(path.startsWith("/") ? path : "/" + path);
        return n != null ? n : new Noun(path, type);
    }

    public static Noun create(NounIntf parent, String name, String type) {
        return create(Sensor.path(parent, name), type);
    }

    public static Noun get(String path) {
        synchronized (Sensor.REGISTRY) {
            Object o = Sensor.REGISTRY.get(path);
            return o instanceof Noun ? (Noun) o : null;
        }
    }

    public String getName() {
        return path.substring(path.lastIndexOf('/') + 1);
    }

    public String getType() {
        return type;
    }

    public void destroy() {
        synchronized (Sensor.REGISTRY) {
            for (Iterator it = Sensor.REGISTRY.keySet().iterator(); it.hasNext();) {
                String p = (String) it.next();
                if (p.equals(path) || p.startsWith(path + "/"))
                    it.remove();
            }
        }
    }

    public String toString() {
        return path + " (" + type + ")";
    }
}
