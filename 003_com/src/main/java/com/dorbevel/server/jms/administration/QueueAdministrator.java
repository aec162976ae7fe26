/*
 * Remote handle on one queue, giving its messages as serialized bytes and its name.
 */
package com.dorbevel.server.jms.administration;

import java.io.IOException;
import java.rmi.Remote;
import java.rmi.RemoteException;

public interface QueueAdministrator extends Remote {
    byte[] getMessageData()
        throws RemoteException, IOException;

    String getName()
        throws RemoteException;
}
