package com.dorbevel.server.jms;

import java.util.HashMap;
import java.util.Map;

/**
 * Statistics of a JMS server object kept in memory only: named states (values), event counters
 * and phases (timed sections, with total time and count). It is what objects get when DMS is off;
 * DMSSupport records the same through DMS.
 */
public class DummyStats {
    /**
     * Named "/JMS/shared": the parent "/JMS", a slash, then "shared".
     */
    private static final DummyStats s_instance = new DummyStats("/JMS", "shared");

    private final String name;
    private final Map states = new HashMap();
    private final Map events = new HashMap();
    private final Map phases = new HashMap();

    protected DummyStats(String parent, String self) {
        // A null or empty parent gives just self, so (null, "x") is named "x".
        this.name = parent == null || parent.length() == 0 ? self : parent + "/" + self;
    }

    /** The one instance shared by all objects whose statistics are not kept apart. */
    public static DummyStats getInstance() {
        return s_instance;
    }

    public String getName() {
        return name;
    }

    /** Forgets what was recorded. */
    public synchronized void close() {
        states.clear();
        events.clear();
        phases.clear();
    }

    public synchronized void state(String state, Object value) {
        states.put(state, value);
    }

    /** With cumm set, a numeric value is added to the state's value instead of replacing it. */
    public synchronized void state(String state, Object value, boolean cumm) {
        Object old = states.get(state);
        if (cumm && old instanceof Number && value instanceof Number)
            value = new Long(((Number) old).longValue() + ((Number) value).longValue());
        states.put(state, value);
    }

    public synchronized Object getStateValue(String state) {
        return states.get(state);
    }

    public synchronized void initEvent(String event) {
        // A one-slot array lets event count in place without putting the map entry again.
        if (!events.containsKey(event)) events.put(event, new int[1]);
    }

    public synchronized void event(String event) {
        initEvent(event);
        ((int[]) events.get(event))[0]++;
    }

    public synchronized int getEventCount(String event) {
        int[] count = (int[]) events.get(event);
        return count == null ? 0 : count[0];
    }

    public synchronized void initPhase(String phase) {
        // Slot 0 holds total milliseconds, slot 1 the number of sections.
        if (!phases.containsKey(phase)) phases.put(phase, new long[2]);
    }

    /** Adds a finished section of the given duration (ms) to the phase. */
    public synchronized void addPhase(String phase, long time) {
        initPhase(phase);
        long[] p = (long[]) phases.get(phase);
        p[0] += time;
        p[1]++;
    }

    /** Starts a section of the phase; returns the token to end it with. */
    public long phase(String phase) {
        // Not synchronized; the token is only the start time in ms.
        initPhase(phase);
        return System.currentTimeMillis();
    }

    /** Ends the section started with the token. */
    public void phase(String phase, long token) {
        // A token of 1000 ended at 1250 adds 250 ms and one section.
        addPhase(phase, System.currentTimeMillis() - token);
    }

    public String toString() {
        return "Stats[" + name + "]";
    }
}
