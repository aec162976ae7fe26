/*
 * Session context for stateful beans that keeps an attribute table, created on first write. When
 * the context has a remote home, each attribute change is also sent to the container's replication
 * service. The context refuses getMessageContext, and it refuses the rollback accessors while
 * actionTaken is 17.
 */
package com.dorbevel.server.ejb;

import java.util.Hashtable;

import javax.ejb.SessionContext;
import javax.xml.rpc.handler.MessageContext;

public class StatefulSessionContext extends AbstractEJBContext implements SessionContext {
   public Object object;
   public Hashtable attributes = null;

   public void setAttribute(String key, Object val) {
      if (this.attributes == null) {
         this.attributes = new Hashtable();
      }

      this.attributes.put(key, val);
      // A local context stops here once the value is stored. The cast below assumes that any
      // remote home is a RemoteStatefulSessionEJBHome.
      if (this.remoteHome == null) {
         return;
      }

      RemoteStatefulSessionEJBHome rsfsH = (RemoteStatefulSessionEJBHome)this.remoteHome;
      rsfsH.container.replicationService.sendSessionValueUpdate(this, key, val);
   }

   /**
    * Stores the value the same way as setAttribute but never calls the replication service.
    */
   public void setAttributeSilently(String key, Object val) {
      if (this.attributes == null) {
         this.attributes = new Hashtable();
      }

      this.attributes.put(key, val);
   }

   public MessageContext getMessageContext() {
      throw new IllegalStateException("getMessageContext() not allowed to be called by stateful session bean");
   }

   public Object getAttribute(String key) {
      // Returns null both before the first write and for a missing key.
      return this.attributes == null ? null : this.attributes.get(key);
   }

   public boolean getRollbackOnly() {
      if (this.actionTaken == 17) {
         throw new IllegalStateException("Cannot call getRollbackOnly() from afterCompletion()");
      } else {
         return super.getRollbackOnly();
      }
   }

   public void setRollbackOnly() {
      if (this.actionTaken == 17) {
         throw new IllegalStateException("Cannot call setRollbackOnly() from afterCompletion()");
      } else {
         super.setRollbackOnly();
      }
   }
}
