package com.dorbevel.server.jms;

import java.security.AccessController;
import java.security.PrivilegedAction;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import java.util.TreeMap;

/**
 * The configuration knobs of the JMS server ("oc4j.jms.*"): each has a type, a default and a
 * current value, which starts as the system property of the same name if set, else the default,
 * and is changed through the KnobsController.
 */
public final class Knobs implements Comparable {
    /**
     * Every knob, keyed by its property name. Only the static block adds entries; lookups lock on
     * this map.
     */
    private static final Map s_knobs = new HashMap();

    static {
        add("oc4j.jms.checkPermissions", Boolean.FALSE);
        add("oc4j.jms.debug", Boolean.FALSE);
        add("oc4j.jms.printStackTrace", Boolean.FALSE);
        add("oc4j.jms.rememberAllXids", Boolean.FALSE);
        add("oc4j.jms.usePersistence", Boolean.TRUE);
        add("oc4j.jms.forcePersistence", Boolean.FALSE);
        add("oc4j.jms.forceRecovery", Boolean.FALSE);
        add("oc4j.jms.lazySync", Boolean.FALSE);
        add("oc4j.jms.intraSession", Boolean.TRUE);
        add("oc4j.jms.saveAllExpired", Boolean.FALSE);
        add("oc4j.jms.noDms", Boolean.FALSE);
        add("oc4j.jms.noJmx", Boolean.FALSE);
        add("oc4j.jms.expirationInterval", new Long(5000));
        add("oc4j.jms.socketBufsize", new Integer(64 * 1024));
        add("oc4j.jms.maxOpenFiles", new Integer(64));
        add("oc4j.jms.pagingThreshold", new Double(1.0));
    }

    private final String property;
    private final Object defaultValue;
    private Object value;

    private Knobs(String property, Object defaultValue) {
        this.property = property;
        this.defaultValue = defaultValue;
        // A set system property overrides the default; a numeric text that fails to parse keeps
        // the default.
        String set = getProperty(property);
        Object v = defaultValue;
        if (set != null) {
            try {
                // The default's class decides how the text is parsed, so it fixes the knob's type.
                v = parse(defaultValue.getClass(), set);
            } catch (NumberFormatException e) {
                v = defaultValue;
            }
        }
        this.value = v;
    }

    private static void add(String property, Object defaultValue) {
        s_knobs.put(property, new Knobs(property, defaultValue));
    }

    /** Text as a value of the type (Boolean, Integer, Long, Double or String). */
    static Object parse(Class type, String text) {
        String t = text.trim();
        // Any text but "true" in some letter case, e.g. "yes", gives FALSE rather than an error.
        if (type == Boolean.class) return Boolean.valueOf(t);
        if (type == Integer.class) return Integer.valueOf(t);
        if (type == Long.class) return Long.valueOf(t);
        if (type == Double.class) return Double.valueOf(t);
        // A String knob keeps its text as given, untrimmed.
        return text;
    }

    public String getProperty() { return property; }

    public Class getType() { return defaultValue.getClass(); }

    public Object getDefault() { return defaultValue; }

    public synchronized Object getValue() { return value; }

    public int compareTo(Object o) {
        // Orders knobs by property name, which is the order makeString sorts them in.
        return property.compareTo(((Knobs) o).property);
    }

    public String toString() {
        return property + "=" + getValue();
    }

    public static Knobs findKnob(String name) {
        synchronized (s_knobs) {
            return (Knobs) s_knobs.get(name);
        }
    }

    /** The current value of the knob, or null if there is no such knob. */
    public static Object getKnob(String name) {
        Knobs k = findKnob(name);
        return k == null ? null : k.getValue();
    }

    public static void setKnob(String name, Object value) {
        Knobs k = findKnob(name);
        // An unknown name is an error here, while getKnob answers null for it.
        if (k == null) throw new IllegalArgumentException(JMSMessages.getMessage("J2EE JMS2632", name));
        // Locks the knob, as the synchronized getValue does.
        synchronized (k) {
            k.value = value;
        }
    }

    public static Object[] getKnobs() {
        synchronized (s_knobs) {
            // Copies the knobs under the lock, so callers can walk them without holding it.
            return s_knobs.values().toArray();
        }
    }

    /** The knobs' names and current values, sorted by name. */
    public static Map getRuntimeConfigKnobs() {
        // A TreeMap, so the names come out sorted.
        Map m = new TreeMap();
        Object[] all = getKnobs();
        for (int i = 0; i < all.length; i++) m.put(((Knobs) all[i]).getProperty(), ((Knobs) all[i]).getValue());
        return m;
    }

    /** A system property, read with the server's privileges. */
    public static String getProperty(final String name) {
        // Under a security manager the read runs with this class's privileges, so callers without
        // property permission can still read the knobs.
        return (String) AccessController.doPrivileged(new PrivilegedAction() {
            public Object run() {
                return System.getProperty(name);
            }
        });
    }

    /** One "name=value" line per knob, sorted. */
    public static String makeString() {
        Object[] all = getKnobs();
        Arrays.sort(all);
        StringBuffer sb = new StringBuffer();
        for (int i = 0; i < all.length; i++) sb.append(all[i]).append('\n');
        return sb.toString();
    }

    /** Records every knob's value as a state of the statistics. */
    public static void state(DummyStats stats) {
        Object[] all = getKnobs();
        for (int i = 0; i < all.length; i++) stats.state(((Knobs) all[i]).getProperty(), ((Knobs) all[i]).getValue());
    }
}
