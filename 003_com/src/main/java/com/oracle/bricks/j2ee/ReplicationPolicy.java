package com.oracle.bricks.j2ee;

import com.dorbevel.xml.XMLUtils;

import java.io.PrintWriter;
import java.io.Serializable;

import org.w3c.dom.Node;

/**
 * When replicated session state is sent to the other members (trigger: on each setAttribute, at
 * the end of each request or bean call, only at shutdown, or never) and what is sent (scope: the
 * modified attributes or all of them). Read from a replication-policy element.
 */
public class ReplicationPolicy implements Serializable {
    /**
     * Distinct bits, but the trigger field and the scope field each hold a single value.
     */
    public static final int NONE = 0, ON_SHUTDOWN = 1, ON_SET_ATTRIBUTE = 2, ON_REQUEST_END = 4;
    public static final int ALL_ATTRIBUTES = 8, MODIFIED_ATTRIBUTES = 16;

    /**
     * TRIGGER_NAMES and TRIGGERS are parallel arrays: a trigger added to one needs the same index
     * in the other.
     */
    private static final String[] TRIGGER_NAMES = {"none", "onShutdown", "onSetAttribute", "onRequestEnd"};
    private static final int[] TRIGGERS = {NONE, ON_SHUTDOWN, ON_SET_ATTRIBUTE, ON_REQUEST_END};

    private int trigger = ON_REQUEST_END;
    private int scope = MODIFIED_ATTRIBUTES;

    public static int convertReplicationTrigger(String name) {
        // Case-insensitive; an unknown name, or null, throws IllegalArgumentException.
        for (int i = 0; i < TRIGGER_NAMES.length; i++) if (TRIGGER_NAMES[i].equalsIgnoreCase(name)) return TRIGGERS[i];
        throw new IllegalArgumentException("Unknown replication trigger: " + name);
    }

    public static int convertReplicationScope(String name) {
        if ("allAttributes".equalsIgnoreCase(name)) return ALL_ATTRIBUTES;
        if ("modifiedAttributes".equalsIgnoreCase(name)) return MODIFIED_ATTRIBUTES;
        throw new IllegalArgumentException("Unknown replication scope: " + name);
    }

    /** The policy of the element's trigger and scope attributes; absent ones keep the defaults. */
    public static ReplicationPolicy read(Node node) {
        ReplicationPolicy p = new ReplicationPolicy();
        String trigger = XMLUtils.getNodeAttribute(node, "trigger");
        String scope = XMLUtils.getNodeAttribute(node, "scope");
        // An unknown trigger or scope fails the whole read.
        if (trigger != null) p.trigger = convertReplicationTrigger(trigger);
        if (scope != null) p.scope = convertReplicationScope(scope);
        return p;
    }

    public void write(PrintWriter out, String indent) {
        out.println(indent + "\t<replication-policy trigger=\"" + getReplicationTriggerName() + "\" scope=\""
                + getReplicationScopeName() + "\"/>");
    }

    public int getReplicationTrigger() { return trigger; }

    public void setReplicationTrigger(int trigger) { this.trigger = trigger; }

    public int getReplicationScope() { return scope; }

    public void setReplicationScope(int scope) { this.scope = scope; }

    public String getReplicationTriggerName() {
        for (int i = 0; i < TRIGGERS.length; i++) if (TRIGGERS[i] == trigger) return TRIGGER_NAMES[i];
        // An unlisted value is written as its number, and reading that name back throws.
        return String.valueOf(trigger);
    }

    public String getReplicationScopeName() {
        // Any scope other than ALL_ATTRIBUTES is named modifiedAttributes.
        return scope == ALL_ATTRIBUTES ? "allAttributes" : "modifiedAttributes";
    }

    public boolean isNone() { return trigger == NONE; }

    public boolean isOnShutdown() { return trigger == ON_SHUTDOWN; }

    public boolean isOnSetAttribute() { return trigger == ON_SET_ATTRIBUTE; }

    public boolean isOnRequestEnd() { return trigger == ON_REQUEST_END; }

    /** For beans: replicate at the end of each call. */
    public boolean isOnCall() { return trigger == ON_REQUEST_END; }

    /** For beans: replicate whenever the state changes. */
    public boolean isOnChange() { return trigger == ON_SET_ATTRIBUTE; }

    public String toString() {
        return getReplicationTriggerName() + "/" + getReplicationScopeName();
    }
}
