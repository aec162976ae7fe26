/*
 * Metadata for session beans: isSession always returns true, the stateless flag comes from the
 * constructor, and a request for the primary key class throws EJBException.
 */
package com.dorbevel.server.ejb;

import java.rmi.RemoteException;

import javax.ejb.EJBException;
import javax.ejb.EJBHome;

class SessionMetaData extends EJBMetaDataImpl {
   private boolean m_statelessSession;

   public SessionMetaData(EJBHome home, Class remoteHomeClass, Class remoteClass, boolean statelessSession) throws RemoteException {
      super(home, remoteHomeClass, remoteClass);
      this.m_statelessSession = statelessSession;
   }

   public Class getPrimaryKeyClass() {
      throw new EJBException("Session beans have no primary key class");
   }

   public boolean isSession() {
      return true;
   }

   public boolean isStatelessSession() {
      return this.m_statelessSession;
   }
}
