package com.dorbevel.server.ejb;

/**
 * Marks an EJB home as a remote object of its own (exported by the server's RMI layer) even
 * when the bean only declares local interfaces.
 */
public interface DummyRemote extends java.rmi.Remote {
}
