package com.dorbevel.server.administration;

import java.rmi.Remote;
import java.rmi.RemoteException;

/** Finds, for a reference a component declares, the JNDI location of a resource of its type. */
public interface ResourceFinder extends Remote {
    /**
     * name is the reference as declared and type is the resource type that reference asks for.
     */
    String getLocation(String name, String type) throws RemoteException, InstantiationException;
}
