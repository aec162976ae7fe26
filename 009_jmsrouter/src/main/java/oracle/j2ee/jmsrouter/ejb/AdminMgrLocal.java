/*
 * Local view of the router administration bean for callers in the same VM. It offers the same
 * operations as the remote AdminMgr interface, but without RemoteException. AdminMgrBean serves
 * the calls, forwarding them to the shared admin manager or reading router statistics.
 */
package oracle.j2ee.jmsrouter.ejb;

import java.util.Map;
import java.util.Properties;

import javax.ejb.EJBLocalObject;

import oracle.j2ee.jmsrouter.MsgRouterException;

public interface AdminMgrLocal extends EJBLocalObject {
  public void updateRouter (Properties routerConfigProps) throws MsgRouterException;

  public Properties getConfig ()
    throws MsgRouterException;

  public void start ()
    throws MsgRouterException;

  public void stop ()
    throws MsgRouterException;

  public void reboot ()
    throws MsgRouterException;

  public void resetRouterJob (String jobName)
    throws MsgRouterException;

  public void addRouterJob(String jobName, Properties props)
    throws MsgRouterException;

  public void alterRouterJob(String jobName, Properties props)
    throws MsgRouterException;

  public void pauseRouterJob(String jobName)
    throws MsgRouterException;

  public void resumeRouterJob(String jobName)
    throws MsgRouterException;

  public void removeRouterJob(String jobName, Boolean removeSubscr)
    throws MsgRouterException;

  public void configureRouter(int concurrency)
    throws MsgRouterException;

  /**
   * Returns the map the bean takes from the statistics manager right after refreshing it.
   */
  public Map getRouterGlobalInfo()
    throws MsgRouterException;

  public Map getRouterJobs()
    throws MsgRouterException;

  public Map getRouterJobsConfig()
    throws MsgRouterException;

  public void registerXMLConfigListener()
    throws MsgRouterException;

  public void unregisterXMLConfigListener()
    throws MsgRouterException;
}
