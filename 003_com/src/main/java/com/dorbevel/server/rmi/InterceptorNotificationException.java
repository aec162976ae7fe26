package com.dorbevel.server.rmi;

/** An interceptor could not act on the exception it was told of. */
public class InterceptorNotificationException extends Exception {
    /**
     * The cause is the interceptor's own failure, kept for getCause and stack traces.
     */
    public InterceptorNotificationException(String message, Throwable cause) {
        super(message, cause);
    }
}
