package com.oracle.server;

import javax.xml.rpc.handler.MessageContext;

/**
 * The web service call a bean is invoked for: its message context, which a stateless session
 * bean reaches through getMessageContext().
 */
public class Invocation {
    /**
     * Public and not final: holders read and replace it directly.
     */
    public MessageContext messageContext;

    public Invocation(MessageContext messageContext) {
        this.messageContext = messageContext;
    }
}
