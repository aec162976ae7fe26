/*
 * Entity home that ties entity contexts and their wrapper objects to the running transaction. A
 * lookup first asks the current transaction, cast to ApplicationServerTransactionSynchronization,
 * for a context cached under this home and primary key. It falls back to a fresh context from
 * getContextInstance only when creation is requested. Each new wrapper is paired with such a
 * context and recorded in the context's wrapList while the context is pinned. Method and remove
 * calls run through TopLinkInvocationContextImpl with this home installed as the thread's
 * container.
 */
package com.dorbevel.server.ejb;

import com.dorbevel.server.ApplicationServer;
import com.dorbevel.server.ApplicationServerTransactionSynchronization;
import com.dorbevel.server.ContextContainer;
import com.dorbevel.server.ThreadState;
import com.dorbevel.server.ejb.interceptor.MethodState;
import com.dorbevel.server.ejb.interceptor.TopLinkInvocationContextImpl;
import com.dorbevel.server.ejb.logging.EJBTraceLogger;
import com.dorbevel.util.EJBProperties;
import com.oracle.server.ejb.persistence.container.WrapperObject;

import java.rmi.RemoteException;
import java.util.Collection;
import java.util.Enumeration;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.ejb.DuplicateKeyException;
import javax.transaction.SystemException;
import javax.transaction.Transaction;

public abstract class DBEntityEJBHome extends EntityEJBHome implements DummyRemote
{
  protected boolean beingUsed;

  private static Logger m_logger = EJBTraceLogger.getLogger(DBEntityEJBHome.class);

  /**
   * Returns its argument unchanged; getWrapperInstance and addWrapperInstance ignore the result,
   * while getProtocolResponseObject returns it.
   */
  public Object exportObject(DBEntityEJBObject obj)
  {
    return obj;
  }

  public Collection exportObjectCollection(Collection wrappers)
  {
    return wrappers;
  }

  public Enumeration exportObjectEnumeration(Enumeration wrappers)
  {
    return wrappers;
  }

  public Object getProtocolResponseObject(DBEntityEJBObject object) {
    return exportObject(object);
  }

  public Object getProtocolResponseObject(Collection object) {
    return exportObjectCollection(object);
  }

  public Object getProtocolResponseObject(Enumeration object) {
    return exportObjectEnumeration(object);
  }

  /**
   * Creates a new wrapper instance if create is set, otherwise returns null.
   */
  private final DBEntityEJBObject getWrapperInstanceNoCache(Object pKey, boolean create, boolean _needCtx) throws RemoteException
  {
    if (create == false)
      return null;

    return createWrapperInstance(pKey, _needCtx);
  }

  /**
   * Never creates a context, so it returns null outside a transaction or when nothing is cached.
   * getContextInstanceTx pins any cached context, so a found context always gets the wrapper added
   * to its wrapList, once.
   */
  public final DorbevelEntityContext findContextInstanceTx(ThreadState thread, Object pKey, AbstractEJBObject wrapper) throws RemoteException
  {
    DorbevelEntityContext context = getContextInstanceTx(thread, pKey, false); // do not create if not found..
    if (context != null)
    {
      if (context.canBeReleased == false)  // update wrapper list only if it can be tracked
      {
        if (context.wrapList.contains(wrapper) == false)
        {
          context.wrapList.add(wrapper);
        }
      }
    }
    return context;
  }

  public final DorbevelEntityContext getContextInstanceTx(ThreadState thread, Object pKey) throws RemoteException
  {
    return getContextInstanceTx(thread, pKey, true); // always create the context
  }

  private final DorbevelEntityContext getContextInstanceTx(ThreadState thread, Object pKey, boolean createIfNotFound) throws RemoteException
  {
    DorbevelEntityContext _context = null;

    Transaction tx = null;
    try {
      // A SystemException is logged and leaves tx null, so the lookup behaves as if no transaction
      // were running.
      tx = ApplicationServer.getInstance().getTransactionManager().getTransaction();
    } catch (SystemException systemException) {
      m_logger.log(Level.WARNING, "getContextInstanceTx: SystemException during getTransaction " + systemException);
    } // Imp: any error should result in null tx
    if (tx != null) // detect if transaction is running
    {
        // Asks the transaction for the context it holds for this home and key.
        _context = ((ApplicationServerTransactionSynchronization)tx).getCachedContextInstance(this, pKey);
    }

    if (_context != null) // transaction running
    {
      // Pins the cached context to the transaction and fills in this home as its remote or local
      // home if that side is still unset.
      _context.canBeReleased = false;
      if (isRemote && _context.remoteHome == null)
        _context.remoteHome = this;
      if (!isRemote && _context.localHome == null)
        _context.localHome = this;
    }
    else // transaction not running or context not found
    {
      // Without a cached context, a new one comes from getContextInstance only when creation is
      // allowed; otherwise null is returned.
      if (createIfNotFound)
        _context = getContextInstance();
    }
    return _context;
  }

