package oracle.ias.container.timer.internal;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.Date;

import oracle.ias.container.timer.TimerEntry;

/**
 * A timer entry firing at a point in time (a delay from creation or a date), and then, when it
 * has an interval, every interval milliseconds after that.
 */
public class TimeBasedEntry extends TimerEntry {
    private long m_firstTime;
    private long m_interval;

    /** For reading a persisted entry (readEntry). */
    public TimeBasedEntry() { }

    public TimeBasedEntry(long duration, String className, Serializable info) {
        // The duration counts from now. An interval of 0 makes a single expiration.
        this(new Date(System.currentTimeMillis() + duration), 0, className, info);
    }

    public TimeBasedEntry(long initialDuration, long intervalDuration, String className, Serializable info) {
        this(new Date(System.currentTimeMillis() + initialDuration), intervalDuration, className, info);
    }

    public TimeBasedEntry(Date expiration, String className, Serializable info) {
        this(expiration, 0, className, info);
    }

    public TimeBasedEntry(Date initialExpiration, long intervalDuration, String className, Serializable info) {
        m_firstTime = initialExpiration.getTime();
        m_interval = intervalDuration;
        setClass(className);
        setInfo(info);
    }

    /**
     * Only a positive interval repeats; 0 or negative means a single expiration.
     */
    public boolean repeats() { return m_interval > 0; }

    public long getInterval() { return m_interval; }

    /** The first event at or after time: the first expiration, or the next interval step after it; -1 when none is left. */
    public long nextEvent(long time) {
        // At or before the first time, the first time is next, even for a repeating entry.
        if (time <= m_firstTime) return m_firstTime;
        // A single expiration stays next until it has run. Once lastExecuted is at or past it,
        // none is left (-1).
        if (m_interval <= 0) return lastExecuted >= m_firstTime ? -1 : m_firstTime;
        // Rounds up to whole intervals. With first time 1000 and interval 500, time 1200 gives 1
        // step (1500), and time 1500 also gives 1500.
        long steps = (time - m_firstTime + m_interval - 1) / m_interval;
        return m_firstTime + steps * m_interval;
    }

    /** Milliseconds until the next expiration (negative when a single expiration lies in the past). */
    public long getTimeRemaining() throws IllegalStateException {
        long now = System.currentTimeMillis();
        // A single entry uses the first time directly, so the result goes negative once that time
        // has passed instead of coming from nextEvent.
        long next = m_interval > 0 ? nextEvent(now) : m_firstTime;
        return next - now;
    }

    public Date getNextTimeout() throws IllegalStateException {
        long now = System.currentTimeMillis();
        return new Date(m_interval > 0 ? nextEvent(now) : m_firstTime);
    }

    public void readEntry(ObjectInputStream in) throws ClassNotFoundException, IOException {
        // Read in the order writeEntry writes: first time, interval, then the base entry's fields.
        m_firstTime = in.readLong();
        m_interval = in.readLong();
        read(in);
    }

    public void writeEntry(ObjectOutputStream out) throws IOException {
        out.writeLong(m_firstTime);
        out.writeLong(m_interval);
        write(out);
    }
}
