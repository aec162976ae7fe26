/*
 * Keeps the body as a list of values that the write methods append. After reset switches to read
 * mode, a cursor hands the values back in order: peek checks the mode and the end, read converts
 * and advances, and readBytes can hand out one byte array over several calls. On the wire the body
 * is a count followed by each value.
 */
package com.dorbevel.server.jms;

import java.io.DataInput;
import java.io.DataOutput;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import javax.jms.JMSException;
import javax.jms.MessageEOFException;
import javax.jms.MessageFormatException;
import javax.jms.MessageNotReadableException;
import javax.jms.StreamMessage;

/**
 * A message whose body is a sequence of typed values, read back in order with the JMS
 * conversions. A byte array may be read in pieces by readBytes.
 */
public class DorbevelStreamMessage extends DorbevelMessage implements StreamMessage {
    /**
     * Written values in order: boxed primitives, strings and byte-array copies. Entries may be
     * null, because writeString and writeBytes store a null argument as null.
     */
    private List values = new ArrayList();
    /**
     * Index of the value the next read returns; being transient, Java serialization restores it as
     * zero.
     */
    private transient int next;
    /** How much of the byte array at next readBytes has handed out, or -1 when none is begun; the call after the last piece returns -1. */
    private transient int bytesRead = -1;

    public byte getTypeID() { return STREAM; }

    private Object peek() throws JMSException {
        // Reads work only after reset has made the body read-only; an index past the last value
        // raises end-of-message and leaves the cursor where it is.
        if (!readOnlyBody) throw new MessageNotReadableException("The message is being written");
        if (next >= values.size()) throw new MessageEOFException("End of message reached");
        return values.get(next);
    }

    private Object read(Class to) throws JMSException {
        if (bytesRead >= 0) throw new MessageFormatException("A byte array is being read");
        // The cursor moves only after convert succeeds, so a value that fails to convert can still
        // be read with another method.
        Object v = convert(peek(), to);
        next++;
        return v;
    }

    public boolean readBoolean() throws JMSException { return ((Boolean) read(Boolean.class)).booleanValue(); }

    public byte readByte() throws JMSException { return ((Byte) read(Byte.class)).byteValue(); }

    public short readShort() throws JMSException { return ((Short) read(Short.class)).shortValue(); }

    public char readChar() throws JMSException { return ((Character) read(Character.class)).charValue(); }

    public int readInt() throws JMSException { return ((Integer) read(Integer.class)).intValue(); }

    public long readLong() throws JMSException { return ((Long) read(Long.class)).longValue(); }

    public float readFloat() throws JMSException { return ((Float) read(Float.class)).floatValue(); }

    public double readDouble() throws JMSException { return ((Double) read(Double.class)).doubleValue(); }

    public String readString() throws JMSException { return (String) read(String.class); }

    /**
     * Hands out the current byte array in pieces: a 10-byte array read into a 4-byte buffer gives
     * 4, 4, 2, then -1, which also moves past the array. An empty array gives 0 and then -1; a
     * null value gives -1 at once and is skipped.
     */
    public int readBytes(byte[] value) throws JMSException {
        Object v = peek();
        if (v == null) { next++; return -1; }
        if (!(v instanceof byte[])) throw new MessageFormatException("The next value is not a byte array");
        byte[] b = (byte[]) v;
        int from = Math.max(bytesRead, 0);
        int n = Math.min(value.length, b.length - from);
        if (n <= 0 && bytesRead >= 0) { next++; bytesRead = -1; return -1; }
        System.arraycopy(b, from, value, 0, n);
        bytesRead = from + n;
        return n;
    }

    public Object readObject() throws JMSException {
        Object v = peek();
        next++;
        // A byte array is returned as a copy, so the caller cannot change the stored body.
        return v instanceof byte[] ? ((byte[]) v).clone() : v;
    }

    private void add(Object v) throws JMSException {
        checkWrite();
        values.add(v);
    }

    public void writeBoolean(boolean value) throws JMSException { add(Boolean.valueOf(value)); }

    public void writeByte(byte value) throws JMSException { add(Byte.valueOf(value)); }

    public void writeShort(short value) throws JMSException { add(Short.valueOf(value)); }

    public void writeChar(char value) throws JMSException { add(Character.valueOf(value)); }

    public void writeInt(int value) throws JMSException { add(Integer.valueOf(value)); }

    public void writeLong(long value) throws JMSException { add(Long.valueOf(value)); }

    public void writeFloat(float value) throws JMSException { add(Float.valueOf(value)); }

    public void writeDouble(double value) throws JMSException { add(Double.valueOf(value)); }

    public void writeString(String value) throws JMSException { add(value); }

    /**
     * The copy taken here keeps later changes by the caller out of the message.
     */
    public void writeBytes(byte[] value) throws JMSException { add(value == null ? null : value.clone()); }

    public void writeBytes(byte[] value, int offset, int length) throws JMSException {
        byte[] b = new byte[length];
        System.arraycopy(value, offset, b, 0, length);
        add(b);
    }

    public void writeObject(Object value) throws JMSException {
        // Byte arrays take the copying path of writeBytes; every other value must pass checkValue
        // before it is stored.
        if (value instanceof byte[]) writeBytes((byte[]) value);
        else {
            checkValue(value);
            add(value);
        }
    }

    /**
     * Rewinds and drops any byte array in progress; the stored values are kept.
     */
    public void reset() {
        readOnlyBody = true;
        next = 0;
        bytesRead = -1;
    }

    void writeBody(DataOutput out) throws IOException {
        out.writeInt(values.size());
        for (int i = 0; i < values.size(); i++) writeValue(values.get(i), out);
    }

    void readBody(DataInput in) throws IOException {
        values = new ArrayList();
        for (int n = in.readInt(); n > 0; n--) values.add(readValue(in));
    }

    void dropBody() { values = new ArrayList(); next = 0; bytesRead = -1; }

    /**
     * The list is new, but its elements, byte arrays included, are shared with the source; a
     * source that is not a stream message fails the cast.
     */
    void copyBody(DorbevelMessage from) { values = new ArrayList(((DorbevelStreamMessage) from).values); }
}
