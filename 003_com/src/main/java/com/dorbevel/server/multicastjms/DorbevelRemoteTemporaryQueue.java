/*
 * Names a temporary queue belonging to another client, identified by the clientID and id held in
 * TemporaryDestination, and refuses deletion.
 */
package com.dorbevel.server.multicastjms;

import javax.jms.JMSException;
import javax.jms.TemporaryQueue;

public class DorbevelRemoteTemporaryQueue extends TemporaryDestination implements TemporaryQueue {
    public DorbevelRemoteTemporaryQueue(long clientID, 
                                        int id) {
        super(clientID, id);
    }

    public String getQueueName() {
        // Unpadded hex of both values: clientID 255 and id 10 give "ff:a".
        return new StringBuffer().append(Long.toHexString(clientID)).append(':').append(Integer.toHexString(id)).toString();
    }

    /**
     * Deletion always fails for a remote queue.
     */
    public void delete() throws JMSException {
        throw new JMSException("Cannot delete remote TemporaryQueues");
    }
}
