/*
 * Remote entity wrapper that keeps its primary key, a cached persistent bean and a deleted mark in
 * its own fields, while the bean itself is read through the context. getDelayUpdatesUntilCommit
 * reports that updates are delayed until commit.
 */
package com.dorbevel.server.ejb;

import com.dorbevel.server.ApplicationServerTransaction;
import com.dorbevel.server.ThreadState;
import com.oracle.server.ejb.persistence.container.WrapperObject;
import com.oracle.server.ejb.persistence.pm.CmpEntityBean;

import java.io.IOException;
import java.rmi.RemoteException;
import java.sql.SQLException;

import javax.ejb.EJBObject;
import javax.ejb.EntityBean;
import javax.ejb.RemoveException;

public abstract class RemoteTopLinkEntityEJBObject extends RemoteDBEntityEJBObject implements WrapperObject, EJBObject {
   protected com.oracle.server.ejb.persistence.pm.PersistenceManager pm;
   private CmpEntityBean cachedBean;
   private boolean deletedMark = false;
   private Object primaryKey;

   /**
    * Sets the context and the home directly after the base constructor. Only a remote wrapper
    * registers itself as the context's remote wrapper, so ctx must be non-null when isRemote is
    * true.
    */
   public RemoteTopLinkEntityEJBObject(DorbevelEntityContext ctx, boolean isRemote, AbstractEJBHome home, com.oracle.server.ejb.persistence.pm.PersistenceManager pm) {
      super(ctx, isRemote);
      this.context = ctx;
      this.setMyHome(home);
      this.pm = pm;
      if (isRemote) {
         ctx.remoteWrapper = this;
      }

   }

   public boolean isMarkDeleted() {
      return this.deletedMark;
   }

   /**
    * The mark is one-way: nothing in this class clears it once it is set.
    */
   public void markDeleted() {
      this.deletedMark = true;
   }

   /**
    * Returns the key stored by setPK_X, or null until that has been called.
    */
   public Object getPrimaryKey() {
      return this.primaryKey;
   }

   public CmpEntityBean getCachedBean() {
      return this.cachedBean;
   }

   public void setCachedBean(CmpEntityBean bean) {
      this.cachedBean = bean;
   }

   protected void OC4J_reActivateNew(ThreadState ts, boolean lhl) throws RemoteException {
   }

   public boolean getDelayUpdatesUntilCommit() {
      return true;
   }

   protected EntityEJBObject __getTrail() {
      return null;
   }

   public void loadState(ApplicationServerTransaction t) throws SQLException, ClassNotFoundException, IOException, RemoteException {
   }

   public void saveState(ApplicationServerTransaction t) throws SQLException, RemoteException {
   }

   /**
    * Reads the bean from the context, so a wrapper built with a null context throws
    * NullPointerException here.
    */
   public EntityBean getEntityBean() {
      return this.context.getObject();
   }

   public Throwable __removeCore(ThreadState threadState, Throwable excpetion, boolean afterMethodCall) throws RemoveException, RemoteException {
      return null;
   }

   public void setPK_X(Object primaryKey) {
      this.primaryKey = primaryKey;
   }

   public boolean OC4J_isRecursive() {
      return true;
   }
}
