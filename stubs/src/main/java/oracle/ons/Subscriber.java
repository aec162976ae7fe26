// Stand-in for the notification service's Subscriber: receives the notifications of the
// in-process bus that match its filter, e.g. (("a=b")&("c=d"))|("e=f").
package oracle.ons;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

public class Subscriber {
    private final String filter, component;
    private final LinkedBlockingQueue queue = new LinkedBlockingQueue();

    /**
     * The timeout argument is ignored in this stub, which registers the subscriber at once; the
     * real Subscriber waits up to that many milliseconds for the subscription to register.
     */
    public Subscriber(String filter, String component, long timeout) throws SubscriptionException {
        this.filter = filter.replaceAll("\\s", "");
        this.component = component;
        try {
            matches(new Notification("", "", "", ""));
        } catch (RuntimeException e) {
            throw new SubscriptionException("bad filter " + filter);
        }
        synchronized (ONS.SUBSCRIBERS) {
            ONS.SUBSCRIBERS.add(this);
        }
    }

    void offer(Notification n) {
        if (matches(n))
            queue.add(n);
    }

    /** The next matching notification, or null when none came within timeout ms. */
    public Notification receive(long timeout) {
        try {
            return (Notification) queue.poll(timeout, TimeUnit.MILLISECONDS);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
            return (Notification) queue.poll();
        }
    }

    public void close() {
        synchronized (ONS.SUBSCRIBERS) {
            ONS.SUBSCRIBERS.remove(this);
        }
    }

    boolean matches(Notification n) {
        int[] pos = {0};
        boolean r = or(n, pos);
        if (pos[0] != filter.length())
            throw new IllegalArgumentException(filter);
        return r;
    }

    private boolean or(Notification n, int[] p) {
        boolean r = and(n, p);
        while (p[0] < filter.length() && filter.charAt(p[0]) == '|') {
            p[0]++;
            r |= and(n, p);
        }
        return r;
    }

    private boolean and(Notification n, int[] p) {
        boolean r = term(n, p);
        while (p[0] < filter.length() && filter.charAt(p[0]) == '&') {
            p[0]++;
            r &= term(n, p);
        }
        return r;
    }

    private boolean term(Notification n, int[] p) {
        if (filter.charAt(p[0]) == '(') {
            p[0]++;
            boolean r = or(n, p);
            if (filter.charAt(p[0]++) != ')')
                throw new IllegalArgumentException(filter);
            return r;
        }
        int end = filter.indexOf('"', p[0] + 1);
        String cond = filter.substring(p[0] + 1, end);
        p[0] = end + 1;
        int eq = cond.indexOf('=');
        return cond.substring(eq + 1).equals(n.getProperty(cond.substring(0, eq)));
    }

    public String toString() {
        return component + ": " + filter;
    }
}
