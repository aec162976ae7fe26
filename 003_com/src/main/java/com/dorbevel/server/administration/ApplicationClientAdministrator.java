package com.dorbevel.server.administration;

import java.io.IOException;
import java.rmi.Remote;
import java.rmi.RemoteException;

/** Remote administration of an application-client module. */
public interface ApplicationClientAdministrator extends Remote {
    String getPath() throws RemoteException;

    /**
     * In the default implementation, this is the module path when the descriptor gives no display
     * name.
     */
    String getDisplayName() throws RemoteException;

    /** Sets the runtime value of an env-entry of the client and stores its deployment descriptor. */
    void setEnvironmentEntry(String name, String value) throws InstantiationException, IOException, RemoteException;
}
