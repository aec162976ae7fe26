package com.dorbevel.server.rmi;

/** A remote client could not be logged in (unknown domain, bad credentials, not permitted). */
public class RMILoginFailedException extends java.rmi.RemoteException {
    /**
     * On the client the message is the text the server sent with its refusal.
     */
    public RMILoginFailedException(String message) {
        super(message);
    }
}
