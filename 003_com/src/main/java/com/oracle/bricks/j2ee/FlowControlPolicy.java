package com.oracle.bricks.j2ee;

import com.dorbevel.xml.XMLUtils;

import java.io.PrintWriter;
import java.io.Serializable;

import org.w3c.dom.Node;

/**
 * Credit-based flow control of replication messages: a sender may send max-bytes before it needs
 * new credits from the receivers, which grant them when the sender's credits fall below
 * min-bytes (or below the threshold fraction of max-bytes when min-bytes is not given).
 */
public class FlowControlPolicy implements Serializable {
    private boolean enabled;
    private long maxCredits = 500000;
    /**
     * Any negative value means min-bytes was not given, so the threshold applies.
     */
    private long minCredits = -1;
    private double threshold = 0.1;

    /** The policy of a flow-control-policy element (enabled, max-bytes, min-bytes, threshold). */
    public static FlowControlPolicy read(Node node) {
        FlowControlPolicy p = new FlowControlPolicy();
        String v;
        // Any value other than "true", in any case, disables flow control.
        if ((v = XMLUtils.getNodeAttribute(node, "enabled")) != null) p.enabled = "true".equalsIgnoreCase(v);
        // Surrounding blanks are trimmed; a non-numeric value throws NumberFormatException and
        // fails the whole read.
        if ((v = XMLUtils.getNodeAttribute(node, "max-bytes")) != null) p.maxCredits = Long.parseLong(v.trim());
        if ((v = XMLUtils.getNodeAttribute(node, "min-bytes")) != null) p.minCredits = Long.parseLong(v.trim());
        if ((v = XMLUtils.getNodeAttribute(node, "threshold")) != null) p.threshold = Double.parseDouble(v.trim());
        return p;
    }

    public void write(PrintWriter out, String indent) {
        out.print(indent + "\t<flow-control-policy enabled=\"" + enabled + "\" max-bytes=\"" + maxCredits + "\"");
        // Only one of min-bytes and threshold is written. A policy with min-bytes reads back with
        // the default threshold of 0.1.
        if (isMinCreditsDefined()) out.print(" min-bytes=\"" + minCredits + "\"");
        else out.print(" threshold=\"" + threshold + "\"");
        out.println("/>");
    }

    public boolean isEnabled() { return enabled; }

    /**
     * on must not be null, as it is unboxed.
     */
    public void enable(Boolean on) { enabled = on.booleanValue(); }

    public long getMaxCredits() { return maxCredits; }

    public void setMaxCredits(long credits) { maxCredits = credits; }

    public boolean isMinCreditsDefined() { return minCredits >= 0; }

    public long getMinCredits() { return minCredits; }

    public void setMinCredits(long credits) { minCredits = credits; }

    public double getThreshold() { return threshold; }

    /** Setting a threshold drops any min-bytes, which would otherwise take precedence. */
    public void setThreshold(double threshold) {
        this.threshold = threshold;
        minCredits = -1;
    }
}
