/*
 * Serializes a list of messages into one byte array: a message count followed, for each message,
 * by its type byte and its own encoded form.
 */
package com.dorbevel.server.jms.administration;

import com.dorbevel.server.jms.DorbevelMessage;
import com.dorbevel.server.jms.JMSServer;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class DefaultQueueAdministrator
    implements QueueAdministrator {
    private String queue;

    public DefaultQueueAdministrator(JMSServer server, String queue) {
        this.queue = queue;
    }

    public byte[] getMessageData()
        throws IOException {
        List messages = new ArrayList();
        ByteArrayOutputStream byteOut = new ByteArrayOutputStream();
        DataOutputStream dataOut = new DataOutputStream(byteOut);

        // The count goes first as a four-byte big-endian int, so a reader knows how many records
        // follow.
        dataOut.writeInt(messages.size());

        for (Iterator iterator = messages.iterator(); iterator.hasNext();) {
            DorbevelMessage message = (DorbevelMessage) iterator.next();

            // The type byte is written straight to byteOut ahead of each body; order holds because
            // DataOutputStream does not buffer.
            byteOut.write(message.getTypeID());
            message.write(byteOut, dataOut);
        }

        dataOut.flush();

        return byteOut.toByteArray();
    }

    public String getName() {
        String ret = null;

        try {
            ret = "foobar";
        } catch (Exception ex) {
        }

        return ret;
    }
}