  final DBEntityEJBObject createWrapperInstance(Object pKey) throws RemoteException
  {
    return createWrapperInstance(pKey, true);  // default needCtx: true
  }

  /**
   * With needCtx false, the wrapper gets a null context and is not tracked. Otherwise the context
   * comes from the transaction cache or getContextInstance, and the wrapper joins its wrapList
   * only when the context is pinned.
   */
  final DBEntityEJBObject createWrapperInstance(Object pKey, boolean needCtx) throws RemoteException
  {
    DorbevelEntityContext context = null;

    if (needCtx)
    {
      ThreadState thread = ThreadState.getCurrentState();
      context = getContextInstanceTx(thread, pKey);
    }

    DBEntityEJBObject dbObj = (DBEntityEJBObject)createBeanWrapperInstance(context, needCtx);
    // New wrappers start as needing activation and not in use.
    dbObj.needToActivate = true;
    dbObj.beingUsed = false;
    dbObj.dbEntityObjectDebug = EJBProperties.getDBEntityObjectDebug();

    if (needCtx)
    {
      if (context.canBeReleased == false)  // update wrapper list only if it can be tracked
      {
        if (context.wrapList.contains(dbObj) == false)
        {
          context.wrapList.add(dbObj);
        }
      }
    }

    return dbObj;
  }

  /**
   * Creates a wrapper instance for the primary key if create is set.
   */
  public DBEntityEJBObject getWrapperInstance(Object pKey, long timeout, boolean create) throws RemoteException
  {
    return getWrapperInstance(pKey, timeout, create, true);  // default needCtx: true
  }

  /**
   * Returns null when create is false, otherwise a new wrapper carrying the key; no wrapper is
   * reused, since the lookup goes straight to getWrapperInstanceNoCache.
   */
  public DBEntityEJBObject getWrapperInstance(Object pKey, long timeout, boolean create, boolean _needCtx) throws RemoteException
  {
    DBEntityEJBObject _obj = _getWrapperInstance(pKey, timeout, create, _needCtx);
    if (_obj != null)
    {
      _obj.setPK_X(pKey);
      exportObject(_obj);
    }

    return _obj;
  }

  private DBEntityEJBObject _getWrapperInstance(Object pKey, long timeout, boolean create, boolean _needCtx) throws RemoteException
  {
    if (m_logger.isLoggable(Level.FINE)) {
      m_logger.entering("DBEntityEJBHome", "_getWrapperInstance",
                        new Object[] {pKey, Boolean.valueOf(create)});
    }

    return getWrapperInstanceNoCache(pKey, create, _needCtx);
  }

  /**
   * The key is only logged, and the wrapper is passed to exportObject.
   */
  public void addWrapperInstance(Object pKey, DBEntityEJBObject wrapper) throws DuplicateKeyException, RemoteException
  {
    if (m_logger.isLoggable(Level.FINE)) {
      m_logger.entering("DBEntityEJBHome", "addWrapperInstance",
                        new Object[] {pKey});
    }
    if (wrapper != null)
      exportObject(wrapper);
  }

  /**
   * Only logs; nothing is removed here.
   */
  public void removeWrapperInstance(EntityEJBObject object) throws RemoteException
  {
    if (m_logger.isLoggable(Level.FINE)) {
      m_logger.log(Level.FINE, "removeWrapperInstance: " + bindingPath + ": removing entity " + object + " from cache");
    }
  }

  public void removePKPool(DBEntityEJBObject wrapper) throws RemoteException
  {
  }

  /**
   * Static and shared by all homes; the lock is on the class, so homes exclude each other when
   * taking IDs.
   */
  private static long currentID = 0;

  /**
   * Post-increment returns the current value and then advances, so the first call returns 0 and
   * the next 1.
   */
  public synchronized long getNextID()
  {
    synchronized (DBEntityEJBHome.class)
    {
      return currentID++;
    }
  }

  /**
   * The previous container is restored in finally even when proceed throws; null is passed for the
   * primary key and wrapper.
   */
  protected Object OC4J_invokeMethod(MethodState state,
                                     Object[] params,
                                     ThreadState thread) throws Exception
  {
    ContextContainer previousContainer = thread.contextContainer;
    try {
      thread.contextContainer = this;
      return new TopLinkInvocationContextImpl(state, params,null,getPM(),null,this,thread).proceed();
    } finally {
      thread.contextContainer = previousContainer;
    }
  }

  /**
   * Like OC4J_invokeMethod, but passes the primary key and the lazy instance from getLazyInstance,
   * cast to WrapperObject.
   */
  protected void OC4J_invokeRemove(MethodState state,
                                   Object pk,
                                   Object[] params,
                                   ThreadState thread) throws Exception
  {
    ContextContainer previousContainer = thread.contextContainer;
    try {
      thread.contextContainer = this;
      new TopLinkInvocationContextImpl(state,params, pk,getPM(),(WrapperObject)getLazyInstance(pk),this,thread).proceed();
    } finally {
      thread.contextContainer = previousContainer;
    }
  }
}
