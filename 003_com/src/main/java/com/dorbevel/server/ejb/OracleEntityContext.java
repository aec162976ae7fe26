/*
 * Entity context for container-managed beans: it holds the bean's primary key and cached local and
 * remote wrapper objects, rejects context calls that actionTaken marks as disallowed during
 * lifecycle callbacks, and guards the bean against concurrent or disallowed reentrant calls.
 * setPrimaryKey and unsetPrimaryKey bind and release the bean's identity, running the lifecycle
 * manager's postActivate or prePassivate with the bean's home installed as the thread's context
 * container. startCall and endCall are meant to be paired around each invocation, with endCall
 * given startCall's result.
 */
package com.dorbevel.server.ejb;

import com.dorbevel.server.ContextContainer;
import com.dorbevel.server.ThreadState;
import com.oracle.server.ejb.persistence.pm.CmpEntityBean;
import com.oracle.server.ejb.persistence.pm.CmpEntityContext;

import java.rmi.RemoteException;

import javax.ejb.EJBHome;
import javax.ejb.EJBLocalHome;
import javax.ejb.EJBLocalObject;
import javax.ejb.EJBObject;
import javax.ejb.EntityBean;

public class OracleEntityContext extends DorbevelEntityContext implements CmpEntityContext {
  private Object primaryKey = null;

  private boolean reentrancyAllowed;
  private ThreadState currentCaller;
  private boolean isDeleted=false;
  private boolean isReadOnly=false;

  public OracleEntityContext(EntityEJBHome _home,EntityBean _object, boolean _reentrant) {
    super(_home,_object);
    // The given home's theOtherHome fills whichever of localHome and remoteHome matches the other
    // kind; a null there leaves that interface missing, which getEJBHome and getEJBLocalHome
    // report as IllegalStateException.
    if (_home.isRemote)
       localHome = _home.theOtherHome;
    else
       remoteHome = _home.theOtherHome;
    reentrancyAllowed = _reentrant;
    // Read-only beans skip all caller tracking in startCall and endCall.
    isReadOnly = ((CmpEntityBean) _object).isReadOnly();
  }

  public void resetFields() {
     setLocalWrapper(null);
     setRemoteWrapper(null);
  }




  public EJBHome getEJBHome() {
   if (remoteHome==null)
     throw new java.lang.IllegalStateException("The enterprise bean does not have remote home interface");

   return (EJBHome)remoteHome;
  }

  public EJBLocalHome getEJBLocalHome() {
   if (localHome==null)
     throw new java.lang.IllegalStateException("The enterprise bean does not have local home interface");

   return (EJBLocalHome)localHome;
  }

  /**
   * Rejects the callback codes whose messages name setEntityContext, unsetEntityContext, ejbCreate
   * and ejbHome.
   */
  public void check_illegalState_get_an_object(String _actionString) throws java.lang.IllegalStateException{
    if (actionTaken == 4)
      throw new java.lang.IllegalStateException(_actionString+" cannot be called from setEntityContext(...) method");
    if (actionTaken == 5)
      throw new java.lang.IllegalStateException(_actionString+" cannot be called from unsetEntityContext(...) method");
    if (actionTaken == 6)
      throw new java.lang.IllegalStateException(_actionString+" cannot be called from ejbCreate(...) method");
    if (actionTaken == 2)
      throw new java.lang.IllegalStateException(_actionString+" cannot be called from ejbHome(...) method");


  }

  public AbstractEJBObject get_an_object(String _methodName,AbstractEJBHome _home,String _lr) {
    check_illegalState_get_an_object(_methodName);
    if (_home==null)
      throw new java.lang.IllegalStateException(_methodName+" not successful because this bean does not have "+_lr+" interface");
    try {
      // Looks the wrapper up by primary key in the home, which must be an EntityContainer; any
      // failure is rethrown as IllegalStateException with the original as its cause.
      return ((EntityContainer)_home).getWrapperByPK(null,internalGetPrimaryKey());
    }catch(Exception e) {
      java.lang.IllegalStateException ex = new java.lang.IllegalStateException(e.getMessage());
      ex.initCause(e);
      throw ex;
    }

  }

  public EJBLocalObject getEJBLocalObject() {
    if (actionTaken == 6)
      throw new java.lang.IllegalStateException("getEJBLocalObject cannot be called from ejbCreate(...) method");

    // The wrapper is cached after the first lookup until resetFields or unsetPrimaryKey clears it.
    if (localWrapper == null) {
      setLocalWrapper(get_an_object("getEJBLocalObject",localHome,"local"));
    }
    return (EJBLocalObject)localWrapper;
  }

