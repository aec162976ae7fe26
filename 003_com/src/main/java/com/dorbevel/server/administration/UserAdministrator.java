package com.dorbevel.server.administration;

import java.io.IOException;
import java.rmi.Remote;
import java.rmi.RemoteException;
import java.util.List;

/** Remote administration of an application's users: list, add, remove, change passwords. */
public interface UserAdministrator extends Remote {
    /** The names of the users, a page at a time. */
    List getUserNames(int skip, int step) throws RemoteException;

    /**
     * The total number of users, so a caller paging with getUserNames can tell when it has seen
     * them all.
     */
    int getUserCount() throws RemoteException;

    void addUser(String name, String password) throws RemoteException, InstantiationException, IOException;

    boolean removeUser(String name) throws RemoteException, IOException;

    void setPassword(String name, String password) throws RemoteException, IOException;
}
