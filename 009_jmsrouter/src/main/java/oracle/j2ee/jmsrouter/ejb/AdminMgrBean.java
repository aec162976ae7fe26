/*
 * Session bean that exposes router administration by forwarding each call to the shared
 * admin.AdminMgr held by the CtrlTable singleton, fetched on first use and cached. Most operations
 * catch RuntimeException and Error, log them through the admin manager's message logger and
 * rethrow them unchanged, so the container still sees the original failure. The statistics and job
 * listing calls read the CtrlTable directly instead. The XML config listener calls go through an
 * MBean accessor and turn any failure into a RouterException.
 */
package oracle.j2ee.jmsrouter.ejb;

import java.util.HashMap;
import java.util.Map;
import java.util.Properties;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.ejb.CreateException;
import javax.ejb.SessionBean;
import javax.ejb.SessionContext;
import javax.management.ObjectName;

import oracle.j2ee.jmsrouter.MsgRouterException;
import oracle.j2ee.jmsrouter.RouterException;
import oracle.j2ee.jmsrouter.admin.JobConfig;
import oracle.j2ee.jmsrouter.admin.Oc4jJmsMbeanAccessor;
import oracle.j2ee.jmsrouter.engine.CtrlTable;
import oracle.j2ee.jmsrouter.mbean.MsgRouterMBean;
import oracle.j2ee.jmsrouter.util.JmsRouterMessages;

/**
 * Session Bean implementation class AdminMgrBean.
 */

public class AdminMgrBean implements SessionBean {

  public void ejbCreate () throws CreateException {
    if ( getTracer().isLoggable(Level.FINER)) {
      getTracer().finer("AdminMgrBean created: " + toString());
    }
  }

  public void ejbActivate () {
  }

  public void ejbPassivate () {
  }

  public void ejbRemove () {
    if ( getTracer().isLoggable(Level.FINER)) {
      getTracer().finer("AdminMgrBean remove: " + toString());
    }
    // Drops the cached manager, so a reused instance fetches it again from CtrlTable.
    m_adminMgr = null;
  }

  public void setSessionContext (SessionContext ctx) {
    m_sctx = ctx;
  }

  public void unsetSessionContext () {
    m_sctx = null;
  }

  /**
   * Unlike the other wrappers, only RuntimeException is logged here, with a fixed message, and an
   * Error passes through unlogged.
   */
  public void updateRouter (Properties routerConfigProps)
    throws MsgRouterException {
    try{
      getAdminMgr().updateRouter(routerConfigProps);
    }catch(RuntimeException e){
      getLogMgr().logException("AdminMgrBean: RuntimeException",e);
      throw e;
    }
  }

  /**
   * getConfig, start and reboot forward without any catch, so their failures reach the caller
   * without being logged here.
   */
  public Properties getConfig ()
    throws MsgRouterException {
    return getAdminMgr().getConfig();
  }

  public void start ()
    throws MsgRouterException {
    getAdminMgr().start();
  }

  public void stop ()
    throws MsgRouterException {
      try{
      getAdminMgr().stop();  
      } catch(RuntimeException rt) {
        getLogMgr().logException(rt);
        throw rt;
      } catch(Error er) {
        getLogMgr().logException(er);
        throw er;
    }
  }

  public void reboot ()
    throws MsgRouterException {
    getAdminMgr().reboot();
  }

  public void resetRouterJob (String jobName) throws MsgRouterException {
    try {
      getAdminMgr().resetRouterJob(jobName);
    } catch (RuntimeException rt) {
      getLogMgr().logException(rt);
      throw rt;
    } catch (Error er) {
      getLogMgr().logException(er);
      throw er;
    }
  }

  public void addRouterJob (String jobName, Properties props)
                    throws MsgRouterException {
    try {
      getAdminMgr().addRouterJob(jobName, props);
    } catch (RuntimeException rt) {
      getLogMgr().logException(rt);
      throw rt;
    } catch (Error er) {
      getLogMgr().logException(er);
      throw er;
    }
  }

  public void alterRouterJob (String jobName, Properties props)
                    throws MsgRouterException {
    try {
      getAdminMgr().alterRouterJob(jobName, props);
    } catch (RuntimeException rt) {
      getLogMgr().logException(rt);
      throw rt;
    } catch (Error er) {
      getLogMgr().logException(er);
      throw er;
    }
  }

  public void pauseRouterJob (String jobName) throws MsgRouterException {
    try {
      getAdminMgr().pauseRouterJob(jobName);
    } catch (RuntimeException rt) {
      getLogMgr().logException(rt);
      throw rt;
    } catch (Error er) {
      getLogMgr().logException(er);
      throw er;
    }
  }

