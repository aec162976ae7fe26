/*
 * Implements a serializable handle for an entity bean, storing the home's binding path and the
 * bean's primary key. The EJBObject reference is transient, so after deserialization getEJBObject
 * rebuilds it through a JNDI lookup of the home and caches the result.
 */
package com.dorbevel.server.ejb;

import java.io.Serializable;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.rmi.RemoteException;

import javax.ejb.EJBException;
import javax.ejb.EJBObject;
import javax.ejb.Handle;
import javax.naming.Context;
import javax.naming.InitialContext;
import javax.naming.NameNotFoundException;
import javax.naming.NamingException;

import oracle.oc4j.rmi.OracleRemoteException;

/**
 *  ENTITY BEAN HANDLE
 */
public class EntityHandle implements Handle, Serializable {
  public static final long serialVersionUID = 3586458424780631535L;
  public String homePath;
  public Object key;
  /**
   * Transient, so it is null after deserialization, which forces the lookup path.
   */
  public transient EJBObject object;
  
  public EntityHandle(RemoteDBEntityEJBObject anObject) throws RemoteException {
    object=anObject;
    key=anObject.getPrimaryKey();
    homePath=anObject.getMyHome().OC4J_getBindingPath();
  }
  
  public EJBObject getEJBObject() throws RemoteException {
    // A cached object is returned without any lookup.
    if (object!=null) return object;
    try {
      // A new InitialContext is created each time the cache is empty. A NamingException is wrapped
      // as an OracleRemoteException.
      object = getEJBObject(homePath,key,new InitialContext());
    } catch (NamingException e) {
      RemoteException re = new OracleRemoteException("Error creating InitialContext: "+e.getMessage(),e);
      throw re;
    }
    return object;
  }
  
  public static EJBObject getEJBObject(String homePath,Object key,Context ctx) throws RemoteException {
    try {
      Object home = ctx.lookup(homePath);
      // An in-process entity home resolves the key with getLazyInstance. Any other home is
      // searched by reflection for the first public method named findByPrimaryKey, which is
      // invoked with the key.
      if (home instanceof EntityEJBHome) {
        EntityEJBHome r=(EntityEJBHome) home;
        return (EJBObject) r.getLazyInstance(key);
      } else {
        Method[] methods = home.getClass().getMethods();
        for (int i = 0; i < methods.length; i++)
          if (methods[i].getName().equals("findByPrimaryKey")) {
            try {
              return (EJBObject) methods[i].invoke(home,key);
            } catch (InvocationTargetException ite) {
              RemoteException re = new OracleRemoteException("Error invoking findByPrimaryKey(...)",ite.getTargetException());
              throw re;
            } catch (Throwable t) {
              RemoteException re = new OracleRemoteException("Error invoking findByPrimaryKey(...)",t);
              throw re;
            }
          }
        throw new OracleRemoteException("findByPrimaryKey(...) method not found in home object");
      }
    } catch (EJBException ejbe) {
      // NameNotFoundException is caught before its superclass NamingException so that a missing
      // home gets its own message.
      throw new OracleRemoteException("The EJBObject could not be found within the home"+(ejbe.getMessage()==null ? "" : " ("+ejbe.getMessage()+")"),ejbe.getCausedByException());
    } catch (NameNotFoundException e) {
      throw new OracleRemoteException("The EJBHome could not be found at location '"+homePath+"' (possibly due to connection errors)",e);
    } catch (NamingException e) {
      RemoteException re = new OracleRemoteException("Error looking up EJBHome at location '"+homePath+"': "+e,e);
      throw re;
    }
  }
}
