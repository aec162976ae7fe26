/*
 * Holds the body as a single string, which may be null; setText first goes through checkWrite, and
 * the body is sent, dropped and copied as that one value.
 */
package com.dorbevel.server.jms;

import java.io.DataInput;
import java.io.DataOutput;
import java.io.IOException;

import javax.jms.JMSException;
import javax.jms.TextMessage;

/** A message whose body is a string. */
public class DorbevelTextMessage extends DorbevelMessage implements TextMessage {
    private String text;

    public byte getTypeID() { return TEXT; }

    public void setText(String text) throws JMSException {
        checkWrite();
        this.text = text;
    }

    public String getText() { return text; }

    void writeBody(DataOutput out) throws IOException { writeValue(text, out); }

    /**
     * The cast relies on readValue returning what writeBody wrote, a String or null.
     */
    void readBody(DataInput in) throws IOException { text = (String) readValue(in); }

    void dropBody() { text = null; }

    void copyBody(DorbevelMessage from) { text = ((DorbevelTextMessage) from).text; }
}
