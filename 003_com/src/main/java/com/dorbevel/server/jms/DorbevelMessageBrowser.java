/*
 * Gives a JMS browser over a queue, or over a topic through a durable subscription, without
 * removing anything. getEnumeration asks the server once for the ids the selector matches. The
 * returned enumeration then peeks each id only when it is reached, and passes each hit through the
 * session's received() so it comes back read-only and bound to the session. An id whose peek
 * returns null is skipped. A failed peek reports the error to the connection and ends the
 * enumeration.
 */
package com.dorbevel.server.jms;

import java.util.Enumeration;
import java.util.Iterator;
import java.util.List;
import java.util.NoSuchElementException;

import javax.jms.Destination;
import javax.jms.IllegalStateException;
import javax.jms.JMSException;
import javax.jms.Queue;
import javax.jms.QueueBrowser;

/**
 * Browses a queue, or a topic through a durable subscription: the server lists the ids of the
 * messages the selector selects, and each is fetched when the enumeration reaches it (messages
 * taken meanwhile are skipped).
 */
public class DorbevelMessageBrowser implements QueueBrowser {
    private final DorbevelSession session;
    private final Destination dest;
    private final String name;
    private final String selector;
    private boolean closed;

    DorbevelMessageBrowser(DorbevelSession session, Destination dest, String name, String selector) throws JMSException {
        this.session = session;
        this.dest = dest;
        this.name = name;
        this.selector = selector;
        // Called only to check the selector, so a bad one fails here; the parsed result is
        // discarded and the raw string goes to the server.
        MessageSelector.getSelector(selector);
    }

    public Queue getQueue() { return (Queue) dest; }

    public String getMessageSelector() { return selector; }

    public Enumeration getEnumeration() throws JMSException {
        if (closed) throw new IllegalStateException("The browser is closed");
        final String dName = JMSUtils.getName(dest);
        // The id list is taken once, at this call, so messages added later are not seen by this
        // enumeration.
        final List ids = session.server().listMessages(dName, JMSUtils.fold(name), session.sessionID(), JMSUtils.fold(selector));
        return new Enumeration() {
            private final Iterator iter = ids.iterator();
            private DorbevelMessage next;

            public boolean hasMoreElements() {
                // Loops past ids whose peek returns null; checking closed on each round lets
                // close() end an enumeration that is already open.
                while (next == null && iter.hasNext() && !closed) {
                    try {
                        next = session.received(session.server().peekMessage(dName, JMSUtils.fold(name), (String) iter.next()));
                    } catch (JMSException e) {
                        session.getConnection().failed(e);
                        return false;
                    }
                }
                return next != null;
            }

            public Object nextElement() {
                // Calling hasMoreElements here lets callers use nextElement alone; clearing next
                // makes the following call fetch a fresh message.
                if (!hasMoreElements()) throw new NoSuchElementException();
                DorbevelMessage m = next;
                next = null;
                return m;
            }
        };
    }

    public void close() {
        closed = true;
        session.removeEndpoint(this);
    }
}
