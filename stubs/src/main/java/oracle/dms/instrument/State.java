// Stand-in for the monitoring service's State sensor: holds the current value with its
// minimum and maximum; a state created with type code 2 keeps integer values.
package oracle.dms.instrument;

public class State extends Sensor implements StateIntf {
    public static final byte INTEGER = 2;
    private final byte type;
    final String units;
    private Object value, min, max;
    private GroupRefresh refresher;

    State(String path, byte type, String units, String desc, Object initial) {
        super(path, desc);
        this.type = type;
        this.units = units;
        update(initial);
    }

    private State(State of, Object v) {
        super(of.path, of.desc, false);
        type = of.type;
        units = of.units;
        value = v;
    }

    public static State create(String path, String units, String desc, Object initial) {
        Sensor s = get(path);
        return s instanceof State ? (State) s : new State(path, (byte) 0, units, desc, initial);
    }

    public static State create(String path, String units, String desc, int initial) {
        return create(path, units, desc, Integer.valueOf(initial));
    }

    public static State create(NounIntf parent, String name, String units, String desc, Object initial) {
        return create(path(parent, name), units, desc, initial);
    }

    public static State create(NounIntf parent, String name, byte type, String units, String desc) {
        Sensor s = get(path(parent, name));
        return s instanceof State ? (State) s : new State(path(parent, name), type, units, desc, Integer.valueOf(0));
    }

    public void update(int v) {
        update(Integer.valueOf(v));
    }

    public void update(long v) {
        update(Long.valueOf(v));
    }

    public synchronized void update(Object v) {
        if (type == INTEGER && v instanceof Number)
            v = Integer.valueOf(((Number) v).intValue());
        value = v;
        if (v instanceof Comparable) {
            if (min == null || min.getClass() != v.getClass() || ((Comparable) v).compareTo(min) < 0)
                min = v;
            if (max == null || max.getClass() != v.getClass() || ((Comparable) v).compareTo(max) > 0)
                max = v;
        }
    }

    public void increment(int delta) {
        increment((long) delta);
    }

    public synchronized void increment(long delta) {
        if (value instanceof Integer)
            update(Integer.valueOf((int) (((Integer) value).intValue() + delta)));
        else if (value instanceof Number)
            update(Long.valueOf(((Number) value).longValue() + delta));
        else
            update(type == INTEGER ? (Object) Integer.valueOf((int) delta) : Long.valueOf(delta));
    }

    public Object getValue() {
        GroupRefresh r = refresher;
        if (r != null)
            r.refresh();
        synchronized (this) {
            return value;
        }
    }

    public synchronized StateIntf getMetric(int metric) {
        if (metric == minValue)
            return new State(this, min);
        if (metric == maxValue)
            return new State(this, max);
        return this;
    }

    public void setRefresh(GroupRefresh refresher) {
        this.refresher = refresher;
    }
}
