package com.dorbevel.server.jms;

import java.io.DataInput;
import java.io.DataOutput;
import java.io.IOException;
import java.io.Serializable;

import javax.jms.JMSException;
import javax.jms.MessageFormatException;
import javax.jms.ObjectMessage;

/**
 * A message whose body is one serialized object. The body is kept serialized, so the server can
 * store and forward it without the object's classes.
 */
public class DorbevelObjectMessage extends DorbevelMessage implements ObjectMessage {
    /**
     * The serialized object; null means the message carries no object.
     */
    private byte[] data;

    public DorbevelObjectMessage() {
    }

    /** A message carrying another message as its object (an expired message in the exception queue). */
    public DorbevelObjectMessage(DorbevelMessage msg) throws JMSException {
        // Serializes the given message whole, headers included, at construction.
        setObject(msg);
    }

    public byte getTypeID() { return OBJECT; }

    public void setObject(Serializable object) throws JMSException {
        checkWrite();
        try {
            // Serialized when set, so later changes to the object do not reach the message; a
            // failure surfaces here as MessageFormatException.
            data = object == null ? null : JMSUtils.toBytes(object);
        } catch (IOException e) {
            throw (JMSException) new MessageFormatException("Cannot serialize " + object + ": " + e).initCause(e);
        }
    }

    public Serializable getObject() throws JMSException {
        try {
            // Deserializes anew on each call, so every call returns a distinct object.
            return data == null ? null : (Serializable) JMSUtils.toSerializable(data);
        } catch (IOException e) {
            throw (JMSException) new MessageFormatException("Cannot read the object: " + e).initCause(e);
        }
    }

    void writeBody(DataOutput out) throws IOException { writeValue(data, out); }

    void readBody(DataInput in) throws IOException { data = (byte[]) readValue(in); }

    void dropBody() { data = null; }

    /**
     * The array is shared, not copied; this class only ever replaces data, never writes into it.
     */
    void copyBody(DorbevelMessage from) { data = ((DorbevelObjectMessage) from).data; }
}
