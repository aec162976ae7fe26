package com.dorbevel.server.jms;

import com.dorbevel.xml.XMLUtils;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.DataInput;
import java.io.DataOutput;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.PrintWriter;
import java.io.Serializable;
import java.net.InetAddress;
import java.net.UnknownHostException;
import java.rmi.RemoteException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import javax.jms.Destination;
import javax.jms.InvalidDestinationException;
import javax.jms.JMSException;
import javax.jms.JMSSecurityException;
import javax.jms.Queue;
import javax.jms.TemporaryQueue;
import javax.jms.TemporaryTopic;
import javax.jms.Topic;

import org.w3c.dom.Node;

/**
 * Helpers of the JMS server: turning failures into the exception each caller declares (these
 * methods always throw), destination kinds and names, the JMS domains (0 queue, 1 topic,
 * 2 unified), compact serialization, and small XML and thread-state helpers.
 */
public final class JMSUtils {
    /**
     * Each constant is the index of its text in DOMAINS, so the two must stay in the same order.
     */
    public static final int QUEUE = 0, TOPIC = 1, UNIFIED = 2;
    private static final String[] DOMAINS = {"queue", "topic", "unified"};
    /**
     * Only read and changed inside the synchronized newID.
     */
    private static long s_ids;

    private JMSUtils() {
    }

    // ---- exceptions: each of these throws --------------------------------------------------

    private static String text(String where, Throwable t) {
        // Falls back to toString when the throwable has no message, so the text never ends in
        // "null".
        return where + ": " + (t.getMessage() != null ? t.getMessage() : t.toString());
    }

    private static String text(String where, List exList) {
        StringBuffer sb = new StringBuffer(where).append(": ").append(exList.size()).append(" error(s)");
        for (Iterator it = exList.iterator(); it.hasNext();) sb.append("; ").append(it.next());
        return sb.toString();
    }

    public static JMSException makeJMSException(String where, Throwable t) {
        // A JMSException is returned as it is, without the where prefix.
        if (t instanceof JMSException) return (JMSException) t;
        JMSException e = new JMSException(text(where, t));
        // Only an Exception can be the linked exception; an Error is kept as the cause alone.
        if (t instanceof Exception) e.setLinkedException((Exception) t);
        e.initCause(t);
        return e;
    }

    public static JMSException makeJMSException(String where, List exList) {
        JMSException e = new JMSException(text(where, exList));
        // Only the first entry is linked. An empty list gives an exception with no linked
        // exception.
        if (!exList.isEmpty() && exList.get(0) instanceof Exception) e.setLinkedException((Exception) exList.get(0));
        return e;
    }

    public static RuntimeException makeRuntimeException(String where, List exList) {
        RuntimeException e = new RuntimeException(text(where, exList));
        // The list must hold only Throwables, or the cast fails. An empty list leaves no cause.
        if (!exList.isEmpty()) e.initCause((Throwable) exList.get(0));
        return e;
    }

    public static void toJMSException(String message) throws JMSException {
        throw new JMSException(message);
    }

    public static void toJMSException(String where, Throwable t) throws JMSException {
        if (t instanceof JMSException) throw (JMSException) t;
        JMSException e = new JMSException(text(where, t));
        if (t instanceof Exception) e.setLinkedException((Exception) t);
        e.initCause(t);
        throw e;
    }

    public static void toJMSException(String where, List exList) throws JMSException {
        throw makeJMSException(where, exList);
    }

    public static void toJMSSecurityException(String message) throws JMSSecurityException {
        throw new JMSSecurityException(message);
    }

    public static void toInvalidDestinationException(String message) throws InvalidDestinationException {
        throw new InvalidDestinationException(message);
    }

    public static void toInstantiationException(String message) throws InstantiationException {
        throw new InstantiationException(message);
    }

    public static void toInstantiationException(String where, Throwable t) throws InstantiationException {
        if (t instanceof InstantiationException) throw (InstantiationException) t;
        InstantiationException e = new InstantiationException(text(where, t));
        e.initCause(t);
        throw e;
    }

    public static void toInstantiationException(String where, List exList) throws InstantiationException {
        InstantiationException e = new InstantiationException(text(where, exList));
        if (!exList.isEmpty()) e.initCause((Throwable) exList.get(0));
        throw e;
    }

    public static void toInstantiationException(List exList) throws InstantiationException {
        toInstantiationException("errors", exList);
    }

    public static void toRuntimeException(String message) {
        throw new RuntimeException(message);
    }

    public static void toRuntimeException(String where, Throwable t) {
        // Errors and checked exceptions are wrapped; a RuntimeException is rethrown as it is.
        if (t instanceof RuntimeException) throw (RuntimeException) t;
        throw new RuntimeException(text(where, t), t);
    }

