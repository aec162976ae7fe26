/*
 * Wraps an EJB home reference so that Java serialization writes it through HandleDelegateImpl and
 * narrows it back to EJBHome when read.
 */
package com.oracle.ejb.portable;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.rmi.RemoteException;

import javax.ejb.EJBHome;
import javax.ejb.HomeHandle;

import com.oracle.ejb.HandleDelegateImpl;

/** A portable handle of an EJB home reached over IIOP; it serializes the home's stub. */
public class HomeHandleImpl implements HomeHandle {
    private static final long serialVersionUID = 1L;
    /**
     * Transient because the custom writeObject and readObject write and read the reference
     * themselves.
     */
    private transient EJBHome m_home;

    public HomeHandleImpl(EJBHome home) { m_home = home; }

    public EJBHome getEJBHome() throws RemoteException { return m_home; }

    private void writeObject(ObjectOutputStream out) throws IOException {
        new HandleDelegateImpl().writeEJBHome(m_home, out);
    }

    private void readObject(ObjectInputStream in) throws IOException, ClassNotFoundException {
        m_home = new HandleDelegateImpl().readEJBHome(in);
    }
}
