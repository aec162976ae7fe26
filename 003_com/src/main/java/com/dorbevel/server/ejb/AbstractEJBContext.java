/*
 * Holds the per-instance EJB context state and answers the EJBContext queries from it. That state
 * is a remote and a local home with their object wrappers, a code for the current action, the
 * method being invoked and a lazily created timer service. Most queries throw
 * IllegalStateException while actionTaken is 4. A missing remote or local view is filled in by
 * calling the other home's getTheOtherLRWrappers(this). The fields are read again right after that
 * call, so it must set them on this context. The caller comes from the thread's ThreadState, role
 * checks and the transaction mode from the home, and transactions from the server's transaction
 * manager.
 */
package com.dorbevel.server.ejb;

import com.dorbevel.security.User;
import com.dorbevel.server.Application;
import com.dorbevel.server.ApplicationServer;
import com.dorbevel.server.RoleUser;
import com.dorbevel.server.ThreadState;
import com.dorbevel.server.ejb.deployment.BeanDescriptor;
import com.dorbevel.server.ejb.logging.EJBRuntimeMessages;

import java.security.Identity;
import java.security.Principal;
import java.util.List;
import java.util.Properties;

import javax.ejb.EJBHome;
import javax.ejb.EJBLocalHome;
import javax.ejb.EJBLocalObject;
import javax.ejb.EJBObject;
import javax.ejb.TimerService;
import javax.naming.Context;
import javax.naming.InitialContext;
import javax.naming.NamingException;
import javax.transaction.Status;
import javax.transaction.SystemException;
import javax.transaction.Transaction;
import javax.transaction.UserTransaction;

import oracle.ias.container.timer.EJBTimerServiceImpl;

public class AbstractEJBContext
{
  /**
   * Code of the bean method currently executing; 4 while inside
   * setEntityContext/setSessionContext.
   */
  public byte actionTaken = 1;
  /**
   * A wrapper must be present whenever its home is set; otherwise getEJBObject and
   * getEJBLocalObject refuse at their first check.
   */
  public AbstractEJBObject remoteWrapper;
  public AbstractEJBHome remoteHome;
  public AbstractEJBObject localWrapper;
  public AbstractEJBHome localHome;
  /**
   * Created on the first getInternalTimerService call and dropped by resetFields; hasTimerService
   * reports whether it exists.
   */
  protected TimerService timersvc = null;
  long poolTime;
  public boolean canBeReleased=true;

  /**
   * May throw NullPointerException when no home is set.
   */
  public BeanDescriptor getBeanDescriptor()
  {
    return getHome().getBeanDescriptor();
  }
  
  public EJBObject getEJBObject ()
  {
    // A home without its matching wrapper means the context is only half set up, so both views are
    // checked before anything is returned.
    if ((remoteWrapper == null && remoteHome != null) || (localWrapper == null &&localHome != null))
      throw new IllegalStateException ("getEJBObject not allowed or not successful [1]");

    if (actionTaken == 4 &&
        (remoteHome != null || localHome != null))
      throw new IllegalStateException ("getEJBObject cannot be called from setXXXContext");
    
    if (remoteWrapper != null)
      return (EJBObject)remoteWrapper;

    // Only the local view is present here. Take a bean with only a local interface: remoteHome
    // stays null after this call, so the next check throws the [2] exception.
    localHome.getTheOtherLRWrappers(this);

    if (remoteWrapper == null)
      throw new IllegalStateException ("getEJBObject not allowed or not successful [2]");

    return (EJBObject)remoteWrapper;
  }

  /**
   * Clears only the homes, wrappers and timer service; actionTaken, invokedMethod, poolTime and
   * canBeReleased keep their values.
   */
  public void resetFields ()
  {
    remoteWrapper = null;
    remoteHome = null;
    localWrapper = null;
    localHome = null;
    timersvc = null;  
  }
  
  public EJBLocalObject getEJBLocalObject ()
  {
    if ((remoteWrapper == null && remoteHome != null) || (localWrapper == null && localHome != null))
      throw new IllegalStateException ("getEJBLocalObject not allowed or not successful [1] remoteWrapper "+remoteWrapper+" remoteHome "+remoteHome+" localWrapper "+localWrapper+" localHome "+localHome);

    if (actionTaken == 4 &&
        (remoteHome != null || localHome != null))
      throw new IllegalStateException ("getEJBLocalObject cannot be called from setXXXContext");

    if (localWrapper != null)
      return (EJBLocalObject)localWrapper;

    // Mirror of getEJBObject: the remote home is asked to fill in localWrapper.
    remoteHome.getTheOtherLRWrappers(this);

    if (localWrapper == null)
      throw new IllegalStateException ("getEJBLocalObject not allowed or not successful [2]");

    return (EJBLocalObject)localWrapper;
  }
  