    public static void toIOException(String message) throws IOException {
        throw new IOException(message);
    }

    public static void toIOException(String where, Throwable t) throws IOException {
        if (t instanceof IOException) throw (IOException) t;
        throw new IOException(text(where, t), t);
    }

    public static void toRemoteException(String where, Throwable t) throws RemoteException {
        if (t instanceof RemoteException) throw (RemoteException) t;
        throw new RemoteException(text(where, t), t);
    }

    /** Refuses a change to a read-only view of a collection. */
    public static void notSupported(Object view, Object base, String operation, Object argument) {
        // view and base must not be null, or a NullPointerException replaces this one.
        throw new UnsupportedOperationException(operation + "(" + argument + ") is not supported on " + view.getClass().getName()
                + " over " + base.getClass().getName());
    }

    public static void checkNull(String where, String name, Object value) {
        if (value == null) throw new IllegalArgumentException(where + ": " + name + " is null");
    }

    /** Whether a value can be persisted (is serializable); strict makes a wrong one an error. */
    public static boolean check(boolean strict, String what, Object value) {
        // Null counts as storable.
        if (value == null || value instanceof Serializable) return true;
        if (strict) throw new IllegalArgumentException(what + " " + value + " is not serializable");
        return false;
    }

    /** A required configuration entry. */
    public static void noNull(Map config, String key, Object value) throws InstantiationException {
        if (value == null) throw new InstantiationException("\"" + key + "\" is required in " + config);
    }

    // ---- strings ------------------------------------------------------------------------------

    /** Null, or text that is empty or blank. */
    public static boolean isNull(Object o) {
        // A blank string such as "  " counts as null too.
        return o == null || o.toString().trim().length() == 0;
    }

    /** Null becomes the empty string. */
    public static String fold(Object o) {
        return o == null ? "" : o.toString();
    }

    /** The empty string becomes null. */
    public static String unfold(String s) {
        // Blank text also becomes null: unfold("  ") is null.
        return isNull(s) ? null : s;
    }

    /** The text of a domain, destination kind or other value. */
    public static String pp(int domain) {
        // Out of range gives the number: pp(1) is "topic", pp(7) is "7".
        return domain >= 0 && domain < DOMAINS.length ? DOMAINS[domain] : String.valueOf(domain);
    }

    public static String pp(Object o) {
        // A TemporaryQueue prints as "TemporaryQueue". Any destination that is not a Queue prints
        // as a topic kind.
        if (o instanceof Destination) return (isTemp((Destination) o) ? "Temporary" : "") + (isQ((Destination) o) ? "Queue" : "Topic");
        return String.valueOf(o);
    }

    public static String path(String parent, String self) {
        // parent must not be null. path("a/", "b") and path("a", "b") both give "a/b".
        return parent.endsWith("/") ? parent + self : parent + "/" + self;
    }

    public static synchronized String newID(String prefix) {
        // The counter keeps ids distinct within this process even when two are made in the same
        // millisecond, for example "conn-<hex time>-1" and then "-2".
        return prefix + "-" + Long.toHexString(System.currentTimeMillis()) + "-" + (++s_ids);
    }

    // ---- domains and destinations -----------------------------------------------------------

    public static boolean isValid(String domain) {
        for (int i = 0; i < DOMAINS.length; i++) if (DOMAINS[i].equalsIgnoreCase(domain)) return true;
        return false;
    }

    /**
     * Case is ignored, so "Queue" gives 0. Use isValid first to avoid the exception.
     */
    public static int toDomain(String domain) {
        for (int i = 0; i < DOMAINS.length; i++) if (DOMAINS[i].equalsIgnoreCase(domain)) return i;
        throw new IllegalArgumentException("Unknown JMS domain: " + domain);
    }

    public static boolean isQ(Destination d) {
        return d instanceof Queue;
    }

    public static boolean isT(Destination d) {
        return d instanceof Topic;
    }

    public static boolean isTemp(Destination d) {
        return d instanceof TemporaryQueue || d instanceof TemporaryTopic;
    }

    public static String domain(Destination d) {
        // Only QUEUE or TOPIC is returned. Anything that is not a Queue counts as a topic.
        return pp(isQ(d) ? QUEUE : TOPIC);
    }

    /** The destination's name; null for no destination. */
    public static String getName(Destination d) {
        if (d == null) return null;
        try {
            // A destination that is neither a Queue nor a Topic gives a ClassCastException. If
            // reading the name fails, the destination's text stands in for it.
            return d instanceof Queue ? ((Queue) d).getQueueName() : ((Topic) d).getTopicName();
        } catch (JMSException e) {
            return String.valueOf(d);
        }
    }

