package com.dorbevel.server.rmi;

/** An interceptor failed while a request or reply passed through it; the cause says why. */
public class RMIInterceptorException extends Exception {
    /**
     * In RMIProtocol the message names the interceptor's identifier and the cause is its
     * IOException.
     */
    public RMIInterceptorException(String message, Throwable cause) {
        super(message, cause);
    }
}