  public EJBHome getEJBHome ()
  {
    if (remoteHome != null) 
      return (EJBHome)remoteHome;

    // After this call remoteHome can still be null, and that null is returned as the result.
    localHome.getTheOtherLRWrappers(this);
    return (EJBHome) remoteHome;
  }

  public EJBLocalHome getEJBLocalHome ()
  {
    if (localHome != null) 
      return (EJBLocalHome)localHome;

    remoteHome.getTheOtherLRWrappers(this);

    return (EJBLocalHome) localHome;
  }

  /**
   * Prefers the local home. getDorbevelHome prefers the remote one and falls back to local only if
   * getEJBHome throws.
   */
  public AbstractEJBHome getHome()
  {
    if (localHome != null)
      return localHome;

    if (remoteHome != null)
      return remoteHome;

    // neither home is set
    return null;
  }

  public Identity getCallerIdentity ()
  {
      // java.security.Identity is abstract, so an empty anonymous subclass is created around the
      // caller principal's name.
      return new Identity(getCallerPrincipal().getName()){};
  }

  /** 
   *  Returns the application of the home associated with this
   *  EJBContext.
   */
  protected Application getApplication ()
  {
    return getDorbevelHome ().getApplication ();
  }

  // -------------------- EJBContext methods --------------------

  public Principal getCallerPrincipal ()
  {
    if (actionTaken == 4)
      throw new IllegalStateException ("Cannot call getCallerPrincipal() from within the setContext() method");
    // The user bound to the current thread is the starting point for the caller's identity.
    ThreadState state = ThreadState.getCurrentState ();
    User user = state.getUser ();
    
    // a role user is resolved to the shielded user or the role's first mapped user
    if (user != null && user instanceof RoleUser)
    {
      // A shielded thread state maps a RoleUser to its shielded user; if that is null, the
      // anonymous fallback below applies.
      if (state.shieldedUser)
        user = ((RoleUser) user).getShieldedUser ();
      else
      {
        List usrList = ((RoleUser) user).getRole ().getUsers ();
        // For a role whose users are ["u1","u2"], "u1" is looked up in the application's user
        // manager. With a null or empty list no lookup happens and the RoleUser itself is
        // returned. The exception fires only when looking up that first name yields null.
        if ( usrList != null && !usrList.isEmpty() )
        {
          String userName = (String)usrList.get(0);
          user = getApplication ().getUserManager ().getUser (userName);
        }
        if (user == null ) throw new IllegalStateException ("Logical Security Role not mapped to physical users");
      }
    }
    
    // no user: fall back to anonymous
    if (user == null)
      user = ApplicationServer.getInstance ().getAnonymousUser ();

    return user;
  }

  public boolean isCallerInRole (Identity identity)
  {
    if (actionTaken == 4)
      throw new IllegalStateException ("Cannot call isCallerInRole() from within the set"+((getDorbevelHome () instanceof EntityEJBHome)?"Entity":"Session")+"Context(...) method");
    // Both overloads pass the role name with a null second argument; this one takes the name from
    // the Identity.
    return getDorbevelHome ().isCallerInRole (identity.getName(), null);
  }

  public boolean isCallerInRole (String identity)
  {
    if (actionTaken == 4)
      throw new IllegalStateException ("Cannot call isCallerInRole() from within the set"+((getDorbevelHome () instanceof EntityEJBHome)?"Entity":"Session")+"Context(...) method");
    return getDorbevelHome ().isCallerInRole (identity, null);
  }
  
  public UserTransaction getUserTransaction ()
  {
    // The remote home is preferred. The transaction-mode check runs before the actionTaken check,
    // so a container-managed bean gets the first message even inside setSessionContext.
    AbstractEJBHome h = (remoteHome != null) ? remoteHome : localHome;
    if (h.containerManagedTransactions)
      throw new IllegalStateException ("Only beans with user-managed transactions can invoke getUserTransaction()");
    if (actionTaken == 4)
      throw new IllegalStateException ("getUserTransaction() cannot be invoked from setSessionContext()");

    // The transaction manager object itself is handed out, so it must implement UserTransaction.
    return (UserTransaction) ApplicationServer.getInstance ().getTransactionManager ();
  }
  