    /** Writes a destination compactly: kind, name and, for a temporary one, its owner and domain. */
    public static void cuteWrite(Destination d, DataOutput out) throws IOException {
        boolean temp = isTemp(d);
        // Kind byte: bit 1 means queue, bit 2 topic, and bit 4 temporary. A temporary topic is 2|4
        // = 6. The field order must match cuteRead.
        out.writeByte((isQ(d) ? 1 : 2) | (temp ? 4 : 0));
        // writeUTF rejects null, so the destination needs a name; the name must also fit in 65535
        // bytes of modified UTF-8.
        out.writeUTF(getName(d));
        if (temp) {
            // Every temporary destination written here must be a DorbevelTemporaryDestination.
            DorbevelTemporaryDestination t = (DorbevelTemporaryDestination) d;
            packWrite(t.getConnectionID(), out);
            out.writeInt(t.getDomain());
        }
    }

    public static Destination cuteRead(DataInput in) throws IOException {
        int kind = in.readByte();
        String name = in.readUTF();
        // Only bit 1 is tested for the kind. Any byte without it is read back as a topic.
        if ((kind & 4) != 0) {
            String conn = (String) packRead(in);
            int domain = in.readInt();
            return (kind & 1) != 0 ? (Destination) new DorbevelTemporaryQueue(name, conn, domain)
                    : new DorbevelTemporaryTopic(name, conn, domain);
        }
        // A permanent destination is rebuilt from its name alone, since nothing else was written
        // for it.
        return (kind & 1) != 0 ? (Destination) new DorbevelQueue(name, name, null) : new DorbevelTopic(name, name, null);
    }

    /** Writes a string that may be null. */
    public static void packWrite(Object s, DataOutput out) throws IOException {
        // A presence flag comes first, so null round-trips. A non-String value is written as its
        // toString, and packRead returns it as a String.
        out.writeBoolean(s != null);
        if (s != null) out.writeUTF(s.toString());
    }

    public static Object packRead(DataInput in) throws IOException {
        return in.readBoolean() ? in.readUTF() : null;
    }

    // ---- serialization ------------------------------------------------------------------------

