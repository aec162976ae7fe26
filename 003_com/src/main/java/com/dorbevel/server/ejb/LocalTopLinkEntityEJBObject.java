/*
 * Local entity wrapper that keeps its own primary key, a cached persistent bean and a deletion
 * mark. Its load, save, reactivate and remove hooks are empty, and it reports that updates are
 * delayed until commit. The key is supplied through setPK_X rather than the constructor.
 */
package com.dorbevel.server.ejb;

import com.dorbevel.server.ApplicationServerTransaction;
import com.dorbevel.server.ThreadState;
import com.oracle.server.ejb.persistence.container.WrapperObject;
import com.oracle.server.ejb.persistence.pm.CmpEntityBean;

import java.sql.SQLException;

import javax.ejb.RemoveException;

public abstract class LocalTopLinkEntityEJBObject extends LocalDBEntityEJBObject implements WrapperObject  {
  protected com.oracle.server.ejb.persistence.pm.PersistenceManager pm;

  /**
   * Bean instance supplied by setCachedBean; null until it is set.
   */
  private CmpEntityBean cachedBean;
  /**
   * Once markDeleted sets this, nothing here clears it again.
   */
  private boolean deletedMark = false;
  private Object primaryKey;

  public LocalTopLinkEntityEJBObject(DorbevelEntityContext ctx, boolean active, AbstractEJBHome home, com.oracle.server.ejb.persistence.pm.PersistenceManager pManager) {
    super(ctx, active);

    this.context = ctx;

    setMyHome(home);

    pm = pManager;

    // Only an active wrapper registers itself on the context as its localWrapper.
    if (active) {
      ctx.localWrapper = this;
    }
  }

  public boolean isMarkDeleted() {
    return deletedMark;
  }

  public void markDeleted() {
    deletedMark = true;
  }

  /**
   * Returns the key stored by setPK_X, or null before that call.
   */
  public java.lang.Object getPrimaryKey() {
    return primaryKey;
  }


  public CmpEntityBean getCachedBean() {
    return cachedBean;
  }

  public void setCachedBean(CmpEntityBean bean) {
    cachedBean = bean;
  }

  protected void OC4J_reActivateNew(ThreadState ts, boolean allowFaultTxRecord)
      throws java.rmi.RemoteException {
  }

  public boolean getDelayUpdatesUntilCommit() {
    return true;
  }

  protected EntityEJBObject __getTrail() {
    return null;
  }

  public void loadState(ApplicationServerTransaction tx) throws SQLException,
      ClassNotFoundException, java.io.IOException, java.rmi.RemoteException
  {
  }

  public void saveState(ApplicationServerTransaction tx) throws SQLException, java.rmi.RemoteException {
  }

  public javax.ejb.EntityBean getEntityBean() {
    // Reads the bean from the context, so this needs a non-null context.
    return context.getObject();
  }

  public java.lang.Throwable __removeCore(ThreadState ts, Throwable originalException, boolean b) throws RemoveException, java.rmi.RemoteException {
    return null;
  }

  public void setPK_X(Object key) {
    primaryKey = key;
  }

  public boolean OC4J_isRecursive() {
    return true;
  }
}
