/*
 * Topic counterpart of the remote temporary queue: it names a temporary topic of another client by
 * clientID and id, and refuses deletion.
 */
package com.dorbevel.server.multicastjms;

import javax.jms.JMSException;
import javax.jms.TemporaryTopic;

public class DorbevelRemoteTemporaryTopic extends TemporaryDestination 
    implements TemporaryTopic {
    public DorbevelRemoteTemporaryTopic(long clientID, int id) {
        super(clientID, id);
    }

    public String getTopicName() {
        // Built the same way as the queue name: clientID 255 and id 10 give "ff:a".
        return new StringBuffer().append(Long.toHexString(clientID)).append(':').append(Integer.toHexString(id)).toString();
    }

    public void delete() throws JMSException {
        throw new JMSException("Cannot delete remote TemporaryTopics");
    }
}
