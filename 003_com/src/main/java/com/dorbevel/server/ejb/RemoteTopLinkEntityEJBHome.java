/*
 * Remote home for entity beans whose wrappers are built on demand: a lookup by key yields a
 * wrapper that carries the key. Key hashing and key equality defer to the key object's own
 * hashCode and equals.
 */
package com.dorbevel.server.ejb;

import com.dorbevel.server.ApplicationServerTransaction;
import com.dorbevel.server.ThreadState;

import javax.ejb.EJBHome;
import javax.ejb.EntityBean;

public abstract class RemoteTopLinkEntityEJBHome extends RemoteDBEntityEJBHome implements EJBHome {
   public RemoteTopLinkEntityEJBHome() {
      this.isRemote = true;
   }

   public void resetState(EntityBean bean) {
   }

   /**
    * The transaction is ignored; each lookup goes straight to getLazyInstance.
    */
   public AbstractEJBObject getWrapperByPK(ApplicationServerTransaction t, Object key) {
      return this.getLazyInstance(key);
   }

   /**
    * The wrapper gets a null context and the flag false, then receives the key through setPK_X.
    */
   public AbstractEJBObject getLazyInstance(Object key) {
      EntityEJBObject wrapper = this.createBeanWrapperInstance((DorbevelEntityContext)null, false);
      wrapper.setPK_X(key);
      return wrapper;
   }

   public DorbevelEntityContext getLocalContextInstance(ThreadState thread) {
      return this.createContextInstance();
   }

   public DorbevelEntityContext getContextInstance(ThreadState thread) {
      return this.createContextInstance();
   }

   /**
    * A null key throws NullPointerException in all four key methods, since each one calls a method
    * on pk.
    */
   public int hashCode(Object pk) {
      return pk.hashCode();
   }

   public int keyHashCode(Object pk) {
      return pk.hashCode();
   }

   public boolean equals(Object pk, Object pk2) {
      return pk.equals(pk2);
   }

   public boolean equalKeys(Object pk, Object pk2) {
      return this.equals(pk, pk2);
   }
}
