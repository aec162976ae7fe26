package com.dorbevel.server;

import oracle.oc4j.rmi.OracleRemoteException;

/** Two transactions wait for each other's entity: the caller's call is refused. */
public class DeadlockException extends OracleRemoteException {
    public DeadlockException(String message) {
        super(message);
    }
}
