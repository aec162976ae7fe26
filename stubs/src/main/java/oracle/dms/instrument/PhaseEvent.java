// Stand-in for the monitoring service's PhaseEvent sensor: counts intervals and keeps their
// total, minimum and maximum time and how many are open.
package oracle.dms.instrument;

public class PhaseEvent extends Sensor implements PhaseEventIntf {
    private int count, active, maxActive;
    private long total, min = Long.MAX_VALUE, max;

    PhaseEvent(String path, String desc) {
        super(path, desc);
    }

    public static PhaseEvent create(String path, String desc, int metrics) {
        Sensor s = get(path);
        PhaseEvent p = s instanceof PhaseEvent ? (PhaseEvent) s : new PhaseEvent(path, desc);
        p.deriveMetric(metrics);
        return p;
    }

    public static PhaseEvent create(NounIntf parent, String name, String desc) {
        return create(path(parent, name), desc, 0);
    }

    public long start() {
        long token = System.currentTimeMillis();
        start(token);
        return token;
    }

    public synchronized void start(long token) {
        if (++active > maxActive)
            maxActive = active;
    }

    public void stop(long token) {
        stop(token, System.currentTimeMillis());
    }

    public synchronized void stop(long startToken, long stopToken) {
        long t = Math.max(0, stopToken - startToken);
        if (active > 0)
            active--;
        count++;
        total += t;
        min = Math.min(min, t);
        max = Math.max(max, t);
    }

    public synchronized void abort(long token) {
        if (active > 0)
            active--;
    }

    /** One derived metric: Sensor.count, total, avg, minValue, maxValue, active or maxActive (times in ms). */
    public synchronized long getValue(int metric) {
        switch (metric) {
        case Sensor.count:
            return this.count;
        case Sensor.total:
            return this.total;
        case Sensor.avg:
            return this.count == 0 ? 0 : this.total / this.count;
        case Sensor.minValue:
            return this.count == 0 ? 0 : min;
        case Sensor.maxValue:
            return max;
        case Sensor.active:
            return this.active;
        case Sensor.maxActive:
            return this.maxActive;
        default:
            return this.total;
        }
    }

    public synchronized Object getValue() {
        return "count=" + count + " total=" + total + "ms avg=" + (count == 0 ? 0 : total / count) + "ms min="
                + (count == 0 ? 0 : min) + "ms max=" + max + "ms active=" + active + " maxActive=" + maxActive;
    }
}