  public boolean getRollbackOnly ()
  {
    if (actionTaken == 4)
      throw new IllegalStateException ("cannot invoke getRollbackOnly within setEntityContext");
    if (!getDorbevelHome ().containerManagedTransactions)
      throw new IllegalStateException ("Cannot call getRollbackOnly() when bean-managed transactions are specified");
    Transaction transaction = null;
    try {
      transaction = ApplicationServer.getInstance ().getTransactionManager ().getTransaction ();
    } catch (SystemException systemException) {}
    if (transaction == null) throw new IllegalStateException ("Cannot call getRollbackOnly() when current thread is NOT associated with a transaction");
    try {
      int myStatus =transaction.getStatus ();
      // statuses that lead to a rollback
      return (myStatus == Status.STATUS_MARKED_ROLLBACK || myStatus == Status.STATUS_ROLLEDBACK ||
	      myStatus == Status.STATUS_ROLLING_BACK);
    } catch (SystemException e) {
      return true;
    }
  }
  
  
  public void setRollbackOnly ()
  {
    if (!getDorbevelHome ().containerManagedTransactions)
      throw new IllegalStateException ("Cannot call setRollbackOnly() when bean-managed transactions are specified");

  // Unlike getRollbackOnly, this has no actionTaken check, and the rollback is flagged through
  // EJBTransactionManager rather than on the Transaction object.
  EJBTransactionManager.getInstance ().setContainerRollbackOnly ();
  }

  public Properties getEnvironment ()
  {
    // Always a new, empty Properties; environment entries are reached through lookup instead.
    return new Properties ();
  }

   public final boolean hasTimerService ()
    {
        return timersvc!=null;
    }

  public TimerService getTimerService()
  {
    // Stateful beans are rejected with a plain RuntimeException, before the actionTaken check.
    if (getBeanDescriptor().isStateful() )
        throw new RuntimeException("getTimerService() call is not allowed in stateful session bean");
    if (actionTaken == 4)
      throw new IllegalStateException ("Cannot call getTimerService() from within the set"+((getDorbevelHome () instanceof EntityEJBHome)?"Entity":"Session")+"Context() method");
    return getInternalTimerService();
  }

  protected TimerService getInternalTimerService()
  {
    // One timer service is created per context and reused until resetFields clears it.
    if (timersvc==null)   
       timersvc= EJBTimerServiceImpl.create(this);
    return timersvc;
  }

  
  // -------------------- Dorbevel Specific methods --------------------

  /** 
   * A shorthand to get either local or remote home as needed
   */
  public AbstractEJBHome getDorbevelHome ()
  {
    try
    {
      return (AbstractEJBHome) getEJBHome ();
    }
    catch (Exception e)
    {
      return (AbstractEJBHome) getEJBLocalHome ();
    }

  }

  public void setActionTaken (byte _actionTaken)
  {
    actionTaken = _actionTaken;
  }
  public byte getActionTaken ()
  {
    return actionTaken;
  }

  // looks up an EJB environment entry
  public Object lookup (String s)
  {
    try {
      // A new InitialContext is created on each call. Names are taken relative to the bean
      // environment, so "jdbc/Orders" resolves to "java:comp/env/jdbc/Orders".
      Context ctx = new InitialContext();

      return ctx.lookup("java:comp/env/" + s);
    } catch (NamingException e) {
      // A NamingException is passed to EJBRuntimeMessages and turned into null, so null can also
      // mean the name is not bound.
      EJBRuntimeMessages.fineNamingException(getHome().getBeanDescriptor(), s, e);
      return null;
    }
  }

  /** The interface method of the call in progress; set just before the bean method runs. */
  public java.lang.reflect.Method invokedMethod;

  /** The business interface the current call came through (not a home or component interface). */
  public Class getInvokedBusinessInterface ()
  {
    Class c = invokedMethod == null ? null : invokedMethod.getDeclaringClass();
    // A method declared on a component or home interface, or on any subtype of one, is refused, as
    // is the case where no invoked method is recorded.
    if (c == null || EJBObject.class.isAssignableFrom(c) || EJBLocalObject.class.isAssignableFrom(c)
        || EJBHome.class.isAssignableFrom(c) || EJBLocalHome.class.isAssignableFrom(c))
      throw new IllegalStateException ("Not invoked through a business interface");
    return c;
  }

  /** A reference to this bean through the given business interface: its remote or local wrapper. */
  public <T> T getBusinessObject (Class<T> businessInterface)
  {
    // When neither current wrapper implements the interface, both views are filled in where
    // possible. Failures are swallowed, because only one of them may exist.
    if (businessInterface != null && !businessInterface.isInstance(remoteWrapper) && !businessInterface.isInstance(localWrapper))
    {
      try { getEJBObject(); } catch (RuntimeException e) {}
      try { getEJBLocalObject(); } catch (RuntimeException e) {}
    }
    // The remote wrapper wins when both implement the interface. A null interface falls through to
    // the exception.
    if (businessInterface != null && businessInterface.isInstance(remoteWrapper)) return businessInterface.cast(remoteWrapper);
    if (businessInterface != null && businessInterface.isInstance(localWrapper)) return businessInterface.cast(localWrapper);
    throw new IllegalStateException (businessInterface + " is not a business interface of this bean");
  }
}
