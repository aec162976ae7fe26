/*
 * Wraps one stateful session bean instance and its StatefulSessionContext, keeping the session's
 * id, a random nonzero checksum, its timestamps, and flags for invalidation and passivation.
 * OC4J_invokeMethod builds an InvocationContextImpl with this object as its TxLifecycleCallback,
 * so the interceptor chain calls back into the OC4J_transaction* methods to claim the caller,
 * activate a passivated bean, suspend or resume bean-managed transactions and release the caller.
 * passivateBean writes a header, the context attributes and the bean to "<id>.ser" in the home's
 * passivation directory, and activateBean reads them back in the same order and then deletes the
 * file. Removal goes through remove_X, either at once or, for a session invalidated during a
 * transaction, later from endTransaction. Remote sessions are replicated when the container's
 * replication service is not a LocalReplicationService.
 */
package com.dorbevel.server.ejb;

import com.dorbevel.server.ApplicationServer;
import com.dorbevel.server.ApplicationServerTransaction;
import com.dorbevel.server.ContextContainer;
import com.dorbevel.server.ThreadState;
import com.dorbevel.server.ejb.deployment.EJBPackage;
import com.dorbevel.server.ejb.interceptor.InvocationContext;
import com.dorbevel.server.ejb.interceptor.InvocationContextImpl;
import com.dorbevel.server.ejb.interceptor.MethodState;
import com.dorbevel.server.ejb.interceptor.system.DMSInterceptor;
import com.dorbevel.server.ejb.interceptor.system.TxLifecycleCallback;
import com.dorbevel.server.ejb.logging.EJBLifecycleMessages;
import com.dorbevel.server.ejb.logging.EJBRuntimeMessages;
import com.dorbevel.server.ejb.logging.EJBTraceLogger;
import com.dorbevel.server.http.HttpDateFormat;
import com.dorbevel.server.rmi.ObjectInfo;
import com.dorbevel.server.rmi.ObjectInfoFactory;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.rmi.NoSuchObjectException;
import java.rmi.RemoteException;
import java.util.Hashtable;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.ejb.EJBException;
import javax.ejb.NoSuchObjectLocalException;
import javax.ejb.RemoveException;
import javax.ejb.SessionSynchronization;
import javax.naming.NamingException;
import javax.transaction.Status;
import javax.transaction.Transaction;

import oracle.as.j2ee.transaction.TransactionState;
import oracle.dms.instrument.PhaseEventIntf;
import oracle.oc4j.rmi.OracleRemoteException;
import com.dorbevel.util.ClassUtils;

