/*
 * Holds a JMS message with its headers, properties and server bookkeeping. Subclasses add a body
 * through the writeBody, readBody, dropBody, copyBody and reset hooks. toBytes and writeTo write a
 * type id and then write() fields in a fixed order, which read() must mirror exactly. readMessage
 * chooses the subclass from that id. Property and map values are stored as tagged values and read
 * back through convert, which follows the JMS conversion rules. The paged flag and session are
 * transient, so neither is part of the encoding.
 */
package com.dorbevel.server.jms;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInput;
import java.io.DataInputStream;
import java.io.DataOutput;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.io.Serializable;
import java.util.Collections;
import java.util.Enumeration;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

import javax.jms.DeliveryMode;
import javax.jms.Destination;
import javax.jms.JMSException;
import javax.jms.Message;
import javax.jms.MessageFormatException;
import javax.jms.MessageNotWriteableException;

/**
 * A message of the JMS server: headers, properties and (in the subclasses) a body. On the wire and
 * in the persistence file a message is its type id byte (never 0, 7 or 8, which the file uses for
 * other records) followed by its headers, its properties and its body. The server keeps a send
 * order, the delivery count and, for topic copies, the consumer the copy is for; a persistent
 * message may have its body paged out while memory is low.
 */
public class DorbevelMessage implements Message, Serializable {
    /**
     * Type ids that writeTo writes first and readMessage uses to choose the subclass; a new
     * subclass needs an id here and a case there.
     */
    static final byte MESSAGE = 1, OBJECT = 2, TEXT = 3, BYTES = 4, MAP = 5, STREAM = 6;

    private String id;
    private String correlationID;
    private Destination destination;
    private Destination replyTo;
    /**
     * New messages are persistent unless setJMSDeliveryMode changes that.
     */
    private int deliveryMode = DeliveryMode.PERSISTENT;
    /**
     * Message.DEFAULT_PRIORITY, which is 4 in JMS.
     */
    private int priority = DEFAULT_PRIORITY;
    private long timestamp;
    private long expiration;
    private boolean redelivered;
    private String type;
    private Map props = new LinkedHashMap();
    /**
     * Served as the JMSXDeliveryCount property by getObjectProperty.
     */
    private int deliveryCount;
    private long order;
    private String consumer;
    /**
     * Transient and not written by write(), so cloneMessage copies it by hand.
     */
    private transient boolean paged;
    /** The client session that received the message, which acknowledge() acknowledges. */
    transient DorbevelSession session;
    /**
     * Neither read-only flag is encoded, so a decoded or cloned message starts writable.
     */
    protected boolean readOnlyProps;
    protected boolean readOnlyBody;

    public DorbevelMessage() {
    }

    // ---- server bookkeeping -----------------------------------------------------------------------

    public byte getTypeID() { return MESSAGE; }

    public String getID() { return id; }

    public int getDeliveryCount() { return deliveryCount; }

    public void setDeliveryCount(int count) { deliveryCount = count; }

    public long getOrder() { return order; }

    public void setOrder(long order) { this.order = order; }

    public String getConsumer() { return consumer; }

    public void setConsumer(String consumer) { this.consumer = consumer; }

    public long getExpiration() { return expiration; }

    public long getPriority() { return priority; }

    public long getTimestamp() { return timestamp; }

    /** The encoded size in bytes. */
    public int getSize() {
        // Encodes the whole message on each call, type id and body included; a paged-out message
        // counts without its body.
        try {
            return toBytes().length;
        } catch (IOException e) {
            // An encoding failure reports 0 instead of throwing.
            return 0;
        }
    }

    /** Sets a property even when the properties are read-only (server-side JMSX values). */
    public void forceObjectProperty(String name, Object value) {
        // Skips the read-only, name and value checks that setObjectProperty makes.
        props.put(name, value);
    }

    /** Readies the message to be carried, expired, in the exception queue: it no longer expires. */
    public void wrapExpired() {
        expiration = 0;
    }

    /** Copies the headers that tell where the message came from onto the wrapper of an expired one. */
    public static void copyExceptionHeaders(DorbevelMessage to, DorbevelMessage from) {
        // Copies seven headers; id, expiration, redelivery, delivery count, order, consumer,
        // properties and body stay those of the wrapper.
        to.correlationID = from.correlationID;
        to.destination = from.destination;
        to.replyTo = from.replyTo;
        to.deliveryMode = from.deliveryMode;
        to.priority = from.priority;
        to.timestamp = from.timestamp;
        to.type = from.type;
    }

