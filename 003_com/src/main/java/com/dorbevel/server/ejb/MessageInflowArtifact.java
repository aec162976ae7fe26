package com.dorbevel.server.ejb;

/** What a message-driven container keeps for one message delivery between its before and after calls: the bean instance's context. */
public interface MessageInflowArtifact {
    MessageDrivenContextImpl getMessageDrivenContext();

    /**
     * Set during beforeInvocation and read again by afterInvocation and afterDelivery on the same
     * artifact.
     */
    void setMessageDrivenContext(MessageDrivenContextImpl context);
}
