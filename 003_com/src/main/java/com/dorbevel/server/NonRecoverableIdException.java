package com.dorbevel.server;

/** A process id from which the server to recover transactions with cannot be found again. */
public class NonRecoverableIdException extends Exception {
    public NonRecoverableIdException(String message) {
        super(message);
    }

    /**
     * Keeps the failure that prevented finding the server as the cause.
     */
    public NonRecoverableIdException(String message, Throwable cause) {
        super(message, cause);
    }
}