public class StatefulSessionEJBObject extends AbstractEJBObject
    implements ObjectInfoFactory, TxLifecycleCallback
{
  /**
   * The bean instance; set to null by passivate, resetBeanInstance and releaseBeanInstance, and
   * restored by activateBean.
   */
  protected Object          object;

  /**
   * Taken from the home's getNextID; together with checksum it identifies the session in handles
   * and ObjectInfo.
   */
  private long              id;
  /**
   * A random value that the first constructor's loop keeps away from zero.
   */
  private long              checksum;
  protected long            creationTime;
  protected long            lastAccessedTime;
  protected boolean         invalidated;
  // Set when the session has been invalidated but not removed yet;
  // endTransaction() then removes it. remove_X() clears it again.
  protected boolean invalidated_but_not_removed_yet = false;

  protected StatefulSessionContext context;
  private String            user;

  /**
   * Number of threads blocked in OC4J_waitForWrapper; OC4J_transactionEndCall calls notify only
   * when it is above zero.
   */
  private int               callerWaiting;
  /**
   * Set by init only for remote wrappers whose replication service is not a
   * LocalReplicationService.
   */
  private boolean shouldReplicate;


  private boolean denyRemoveInTransaction;
  private boolean containerManagedTransactions;


  protected boolean      passivated;
  /**
   * Cleared for good after any failed passivateBean attempt, so every later passivateBean call
   * returns false.
   */
  protected boolean      allowPassivate = true;

  /**
   * Filled by OC4J_transactionPreResume and resumed and cleared by OC4J_transactionPostSuspend;
   * while set, isInCall is true and remove_X can refuse removal.
   */
  protected Transaction  suspendedBMTTransaction = null;

  /**
   * Shared by all instances and created on the first afterCompletion call made while the DMS gate
   * is on.
   */
  protected static PhaseEventIntf afterCompletion__1_clientPE = null;

  /**
   * Creates a new session; the id comes from the local or the remote home to match the wrapper
   * kind.
   */
  public StatefulSessionEJBObject(final AbstractEJBHome home,
                                  final StatefulSessionContext context,
                                  final boolean _isRemote)
  {
    super(home);

    long id = 0;
    if(!_isRemote) {
      id = ((StatefulSessionEJBHome)context.localHome).getNextID();
    } else {
      id = ((StatefulSessionEJBHome)context.remoteHome).getNextID();
    }

    long checksum = 0;

    // Draws again until the value is nonzero, so a fresh session never has checksum 0.
    while (checksum == 0) {
      checksum = EJBUtils.getRandomLong();
    }

    // init has to run before the replication check below because it is init that sets
    // shouldReplicate.
    this.init(home, context, _isRemote, id, checksum, null);

    this.lastAccessedTime = this.creationTime = OC4J_getCurrentTime();

    if (shouldReplicate) {
      // The user name is recorded only for replicated sessions; otherwise it stays as init left
      // it, which is null.
      this.user = EJBPrivileged.getUserName(ThreadState.getCurrentState());

      home.container.replicationService.create(this);
    }
  }

  /**
   * Rebuilds a session from a known id, checksum and user; unlike the first constructor it sets no
   * timestamps and does not start replication.
   */
  public StatefulSessionEJBObject(final AbstractEJBHome home,
                                  final StatefulSessionContext context,
                                  final long id,
                                  final long checksum,
                                  final String user,
                                  final boolean _isRemote)
  {
    super(home);

    init(home, context, _isRemote, id, checksum, user);
  }

  private void init(final AbstractEJBHome home,
                                  final StatefulSessionContext context,
                                  final boolean isRemote,
                                  final long id,
                                  final long checksum,
                                  final String user)
  {
    this.isRemote = isRemote;
    this.context = context;
    this.setObject(context.object);

    this.id = id;
    this.checksum = checksum;
    this.user = user;

    // Makes this object the context's local or remote wrapper, so the context can reach the
    // wrapper of either kind.
    if (!isRemote)
      this.context.localWrapper = this;
    else
      this.context.remoteWrapper = this;

    if (isRemote) {
      SessionReplicationService rs;
      rs = home.container.replicationService;
      if (rs instanceof LocalReplicationService == false)
        shouldReplicate = true;
    }

    this.containerManagedTransactions = home.containerManagedTransactions;

    // Beans packaged for versions before EJB 3.0 may not be removed inside a transaction
    if(home.getBeanDescriptor().getEJBPackage().getCompatibility() < EJBPackage.EJB_3_0) {
      this.denyRemoveInTransaction = true;
    }
  }

  public final Object getObject() {
    return object;
  }

  public final void setObject(final Object object) {
    this.object = object;
  }

  /**
   * Default removal: activates a passivated bean first and does not force release, so a passivated
   * session is only reset and an active one goes back to the pool.
   */
  public void remove_X() throws RemoteException, RemoveException
  {
    this.remove_X(true, false, false);
  }
  
  public void remove_X(boolean withActivateBean, boolean forceRelease,
		  boolean directCallFromClient) throws RemoteException, RemoveException
  {
    // A direct client call on any invalidated session fails; otherwise an invalidated session gets
    // past only while invalidated_but_not_removed_yet is still set, which is the deferred removal
    // path.
    if ((directCallFromClient && invalidated) || (invalidated && !invalidated_but_not_removed_yet))
      throwPassivisationException();

    if (denyRemoveInTransaction) {
      // The session counts as part of a transaction if it has a container-managed one or a
      // suspended bean-managed one.
      ApplicationServerTransaction t = (transaction != null ? transaction : (ApplicationServerTransaction)suspendedBMTTransaction);
      if (t != null) {
        throw new RemoveException("Cannot remove a session that is a part of an active transaction" +
            " (Transaction id: " + t.getIDString() +
            ", status: " + TransactionState.toString(t.getTransactionState()) + ")");
      }
    }

    StatefulSessionEJBHome sfsh = (StatefulSessionEJBHome)getMyHome();

    // The home drops the session before the bean is torn down.
    sfsh.removeInstance(this);

    boolean wasPassivated = true;

    synchronized (this) {
      ThreadState  state    = ThreadState.getCurrentState();
      ContextContainer previousContainer = state.contextContainer;

      // Read before activateBean runs, since activation clears passivated.
      wasPassivated = this.passivated;

      try {
        state.contextContainer = sfsh;

        try {
          if (this.passivated && withActivateBean) {
            // No max-instance check and no removal on failure, so a failed activation here cannot
            // call remove_X again.
            activateBean(false, true, false);
          }
          
          // preDestroy runs only if the session was not invalidated earlier; any failure is logged
          // and removal goes on.
          if (!invalidated)
            this.OC4J_invalidate(true);
        } catch ( Throwable t ) {
          sfsh.OC4J_log("Error in ejbRemove()", t);
        }

        // Set even when activation or preDestroy failed.
        invalidated = true;
      }
      finally {
        state.contextContainer = previousContainer;
      }
    }

    /* 
     * A session that was passivated is only reset unless a release is forced;
     * otherwise the bean instance is released back into the pool.
     */
    if (wasPassivated && !forceRelease)
      resetBeanInstance();
    else
      releaseBeanInstance();

    // Cleared last so that a later endTransaction does not remove the session a second time.
    invalidated_but_not_removed_yet = false;
  }

  /**
   * Compares the concrete class and the id only, not the checksum; the call also counts as an
   * access.
   */
  protected boolean isIdentical_X(final StatefulSessionEJBObject other) throws RemoteException
  {
    if (invalidated)
      throwPassivisationException();

    lastAccessedTime = OC4J_getCurrentTime();

    return other.getClass() == this.getClass()
      && other.id == this.id;
  }

  public static long OC4J_getCurrentTime()
  {
    return HttpDateFormat.currentTimeMillis();
  }


  public String toString()
  {
    return "session " + id;
  }

  /**
   * Clears the transaction under the lock first so isInCall no longer counts it, then calls
   * afterCompletion for SessionSynchronization beans, then finishes any deferred removal.
   */
  public void endTransaction(final ThreadState state, final boolean success) throws RemoteException
  {
    synchronized (this) {
      transaction = null;
    }

    if (this.getObject() instanceof javax.ejb.SessionSynchronization) {
      long ctoken = 0;
      try {
        if (ApplicationServer.DMS_GATE ) {
          if (afterCompletion__1_clientPE == null) {
            afterCompletion__1_clientPE =
                DMSInterceptor.createDMSBeanMethodPE(getMyHome().getBeanDescriptor().getBeanNoun(),
                                                     null,
                                                     "afterCompletion",
                                                     "oc4j_ejb_method",
                                                     "client");
          }
          ctoken = afterCompletion__1_clientPE.start();
        }

        // The previous action marker is restored in the finally block whether or not
        // afterCompletion fails.
        byte oldAction = this.getContext().getActionTaken();

        try {
          this.getContext().setActionTaken((byte) 17);

          // Timers are marked as disallowed while afterCompletion runs on this thread.
          state.timerDisallowed = true;
          try {
            ((javax.ejb.SessionSynchronization) getObject())
                .afterCompletion(success);

          } catch (Exception e) {
            // Exceptions from afterCompletion are logged and do not stop the removal step below.
            getMyHome().OC4J_log(e);
          }

          state.timerDisallowed = false;
        }
        finally {
          this.getContext().setActionTaken(oldAction);
        }
      } finally {
        if (ApplicationServer.DMS_GATE ) {
          afterCompletion__1_clientPE.stop(ctoken);
        }
      }
    }

    try {
      if (invalidated && invalidated_but_not_removed_yet) {
        // No activation, and the release is forced, so the bean instance goes back to the pool and
        // is not only reset.
        this.remove_X(false, true, false);
      }
    }
    catch (Throwable t) {
      getMyHome().OC4J_log("Error removing invalidated session", t);
    }
  }

  public void afterBegin() throws RemoteException
  {
    if (this.context != null && this.context.object != null && this.context.object instanceof SessionSynchronization) {
        ((SessionSynchronization) this.context.object).afterBegin();
    }
  }

  public final void beforeCompletion() throws RemoteException
  {
    if (this.context != null && this.context.object != null && this.context.object instanceof SessionSynchronization) {
        ((SessionSynchronization) this.context.object).beforeCompletion();
    }
  }

  /**
   * Uses the low 32 bits of the id, which agrees with isIdentical_X comparing ids.
   */
  public int hashCode()
  {
    return (int)id;
  }

  private void throwPassivisationException() throws NoSuchObjectException
  {
    throw new NoSuchObjectException("Session has timed out or was invalidated");
  }

  private void throwLocalPassivisationException()
  {
    throw new NoSuchObjectLocalException("Session has timed out or was invalidated");
  }


  public final boolean OC4J_isInvalidated()
  {
    return invalidated;
  }

  /**
   * Sets both flags, so a later remove_X from endTransaction or OC4J_transactionSystemException
   * passes its entry check.
   */
  public void OC4J_invalidate(final boolean invokePreDestroy)
  {
    this.invalidated = true;
    this.invalidated_but_not_removed_yet = true;

    if (invokePreDestroy) {
      try {
        invokePreDestroy();
      } catch (Throwable e) {
        // The session stays invalidated; only log the failure
        getMyHome().OC4J_log("Error invoking ejbRemove/PreDestroy", e);
      }
    }
  }

  /**
   * Clears object before prePassivate runs and returns the instance to the caller; passivated
   * becomes true only if prePassivate does not throw.
   */
  public Object passivate() throws Exception
  {
    Object bean = getObject();

    setObject(null);

    getBeanDescriptor().getLifecycleManager().prePassivate(bean, this.getContext());

    passivated = true;

    return bean;
  }

  /**
   * passivated is cleared only after postActivate returns normally.
   */
  private void invokePostActivate() throws EJBException, RemoteException
  {
    getBeanDescriptor().getLifecycleManager().postActivate(getObject(), this.getContext());

    passivated = false;
  }

  private void invokePreDestroy() throws Throwable
  {
    if (getObject() == null) {
      // No bean instance to destroy
      return;
    }

    getBeanDescriptor().getLifecycleManager().preDestroy(getObject(), getContext());
  }

  public final boolean OC4J_isPassivated()
  {
    return passivated;
  }

  /**
   * Under the descriptor's pool lock it lowers the active count, clears the bean and wakes one
   * thread waiting for an instance, if any are waiting.
   */
  protected void releaseBeanInstance()
  {
    synchronized(getBeanDescriptor().__poolLock) {
      getBeanDescriptor().__activeInstancesCount--;

      resetBeanInstance(); // object=null

      if (getBeanDescriptor().__waitingForInstance > 0)
        getBeanDescriptor().__poolLock.notify();
    }
  }

  /**
   * Clears the attributes and the bean reference both in the context and in this wrapper.
   */
  protected synchronized void resetBeanInstance()
  {
    this.context.attributes = null;
    this.context.object = null;
    this.setObject(null);
  }

  public boolean passivateBean() throws Exception
  {
    return passivateBean(true, true);
  }

  /**
   * Returns false without writing anything while a call or transaction is active, after
   * invalidation, when there is no bean, or once passivation has been disabled. For id 42 the data
   * goes to "<dir>/42.ser".
   */
  public boolean passivateBean(boolean withReleaseBeanInstance,
		  						boolean withEJBPassivate)
  throws Exception
  {
    boolean returnValue = false;
    Object beanObject = null;

    File file = null;

    StatefulSessionEJBHome sfsh = (StatefulSessionEJBHome)getMyHome();

    synchronized (this) {
      if (this.isInCall() || invalidated || getObject() == null || !allowPassivate)
        return false;

      try {
        File dirFile = sfsh.getPassivationDirectory(true);

        // With no directory nothing is written and beanObject stays null, so the failure path
        // below has no bean to restore.
        if (dirFile != null) {
          file = new File(dirFile.getCanonicalPath() + File.separator + id + ".ser");
          FileOutputStream fileOut = new FileOutputStream(file);
          EJBInternalOutputStream out = new EJBInternalOutputStream(fileOut);

          ThreadState state = ThreadState.getCurrentState();
          ContextContainer oldContext = state.contextContainer;

          try {
            state.contextContainer = sfsh;
            // The order of these header fields must match the reads in activateBean.
            out.writeLong(id);
            out.writeLong(checksum);
            // A null user is written as an empty string.
            out.writeUTF((user == null ? "" : user));
            out.writeLong(creationTime);
            out.writeLong(lastAccessedTime);

            // The stream gets the context before the attributes and the bean are written.
            out.sessionContext = context;
            out.writeObject(context.attributes);

            // Captured before passivate clears object, so the instance can still be written and
            // can be put back if anything fails.
            beanObject = this.getObject();
            // prePassivate is skipped when the bean is already passivated or the caller asked not
            // to run it.
            if(!this.passivated && withEJBPassivate) {
            	passivate();
            }

            out.writeObject(beanObject);
            
            returnValue = true;
          }
          finally {
            state.contextContainer = oldContext;

            out.flush();
            out.close();
            fileOut.close();
          }
        }
      }
      catch (Throwable t) {
        // Any failure while writing, including one from prePassivate, disables all further
        // passivation of this session.
        this.allowPassivate = false;
        EJBLifecycleMessages.warningSFSBSerializingSession(this.getBeanDescriptor(), t.getMessage());
      }
    }

    // Failure path: the partial file is deleted, the instance is put back and postActivate is run
    // on it.
    if (!returnValue) {
      if (file != null)
        file.delete();

      if (beanObject != null) {
        synchronized (this) {
          this.setObject(beanObject);
        }

        try {
          invokePostActivate();
        }
        catch (Throwable t) {
        	EJBLifecycleMessages.warningSFSBInEjbActivate(this.getBeanDescriptor());
          // A postActivate failure here reaches the caller as a plain Exception.
          throw new Exception("Error in ejbActivate() after an unsuccesful passivate");
        }

      }
    }
    else {
      // On success the session counts as passivated, and its bean is then either released to the
      // pool or only reset.
      getBeanDescriptor().__passivatedInstancesCount++;
      if (withReleaseBeanInstance)
    	  releaseBeanInstance();
      else
    	  this.resetBeanInstance();
    }

    return returnValue;
  }

  /**
   * withCheckMaxInstances applies the home's instance limit, withEJBActivate runs postActivate,
   * and withRemove removes the session when activation fails for any reason other than a timeout.
   */
  private void activateBean(boolean withCheckMaxInstances, boolean withEJBActivate, boolean withRemove) throws RemoteException
  {
    StatefulSessionEJBHome sfsh = (StatefulSessionEJBHome)getMyHome();

    File file = null;
    boolean maxInstancesIncremented = false;

    try {
      File dirFile = sfsh.getPassivationDirectory(false);

      // A missing directory is reported through the FileNotFoundException branch as "Bean not
      // found".
      if (dirFile == null)
        throw new FileNotFoundException("Activation cannot find the Passivation directory");

      if (withCheckMaxInstances) {
        sfsh.checkMaxInstancesCount();
        // This flag is later passed to remove_X as forceRelease, so a failed activation releases
        // the bean to the pool instead of only resetting it.
        maxInstancesIncremented = true;
      }
      synchronized (this) {
        // Checked under the lock because another thread may have activated the session already;
        // file is still null at this point, so the outer finally deletes nothing.
        if (!passivated) {
          return;
        }
        file = new File(dirFile.getCanonicalPath() + File.separator + id + ".ser");

        ThreadState  state            = ThreadState.getCurrentState();
        ContextContainer previousContainer = state.contextContainer;

        FileInputStream fileIn = null;
        EJBInternalInputStream in = null;

        try {
          state.contextContainer = sfsh;
          fileIn = new FileInputStream(file);
          in = new EJBInternalInputStream(fileIn, sfsh);

          // The header is read only to skip past it, since this object already holds those values.
          in.readLong();
          in.readLong();
          in.readUTF();
          in.readLong();
          in.readLong();

          // The stream needs the context before the attributes and the bean are read.
          in.sessionContext = context;
          context.attributes = (Hashtable) in.readObject();
          context.object = in.readObject();

          setObject(context.object);
          if(withEJBActivate) {
        	  invokePostActivate();
          }
        }
        finally {
          // The count goes down whether the read succeeded or failed.
          getBeanDescriptor().__passivatedInstancesCount--;

          state.contextContainer = previousContainer;
          if (in != null)
            in.close();
          if (fileIn != null)
            fileIn.close();
        }
      }
    }
    catch (Throwable t) {
      try {
    	  // On a timeout the session is left in place; any other failure removes it
    	if(withRemove == true && !(t instanceof TimeoutExpiredException)) {
        remove_X(false, maxInstancesIncremented, false);
    	}
    } catch (Throwable t2) {
        OC4J_log("activateBean encounters an Error in removing session id " + id, t2);
      }

    // A timeout is rethrown unchanged; any other failure becomes a RemoteException whose message
    // names the binding path.
    if (t instanceof TimeoutExpiredException) {
      OC4J_log("Error in activation, TimeoutExpiredException is thrown", t);
      throw (TimeoutExpiredException)t;
    }

    String message = "Error deserializing EJB-session '"+sfsh.OC4J_getBindingPath()+"': "+(t instanceof FileNotFoundException ? "Bean not found" : t.getMessage());
    OC4J_log(message, t);
    throw new RemoteException(message);
    }
    finally {
      // Once the file has been named it is deleted on every exit, so a failed activation cannot be
      // retried from disk.
      if (file != null)
        file.delete();
    }
  }

  public final long OC4J_getId()
  {
    return id;
  }

  public final long OC4J_getChecksum()
  {
    return checksum;
  }

  public final String OC4J_getUserName()
  {
    return user;
  }

  public final void OC4J_setUserName(String user)
  {
    this.user = user;
  }

  public final long OC4J_getCreationTime()
  {
    return creationTime;
  }

  public final long OC4J_getLastAccessedTime()
  {
    return lastAccessedTime;
  }

  public final StatefulSessionContext getContext()
  {
    return context;
  }

  /**
   * A session is busy while a thread owns it or while it holds a container-managed or a suspended
   * bean-managed transaction; passivateBean checks this.
   */
  public boolean isInCall()
  {
    return currentCaller != null ||  transaction != null || suspendedBMTTransaction != null;
  }

  // ObjectInfoFactory interface
  public ObjectInfo createObjectInfo()
  {
    // The ObjectInfo carries the home's binding path, the id and the checksum.
    return new StatefulSessionObjectInfo(getMyHome().bindingPath,
        OC4J_getId(),
        OC4J_getChecksum());
  }

  // TxLifecycleCallback interface

  public synchronized boolean OC4J_transactionStartCall(InvocationContext ctx)
      throws Exception
  {
    // Runs under this object's lock. A free session records the caller and returns false; the same
    // thread calling again gets a recursion error and any other thread gets a second-thread error,
    // as an EJBException for local calls and an OracleRemoteException for remote ones.
    if (currentCaller == null) {
      currentCaller = ctx.getCurrentThreadState();
      this.lastAccessedTime = OC4J_getCurrentTime();
      return false; // not a "reentrant" call
    }
    else if (currentCaller == ctx.getCurrentThreadState()) {
      String message = "Recursive call to non-reentrant bean";
      if (ctx.getMethodState().isLocal()) {
        throw EJBUtils.createEJBException(message);
      }
      throw new OracleRemoteException(message);
    }
    String message = "Second thread call to stateful session bean";
    if (ctx.getMethodState().isLocal()) {
      throw EJBUtils.createEJBException(message);
    }
    throw new OracleRemoteException(message);
  }


  public void OC4J_transactionPreExecute(InvocationContext ctx) throws Exception
  {
    // Under container-managed transactions the current transaction is picked up before the
    // invalidation check.
    if (containerManagedTransactions)
      this.transaction = (ApplicationServerTransaction)EJBTransactionManager.getTransaction();

    if (invalidated) {
      if (ctx.getMethodState().isLocal())
        throwLocalPassivisationException();
      else
        throwPassivisationException();
    }

    // A passivated bean is activated with the instance limit applied and is removed if activation
    // fails; for local calls the RemoteException is wrapped in an EJBException.
    if (passivated) {
      if (ctx.getMethodState().isLocal()) {
        try { activateBean(true, true, true); }
        catch (RemoteException e) {
        	throw EJBUtils.createEJBException(e);
          }
      }
      else {
    	  activateBean(true, true, true);
                  }

      // The invocation context is switched to the restored bean instance.
      ctx.setBean(this.object);
    }

    // Registers this session with the current container-managed transaction.
    if (containerManagedTransactions && transaction != null) {
      if (m_logger.isLoggable(Level.FINE))
        m_logger.fine("Registering stateful session " + this + " with transaction " + EJBTransactionManager.getTransaction());
      transaction.registerBean(this);
    }

  }

  public synchronized void OC4J_transactionEndCall(InvocationContext ctx, boolean reentrant)
      throws Exception
  {
    // For replicated sessions with an on-call or on-change policy, the state is migrated at the
    // end of each call; any Exception thrown while doing so is caught, so the caller is still
    // released.
    if (shouldReplicate) {
        try {
          // shouldReplicate is set only for remote wrappers, which is why this cast is expected to
          // hold.
          StatefulSessionEJBObject sfsbObj = (RemoteStatefulSessionEJBObject) this;
          StatefulSessionEJBHome sfsbH
              = (RemoteStatefulSessionEJBHome) sfsbObj.getMyHome();

          if (sfsbH.replicationPolicy.isOnCall() ||
              sfsbH.replicationPolicy.isOnChange()) {
            sfsbH.container.replicationService.MigrateSFSBAtEndCall(sfsbObj);
          }
        } catch (ClassCastException e) {
        } catch (NamingException e) {
        } catch (IOException e) {
        } catch (InterruptedException e) {
        } catch (Exception e) {
        }
    }
    // Frees the session and wakes one waiting thread, and only when some thread is waiting.
    currentCaller = null;

    if (callerWaiting > 0)
      notify();

  }

  /**
   * Resumes the bean-managed transaction suspended in OC4J_transactionPreResume, on the local or
   * the remote path to match the method, and then forgets it.
   */
  public void OC4J_transactionPostSuspend(InvocationContext ctx)
      throws Exception
  {
    if (suspendedBMTTransaction != null) {
       if (ctx.getMethodState().isLocal())
         EJBTransactionManager.getInstance().resumeLocal(suspendedBMTTransaction);
       else
         EJBTransactionManager.getInstance().resumeRemote(suspendedBMTTransaction);
       suspendedBMTTransaction = null;
    }
  }

  /**
   * Only an active transaction is suspended and kept; otherwise suspendedBMTTransaction stays
   * unchanged.
   */
  public void OC4J_transactionPreResume(InvocationContext ctx)
      throws Exception
  {
    Transaction tx = EJBTransactionManager.getTransaction();
    if (tx != null && tx.getStatus()==Status.STATUS_ACTIVE) {
      if (ctx.getMethodState().isLocal() )
        suspendedBMTTransaction = EJBTransactionManager.getInstance().suspendLocal();
      else
        suspendedBMTTransaction = EJBTransactionManager.getInstance().suspendRemote();
    }
  }

  /**
   * Invalidates the session without preDestroy. With no transaction on the thread it is removed at
   * once; otherwise the still-set invalidated_but_not_removed_yet flag leaves the removal to
   * endTransaction.
   */
  public void OC4J_transactionSystemException(InvocationContext ctx, Throwable t)
  {
 
       try {
        OC4J_invalidate(false);
        
		  if(EJBTransactionManager.getTransaction() == null) {
		
			remove_X();
		  }
       
       } catch (final Throwable t1) {
         getMyHome().OC4J_log("Error in ejbRemove", t1);

       } finally {
         // Runs even if removal failed, so the session stays invalidated and the context no longer
         // holds the bean.
         invalidated = true;
         context.object = null;
       }

  }

  /**
   * Clears the transaction under the lock; a retry is allowed only while the session is still
   * valid.
   */
  public boolean OC4J_transactionRetry(InvocationContext ctx, Throwable t)
  {
    synchronized (this) {
      this.transaction = null;
    }

    if (invalidated) {
      // disable retry if instance was invalidated
      return false;
    }

    return true;
  }

  /**
   * Fails early if the home is not running, then runs the interceptor chain with the home as the
   * thread's context container and restores the previous container afterwards.
   */
  protected Object OC4J_invokeMethod(final MethodState state, final Object[] params, final ThreadState thread)
      throws Exception
  {
    AbstractEJBHome home = this.getMyHome();

    home.checkRunningState();

    ContextContainer previousContainer = thread.contextContainer;

    try {
      thread.contextContainer = home;

      InvocationContextImpl ic = new InvocationContextImpl(state, object, context, params, thread, this, home);
      ic.setTxLifecycleCallback(this);
      return ic.proceed();

    }
    finally {
      thread.contextContainer = previousContainer;
    }
  }

  /**
   * Waits until no thread owns the session or the call timeout has passed in total. Each wait may
   * last the whole timeout: with a timeout of 5000 ms and a wake-up at 3000 ms while the session
   * is still busy, it waits again and stops after the next wake-up, once more than 5000 ms have
   * passed. An interrupt ends the wait at once, and if the session is still busy a warning is
   * logged.
   */
  public synchronized void OC4J_waitForWrapper()
  {
    long     startTime   = System.currentTimeMillis();
    long     callTimeout = getBeanDescriptor().getCallTimeout();

    while (currentCaller != null) {
      callerWaiting++;
      try {
        this.wait(getBeanDescriptor().getCallTimeout());
      }
      catch (InterruptedException e) {
        break;
      }
      finally {
        callerWaiting--;
      }
      long currentTime = System.currentTimeMillis();
      if ((currentTime - startTime) > callTimeout)
        break;
    }

    if (this.currentCaller != null)
      EJBRuntimeMessages.warningTimeoutWaitingForActiveCalls(getBeanDescriptor().getName());
  }

  private static final Logger m_logger = EJBTraceLogger.getLogger(StatefulSessionEJBObject.class);


  /**
   * Derived at class load from the class name by ClassUtils, not written as a literal.
   */
  static final long serialVersionUID =
      ClassUtils.computeSerialVersionUID("com.dorbevel.server.ejb.StatefulSessionEJBObject");
}
