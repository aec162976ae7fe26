/*
 * Runs SchedulerImpl as an EJB session bean. The container calls setSessionContext before
 * ejbCreate, and ejbCreate bootstraps the shared Configuration with a handle built from this
 * bean's EJB object.
 */
package oracle.ias.scheduler.core;

import java.rmi.RemoteException;

import javax.ejb.SessionBean;
import javax.ejb.SessionContext;

import oracle.ias.scheduler.SchedulerHandle;

public class SchedulerBean
extends SchedulerImpl
implements SessionBean
{

  SessionContext  m_context = null;
  
  protected SchedulerHandle getHandle()
  {
    SchedulerHandle result = null;
    
    try
    {
      // If the remote lookup throws RemoteException, the exception is swallowed and null is
      // returned, so bootstrap then receives null.
      result = new SchedulerHandleImpl(m_context.getEJBObject().getHandle());
    }
    catch (RemoteException e) {}
        
    return result;
  }
  
  //
  // SessionBean interface
  
  public void setSessionContext(
    SessionContext      context)
  {
    m_context = context;
  }
  
  public void ejbCreate()
  {
    Configuration.getInstance().bootstrap(getHandle());
  }
  
  public void ejbRemove()
  {
    return;
  }
  
  public void ejbActivate()
  {
    return;
  }
  
  public void ejbPassivate()
  {
    return;
  }
  
}
