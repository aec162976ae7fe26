// Stand-in for the monitoring service's Event sensor: an occurrence counter.
package oracle.dms.instrument;

public class Event extends Sensor implements EventIntf {
    private int count;

    Event(String path, String desc) {
        super(path, desc);
    }

    public static Event create(String path, String desc) {
        Sensor s = get(path);
        return s instanceof Event ? (Event) s : new Event(path, desc);
    }

    public static Event create(NounIntf parent, String name, String desc) {
        return create(path(parent, name), desc);
    }

    public synchronized void occurred() {
        count++;
    }

    public synchronized long getValue(int metric) {
        return count;
    }

    public synchronized Object getValue() {
        return Integer.valueOf(count);
    }
}