  public void resumeRouterJob (String jobName) throws MsgRouterException {
    try {
      getAdminMgr().resumeRouterJob(jobName);
    } catch (RuntimeException rt) {
      getLogMgr().logException(rt);
      throw rt;
    } catch (Error er) {
      getLogMgr().logException(er);
      throw er;
    }
  }

  public void removeRouterJob (String jobName, Boolean removeSubscr)
                throws MsgRouterException {
    try {
      getAdminMgr().removeRouterJob(jobName, removeSubscr);
    } catch (RuntimeException rt) {
      getLogMgr().logException(rt);
      throw rt;
    } catch (Error er) {
      getLogMgr().logException(er);
      throw er;
    }
  }

  public void configureRouter (int concurrency) throws MsgRouterException {
    try {
      getAdminMgr().configureRouter(concurrency);
    } catch (RuntimeException rt) {
      getLogMgr().logException(rt);
      throw rt;
    } catch (Error er) {
      getLogMgr().logException(er);
      throw er;
    }
  }

  public Map getRouterGlobalInfo() throws MsgRouterException {
    // Refreshes the statistics first so the returned map reflects current values.
    CtrlTable.getCtrlTable().getStatManager().refresh();
    return CtrlTable.getCtrlTable().getStatManager().getGlobalMap();
  }

  public Map getRouterJobs() throws MsgRouterException {
    CtrlTable.getCtrlTable().getStatManager().refresh();
    return CtrlTable.getCtrlTable().getStatManager().getJobsMap();
  }

  public Map getRouterJobsConfig() throws MsgRouterException {
    // Maps each job name to its config list; a repeated name keeps the last entry.
    Map jobsMap = new HashMap();
    JobConfig jobs [] =
      CtrlTable.getCtrlTable().getAdminHandler().getAllJobConfig();
    for ( int i = 0; i < jobs.length; i++ ) {
      jobsMap.put(jobs[i].getJobName(), jobs[i].getConfigList());
    }
    return jobsMap;
  }

  public void registerXMLConfigListener() throws MsgRouterException {
    Oc4jJmsMbeanAccessor jmsMbean = new Oc4jJmsMbeanAccessor(getLogMgr());
    try {
      // Both listener calls target the router MBean's generated name. Any failure, including one
      // from building that name, is wrapped in a RouterException with the same message key and
      // keeps the cause.
      ObjectName routerObjName = MsgRouterMBean.generateMBeanName();
      jmsMbean.registerXMLConfigListener(routerObjName);
    } catch (Exception e) {
      String errMsg = getLogMgr().getMessage("J2EE JMS8416");
      throw new RouterException(errMsg, e);
    }
  }

  public void unregisterXMLConfigListener() throws MsgRouterException {
    Oc4jJmsMbeanAccessor jmsMbean = new Oc4jJmsMbeanAccessor(getLogMgr());
    try {
      ObjectName routerObjName = MsgRouterMBean.generateMBeanName();
      jmsMbean.unregisterXMLConfigListener(routerObjName);
    } catch (Exception e) {
      String errMsg = getLogMgr().getMessage("J2EE JMS8416");
      throw new RouterException(errMsg, e);
    }
  }

  /**
   * Goes through getAdminMgr. If the failure being logged came from the CtrlTable lookup itself,
   * this call can fail again and replace the original exception.
   */
  private JmsRouterMessages getLogMgr() {
    return getAdminMgr().getLogMgr();
  }

  /**
   * The Class object is cached in the static field and the Logger per instance. classForName turns
   * ClassNotFoundException into NoClassDefFoundError.
   */
  private Logger getTracer() {
    if (m_tracer == null) {
      m_tracer =
       JmsRouterMessages.getTracer((adminMgrBeanClass == null) ? (adminMgrBeanClass = 
                             classForName("oracle.j2ee.jmsrouter.ejb.AdminMgrBean")) : adminMgrBeanClass);      
    }

    return m_tracer;
  }

  /**
   * Fetched from CtrlTable on first use and kept until ejbRemove clears it.
   */
  private oracle.j2ee.jmsrouter.admin.AdminMgr getAdminMgr() {
    if( m_adminMgr == null ) {
      m_adminMgr =
        CtrlTable.getCtrlTable().getAdminMgr();
    }
    return m_adminMgr;
  }

  static Class classForName(String className) {
    try {
      return Class.forName(className);
    } catch (ClassNotFoundException cfe) {
      throw new NoClassDefFoundError(cfe.getMessage());
    }
  }
  public SessionContext m_sctx;

  /**
   * Manager that performs the real work; null until first use and after ejbRemove.
   */
  oracle.j2ee.jmsrouter.admin.AdminMgr m_adminMgr;
  Logger m_tracer;
  /**
   * Shared by all instances and set on the first getTracer call that finds it null.
   */
  static Class adminMgrBeanClass;
}
