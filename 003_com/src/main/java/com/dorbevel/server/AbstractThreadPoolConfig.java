package com.dorbevel.server;

import com.dorbevel.xml.XMLUtils;

import java.io.IOException;
import java.io.PrintWriter;

import oracle.oc4j.configuration.ConfigException;
import oracle.oc4j.configuration.XMLSerializable;

import org.w3c.dom.DOMException;
import org.w3c.dom.Node;

/**
 * A thread pool element of server.xml (tag given by the subclass): min and max threads, queue
 * size, keep-alive time of idle threads (ms) and the number of pools. The pool counts as
 * configured (and is written back) once its element has been read.
 */
public abstract class AbstractThreadPoolConfig implements XMLSerializable {
    private final String tagName;
    private int minPoolSize;
    private int maxPoolSize;
    private int queueSize;
    /**
     * 600000 ms is ten minutes; it is used when no keepAlive attribute is read.
     */
    private long keepAliveTime = 600000;
    private int count = 1;
    /**
     * False until a read, so a pool made with only a tag name reports itself disabled.
     */
    private boolean poolEnabled;
    private boolean poolDebug;
    protected String orionHome;

    protected AbstractThreadPoolConfig(String tagName) {
        this.tagName = tagName;
    }

    /**
     * The tag comes from the node, so subclasses accept any element name. A bad attribute surfaces
     * as a ConfigException naming the element.
     */
    protected AbstractThreadPoolConfig(Node node, String orionHome) throws ConfigException {
        this.tagName = node.getNodeName();
        try {
            read(node, orionHome);
        } catch (DOMException e) {
            throw new ConfigException("Invalid <" + tagName + ">: " + e.getMessage());
        }
    }

    /**
     * Reuses the orionHome of the last read, or whatever a subclass set.
     */
    public void read(Node node) throws DOMException {
        read(node, orionHome);
    }

    /** Reads the attributes present; the others keep their values. */
    public void read(Node node, String orionHome) throws DOMException {
        this.orionHome = orionHome;
        // Set before parsing: when a later attribute is not a number, the pool is still enabled
        // and keeps the attributes read before it.
        poolEnabled = true;
        try {
            String v;
            // Values are trimmed: min=" 4 " reads as 4.
            if ((v = XMLUtils.getNodeAttribute(node, "min")) != null) minPoolSize = Integer.parseInt(v.trim());
            if ((v = XMLUtils.getNodeAttribute(node, "max")) != null) maxPoolSize = Integer.parseInt(v.trim());
            if ((v = XMLUtils.getNodeAttribute(node, "queue")) != null) queueSize = Integer.parseInt(v.trim());
            if ((v = XMLUtils.getNodeAttribute(node, "keepAlive")) != null) keepAliveTime = Long.parseLong(v.trim());
            if ((v = XMLUtils.getNodeAttribute(node, "count")) != null) count = Integer.parseInt(v.trim());
            // Only "true", in any case, gives true; anything else is false and never an error.
            if ((v = XMLUtils.getNodeAttribute(node, "debug")) != null) poolDebug = Boolean.valueOf(v.trim()).booleanValue();
        } catch (NumberFormatException e) {
            // Turned into a DOMException so the reading constructor reports it as a
            // ConfigException.
            throw new DOMException(DOMException.SYNTAX_ERR, "<" + tagName + "> attribute is not a number: " + e.getMessage());
        }
    }

    public void write(PrintWriter out, String indent) throws IOException {
        // Every attribute is written, defaults included, one tab deeper than indent; orionHome is
        // not written.
        out.println(indent + "\t<" + tagName + " min=\"" + minPoolSize + "\" max=\"" + maxPoolSize + "\" queue=\"" + queueSize
                + "\" keepAlive=\"" + keepAliveTime + "\" count=\"" + count + "\" debug=\"" + poolDebug + "\" />");
    }

    public String getTagName() { return tagName; }

    public int getMinPoolSize() { return minPoolSize; }

    public void setMinPoolSize(int size) { minPoolSize = size; }

    public int getMaxPoolSize() { return maxPoolSize; }

    public void setMaxPoolSize(int size) { maxPoolSize = size; }

    public int getQueueSize() { return queueSize; }

    public void setQueueSize(int size) { queueSize = size; }

    public long getKeepAliveTime() { return keepAliveTime; }

    public void setKeepAliveTime(long ms) { keepAliveTime = ms; }

    /** How many pools of this configuration to run. */
    public int getCount() { return count; }

    public boolean isPoolEnabled() { return poolEnabled; }

    /** Whether the pool traces its work (the debug attribute). */
    public boolean isPoolDebug() { return poolDebug; }

    public void setPoolDebug(boolean debug) { poolDebug = debug; }
}
