package com.dorbevel.server.rmi;

import com.dorbevel.net.AddressContainer;

import java.io.IOException;

/** What an interceptor knows about the sender of a request it receives. */
public interface RMIInterceptorContext {
    /**
     * The address the received request came from.
     */
    AddressContainer getSender();

    /** Whether the sender may ask for the named operation (e.g. "subject-propagation"). */
    boolean isTrustedSender(String operationName) throws IOException;
}
