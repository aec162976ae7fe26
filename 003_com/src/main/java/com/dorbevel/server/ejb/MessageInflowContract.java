package com.dorbevel.server.ejb;

import java.lang.reflect.Method;

import javax.transaction.xa.XAResource;

/**
 * What a message-driven bean container offers resource adapter message endpoints: the
 * delivery protocol (before delivery, before and after each invocation, after delivery) and
 * whether a delivery method is transacted.
 */
public interface MessageInflowContract {
    /** Starts a delivery: imports or begins the transaction (enlisting xaResource) as the method needs. */
    MessageInflowArtifact beforeDelivery(Method method, XAResource xaResource);

    /** Takes a bean instance for the invocation into the artifact. */
    void beforeInvocation(MessageInflowArtifact artifact);

    /** Ends an invocation; a system exception discards the instance and marks the transaction for rollback. */
    void afterInvocation(MessageInflowArtifact artifact, Method method, Throwable systemException);

    /** Completes the delivery: commits, rolls back or resumes the transaction and releases the instance. */
    void afterDelivery(MessageInflowArtifact artifact);

    /**
     * Calls on one artifact run in this order: beforeDelivery, then beforeInvocation and
     * afterInvocation for each call, then afterDelivery. A delivery whose method is not transacted
     * has the thread's transaction suspended until afterDelivery.
     */
    boolean isDeliveryTransacted(Method method);

    /** Counts endpoints (handlers) active on the container. */
    void incrementActiveHandlers(int count);
}
