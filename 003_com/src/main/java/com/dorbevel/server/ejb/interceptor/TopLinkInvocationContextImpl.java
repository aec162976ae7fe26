/*
 * Extends the plain invocation context for entities whose bean is supplied by a persistence
 * manager. The bean and EJB object are taken from the wrapper, and no EJB context is passed in.
 * Instead the context is read from the bean once the bean is a CmpEntityBean. The class also
 * carries the primary key, a new-container-transaction flag and a lazily made per-call property
 * map.
 */
package com.dorbevel.server.ejb.interceptor;

import com.dorbevel.server.ThreadState;
import com.dorbevel.server.ejb.AbstractEJBHome;
import com.dorbevel.server.ejb.AbstractEJBObject;
import com.oracle.server.ejb.persistence.container.WrapperObject;
import com.oracle.server.ejb.persistence.pm.CmpEntityBean;
import com.oracle.server.ejb.persistence.pm.PersistenceManager;

import java.util.HashMap;
import java.util.Map;

import javax.ejb.EJBContext;

/**
 * A call on a persistence-framework CMP entity: the persistence manager supplies the bean during the call, so
 * the context also carries the primary key, the wrapper and values the manager keeps per call.
 */
public class TopLinkInvocationContextImpl extends InvocationContextImpl
    implements com.oracle.server.ejb.persistence.container.InvocationContext
{
  /**
   * Not final, because setPrimaryKey may change it during the call.
   */
  private Object primaryKey;
  private final PersistenceManager persistenceManager;
  private final WrapperObject wrapperObject;
  private boolean newContainerTransaction;
  private Map properties;

  public TopLinkInvocationContextImpl(MethodState methodState, Object[] parameters, Object primaryKey,
                                      PersistenceManager persistenceManager, WrapperObject wrapperObject,
                                      AbstractEJBHome home, ThreadState threadState)
  {
    // A null wrapper, or a wrapper with no cached bean, starts the call with a null bean that
    // setBean can fill in later. The EJB object is kept only when the wrapper is itself an
    // AbstractEJBObject.
    super(methodState, wrapperObject != null ? wrapperObject.getCachedBean() : null, null, parameters, threadState,
        wrapperObject instanceof AbstractEJBObject ? (AbstractEJBObject) wrapperObject : null, home);
    this.primaryKey = primaryKey;
    this.persistenceManager = persistenceManager;
    this.wrapperObject = wrapperObject;
  }

  public PersistenceManager getPersistenceManager() { return persistenceManager; }

  /** The bean's own entity context once the persistence manager has supplied the bean. */
  public EJBContext getEJBContext()
  {
    EJBContext context = super.getEJBContext();
    // A context set through setEJBContext wins. Otherwise the bean is asked on each call, with no
    // caching, so the result follows a later setBean.
    if (context == null && getBean() instanceof CmpEntityBean)
      context = ((CmpEntityBean) getBean()).__getEJBContext();
    return context;
  }

  public Object getPrimaryKey() { return primaryKey; }

  public void setPrimaryKey(Object primaryKey) { this.primaryKey = primaryKey; }

  public WrapperObject getWrapperObject() { return wrapperObject; }

  /**
   * Read from the method state each time rather than stored.
   */
  public boolean isLocal() { return getMethodState().isLocal(); }

  public boolean isNewContainerTransaction() { return newContainerTransaction; }

  public void setNewContainerTransaction(boolean newContainerTransaction)
  {
    this.newContainerTransaction = newContainerTransaction;
  }

  public synchronized Map getProperties()
  {
    // Synchronized, so concurrent first callers share one map.
    if (properties == null)
      properties = new HashMap();
    return properties;
  }
}
