/*
 * Remote home for stateless session beans that adds the javax.ejb.EJBHome calls to
 * StatelessSessionEJBHome. Removal by primary key is refused, and metadata is built from the bean
 * descriptor.
 */
package com.dorbevel.server.ejb;

import com.dorbevel.server.ejb.deployment.ExposableBeanDescriptor;

import java.rmi.RemoteException;

import javax.ejb.EJBHome;
import javax.ejb.EJBMetaData;
import javax.ejb.Handle;
import javax.ejb.RemoveException;

public abstract class RemoteStatelessSessionEJBHome extends StatelessSessionEJBHome implements EJBHome {
   public RemoteStatelessSessionEJBHome() {
   }

   public void remove(Handle handle) throws RemoteException, RemoveException {
   }

   public void remove(Object pk) throws RemoveException, RemoteException {
      throw new RemoveException("cannot invoke home.remove(Object) on seesion beans");
   }

   /**
    * Builds the metadata from the descriptor's remote home and remote interface classes, with the
    * stateless flag set to true.
    */
   public EJBMetaData getEJBMetaData() throws RemoteException {
      ExposableBeanDescriptor bd = (ExposableBeanDescriptor)this.getBeanDescriptor();
      return new SessionMetaData(this, bd.getRemoteHome(), bd.getRemoteInterface(), true);
   }
}