    public boolean isPaged() { return paged; }

    /** Drops the body from memory; pageIn brings it back from the stored copy. */
    public void pageOut() {
        // The body is empty until pageIn, so reading it in between sees an empty body.
        dropBody();
        paged = true;
    }

    public void pageIn(DorbevelMessage stored) {
        // For a map message, stored must be a map message too, or the cast in copyBody fails.
        copyBody(stored);
        paged = false;
    }

    public DorbevelMessage cloneMessage() {
        // A round trip through bytes gives a deep copy of the headers, properties and body;
        // session and the read-only flags are not carried over.
        try {
            DorbevelMessage m = toMessage(toBytes());
            m.paged = paged;
            return m;
        } catch (IOException e) {
            throw new IllegalStateException("Cannot copy message " + id + ": " + e);
        }
    }

    /** Made ready to be read by a receiver: properties and body become read-only. */
    void setReadOnly() {
        // reset follows so that a receiver reads the body from its start.
        readOnlyProps = readOnlyBody = true;
        reset();
    }

    void setID(String id) { this.id = id; }

    // ---- encoding ---------------------------------------------------------------------------------

    public byte[] toBytes() throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        DataOutputStream out = new DataOutputStream(bytes);
        writeTo(out);
        // The flush pushes all buffered data into the byte array before it is taken.
        out.flush();
        return bytes.toByteArray();
    }

    public static DorbevelMessage toMessage(byte[] data) throws IOException {
        return readMessage(new DataInputStream(new ByteArrayInputStream(data)));
    }

    public void writeTo(DataOutput out) throws IOException {
        // The type id comes before all fields; no raw stream is passed to write().
        out.writeByte(getTypeID());
        write(null, out);
    }

    public static DorbevelMessage readMessage(DataInput in) throws IOException {
        // The first byte chooses the subclass, and read fills it; a byte outside 1 to 6 throws an
        // IOException.
        byte code = in.readByte();
        DorbevelMessage m;
        switch (code) {
            case MESSAGE: m = new DorbevelMessage(); break;
            case OBJECT: m = new DorbevelObjectMessage(); break;
            case TEXT: m = new DorbevelTextMessage(); break;
            case BYTES: m = new DorbevelBytesMessage(); break;
            case MAP: m = new DorbevelMapMessage(); break;
            case STREAM: m = new DorbevelStreamMessage(); break;
            default: throw new IOException("Unknown message type " + code);
        }
        m.read(in);
        return m;
    }

    /** Writes headers, properties and body (no type id); raw is the stream under out, if any. */
    public void write(OutputStream raw, DataOutput out) throws IOException {
        // The field order here is the wire format and must match read() field for field.
        JMSUtils.packWrite(id, out);
        JMSUtils.packWrite(correlationID, out);
        writeDestination(destination, out);
        writeDestination(replyTo, out);
        out.writeInt(deliveryMode);
        out.writeInt(priority);
        out.writeLong(timestamp);
        out.writeLong(expiration);
        out.writeBoolean(redelivered);
        JMSUtils.packWrite(type, out);
        out.writeInt(deliveryCount);
        out.writeLong(order);
        JMSUtils.packWrite(consumer, out);
        // Properties go as an int count and then name/value pairs; JMSXDeliveryCount travels in
        // deliveryCount, not here, unless it was forced into props.
        out.writeInt(props.size());
        for (Iterator i = props.entrySet().iterator(); i.hasNext();) {
            Map.Entry e = (Map.Entry) i.next();
            out.writeUTF((String) e.getKey());
            writeValue(e.getValue(), out);
        }
        writeBody(out);
    }

    void read(DataInput in) throws IOException {
        id = (String) JMSUtils.packRead(in);
        correlationID = (String) JMSUtils.packRead(in);
        destination = readDestination(in);
        replyTo = readDestination(in);
        deliveryMode = in.readInt();
        priority = in.readInt();
        timestamp = in.readLong();
        expiration = in.readLong();
        redelivered = in.readBoolean();
        type = (String) JMSUtils.packRead(in);
        deliveryCount = in.readInt();
        order = in.readLong();
        consumer = (String) JMSUtils.packRead(in);
        // Adds to props, which starts empty on the new instance made by readMessage; a count of
        // zero or less adds nothing.
        for (int n = in.readInt(); n > 0; n--) {
            String name = in.readUTF();
            props.put(name, readValue(in));
        }
        // The body is read last, matching writeBody's place in write().
        readBody(in);
    }

    /** The body of a subclass; the plain message has none. */
    void writeBody(DataOutput out) throws IOException {
    }

    void readBody(DataInput in) throws IOException {
    }

    void dropBody() {
    }

    void copyBody(DorbevelMessage from) {
    }

    /** Puts a body being read back at its start. */
    void reset() {
    }

    private static void writeDestination(Destination d, DataOutput out) throws IOException {
        // A flag byte before the destination lets null round-trip.
        out.writeBoolean(d != null);
        if (d != null) JMSUtils.cuteWrite(d, out);
    }

    private static Destination readDestination(DataInput in) throws IOException {
        return in.readBoolean() ? JMSUtils.cuteRead(in) : null;
    }

    static void writeString(String s, DataOutput out) throws IOException {
        // Length-prefixed UTF-8 with an int length, so it avoids writeUTF's limit of 65535 encoded
        // bytes; for example, "é" is written as length 2 and then two bytes.
        byte[] b = s.getBytes("UTF-8");
        out.writeInt(b.length);
        out.write(b);
    }

    static String readString(DataInput in) throws IOException {
        byte[] b = new byte[in.readInt()];
        in.readFully(b);
        return new String(b, "UTF-8");
    }

    /** A tagged value: null, a primitive wrapper, a string, a byte array or any serializable. */
    static void writeValue(Object v, DataOutput out) throws IOException {
        // Each tag decides how readValue decodes the value, so the tags and payloads on both sides
        // must stay paired.
        if (v == null) out.writeByte(0);
        else if (v instanceof Boolean) { out.writeByte(1); out.writeBoolean(((Boolean) v).booleanValue()); }
        else if (v instanceof Byte) { out.writeByte(2); out.writeByte(((Byte) v).byteValue()); }
        else if (v instanceof Short) { out.writeByte(3); out.writeShort(((Short) v).shortValue()); }
        else if (v instanceof Character) { out.writeByte(4); out.writeChar(((Character) v).charValue()); }
        else if (v instanceof Integer) { out.writeByte(5); out.writeInt(((Integer) v).intValue()); }
        else if (v instanceof Long) { out.writeByte(6); out.writeLong(((Long) v).longValue()); }
        else if (v instanceof Float) { out.writeByte(7); out.writeFloat(((Float) v).floatValue()); }
        else if (v instanceof Double) { out.writeByte(8); out.writeDouble(((Double) v).doubleValue()); }
        else if (v instanceof String) { out.writeByte(9); writeString((String) v, out); }
        else if (v instanceof byte[]) { out.writeByte(10); out.writeInt(((byte[]) v).length); out.write((byte[]) v); }
        else { out.writeByte(11); JMSUtils.write(v, out); }
    }

    static Object readValue(DataInput in) throws IOException {
        // Mirrors writeValue tag by tag; an unknown tag means the stream is not in step and throws
        // an IOException.
        switch (in.readByte()) {
            case 0: return null;
            case 1: return Boolean.valueOf(in.readBoolean());
            case 2: return Byte.valueOf(in.readByte());
            case 3: return Short.valueOf(in.readShort());
            case 4: return Character.valueOf(in.readChar());
            case 5: return Integer.valueOf(in.readInt());
            case 6: return Long.valueOf(in.readLong());
            case 7: return Float.valueOf(in.readFloat());
            case 8: return Double.valueOf(in.readDouble());
            case 9: return readString(in);
            case 10: { byte[] b = new byte[in.readInt()]; in.readFully(b); return b; }
            case 11: { byte[] b = new byte[in.readInt()]; in.readFully(b); return JMSUtils.toSerializable(b); }
            default: throw new IOException("Bad value tag in message");
        }
    }

    /**
     * A value converted to the type asked for, as the JMS conversion table allows (strings parse
     * to any primitive, narrower numbers widen); anything else is a MessageFormatException.
     */
    static Object convert(Object v, Class to) throws JMSException {
        // Any non-null value except a byte array becomes its toString; Integer 42 becomes "42".
        if (to == String.class) return v == null ? null : v instanceof byte[] ? fail(v, to) : v.toString();
        if (to == Boolean.class) {
            // A string or null goes through Boolean.valueOf, so "TRUE" gives true and null gives
            // false; other types fail.
            if (v == null || v instanceof String) return Boolean.valueOf((String) v);
            if (v instanceof Boolean) return v;
        } else if (to == Character.class) {
            // Only a Character converts to char; null throws a NullPointerException.
            if (v == null) throw new NullPointerException();
            if (v instanceof Character) return v;
        } else if (to == Float.class || to == Double.class) {
            // Strings parse, so "1.5" gives Float 1.5 and a bad string throws
            // NumberFormatException. A Float widens to Double, but a Double asked as Float, or an
            // integer type, fails.
            if (v == null) throw new NullPointerException();
            if (v instanceof String) return to == Float.class ? (Object) Float.valueOf((String) v) : Double.valueOf((String) v);
            if (v instanceof Float || (to == Double.class && v instanceof Double))
                return to == Float.class ? v : (Object) Double.valueOf(((Number) v).doubleValue());
        } else {
            // Integral targets rank from Byte as 0 to Long as 3, and a value converts only from a
            // type of the same rank or lower. For example, Short 300 asked as Integer gives 300,
            // while Short asked as Byte fails. A string is parsed at the target's own width, so
            // "300" asked as Byte throws NumberFormatException.
            if (v == null) throw new NumberFormatException("null");
            int rank = to == Byte.class ? 0 : to == Short.class ? 1 : to == Integer.class ? 2 : 3;
            long l;
            if (v instanceof String) l = rank == 3 ? Long.parseLong((String) v) : rank == 2 ? Integer.parseInt((String) v)
                    : rank == 1 ? Short.parseShort((String) v) : Byte.parseByte((String) v);
            else if (v instanceof Byte || (v instanceof Short && rank >= 1) || (v instanceof Integer && rank >= 2)
                    || (v instanceof Long && rank == 3)) l = ((Number) v).longValue();
            else return fail(v, to);
            // Narrowing the long back cannot lose bits, because l came from a type no wider than
            // the target or was parsed at the target's width.
            return rank == 0 ? (Object) Byte.valueOf((byte) l) : rank == 1 ? (Object) Short.valueOf((short) l)
                    : rank == 2 ? (Object) Integer.valueOf((int) l) : Long.valueOf(l);
        }
        // Reached when the Boolean, Character or Float/Double branches find a type they do not
        // take.
        return fail(v, to);
    }

    /**
     * Always throws; the Object return type lets callers write return fail(...).
     */
    private static Object fail(Object v, Class to) throws MessageFormatException {
        throw new MessageFormatException("Cannot convert " + v.getClass().getName() + " to " + to.getName());
    }

    static void checkValue(Object v) throws MessageFormatException {
        // Null passes, and any Number subclass is accepted.
        if (v != null && !(v instanceof Boolean || v instanceof Number || v instanceof String || v instanceof Character))
            throw new MessageFormatException("Not a primitive value: " + v.getClass().getName());
    }

    // ---- javax.jms.Message ------------------------------------------------------------------------

    public String getJMSMessageID() { return id; }

    public void setJMSMessageID(String id) { this.id = id; }

    public long getJMSTimestamp() { return timestamp; }

    public void setJMSTimestamp(long timestamp) { this.timestamp = timestamp; }

    public byte[] getJMSCorrelationIDAsBytes() throws JMSException {
        // ISO-8859-1 maps each byte value 0 to 255 to one char and back, so bytes round-trip
        // unchanged through the string.
        return correlationID == null ? null : correlationID.getBytes(java.nio.charset.StandardCharsets.ISO_8859_1);
    }

    public void setJMSCorrelationIDAsBytes(byte[] id) {
        correlationID = id == null ? null : new String(id, java.nio.charset.StandardCharsets.ISO_8859_1);
    }

    public void setJMSCorrelationID(String id) { correlationID = id; }

    public String getJMSCorrelationID() { return correlationID; }

    public Destination getJMSReplyTo() { return replyTo; }

    public void setJMSReplyTo(Destination replyTo) { this.replyTo = replyTo; }

    public Destination getJMSDestination() { return destination; }

    public void setJMSDestination(Destination destination) { this.destination = destination; }

    public int getJMSDeliveryMode() { return deliveryMode; }

    public void setJMSDeliveryMode(int mode) { deliveryMode = mode; }

    public boolean getJMSRedelivered() { return redelivered; }

    public void setJMSRedelivered(boolean redelivered) { this.redelivered = redelivered; }

    public String getJMSType() { return type; }

    public void setJMSType(String type) { this.type = type; }

    public long getJMSExpiration() { return expiration; }

    public void setJMSExpiration(long expiration) { this.expiration = expiration; }

    public int getJMSPriority() { return priority; }

    public void setJMSPriority(int priority) { this.priority = priority; }

    public void clearProperties() {
        props.clear();
        // Clearing also makes the properties writable again.
        readOnlyProps = false;
    }

    public boolean propertyExists(String name) {
        // True for JMSXDeliveryCount on every message, because getObjectProperty always answers
        // it; a property stored as null counts as absent.
        return getObjectProperty(name) != null;
    }

    public boolean getBooleanProperty(String name) throws JMSException {
        // Each typed getter converts the stored value through convert, so the same rules and
        // exceptions apply as for map bodies.
        return ((Boolean) convert(getObjectProperty(name), Boolean.class)).booleanValue();
    }

    public byte getByteProperty(String name) throws JMSException {
        return ((Byte) convert(getObjectProperty(name), Byte.class)).byteValue();
    }

    public short getShortProperty(String name) throws JMSException {
        return ((Short) convert(getObjectProperty(name), Short.class)).shortValue();
    }

    public int getIntProperty(String name) throws JMSException {
        return ((Integer) convert(getObjectProperty(name), Integer.class)).intValue();
    }

    public long getLongProperty(String name) throws JMSException {
        return ((Long) convert(getObjectProperty(name), Long.class)).longValue();
    }

    public float getFloatProperty(String name) throws JMSException {
        return ((Float) convert(getObjectProperty(name), Float.class)).floatValue();
    }

    public double getDoubleProperty(String name) throws JMSException {
        return ((Double) convert(getObjectProperty(name), Double.class)).doubleValue();
    }

    public String getStringProperty(String name) throws JMSException {
        return (String) convert(getObjectProperty(name), String.class);
    }

    /** JMSXDeliveryCount is the server's delivery count; the rest are stored properties. */
    public Object getObjectProperty(String name) {
        // A stored property of this name is shadowed by the field.
        if ("JMSXDeliveryCount".equals(name)) return Integer.valueOf(deliveryCount);
        return props.get(name);
    }

    public Enumeration getPropertyNames() {
        // Lists only stored properties, so JMSXDeliveryCount shows here only if it was forced into
        // props.
        return Collections.enumeration(props.keySet());
    }

    public void setBooleanProperty(String name, boolean value) throws JMSException { setObjectProperty(name, Boolean.valueOf(value)); }

    public void setByteProperty(String name, byte value) throws JMSException { setObjectProperty(name, Byte.valueOf(value)); }

    public void setShortProperty(String name, short value) throws JMSException { setObjectProperty(name, Short.valueOf(value)); }

    public void setIntProperty(String name, int value) throws JMSException { setObjectProperty(name, Integer.valueOf(value)); }

    public void setLongProperty(String name, long value) throws JMSException { setObjectProperty(name, Long.valueOf(value)); }

    public void setFloatProperty(String name, float value) throws JMSException { setObjectProperty(name, Float.valueOf(value)); }

    public void setDoubleProperty(String name, double value) throws JMSException { setObjectProperty(name, Double.valueOf(value)); }

    public void setStringProperty(String name, String value) throws JMSException { setObjectProperty(name, value); }

    public void setObjectProperty(String name, Object value) throws JMSException {
        // The read-only check comes before the name and value checks.
        if (readOnlyProps) throw new MessageNotWriteableException("The properties of message " + id + " are read-only");
        if (name == null || name.length() == 0) throw new IllegalArgumentException("A property needs a name");
        // Characters are rejected for properties, although checkValue and map bodies accept them.
        if (value instanceof Character) throw new MessageFormatException("Character is not a property type");
        checkValue(value);
        props.put(name, value);
    }

    public void acknowledge() throws JMSException {
        // Does nothing when no receiving session is set, as on a message built for sending or a
        // clone.
        if (session != null) session.acknowledge();
    }

    public void clearBody() throws JMSException {
        // Only the body is cleared and made writable; properties and their read-only flag stay.
        readOnlyBody = false;
        dropBody();
    }

    void checkWrite() throws MessageNotWriteableException {
        // Subclass setters call this first, as DorbevelMapMessage.setObject does.
        if (readOnlyBody) throw new MessageNotWriteableException("The body of message " + id + " is read-only");
    }

    public String toString() {
        // Uses the class name without its package, in the form DorbevelMapMessage[id,dest=name].
        return getClass().getName().substring(getClass().getName().lastIndexOf('.') + 1) + "[" + id + ",dest=" + destination + "]";
    }
}