  public EJBObject getEJBObject() {
    if (actionTaken == 6)
      throw new java.lang.IllegalStateException("getEJBObject cannot be called from ejbCreate(...) method");

    if (remoteWrapper == null) {
      setRemoteWrapper(get_an_object("getEJBObject",remoteHome,"remote"));
    }
    return (EJBObject)remoteWrapper;
  }



  public Object getPrimaryKey(){
    if(actionTaken==4)
      throw new java.lang.IllegalStateException("Cannot call getPrimaryKey from within the setEntityContext(...) method");
    if(actionTaken==6)
      throw new java.lang.IllegalStateException("Cannot call getPrimaryKey from within the ejbCreate(...) method");
    if(actionTaken==2)
      throw new java.lang.IllegalStateException("Cannot call getPrimaryKey from within an ejbHome(...) method");
    return internalGetPrimaryKey();
  }

  public void setPrimaryKey(Object _pk) throws RemoteException {
    internalSetPrimaryKey(_pk);
    // A null key is only recorded; a non-null one activates the bean, using the remote home when
    // one exists and the local home otherwise.
    if ((_pk != null)) {
      AbstractEJBHome home = (remoteHome!=null)? remoteHome:localHome;
      ThreadState tstate = ThreadState.getCurrentState();
      ContextContainer oldCtxContainer = tstate.contextContainer;
      // The thread's context container is swapped to the home for the callback and restored in
      // finally, even if postActivate throws.
      try {
        tstate.contextContainer = home;
        home.getBeanDescriptor().getLifecycleManager().postActivate(getObject(),this);
      } finally {
        tstate.contextContainer = oldCtxContainer;
      }
    }
  }

  public void unsetPrimaryKey() throws RemoteException{
    // Passivation is skipped when no key is set or the bean is marked deleted; afterwards the
    // wrappers, the deleted flag and the key are cleared so the context can take a new identity.
    if ((internalGetPrimaryKey() != null) && (! isDeleted() ) ) {
      AbstractEJBHome home = (remoteHome!=null)? remoteHome:localHome;
      ThreadState tstate = ThreadState.getCurrentState();
      ContextContainer oldCtxContainer = tstate.contextContainer;
      try {
        tstate.contextContainer = home;
        home.getBeanDescriptor().getLifecycleManager().prePassivate(getObject(),this);
      } finally {
        tstate.contextContainer = oldCtxContainer;
      }
    }
    setLocalWrapper(null);
    setRemoteWrapper(null);
    setDeleted(false);
    internalSetPrimaryKey(null);
  }


  /*** Support-methods ***/

  public void internalSetPrimaryKey(Object newPK) {
    primaryKey = newPK;
  }

  protected Object internalGetPrimaryKey() {
    return primaryKey;
  }

  public void setDeleted(boolean val) {
    isDeleted = val;
  }

  private boolean isDeleted() {
    return isDeleted;
  }

  public void setLocalWrapper(AbstractEJBObject _localWrapper) {
    localWrapper = _localWrapper;
  }

  public void setRemoteWrapper(AbstractEJBObject _remoteWrapper) {
    remoteWrapper = _remoteWrapper;
  }

  public void __setCallbackContext(byte _callbacktype) {
    setActionTaken(_callbacktype);
  }

  /**
   * Returns true when the same ThreadState already holds the bean, allowed only for reentrant
   * beans or with overrideReentrant; another thread holding it raises an EJBException. Read-only
   * beans get false and record no caller.
   */
  public final boolean startCall(ThreadState newCaller,long timeout, boolean overrideReentrant) {
    if (!isReadOnly) {
      boolean amI = this.currentCaller == newCaller;
      if (amI && (reentrancyAllowed==false) && (overrideReentrant==false))
        throw EJBUtils.createEJBException("Recursive call to non-reentrant bean. Thread: "+newCaller);

      if ((this.currentCaller!=null) && (this.currentCaller!=newCaller))
        throw EJBUtils.createEJBException("Two different threads accessing the same bean.\n\tCurrent Thread: "+this.currentCaller+
                                 "\n\tCalling Thread: "+newCaller);

      this.currentCaller = newCaller;
      return amI;
    } else
      return false;
  }

  public final synchronized void endCall(boolean amIRecursiveCall) {
    if (!isReadOnly) {
      if (currentCaller != ThreadState.getCurrentState())
        throw new InternalError("Current caller was not state["+ThreadState.getCurrentState()+"] vs ["+currentCaller+
                                "] for bean["+this+"]");
      // A recursive call leaves currentCaller set so the outer call keeps the bean; only the
      // outermost endCall releases it.
      if (!amIRecursiveCall)
        currentCaller = null;
    }
  }
}
