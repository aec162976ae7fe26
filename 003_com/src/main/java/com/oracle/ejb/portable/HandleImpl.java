/*
 * Wraps an EJB object reference so that Java serialization carries it through HandleDelegateImpl
 * as a stub and narrows it back to EJBObject when read.
 */
package com.oracle.ejb.portable;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.rmi.RemoteException;

import javax.ejb.EJBObject;
import javax.ejb.Handle;

import com.oracle.ejb.HandleDelegateImpl;

/** A portable handle of an EJB object reached over IIOP; it serializes the object's stub. */
public class HandleImpl implements Handle {
    private static final long serialVersionUID = 1L;
    /**
     * Transient because writeObject and readObject carry it themselves instead of default field
     * serialization.
     */
    private transient EJBObject m_ejbObject;

    public HandleImpl(EJBObject ejbObject) { m_ejbObject = ejbObject; }

    public EJBObject getEJBObject() throws RemoteException { return m_ejbObject; }

    private void writeObject(ObjectOutputStream out) throws IOException {
        new HandleDelegateImpl().writeEJBObject(m_ejbObject, out);
    }

    private void readObject(ObjectInputStream in) throws IOException, ClassNotFoundException {
        m_ejbObject = new HandleDelegateImpl().readEJBObject(in);
    }
}
