package com.dorbevel.server;

/**
 * Thrown when an operation is not supported by the current instantiation of the
 * OC4J server.
 */
public class UnSupportedMBeanOperationException extends Exception
{
    /**
     * A checked exception, so callers of operations throwing it must catch or declare it.
     */
    public UnSupportedMBeanOperationException(String message) {
        super(message);
    }

    public UnSupportedMBeanOperationException(Throwable t) {
        super(t);
    }

    public UnSupportedMBeanOperationException(String msg, Throwable t) {
        super(msg,t);
    }
}
