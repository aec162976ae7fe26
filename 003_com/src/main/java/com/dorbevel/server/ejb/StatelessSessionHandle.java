/*
 * Serializable handle that finds a stateless session object again by its JNDI binding path. The
 * live object is kept only in a transient field. A deserialized handle therefore looks the home up
 * in a new InitialContext, calls its no-argument create() by reflection and caches the result.
 * Every lookup or creation failure becomes an OracleRemoteException with a message naming the
 * cause.
 */
package com.dorbevel.server.ejb;

import com.dorbevel.util.ClassUtils;

import java.io.Serializable;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.rmi.RemoteException;

import javax.ejb.EJBHome;
import javax.ejb.EJBObject;
import javax.ejb.Handle;
import javax.naming.InitialContext;
import javax.naming.NameNotFoundException;
import javax.naming.NamingException;

import oracle.oc4j.rmi.OracleRemoteException;

public class StatelessSessionHandle implements Handle, Serializable {

    protected String bindingPath;

    /**
     * Not serialized, so it is null after deserialization and getEJBObject rebuilds and caches it.
     */
    private transient EJBObject object;

    public StatelessSessionHandle(RemoteStatelessSessionEJBObject _object) {
        this.bindingPath = _object.getMyHome().OC4J_getBindingPath();
        this.object = _object;
    }

    public EJBObject getEJBObject()
            throws RemoteException {

        if (object != null)
            return object;

        try {
            InitialContext ctx = new InitialContext();
            // A bound object that is not an EJBHome fails this cast and is reported as an invalid
            // JNDI path.
            EJBHome home = (EJBHome) ctx.lookup(this.bindingPath);

            // create is found by name with no parameters; a missing or inaccessible method is
            // reported as an invalid stateless home.
            Method method = home.getClass().getMethod("create", ClassUtils.CLASS_NOARGS);
            object = (EJBObject) method.invoke(home);
            return object;

        } catch (NameNotFoundException e) {
            throw new OracleRemoteException
                    ("The EJBHome could not be found at location '" + this.bindingPath + "'", e);
        } catch (NamingException e) {
            RemoteException re =
                    new OracleRemoteException("Error looking up EJBHome at location '" +
                            this.bindingPath + "'", e);
            throw re;
        } catch (ClassCastException e) {
            throw new OracleRemoteException("Invalid JNDI path", e);
        } catch (NoSuchMethodException e) {
            throw new OracleRemoteException("Invalid stateless EJBHome, no valid create method", e);
        } catch (IllegalAccessException e) {
            throw new OracleRemoteException("Invalid stateless EJBHome, no valid create method", e);
        } catch (InvocationTargetException e) {
            // The exception thrown by create() itself is unwrapped and used both in the message
            // text and as the cause.
            RemoteException re =
                    new OracleRemoteException("Error creating stateless instance: " + e.getTargetException(),
                            e.getTargetException());
            throw re;
        }
    }
}
