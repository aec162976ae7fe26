/*
 * Acts as the abstract base home for entity beans. It lends contexts from the bean descriptor's
 * pool, bound to this home as remote or local, and takes them back through passivateAndRelease.
 * That method runs the ejbRemove or ejbPassivate callback through the lifecycle manager, unlinks
 * the wrapper, and returns the context to the pool or discards it. The class also resolves
 * colon-separated field paths to persistence managers, lends contexts keyed by primary key, and
 * runs timer callbacks with this home installed as the thread's context container. Subclasses
 * supply bean instances, wrappers and EJB object lookup.
 */
package com.dorbevel.server.ejb;

import com.dorbevel.server.ApplicationServerTransaction;
import com.dorbevel.server.ContextContainer;
import com.dorbevel.server.ThreadState;
import com.dorbevel.server.ejb.deployment.BeanDescriptor;
import com.dorbevel.server.ejb.deployment.ContainerManagedField;
import com.dorbevel.server.ejb.deployment.EntityBeanDescriptor;
import com.dorbevel.server.ejb.deployment.ExposableBeanDescriptor;
import com.dorbevel.server.ejb.interceptor.TopLinkInvocationContextImpl;
import com.dorbevel.server.ejb.logging.EJBLifecycleMessages;
import com.dorbevel.server.ejb.logging.EJBTraceLogger;
import com.dorbevel.server.http.HttpDateFormat;
import com.dorbevel.util.ExtendedComparator;
import com.dorbevel.util.ExternalHashSet;
import com.oracle.server.ejb.persistence.container.WrapperObject;

import java.rmi.RemoteException;
import java.util.List;
import java.util.StringTokenizer;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.ejb.EJBContext;
import javax.ejb.EJBException;
import javax.ejb.EJBObject;
import javax.ejb.EntityBean;
import javax.ejb.FinderException;
import javax.ejb.Timer;
import javax.naming.Context;

