/*
 * Supplies entity home metadata that never reports a session bean. It keeps the primary key class
 * name so the transient class can be reloaded after serialization.
 */
package com.dorbevel.server.ejb;

import java.rmi.RemoteException;

import javax.ejb.EJBHome;

class EntityMetaData extends EJBMetaDataImpl
{
  private String m_primaryKeyClassName;
  
  private transient Class m_primaryKeyClass;

  public EntityMetaData(EJBHome home,
    Class homeInterface,
    Class remoteInterface,
    Class primaryKeyClass)
    throws RemoteException
  {
    super(home, homeInterface, remoteInterface);
    
    m_primaryKeyClass = primaryKeyClass;
    m_primaryKeyClassName = primaryKeyClass.getName();
  }

  public Class getPrimaryKeyClass()
  {
    // Reloads the class from its stored name through the inherited loadClass.
    if(m_primaryKeyClass==null)
      m_primaryKeyClass = loadClass(m_primaryKeyClassName);
    
    return m_primaryKeyClass;
  }


  public boolean isSession()
  {
    return false;
  }

  public boolean isStatelessSession()
  {
    return false;
  }

}
