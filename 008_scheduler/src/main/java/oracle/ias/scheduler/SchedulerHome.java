package oracle.ias.scheduler;

import java.rmi.RemoteException;

import javax.ejb.CreateException;
import javax.ejb.EJBHome;

/**
 * The home interface of the scheduler session bean (java:comp/env/ejb/scheduler).
 */
public interface SchedulerHome extends EJBHome
{
    /**
     * Returns the remote interface of the scheduler session bean.
     */
    SchedulerRemote create() throws CreateException, RemoteException;
}
