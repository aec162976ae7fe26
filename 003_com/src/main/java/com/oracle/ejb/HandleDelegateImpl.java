package com.oracle.ejb;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

import javax.ejb.EJBHome;
import javax.ejb.EJBObject;
import javax.ejb.spi.HandleDelegate;
import javax.rmi.PortableRemoteObject;

/**
 * Writes and reads EJB object and home references inside portable handles for IIOP: the
 * references go out as remote object stubs and come back narrowed to their EJB type.
 */
public class HandleDelegateImpl implements HandleDelegate {
    public void writeEJBObject(EJBObject ejbObject, ObjectOutputStream ostream) throws IOException {
        ostream.writeObject(ejbObject);
    }

    public EJBObject readEJBObject(ObjectInputStream istream) throws ClassNotFoundException, IOException {
        // narrow turns the read stub into the EJB interface, or throws ClassCastException when it
        // is not one.
        return (EJBObject) PortableRemoteObject.narrow(istream.readObject(), EJBObject.class);
    }

    public void writeEJBHome(EJBHome ejbHome, ObjectOutputStream ostream) throws IOException {
        ostream.writeObject(ejbHome);
    }

    public EJBHome readEJBHome(ObjectInputStream istream) throws ClassNotFoundException, IOException {
        // Same as readEJBObject, for homes.
        return (EJBHome) PortableRemoteObject.narrow(istream.readObject(), EJBHome.class);
    }
}