public abstract class EntityEJBHome
  extends AbstractEJBHome
  implements ExtendedComparator, EntityContainer
{
  /**
   * Built with this home passed in; the home itself implements ExtendedComparator.
   */
  public ExternalHashSet instances = new ExternalHashSet( this );
  public DataSourceConnectionContainer dataSourceContainer;
  
  /**
   * Starts as true and changes only through setHasExclusiveWriteAccess.
   */
  private boolean hasExclusiveWriteAccess = true;
  
  /**
   * Assigned by setClusteringSchema and never read in this class.
   */
  protected int clusteringSchema;
  
  /**
   * Gets whether this entity container bean has exclusive write access or not.
   * 
   * @return whether it has exclusive write 
   */
  public boolean hasExclusiveWriteAccess()
  {
    return hasExclusiveWriteAccess;
  }
  
  /**
   * Sets whether this entity container has exclusive write  access or not.
   * Default is true.
   * 
   * @param access
   */
  public void setHasExclusiveWriteAccess( final boolean access )
  {
    hasExclusiveWriteAccess = access;
  }
  
  public DorbevelEntityContext getLocalContextInstance()
  {
    try {
      return getContextInstance();
    } catch (RemoteException e) {
      // Local callers get an unchecked EJBException built by EJBUtils instead of the checked
      // RemoteException that getContextInstance declares.
      throw EJBUtils.createEJBException(e);
    }
  }
  
  public DorbevelEntityContext createContextInstance() {
    return new DorbevelEntityContext(this, createInstance() );
  }
  
  public DorbevelEntityContext getContextInstance() throws RemoteException {
    // The cast requires the descriptor's pool to hold DorbevelEntityContext objects.
    DorbevelEntityContext result = (DorbevelEntityContext) getBeanDescriptor().getBeanPool().allocateContext();
    // Only the home field matching isRemote is set; the other keeps whatever the pooled context
    // already held.
    if (isRemote)
      result.remoteHome = this;
    else
      result.localHome = this;
    return result;
  }
  
  public void releaseContextInstance(DorbevelEntityContext aContext, boolean aToBeDiscarded)
  {
    // When aToBeDiscarded is true, the pool drops the context instead of keeping it for reuse.
    getBeanDescriptor().getBeanPool().releaseContext(aContext,aToBeDiscarded);
  }
  
  public void releaseContextInstance(DorbevelEntityContext aContext) {
    releaseContextInstance(aContext,false);
  }
  
  /**
   * Performs the actions for returning an EntityContext instance back to the 
   * bean pool (or discarding it).
   * 
   * It will look up the local or remote wrapper object and call ejbRemove or
   * ejbPassivate for that entry if required. Whether the context instance is
   * discarded depends on the txFailed parameter. It will also unset the
   * wrapper objects from the context instance.
   * 
   * @param   aContext      the context instance to release
   * @param   destroy       indicator whether the object is to be removed (true) or not (false)
   * @param   txFailed      indicator whether to discard context (true) or not (false)
   */
  public void passivateAndRelease(final DorbevelEntityContext aContext, final boolean destroy, 
                                   final boolean txFailed)
  {
    // With no wrapper on this home's side, the method returns at once, so the context is neither
    // passivated nor released here.
    if (isRemote ? (aContext.remoteWrapper == null) : (aContext.localWrapper == null) ) return;
    try {      
      if (destroy) {
        EJBLifecycleMessages.finerEntityContextDestroyed(getBeanDescriptor(), 
                                                          aContext.getPrimaryKey());
      } else {
        EJBLifecycleMessages.finerEntityContextPassivated(getBeanDescriptor(), 
                                                          aContext.getPrimaryKey());
      }
      // At FINE level, a stack trace of the current call is printed to standard error to show
      // where the release came from.
      if (m_logger.isLoggable(Level.FINE)) new Throwable().printStackTrace();      
      // passivate or remove if required
      if (!aContext.isToBeDiscarded()) {
        // Destroy takes precedence, and ejbRemove runs whatever the wrapper's cacheability. For
        // example, a cacheable wrapper or a read-only BMP descriptor skips ejbPassivate entirely.
        if (destroy)
          callEntityEjbRemove( aContext );
        else if (isRemote) {
          if (!((EntityEJBObject)aContext.remoteWrapper).OC4J_isCacheable()
              && !((EntityBeanDescriptor)(getBeanDescriptor())).isReadOnlyBMP() )
            callEntityEjbPassivate(aContext);
        } else {
          if (!((EntityEJBObject)aContext.localWrapper).OC4J_isCacheable()
          && !((EntityBeanDescriptor)(getBeanDescriptor())).isReadOnlyBMP())
            callEntityEjbPassivate(aContext);
        }
      }
    } catch (Throwable e) {
      
      // invalidate bean
      aContext.setObject( null );
      
      // The two callback helpers catch their own Throwables. This handler therefore sees failures
      // from the logging calls, the casts or getPrimaryKey, after the bean has already been
      // detached above.
      OC4J_log( destroy ? "Error in ejbRemove" : "Error in ejbPassivate", e);
      // The transaction is marked rollback-only only when one is bound to the current thread.
      if (EJBTransactionManager.getTransaction() != null) {
        EJBTransactionManager.getInstance().setContainerRollbackOnly();
      }
      
    } finally {

      // detach from EJBObject and release context 
      if (isRemote) {
        ((EntityEJBObject)aContext.remoteWrapper).context = null;
        // Running in finally guarantees that the wrapper and context are unlinked in both
        // directions and the context reaches the pool even after a failure.
        aContext.remoteWrapper = null;
      } else {
        ((EntityEJBObject)aContext.localWrapper).context = null;
        aContext.localWrapper = null;
      }     
      // A txFailed of true makes the pool discard the context rather than reuse it.
      releaseContextInstance(aContext, txFailed);
    }
  }
  
  /**
   * Called by createContextInstance to give each new context a fresh bean.
   */
  protected abstract EntityBean createInstance();
  protected abstract void resetState(EntityBean instance);
  public abstract EJBObject getEJBObject(Object primaryKey)
      throws EJBException, FinderException, RemoteException;
  /** Set ClusteringSchema */
  public void setClusteringSchema(int aSchema) {
    clusteringSchema = aSchema;
  }
  
  /**
   * Finds the package bean whose remote home wrapper name equals this runtime class name, then
   * walks name as a colon-separated path. The first token is looked up on the descriptor and each
   * later token is taken from the previous field's property fields. For example, "address:city"
   * resolves address, then its child city. Returns null when no bean matches.
   */
  protected FieldPersistenceManager getFieldPersistenceManager(String name) {
    List beans = ejbPackage.getPackage().getBeans();
    for (int i = 0; i < beans.size(); i++) {
      BeanDescriptor desc = (BeanDescriptor) beans.get(i);
      if (desc instanceof ExposableBeanDescriptor && getClass().getName().equals(((ExposableBeanDescriptor) desc).getRemoteHomeWrapperName())) {
        // The cast requires the matching exposable descriptor to be an entity descriptor.
        EntityBeanDescriptor entityDesc = (EntityBeanDescriptor) desc;
        ContainerManagedField field = null;
        StringTokenizer st = new StringTokenizer(name, ":");
        while (st.hasMoreTokens()) {
          String fieldName = st.nextToken();
          if (field == null)
            field = entityDesc.getContainerManagedField(fieldName, entityDesc);
          else {
            ContainerManagedField child = field.getPropertyField(fieldName);
            // An unknown child token fails with a message naming both the parent field and the
            // missing child.
            if (child == null) throw new RuntimeException("Field '" + field.getName() + "' does not have a child named '" + fieldName + "'");
            field = child;
          }
        }
        return field.getPersistenceManager();
      }
    }
    return null;
  }
  
  public static final long OC4J_getCurrentTime() {
    // Uses the shared clock in HttpDateFormat rather than reading System time here.
    return HttpDateFormat.currentTimeMillis();
  }

  // identity generator, created on first use
  private IdentityGenerator identityGenerator;

  public IdentityGenerator getIdentityGenerator() {
    // Created on the first call with this home's container and reused by every later call.
    if (identityGenerator == null) {
      // use the default identity generator implementation
      identityGenerator = new DefaultIdentityGenerator
                              (container);
    }
    return identityGenerator;
  }
  
  public abstract EntityEJBObject createBeanWrapperInstance (DorbevelEntityContext context, boolean is_remote_object);

  public AbstractEJBObject getOneToOneOwnerFor(String _beanName, Object _pk, ApplicationServerTransaction _tx) {
    // This class has no one-to-one owner lookup, so it returns null.
    return null;
  }
  

  public EJBContext getContextWithID(Object _pk) {
    // Borrows a context straight from the pool and stamps it with the key. It must be returned
    // through releaseContextWithID.
    OracleEntityContext a_ctx = (OracleEntityContext) getBeanDescriptor().getBeanPool().allocateContext();
    try {
      a_ctx.setPrimaryKey(_pk);
      return a_ctx;
    } catch (RemoteException e) {
      throw EJBUtils.createEJBException(e);
    }
  }
  
  public void releaseContextWithID(EJBContext _ctx, boolean _discard) {
    OracleEntityContext ctx = (OracleEntityContext) _ctx;
    // The timer service reference is always cleared, whether the context is kept or discarded.
    ctx.timersvc = null;
    
    if (!_discard) {
      try {
        // If unsetting the key fails, the context is discarded so that it never returns to the
        // pool still holding the old key.
        ctx.unsetPrimaryKey();
      } catch (Exception _e) {
        _discard = true;
        m_logger.log(Level.WARNING, "Error release context to backend", _e);
      }
    }
    
    getBeanDescriptor().getBeanPool().releaseContext(_ctx,_discard);
  }
  
  private void callEntityEjbPassivate(DorbevelEntityContext aContext) {
    try {
      // Failures are only logged, so passivateAndRelease still detaches and releases the context
      // afterwards.
      getBeanDescriptor().getLifecycleManager().prePassivate(aContext.getObject(), aContext);
    } catch ( Throwable t) {
      OC4J_log("ejbPassivate failed: " + t.getMessage(), t);
    }
  }
  
  private void callEntityEjbRemove(DorbevelEntityContext aContext) {
    try {
      // As with passivation, an error in ejbRemove is logged and not rethrown.
      getBeanDescriptor().getLifecycleManager().preDestroy(aContext.getObject(), aContext);
    } catch (Throwable t) {
      OC4J_log("ejbRemove failed: " + t.getMessage(), t);
    }
  }

  protected void __reSetContext(Context context) {
    context = null;
  }

  public void invokeTimer( Timer aTimer, Object primaryKey ) 
    throws Exception {
    // Saves the thread's current context container so the finally block can restore it even if the
    // timeout method throws.
    ThreadState ts = ThreadState.getCurrentState();     
    ContextContainer contCon = ts.contextContainer;
    try {
        ts.contextContainer  = this;                                         
        // Runs the timeout method with the timer as its only argument. A lazy wrapper instance is
        // passed only when the descriptor reports isTopLinkCMP; otherwise null is passed.
        new TopLinkInvocationContextImpl( _desc.getTimeoutMethodState(),
                              new Object[] { aTimer }, 
                              primaryKey,
                              getPM(),
                              _desc.isTopLinkCMP() ? (WrapperObject)getLazyInstance(primaryKey): null, 
                              this, 
                              ts //pass thread state 
                            ).proceed();
    } finally {
        ts.contextContainer = contCon;
    }
  }

  private static Logger m_logger;
  
  static
  {
    // The logger is created once in the static initializer and shared by every home instance.
    m_logger =  EJBTraceLogger.getLogger(EntityEJBHome.class);
  }
}
