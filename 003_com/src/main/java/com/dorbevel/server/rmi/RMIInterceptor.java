package com.dorbevel.server.rmi;

import java.io.IOException;

/**
 * Hooks into remote calls: on the sending side each interested interceptor adds a context object
 * to the request or reply, and the peer's interceptor with the same identifier receives it.
 */
public interface RMIInterceptor {
    /** Whether the interceptor takes part in calls of the given protocol command. */
    boolean isInterested(int command);

    /**
     * Called on the sending side. The returned object travels with the request to the peer
     * interceptor with the same identifier.
     */
    Object processSendRequest() throws IOException;

    /**
     * The context is null when the peer sent none for this identifier. Throwing refuses the
     * request.
     */
    void processReceiveRequest(Object context, RMIInterceptorContext metaContext) throws IOException;

    Object processSendReply() throws IOException;

    void processReceiveReply(Object context) throws IOException;

    void receiveException(Throwable e) throws InterceptorNotificationException;

    void sendException(Throwable e) throws InterceptorNotificationException;

    /** Pairs the interceptor with its peer on the other side. */
    int getIdentifier();
}
