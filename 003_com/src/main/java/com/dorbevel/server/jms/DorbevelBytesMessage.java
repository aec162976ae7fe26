/*
 * Keeps the body of a bytes message as one byte array, written through a DataOutputStream and read
 * through a DataInputStream, so values come back in the order and binary formats they went in.
 * Writes append to a buffer seeded from the array until body() folds that buffer back in; reset
 * folds it and switches to reading from the start. writeBody, readBody, dropBody and copyBody move
 * that same array in and out of the message.
 */
package com.dorbevel.server.jms;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInput;
import java.io.DataInputStream;
import java.io.DataOutput;
import java.io.DataOutputStream;
import java.io.EOFException;
import java.io.IOException;

import javax.jms.BytesMessage;
import javax.jms.JMSException;
import javax.jms.MessageEOFException;
import javax.jms.MessageFormatException;
import javax.jms.MessageNotReadableException;

/**
 * A message whose body is a stream of bytes, written and read in the DataOutput/DataInput formats.
 * It is written until it is sent (or reset), and read after that.
 */
public class DorbevelBytesMessage extends DorbevelMessage implements BytesMessage {
    /**
     * The settled body. It is only ever replaced, never changed in place, so copyBody can let two
     * messages share one array.
     */
    private byte[] data = new byte[0];
    /**
     * Transient: the write buffer and the streams exist only while writing or reading, and are
     * rebuilt on demand from data.
     */
    private transient ByteArrayOutputStream bytes;
    private transient DataOutputStream out;
    private transient DataInputStream in;

    public byte getTypeID() { return BYTES; }

    private DataOutputStream out() throws JMSException {
        checkWrite();
        if (out == null) {
            bytes = new ByteArrayOutputStream();
            // Seeding the buffer with data makes new writes append to the body already there.
            bytes.write(data, 0, data.length);
            out = new DataOutputStream(bytes);
        }
        return out;
    }

    private DataInputStream in() throws JMSException {
        if (!readOnlyBody) throw new MessageNotReadableException("The message is being written");
        // Reading starts at byte 0 of data; the stream then keeps its position across calls until
        // reset or dropBody clears it.
        if (in == null) in = new DataInputStream(new ByteArrayInputStream(data));
        return in;
    }

    private byte[] body() {
        // DataOutputStream does not buffer over a ByteArrayOutputStream, so toByteArray holds
        // every byte written so far.
        if (out != null) data = bytes.toByteArray();
        return data;
    }

    private static JMSException fail(IOException e) {
        // An EOFException means a read ran past the body, which JMS reports as
        // MessageEOFException; other I/O errors become plain JMSExceptions, and both link the
        // cause.
        JMSException ex = e instanceof EOFException ? new MessageEOFException("End of message reached") : new JMSException(e.toString());
        ex.setLinkedException(e);
        return ex;
    }

    public long getBodyLength() throws JMSException {
        if (!readOnlyBody) throw new MessageNotReadableException("The message is being written");
        return data.length;
    }

    public boolean readBoolean() throws JMSException { try { return in().readBoolean(); } catch (IOException e) { throw fail(e); } }

    public byte readByte() throws JMSException { try { return in().readByte(); } catch (IOException e) { throw fail(e); } }

    public int readUnsignedByte() throws JMSException { try { return in().readUnsignedByte(); } catch (IOException e) { throw fail(e); } }

    public short readShort() throws JMSException { try { return in().readShort(); } catch (IOException e) { throw fail(e); } }

    public int readUnsignedShort() throws JMSException { try { return in().readUnsignedShort(); } catch (IOException e) { throw fail(e); } }

    public char readChar() throws JMSException { try { return in().readChar(); } catch (IOException e) { throw fail(e); } }

    public int readInt() throws JMSException { try { return in().readInt(); } catch (IOException e) { throw fail(e); } }

    public long readLong() throws JMSException { try { return in().readLong(); } catch (IOException e) { throw fail(e); } }

    public float readFloat() throws JMSException { try { return in().readFloat(); } catch (IOException e) { throw fail(e); } }

    public double readDouble() throws JMSException { try { return in().readDouble(); } catch (IOException e) { throw fail(e); } }