    public static byte[] toBytes(Serializable o) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        ObjectOutputStream out = new ObjectOutputStream(bytes);
        out.writeObject(o);
        out.close();
        return bytes.toByteArray();
    }

    /** The object serialized after a one-byte type code. */
    public static byte[] toBytes(byte code, Serializable o) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        // The code byte comes before the stream header. Read it back with toSerializable(data, 1,
        // data.length - 1).
        bytes.write(code);
        ObjectOutputStream out = new ObjectOutputStream(bytes);
        out.writeObject(o);
        out.close();
        return bytes.toByteArray();
    }

    public static Object toSerializable(byte[] data) throws IOException {
        return toSerializable(data, 0, data.length);
    }

    public static Object toSerializable(byte[] data, int offset, int length) throws IOException {
        ObjectInputStream in = new ObjectInputStream(new ByteArrayInputStream(data, offset, length)) {
            // Classes are resolved through the thread's context class loader so application
            // classes can be found, without initializing them. Without a context loader, the
            // default lookup is used.
            protected Class resolveClass(java.io.ObjectStreamClass desc) throws IOException, ClassNotFoundException {
                ClassLoader l = Thread.currentThread().getContextClassLoader();
                return l == null ? super.resolveClass(desc) : Class.forName(desc.getName(), false, l);
            }
        };
        try {
            return in.readObject();
        } catch (ClassNotFoundException e) {
            // A missing class is reported as an IOException, keeping the original as the cause.
            throw new IOException("Cannot read stored object: " + e.getMessage(), e);
        } finally {
            in.close();
        }
    }

    /** Text as a value of the type (Boolean, Integer, Long, Double or String). */
    public static Object makeWrappedPrimitive(Class type, String value) {
        return Knobs.parse(type, value);
    }

    // ---- messages -------------------------------------------------------------------------------

    /** A copy of the message, so the stored one cannot be changed by the caller. */
    public static DorbevelMessage checkClone(DorbevelMessage msg) {
        return msg == null ? null : msg.cloneMessage();
    }

    // ---- XML --------------------------------------------------------------------------------------

    /** The attribute of the element, or def when absent. */
    public static String get(Node node, String attribute, String def) {
        String v = XMLUtils.getNodeAttribute(node, attribute);
        return v == null ? def : v;
    }

    /** Writes an attribute line name="value" when the value is set. */
    public static void encode(PrintWriter out, String indent, String name, Object value) {
        // Null and blank values write nothing. The attribute is indented four spaces deeper than
        // indent.
        if (value == null || isNull(value.toString())) return;
        out.println(indent + "    " + name + "=\"" + XMLUtils.encode(value.toString()) + "\"");
    }

    /** The items in sorted order, so written configuration does not depend on hash order. */
    public static Iterator sortXMLs(Iterator items) {
        List l = new ArrayList();
        while (items.hasNext()) l.add(items.next());
        Collections.sort(l, new java.util.Comparator() {
            public int compare(Object a, Object b) {
                // Items are compared by their text, so a null item sorts as "null".
                return String.valueOf(a).compareTo(String.valueOf(b));
            }
        });
        return l.iterator();
    }

    // ---- runtime --------------------------------------------------------------------------------

    public static void closeIt(Closeable c) {
        if (c == null) return;
        try {
            c.close();
        } catch (IOException e) {
            // closing is best effort: the stream is given up either way
        }
    }

    /** Closes a session, consumer, producer or browser, best effort (null is ignored). */
    public static void closeIt(javax.jms.Session c) {
        try { if (c != null) c.close(); } catch (JMSException e) { /* given up either way */ }
    }

    public static void closeIt(javax.jms.MessageConsumer c) {
        try { if (c != null) c.close(); } catch (JMSException e) { /* given up either way */ }
    }

    public static void closeIt(javax.jms.MessageProducer c) {
        try { if (c != null) c.close(); } catch (JMSException e) { /* given up either way */ }
    }

    public static void closeIt(javax.jms.QueueBrowser c) {
        try { if (c != null) c.close(); } catch (JMSException e) { /* given up either way */ }
    }

    public static void closeIt(javax.jms.Connection c) {
        if (c == null) return;
        try {
            c.close();
        } catch (JMSException e) {
            // closing is best effort: the connection is given up either way
        }
    }

    public static void gc() {
        gc(false);
    }

    /** Frees memory after the server let go of many objects; wait also runs pending finalizers. */
    public static void gc(boolean wait) {
        System.gc();
        // With wait set, pending finalizers also run before returning.
        if (wait) System.runFinalization();
    }

    /** Sleeps; returns false if interrupted (the interrupt is kept). */
    public static boolean sleep(long ms) {
        try {
            Thread.sleep(ms);
            return true;
        } catch (InterruptedException e) {
            // The interrupt status is restored so callers further up still see it.
            Thread.currentThread().interrupt();
            return false;
        }
    }

    /** The address of host (this host when none is given); an unknown host is an InstantiationException. */
    public static InetAddress toAddress(String host) throws InstantiationException {
        try {
            // A null or blank host means the local host.
            return isNull(host) ? InetAddress.getLocalHost() : InetAddress.getByName(host);
        } catch (UnknownHostException e) {
            throw (InstantiationException) new InstantiationException("Unknown host " + host + ": " + e.getMessage()).initCause(e);
        }
    }

    /** The address by its canonical name, so two names of one host compare equal. */
    public static InetAddress normalize(InetAddress addr) {
        try {
            // A reverse lookup can be slow. If the canonical name cannot be resolved, the address
            // is returned unchanged.
            return InetAddress.getByName(addr.getCanonicalHostName());
        } catch (UnknownHostException e) {
            return addr;
        }
    }

    /** The host name in canonical form (a name given for this host as its address text). */
    public static String normalize(String host) {
        try {
            // If the name cannot be resolved, it is returned as given.
            return isNull(host) ? InetAddress.getLocalHost().getHostAddress() : normalize(InetAddress.getByName(host)).getHostAddress();
        } catch (UnknownHostException e) {
            return host;
        }
    }

    /** Writes any serializable value as its length and serialized bytes. */
    public static void write(Object value, DataOutput out) throws IOException {
        // value must be Serializable, or the cast fails. The length prefix tells the reader how
        // many bytes follow.
        byte[] bytes = toBytes((Serializable) value);
        out.writeInt(bytes.length);
        out.write(bytes);
    }

    /** The JMS client id of the calling thread's connection. */
    public static String getClientID() {
        // Null until setState has run on this thread.
        return (String) JMSServerProxy.getProxy().getState("Oc4jJMS.clientID");
    }

    /** The id of the calling thread's JMS connection. */
    public static String getConnectionID() {
        return (String) JMSServerProxy.getProxy().getState("Oc4jJMS.connectionID");
    }

    /** An iterator over a view whose every step is done under the view's lock. */
    public static class CollectionIterator implements Iterator {
        /**
         * Must be the same object that guards the view. Each call is locked on its own, so a
         * caller needing the whole walk consistent must hold lock around it.
         */
        private final Object lock;
        private final Iterator base;

        public CollectionIterator(Object lock, Iterator base) {
            this.lock = lock;
            this.base = base;
        }

        public boolean hasNext() {
            synchronized (lock) {
                return base.hasNext();
            }
        }

        public Object next() {
            synchronized (lock) {
                return base.next();
            }
        }

        public void remove() {
            synchronized (lock) {
                base.remove();
            }
        }
    }
}
