/*
 * Remote client interface for administering the router. It covers updating or reading the
 * configuration, starting, stopping and rebooting, managing single jobs, reading statistics and
 * job settings, and registering the XML configuration listener. Every method can fail with
 * RemoteException from the remote call or with MsgRouterException from the router. AdminMgrBean
 * supplies the implementations.
 */
package oracle.j2ee.jmsrouter.ejb;

import java.rmi.RemoteException;
import java.util.Map;
import java.util.Properties;

import javax.ejb.EJBObject;

import oracle.j2ee.jmsrouter.MsgRouterException;

public interface AdminMgr extends EJBObject {
  public void updateRouter (Properties routerConfigProps)
    throws RemoteException, MsgRouterException;

  public Properties getConfig ()
    throws RemoteException, MsgRouterException;

  public void start ()
    throws RemoteException, MsgRouterException;

  public void stop ()
    throws RemoteException, MsgRouterException;

  public void reboot ()
    throws RemoteException, MsgRouterException;

  public void resetRouterJob (String jobName)
    throws RemoteException, MsgRouterException;

  public void addRouterJob(String jobName, Properties props)
    throws RemoteException, MsgRouterException;

  public void alterRouterJob(String jobName, Properties props)
    throws RemoteException, MsgRouterException;

  public void pauseRouterJob(String jobName)
    throws RemoteException, MsgRouterException;

  public void resumeRouterJob(String jobName)
    throws RemoteException, MsgRouterException;

  /**
   * removeSubscr is an object rather than a primitive, and the bean passes it unchanged to the
   * admin manager.
   */
  public void removeRouterJob(String jobName, Boolean removeSubscr)
    throws RemoteException, MsgRouterException;

  public void configureRouter(int concurrency)
    throws RemoteException, MsgRouterException;

  public Map getRouterGlobalInfo()
    throws RemoteException, MsgRouterException;

  public Map getRouterJobs()
    throws RemoteException, MsgRouterException;

  public Map getRouterJobsConfig()
    throws RemoteException, MsgRouterException;

  public void registerXMLConfigListener()
    throws RemoteException, MsgRouterException;

  public void unregisterXMLConfigListener()
    throws RemoteException, MsgRouterException;
}
