/*
 * Holds EJB metadata in a form that survives serialization: only the home handle and the two
 * interface class names are written, while the live home and Class objects are transient. After
 * deserialization those transient fields are null, so each getter rebuilds its value on first use
 * and caches it. The home is rebuilt through the handle and the classes through the current
 * thread's context class loader.
 */
package com.dorbevel.server.ejb;

import java.io.Serializable;
import java.rmi.RemoteException;

import javax.ejb.EJBException;
import javax.ejb.EJBHome;
import javax.ejb.EJBMetaData;
import javax.ejb.HomeHandle;

abstract class EJBMetaDataImpl implements EJBMetaData, Serializable
{
  private HomeHandle m_homeHandle;
  private String m_homeClassName;
  private String m_remoteClassName;
  private transient EJBHome m_home;
  private transient Class m_homeInterface;
  private transient Class m_remoteInterface;

  protected EJBMetaDataImpl(EJBHome home, Class homeInterface, Class remoteInterface)
    throws RemoteException
  {
    m_home = home;
    m_homeInterface = homeInterface;
    m_remoteInterface = remoteInterface;

    m_homeHandle = m_home.getHomeHandle();
    m_homeClassName = homeInterface.getName();
    m_remoteClassName = remoteInterface.getName();
  }

  public EJBHome getEJBHome()
  {
    if (m_home == null)
        m_home = loadHome();

    return m_home;
  }

  private EJBHome loadHome()
  {
    try
    {
      return m_homeHandle.getEJBHome();
    }
    catch (RemoteException e)
    {
      // The RemoteException is kept both as the nested exception and as the standard cause.
      throw (EJBException)new EJBException(e).initCause(e);
    }
  }

  public Class getHomeInterfaceClass()
  {
    if (m_homeInterface == null)
        m_homeInterface = loadClass(m_homeClassName);

    return m_homeInterface;
  }

  public Class getRemoteInterfaceClass()
  {
    if (m_remoteInterface == null)
        m_remoteInterface = loadClass(m_remoteClassName);

    return m_remoteInterface;
  }

  protected Class loadClass(String className)
  {
    try
    {
      ClassLoader loader = Thread.currentThread().getContextClassLoader();
      return loader.loadClass(className);
    }
    catch (ClassNotFoundException e)
    {
      // Only the exception's text is carried over; the ClassNotFoundException is not attached as a
      // cause.
      throw new RuntimeException(e.toString());
    }
  }
}
