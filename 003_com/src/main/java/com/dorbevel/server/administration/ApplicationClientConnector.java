package com.dorbevel.server.administration;

import java.io.IOException;
import java.rmi.Remote;

/**
 * What a remote application client fetches from its application on the server: the client
 * module's jar and the bytes of classes, each only when newer than the client's copy.
 */
public interface ApplicationClientConnector extends Remote {
    /**
     * lastModified is the time of the client's copy. The returned data is null when that copy is
     * current.
     */
    RemoteData getJar(String clientName, long lastModified) throws IOException;

    RemoteData getClassData(String className, long lastModified) throws IOException;
}
