package com.dorbevel.server.jms;

/** An operation the JMS server runs with its own privileges (see JMSServerProxy.doSecureOp). */
public interface SecureOperation {
    /**
     * Runs the operation; any exception it throws reaches the caller.
     */
    Object execute() throws Exception;

    /** The same operation for callers that take no checked exceptions. */
    Object executeNoException();
}