    /**
     * readUTF expects the two-byte length prefix that writeUTF puts before the modified UTF-8
     * bytes.
     */
    public String readUTF() throws JMSException { try { return in().readUTF(); } catch (IOException e) { throw fail(e); } }

    public int readBytes(byte[] value) throws JMSException { return readBytes(value, value.length); }

    public int readBytes(byte[] value, int length) throws JMSException {
        try {
            // A short body gives fewer bytes: with 3 bytes left and a 10-byte array the result is
            // 3, and the next call gets -1. A length of 0 also gives -1.
            int n = in().read(value, 0, length);
            return n <= 0 ? -1 : n;
        } catch (IOException e) {
            throw fail(e);
        }
    }

    public void writeBoolean(boolean value) throws JMSException { try { out().writeBoolean(value); } catch (IOException e) { throw fail(e); } }

    public void writeByte(byte value) throws JMSException { try { out().writeByte(value); } catch (IOException e) { throw fail(e); } }

    public void writeShort(short value) throws JMSException { try { out().writeShort(value); } catch (IOException e) { throw fail(e); } }

    public void writeChar(char value) throws JMSException { try { out().writeChar(value); } catch (IOException e) { throw fail(e); } }

    public void writeInt(int value) throws JMSException { try { out().writeInt(value); } catch (IOException e) { throw fail(e); } }

    public void writeLong(long value) throws JMSException { try { out().writeLong(value); } catch (IOException e) { throw fail(e); } }

    public void writeFloat(float value) throws JMSException { try { out().writeFloat(value); } catch (IOException e) { throw fail(e); } }

    public void writeDouble(double value) throws JMSException { try { out().writeDouble(value); } catch (IOException e) { throw fail(e); } }

    /**
     * A string whose encoding exceeds 65535 bytes makes writeUTF throw, and fail reports that as a
     * JMSException.
     */
    public void writeUTF(String value) throws JMSException { try { out().writeUTF(value); } catch (IOException e) { throw fail(e); } }

    public void writeBytes(byte[] value) throws JMSException { writeBytes(value, 0, value.length); }

    public void writeBytes(byte[] value, int offset, int length) throws JMSException {
        try { out().write(value, offset, length); } catch (IOException e) { throw fail(e); }
    }

    /**
     * Each wrapper type goes to its matching write, so writeObject of Integer 7 adds the same 4
     * bytes as writeInt(7); null and other types are refused.
     */
    public void writeObject(Object value) throws JMSException {
        if (value instanceof Boolean) writeBoolean(((Boolean) value).booleanValue());
        else if (value instanceof Byte) writeByte(((Byte) value).byteValue());
        else if (value instanceof Short) writeShort(((Short) value).shortValue());
        else if (value instanceof Character) writeChar(((Character) value).charValue());
        else if (value instanceof Integer) writeInt(((Integer) value).intValue());
        else if (value instanceof Long) writeLong(((Long) value).longValue());
        else if (value instanceof Float) writeFloat(((Float) value).floatValue());
        else if (value instanceof Double) writeDouble(((Double) value).doubleValue());
        else if (value instanceof String) writeUTF((String) value);
        else if (value instanceof byte[]) writeBytes((byte[]) value);
        else if (value == null) throw new NullPointerException("null cannot be written to a BytesMessage");
        else throw new MessageFormatException("Cannot write " + value.getClass().getName());
    }

    public void reset() {
        // The buffer is folded into data before out is dropped; without this, the bytes written
        // since the last fold would be lost.
        body();
        out = null;
        in = null;
        // For example, after writeInt(7) and reset, getBodyLength is 4 and readInt returns 7.
        readOnlyBody = true;
    }

    void writeBody(DataOutput o) throws IOException { writeValue(body(), o); }

    void readBody(DataInput i) throws IOException { data = (byte[]) readValue(i); }

    void dropBody() { data = new byte[0]; out = null; in = null; }

    /**
     * Takes the other message's current body, folding its buffer first if it is still being
     * written.
     */
    void copyBody(DorbevelMessage from) { data = ((DorbevelBytesMessage) from).body(); }
}
