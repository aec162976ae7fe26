/*
 * Models a permission over one or more JMS destinations and any mix of four actions, for use with
 * java.security permission checks. The constructor splits the comma-separated destination text
 * into a set and collapses it to just "*" when that wildcard appears. It also parses the action
 * text into four flags. implies accepts a request only if this permission holds every requested
 * destination, or "*", and every requested action. equals and hashCode use the same set and flags,
 * and toString and getActions rebuild text from them.
 */
package com.dorbevel.server.jms;

import java.security.Permission;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;
import java.util.StringTokenizer;

/**
 *  The JMSPermission is used to check the various permissions
 *  for a JMS Destination.
 */

public final class JMSPermission
     extends Permission {

    /**
     * Parsed destination names, reduced to the single entry "*" whenever the wildcard was listed.
     */
    private final Set     m_dest;
    private final boolean m_enqueue;
    private final boolean m_dequeue;
    private final boolean m_browse;
    private final boolean m_subscribe;

    public final static String ENQUEUE = "enqueue";
    public final static String DEQUEUE = "dequeue";
    public final static String BROWSE = "browse";
    public final static String SUBSCRIBE = "subscribe";
    public final static String ALL = "all";
    public final static String STAR = "*";

    static final long serialVersionUID = -1214512935906846999L;


    /**
     *  Constructor which allows to fully specify both String values.
     *
     * @param  destination  the destination
     * @param  actions      the actions
     */
    public JMSPermission(String destination, String actions) {
        // The raw destination text stays the Permission name, while m_dest keeps the parsed form
        // used for checks.
        super(destination);
        if (JMSUtils.isNull(destination)) {
            JMSUtils.toRuntimeException(JMSMessages.getMessage("J2EE JMS2250",
                    destination));
        }
        m_dest = tokenizeDestinations(destination);
        // Collapsing means "a,*,b" and "*" give equal sets, so equals, hashCode and
        // checkDestination treat them alike.
        if (m_dest.contains("*")) {
            m_dest.clear();
            m_dest.add("*");
        }
        final Set s = tokenizeActions(actions);
        m_enqueue = s.contains("enqueue");
        m_dequeue = s.contains("dequeue");
        m_browse = s.contains("browse");
        m_subscribe = s.contains("subscribe");
    }


    public String toString() {
        return new StringBuffer().append("JMSPermission[").append(getDestinations()).append("/").append(getActions()).append("]").toString();
    }


    /**
     *  Compare for equality.
     *
     * @param  o  the other object to compare with
     * @return    true if so
     * @see       java.lang.Object#equals
     */
    public boolean equals(Object o) {
        return (o != null && o instanceof JMSPermission) &&
                compare((JMSPermission) o);
    }


    public String getActions() {
        // The nesting fixes the output order as enqueue, dequeue, browse, subscribe, whatever
        // order the constructor was given.
        return pp(m_enqueue, "enqueue", pp(m_dequeue, "dequeue", pp(m_browse, "browse", pp(m_subscribe, "subscribe", ""))));
    }


    public int hashCode() {
        // Distinct prime weights on each flag make permissions that differ only in actions likely
        // to hash apart, while equal permissions hash equally.
        return m_dest.hashCode() +
                3 * toInt(m_enqueue) +
                5 * toInt(m_dequeue) +
                7 * toInt(m_browse) +
                11 * toInt(m_subscribe);
    }


    /**
     *  Checks whether this permission covers the given one.
     *
     * @param  p  the other permission to check for
     * @return    true if the destinations and all requested actions are covered
     * @see       java.security.Permission#implies
     */
    public boolean implies(Permission p) {
        return p != null && p instanceof JMSPermission &&
                check((JMSPermission) p);
    }


    private static Set tokenizeDestinations(String dest) {
        final Set s = new HashSet();
        final StringTokenizer tok = new StringTokenizer(dest, ",");
        while (tok.hasMoreTokens()) {
            s.add(tok.nextToken());
        }
        return s;
    }


    private static Set tokenizeActions(String actions) {
        // Lower-casing and trimming each token let "Enqueue, BROWSE" parse the same as
        // "enqueue,browse".
        actions = JMSUtils.fold(actions).trim().toLowerCase();
        final Set s = new HashSet();
        final StringTokenizer tok = new StringTokenizer(actions, ",");
        while (tok.hasMoreTokens()) {
            final String op = tok.nextToken().trim();
            if ("enqueue".equals(op)
                     || "dequeue".equals(op)
                     || "browse".equals(op)
                     || "subscribe".equals(op)) {
                s.add(op);
            } else if ("all".equals(op)) {
                s.add("enqueue");
                s.add("dequeue");
                s.add("browse");
                s.add("subscribe");
            } else {
                // Any other word is passed to JMSUtils.toRuntimeException together with the whole
                // action text.
                JMSUtils.toRuntimeException(JMSMessages.getMessage("J2EE JMS2251",
                        actions,
                        op));
            }
        }
        return s;
    }


    private String getDestinations() {
        final String[] s = (String[]) m_dest.toArray(new String[0]);
        // Sorting makes the text independent of HashSet iteration order, so equal permissions
        // print the same.
        Arrays.sort(s);
        String ret = s[0];
        for (int i = 1; i < s.length; i++) {
            ret = new StringBuffer().append(ret).append(",").append(s[i]).toString();
        }
        return ret;
    }


    private static int toInt(boolean b) {
        return b ? 1 : 0;
    }


    private static String pp(boolean b, String msg, String s) {
        return b ? (JMSUtils.isNull(s) ? msg
                 : new StringBuffer().append(msg).append(",").append(s).toString()) : s;
    }


    private boolean compare(JMSPermission p) {
        return this.m_dest.equals(p.m_dest) &&
                m_enqueue == p.m_enqueue &&
                m_dequeue == p.m_dequeue &&
                m_browse == p.m_browse &&
                m_subscribe == p.m_subscribe;
    }


    private boolean check(JMSPermission p) {
        return checkDestination(p.m_dest) &&
                checkP(m_enqueue, p.m_enqueue) &&
                checkP(m_dequeue, p.m_dequeue) &&
                checkP(m_browse, p.m_browse) &&
                checkP(m_subscribe, p.m_subscribe);
    }


    private static boolean checkP(boolean myP, boolean reqP) {
        // An action that is not requested passes either way. For example, holding only enqueue and
        // being asked for enqueue and browse fails at browse.
        return reqP ? myP : true;
    }


    private boolean checkDestination(Set d) {
        // containsAll compares literal names, so holding {"a","b"} implies a request for {"a"} but
        // not one for {"a","c"}. A requested "*" is covered only by a held "*".
        return m_dest.contains("*") || m_dest.containsAll(d);
    }
}
