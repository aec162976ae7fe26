/*
 * Remote wrapper for a stateless session bean. It registers itself with the home's transport
 * manager when constructed, and then routes identity checks, handle lookups and home lookups
 * through that manager.
 */
package com.dorbevel.server.ejb;

import java.rmi.RemoteException;

import javax.ejb.EJBHome;
import javax.ejb.EJBObject;
import javax.ejb.Handle;
import javax.ejb.RemoveException;
import javax.rmi.CORBA.Stub;

import oracle.oc4j.rmi.OracleRemoteException;

public class RemoteStatelessSessionEJBObject extends StatelessSessionEJBObject implements EJBObject {
   public RemoteStatelessSessionEJBObject(StatelessSessionEJBHome home) {
      super(home, true);
      // The export happens in the constructor, so each instance is registered with the transport
      // manager before the constructor returns.
      home.getTransportManager().exportObject(this);
   }

   public void remove() throws RemoveException, RemoteException {
   }

   /**
    * Any exception yields false, including a failed cast when the argument is not an EJBObject.
    */
   public boolean isIdentical_Y(AbstractEJBObject eo) {
      try {
         return this.isIdentical((EJBObject)eo);
      } catch (Exception e) {
         return false;
      }
   }

   public boolean isIdentical(EJBObject eo) throws RemoteException {
      if (eo instanceof StatelessSessionEJBObject) {
         return this.isIdentical((StatelessSessionEJBObject)eo);
      } else {
         // A stub is compared by the transport manager; any other kind of object is never
         // identical.
         return eo instanceof Stub
            ? this.getMyHome().getTransportManager().isIdentical(this, (Stub)eo)
            : false;
      }
   }

   public Handle getHandle() throws RemoteException {
      return this.getMyHome().getTransportManager().getHandle(this);
   }

   public Handle newOrmiHandle() {
      return new StatelessSessionHandle(this);
   }

   public EJBHome getEJBHome() throws RemoteException {
      AbstractEJBHome home = this.getEJBHome_X();
      // The home is not returned directly but as the object the transport manager gives for it.
      return (EJBHome)home.getTransportManager().getTransportSpecificResponseObject(home);
   }

   public Object getPrimaryKey() throws RemoteException {
      throw new OracleRemoteException("Session beans do not have primary keys");
   }
}
