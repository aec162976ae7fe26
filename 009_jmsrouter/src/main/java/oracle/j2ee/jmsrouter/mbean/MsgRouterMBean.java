/*
 * Exposes the message router as a JMX model MBean. init registers the operation and attribute
 * metadata, and each public operation forwards to a remote AdminMgr EJB, which is either taken
 * from a handle or looked up lazily through JNDI. Each job and configure operation first calls
 * startRouter, which starts the router once per instance and applies any configuration held back
 * while it was idle. It then invokes the EJB and writes the EJB's current configuration back as
 * XML through the JMS server accessor. A cached empty flag tracks whether the router's log queue
 * exists, so the queue is created for the first job and removed once the configuration has no
 * jobs. Failures are logged and rethrown as ManagementException, except in fireXMLConfigEvent,
 * which only logs them.
 */
package oracle.j2ee.jmsrouter.mbean;

import com.dorbevel.server.jms.config.XMLConfigCallBackMBean;
import com.dorbevel.server.jms.config.XMLConfigElement;
import com.dorbevel.server.jms.config.XMLConfigEvent;
import com.dorbevel.server.jms.config.XMLJMSRouterConfig;

import java.rmi.RemoteException;
import java.util.Enumeration;
import java.util.Locale;
import java.util.Map;
import java.util.Properties;
import java.util.ResourceBundle;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.ejb.Handle;
import javax.management.MBeanParameterInfo;
import javax.management.MalformedObjectNameException;
import javax.management.ObjectName;
import javax.management.modelmbean.ModelMBeanAttributeInfo;
import javax.management.modelmbean.ModelMBeanOperationInfo;
import javax.naming.InitialContext;
import javax.rmi.PortableRemoteObject;

import oracle.j2ee.jmsrouter.MsgRouterException;
import oracle.j2ee.jmsrouter.RouterException;
import oracle.j2ee.jmsrouter.admin.JobConfig;
import oracle.j2ee.jmsrouter.admin.Oc4jJmsMbeanAccessor;
import oracle.j2ee.jmsrouter.ejb.AdminMgr;
import oracle.j2ee.jmsrouter.ejb.AdminMgrHome;
import oracle.j2ee.jmsrouter.util.JmsRouterMessages;
import oracle.oc4j.admin.jmx.exceptions.ManagementException;
import oracle.oc4j.admin.jmx.model.ManagementModelMBeanProvider;

/**
 * This class is the mbean implementation for managing
 * the message router through its AdminMgr EJB.
 */
public final class MsgRouterMBean
	extends ManagementModelMBeanProvider implements XMLConfigCallBackMBean
{

/*------------------------------------------------------------*/
/*                         CONSTANTS                          */
/*------------------------------------------------------------*/

  private static final String MSGROUTER_NAME =
    ":j2eeType=OracleASJMSRouter";

/*------------------------------------------------------------*/
/*                          MEMBERS                           */
/*------------------------------------------------------------*/

  private static String s_CLASSNAME;

  // used to call remote methods.
  private AdminMgr m_adminMgr;

  // Message logger utility
  private JmsRouterMessages m_logMgr;

  // tracer for method entry and exit
  private Logger m_tracer;

  // mbean access for jms server lib
  private Oc4jJmsMbeanAccessor m_jmsserver;

  // xml config to save
  private XMLJMSRouterConfig m_xmlConfig;

  // router started or not
  private boolean m_routerStarted = false;

  // router is empty
  private Boolean m_routerIsEmpty = null;

/*------------------------------------------------------------*/
/*                         CONSTRUCTOR(S)                     */
/*------------------------------------------------------------*/

  /**
   * Creates the mbean bound to the AdminMgr EJB behind the
   * given handle, using the default locale.
   */
  public MsgRouterMBean(Handle remoteHandle)
    throws RemoteException
  {
    // initialize with default locale
    super(getResourceBundle(Locale.getDefault()));

    // get the handle to EJB component
    m_adminMgr = (AdminMgr)remoteHandle.getEJBObject();

    // init runs after m_adminMgr is set, so getAdminMgr reuses this reference instead of looking
    // up the home interface.
    init();
  }

  /**
   * Creates the mbean for the given locale; the AdminMgr EJB
   * is looked up on first use.
   */
  public MsgRouterMBean(final Locale locale)
  {
    // m_adminMgr stays null here, so the first call that needs the EJB performs the JNDI lookup in
    // getAdminMgr.
    super(getResourceBundle(locale), locale);
    // init registers metadata through inherited methods that use localized messages, so it runs
    // only after the superclass has received the bundle.
    init();
  }

  public String getDescription()
  {
    // The description is resolved by message key through the bundle chosen at construction.
    return getLocalizedMessage("J2EE JMS8500");
  }

/*------------------------------------------------------------*/
/*                         PUBLIC METHODS                     */
/*------------------------------------------------------------*/

  /**************
   *	ROUTING METHODS
   */

  /**
   * Suspends operation of Oracle Application Server Message Router.
   */
  synchronized public void pauseRouterJob(
    final String jobName) throws ManagementException
  {
    try {
      // Starts the router on first use and applies any configuration stored by fireXMLConfigEvent,
      // so the job call below runs against a configured router.
      startRouter();
      getAdminMgr().pauseRouterJob(jobName);

      // do a writeback
      writeXMLFile(getAdminMgr().getConfig());
    }
    catch (Exception e) {
      // A failure from the EJB or from the write-back ends up here; only its message is carried
      // into the ManagementException, not the exception itself.
      m_logMgr.logException(e);
      throw new ManagementException(e.getMessage());
    }
  }

  /**
   * Resume operation of Oracle Application Server Message Router.
   */
  synchronized public void resumeRouterJob(
    final String jobName) throws ManagementException
  {
    try {
      // Same order as pauseRouterJob: start, job call, then write the resulting configuration
      // back.
      startRouter();
      getAdminMgr().resumeRouterJob(jobName);

      // do a writeback
      writeXMLFile(getAdminMgr().getConfig());
    }
    catch (Exception e) {
      m_logMgr.logException(e);
      throw new ManagementException(e.getMessage());
    }
  }

  /**
   * Resets operation of Oracle Application Server Message Router.
   */
  synchronized public void resetRouterJob(
    final String jobName) throws ManagementException
  {
    // The job name is not checked here; an unknown or null name is passed to the EJB, and its
    // failure is rethrown below.
    try {
      startRouter();
      getAdminMgr().resetRouterJob(jobName);

      // do a writeback
      writeXMLFile(getAdminMgr().getConfig());
    }
    catch (Exception e) {
      m_logMgr.logException(e);
      throw new ManagementException(e.getMessage());
    }
  }

  /**
   * Add an Oracle Application Server Message Router job.
   */
  synchronized public void addRouterJob(
    final String jobName,
    final Properties jobProperties) throws ManagementException
  {
    // Rejected before anything touches the router. The name itself is never trimmed, so a name of
    // only spaces passes this check.
    if (jobName == null || "".equals(jobName)) {
      String errMsg =
        m_logMgr.getMessage("J2EE JMS8417","jobName");
      throw new ManagementException(errMsg);
    }

    // The parameter name is passed as the argument of the shared message key, so one message text
    // serves every missing-value case.
    if (jobProperties == null || jobProperties.isEmpty()) {
      String errMsg =
        m_logMgr.getMessage("J2EE JMS8417","jobProperties");
      throw new ManagementException(errMsg);
    }

    // Each key and value is trimmed in place, which also changes the caller's Properties. For
    // example, key " batchSize " with value " 10 " is stored as "batchSize" = "10" and is found by
    // the exact lookups below.
    Enumeration keys = jobProperties.keys();
    while (keys.hasMoreElements()) {
      // This loop is outside the try block. A non-String key or value fails with
      // ClassCastException and is not logged or wrapped.
      String key = (String)keys.nextElement();
      jobProperties.put(normalize(key),
                        normalize((String)jobProperties.remove(key)));
    }

    try {
      // Only messageSource, sourceConnectionFactory, messageTarget and targetConnectionFactory are
      // required. The other values may be null and are handed to JobConfig as they are.
      Properties props = JobConfig.createProperties(
        jobName,
        checkRequired("messageSource",(String)jobProperties.get("messageSource")),
        checkRequired("sourceConnectionFactory",(String)jobProperties.get("sourceConnectionFactory")),
        (String)jobProperties.get("messageSelector"),
        (String)jobProperties.get("subscriberName"),
        (String)jobProperties.get("sourceLogQueue"),
        checkRequired("messageTarget",(String)jobProperties.get("messageTarget")),
        checkRequired("targetConnectionFactory",(String)jobProperties.get("targetConnectionFactory")),
        (String)jobProperties.get("targetLogQueue"),
        (String)jobProperties.get("exceptionQueue"),
        (String)jobProperties.get("maxRetries"),
        (String)jobProperties.get("pollingInterval"),
        (String)jobProperties.get("pauseJob"),
        (String)jobProperties.get("useExceptionQueue"),
        (String)jobProperties.get("batchSize"));

      // If the cached flag says the router is empty, the log queue is created before the job
      // reaches the EJB. The catch block removes it again if the add fails and the configuration
      // still has no jobs.
      setRouterNonEmpty();
      startRouter();
      // Only this call creates the job. If it throws, the write-back below is skipped.
      getAdminMgr().addRouterJob(jobName,props);

      // do a writeback
      writeXMLFile(getAdminMgr().getConfig());
    }
    catch (Exception e) {
      // This block is also reached when checkRequired rejects a value. In that case
      // setRouterEmptyCheck still calls getAdminMgr, which may perform the JNDI lookup.
      m_logMgr.logException(e);

      // the job was not added, so drop the log queue
      // again if the configuration still has no jobs
      try {
        // refresh router empty check based on old
        // configuration
        setRouterEmptyCheck(getAdminMgr().getConfig());
      }
      catch (Exception ee) {
        /* ignore this queue logging exception */
      }

      // Any failure of the cleanup is swallowed, so the caller always sees the original failure.
      throw new ManagementException(e.getMessage());
    }
  }

  /**
   * Modify properties of an existing Oracle Application Server
   * Message Router job.
   */
  synchronized public void alterRouterJob(
    final String jobName,
    final Properties jobProperties) throws ManagementException
  {
    if (jobName == null || "".equals(jobName)) {
      String errMsg =
        m_logMgr.getMessage("J2EE JMS8417","jobName");
      throw new ManagementException(errMsg);
    }

    if (jobProperties == null || jobProperties.isEmpty()) {
      String errMsg =
        m_logMgr.getMessage("J2EE JMS8417","jobProperties");
      throw new ManagementException(errMsg);
    }

    // Same in-place trimming as in addRouterJob, so keys with surrounding spaces still match.
    Enumeration keys = jobProperties.keys();
    while (keys.hasMoreElements()) {
      String key = (String)keys.nextElement();
      jobProperties.put(normalize(key),
                        normalize((String)jobProperties.remove(key)));
    }

    try {
      // Only exceptionQueue, maxRetries, pollingInterval, useExceptionQueue and batchSize are
      // read. Source, target, selector, subscriber, log queues and pauseJob are passed as null,
      // and no property is required here.
      Properties props = JobConfig.createProperties(
        jobName,
        null,	// messageSource
        null,	// sourceConnectionFactory
        null,	// messageSelector
        null,	// subscriberName
        null,	// sourceLogQueue
        null,	// messageTarget
        null,	// targetConnectionFactory
        null,	// targetLogQueue
        (String)jobProperties.get("exceptionQueue"),
        (String)jobProperties.get("maxRetries"),
        (String)jobProperties.get("pollingInterval"),
        null,   // pauseJob
        (String)jobProperties.get("useExceptionQueue"),
        (String)jobProperties.get("batchSize"));

      // Altering never changes the job count, so the log queue is left alone.
      startRouter();
      getAdminMgr().alterRouterJob(jobName,props);

      // do a writeback
      writeXMLFile(getAdminMgr().getConfig());
    }

    catch (RouterException re) {
      m_logMgr.logException(re);
      throw new ManagementException(re.getMessage());
    }
    catch (Exception e) {
      m_logMgr.logException(e);
      throw new ManagementException(e.getMessage());
    }
  }

  /**
   * Remove an existing Oracle Application Server Message Router job.
   */
  synchronized public void removeRouterJob(
    final String jobName,final Boolean removeSubscriber) throws ManagementException
  {
    try {
      startRouter();
      // The job is removed before the emptiness check, so the configuration read next already
      // lacks it. If it was the last job, the log queue is dropped.
      getAdminMgr().removeRouterJob(jobName,removeSubscriber);

      // refresh router empty check based on the current
      // configuration
      setRouterEmptyCheck(getAdminMgr().getConfig());

      // do a writeback
      writeXMLFile(getAdminMgr().getConfig());
    }
    catch (Exception e) {
      m_logMgr.logException(e);
      throw new ManagementException(e.getMessage());
    }
  }

  /**
   * Configure operation of Oracle Application Server Message Router
   */
  synchronized public void configureRouter(
   final int maxLocalConcurrency) throws ManagementException
  {
    try {
      startRouter();
      // The value goes to the EJB unchanged.
      getAdminMgr().configureRouter(maxLocalConcurrency);

      // do a writeback
      writeXMLFile(getAdminMgr().getConfig());
    }
    catch (Exception e) {
      m_logMgr.logException(e);
      throw new ManagementException(e.getMessage());
    }
  }

  /**
   * Applies a jms-router configuration event to the router.
   * @param event
   *        xml config event carrying the router configuration
   */
  synchronized public void fireXMLConfigEvent(final XMLConfigEvent event)
  {
    final String behavior = "fireXMLConfigEvent";
    // Each branch catches its own exceptions, so a failure inside them still reaches the exiting
    // trace at the end.
    m_tracer.entering(s_CLASSNAME,behavior);

    // A null element is handled as an update with null properties.
    final XMLConfigElement elem = event.getXMLConfigElement();
    if (elem == null) {
      // no config element: update the router only if it is
      // already running or has jobs configured.
      try {
        // If the router has neither started nor has any jobs, the event does nothing, so a refresh
        // never starts an idle, empty router.
        if (routerStarted()) {
          getAdminMgr().updateRouter(null);
        }
        else if (!routerIsEmpty()) {
          // initialize the router adminmgr
          startRouter();

          // configure the router
          getAdminMgr().updateRouter(null);
        }
      }
      catch (Exception e) {
        m_logMgr.logException(e);
      }
    }
    else if (!(elem instanceof XMLJMSRouterConfig)) {
      // allow only jms-router config
      if (m_logMgr.isLoggable(Level.WARNING)) {
        // The warning text is built only when WARNING is loggable. Either way, the element is
        // ignored.
        String errMsg = getLocalizedMessage("J2EE JMS8202", new Object[] {
          elem.getClass().getName(),
          XMLJMSRouterConfig.class.getName()});

        m_logMgr.getLogger().log(Level.WARNING,errMsg);
      }
    }
    else {
      try {
        final XMLJMSRouterConfig xmlConfig = (XMLJMSRouterConfig)elem;

        // store the xml config for later use
        if (!routerStarted() &&
            xmlConfig.getJobs().isEmpty() && routerIsEmpty()) {
          // In the idle case the router is not started, the new configuration has no jobs, and no
          // log queue exists. The configuration is only stored, and startRouter applies it on the
          // next operation. A later event of the same kind replaces the stored one.
          m_xmlConfig = xmlConfig;
        }
        else {
          // OK we know that the configuration is not-empty.
          if (!xmlConfig.getJobs().isEmpty()) {
            // The log queue is created before the router receives a configuration that has jobs.
            setRouterNonEmpty();
          }
          // If a stored configuration is pending, startRouter applies it first, and the update on
          // the next line then replaces it.
          startRouter();
          // Properties of the event's element are sent as a whole. Jobs missing from them are
          // handled by the EJB's updateRouter.
          getAdminMgr().updateRouter(xmlConfig.getProperties());

          // Once the router is configured cleanup the
          // LOGQ queue if configuration is empty.
          if (xmlConfig.getJobs().isEmpty()) {
            // The queue is removed only after the router has taken the job-less configuration.
            // setRouterEmpty does nothing if the flag already says empty.
            setRouterEmpty();
          }
          // do a writeback
          writeXMLFile(getAdminMgr().getConfig());
        }
      }
      catch (Exception e) {
        // Failures are only logged. The event sender gets no exception, and the write-back is
        // skipped.
        m_logMgr.logException(e);
      }
    }

    // The exiting trace uses the same class name and behavior string as entering, so the two trace
    // records pair up.
    m_tracer.exiting(s_CLASSNAME,behavior);
  }

/*------------------------------------------------------------*/
/*                        PRIVATE METHODS                     */
/*------------------------------------------------------------*/

  /**
   * Initializes some additional members to allow our message
   * router mbean to work with in OC4J.
   */
  private void init()
  {
    // The static name is shared by all instances and set by the first one. The class is final, so
    // getClass always yields this class.
    if (s_CLASSNAME == null) {
      s_CLASSNAME = this.getClass().getName();
    }

    // message logger
    m_logMgr = new JmsRouterMessages();

    // method tracer
    m_tracer =
      JmsRouterMessages.getTracer(MsgRouterMBean.class);

    // instantiate the jms mbean access util package
    m_jmsserver = new Oc4jJmsMbeanAccessor(m_logMgr);

    /***************
     * ROUTING METHODS
     */

    addModelMBeanOperationInfo(
      new ModelMBeanOperationInfo("pauseRouterJob",
        getLocalizedMessage("J2EE JMS8504"),
        new MBeanParameterInfo[] {
          new MBeanParameterInfo("jobName",
              "java.lang.String",
              getLocalizedMessage("J2EE JMS8530"))
          },
        "void",
        ModelMBeanOperationInfo.ACTION));

    // The operation names and parameter type strings mirror the public method signatures. If a
    // method's signature changes, its entry here must change with it.
    addModelMBeanOperationInfo(
      new ModelMBeanOperationInfo("resetRouterJob",
        getLocalizedMessage("J2EE JMS8505"),
        new MBeanParameterInfo[] {
          new MBeanParameterInfo("jobName",
              "java.lang.String",
              getLocalizedMessage("J2EE JMS8530"))
          },
        "void",
        ModelMBeanOperationInfo.ACTION));

    // Every routing operation is registered as void with ACTION impact.
    addModelMBeanOperationInfo(
      new ModelMBeanOperationInfo("resumeRouterJob",
        getLocalizedMessage("J2EE JMS8506"),
        new MBeanParameterInfo[] {
          new MBeanParameterInfo("jobName",
              "java.lang.String",
              getLocalizedMessage("J2EE JMS8530"))
          },
        "void",
        ModelMBeanOperationInfo.ACTION));

    // The parameter description is an HTML list built from localized strings. Its property names
    // match the keys read in addRouterJob.
    addModelMBeanOperationInfo(
      new ModelMBeanOperationInfo("addRouterJob",
        getLocalizedMessage("J2EE JMS8507"),
        new MBeanParameterInfo[] {
          new MBeanParameterInfo("jobName",
              "java.lang.String",
              getLocalizedMessage("J2EE JMS8530")),
          new MBeanParameterInfo("jobProperties",
              "java.util.Properties",
              getLocalizedMessage("J2EE JMS8548")
              + "<li/>"
              + "<li><b>messageSource</b>           "
                  + getLocalizedMessage("J2EE JMS8533") + "</li>"
              + "<li><b>sourceConnectionFactory</b> "
                  + getLocalizedMessage("J2EE JMS8532") + "</li>"
              + "<li><b>messageTarget</b>           "
                  + getLocalizedMessage("J2EE JMS8533") + "</li>"
              + "<li><b>targetConnectionFactory</b> "
                  + getLocalizedMessage("J2EE JMS8534") + "</li>"
              + "<li><b>sourceLogQueue</b>          "
                  + getLocalizedMessage("J2EE JMS8535") + "</li>"
              + "<li><b>targetLogQueue</b>          "
                  + getLocalizedMessage("J2EE JMS8536") + "</li>"
              + "<li><b>messageSelector</b>         "
                  + getLocalizedMessage("J2EE JMS8537") + "</li>"
              + "<li><b>subscriberName</b>          "
                  + getLocalizedMessage("J2EE JMS8538") + "</li>"
              + "<li><b>exceptionQueue</b>          "
                  + getLocalizedMessage("J2EE JMS8539") + "</li>"
              + "<li><b>maxRetries</b>              "
                  + getLocalizedMessage("J2EE JMS8540") + "</li>"
              + "<li><b>pollingInterval</b>         "
                  + getLocalizedMessage("J2EE JMS8541") + "</li>"
              + "<li><b>useExceptionQueue</b>       "
                  + getLocalizedMessage("J2EE JMS8542") + "</li>"
              + "<li><b>pauseJob</b>                "
                  + getLocalizedMessage("J2EE JMS8543") + "</li>"
              + "<li><b>batchSize</b>               "
                  + getLocalizedMessage("J2EE JMS8547") + "</li>")
          },
        "void",
        ModelMBeanOperationInfo.ACTION));

    // Only the five keys that alterRouterJob actually reads are listed here.
    addModelMBeanOperationInfo(
      new ModelMBeanOperationInfo("alterRouterJob",
        getLocalizedMessage("J2EE JMS8508"),
        new MBeanParameterInfo[] {
          new MBeanParameterInfo("jobName",
              "java.lang.String",
              getLocalizedMessage("J2EE JMS8530")),
          new MBeanParameterInfo("jobProperties",
              "java.util.Properties",
              getLocalizedMessage("J2EE JMS8548")
              + "<li/>"
              + "<li><b>useExceptionQueue</b>       "
                  + getLocalizedMessage("J2EE JMS8542") + "</li>"
              + "<li><b>exceptionQueue</b>          "
                  + getLocalizedMessage("J2EE JMS8539") + "</li>"
              + "<li><b>maxRetries</b>              "
                  + getLocalizedMessage("J2EE JMS8540") + "</li>"
              + "<li><b>pollingInterval</b>         "
                  + getLocalizedMessage("J2EE JMS8541") + "</li>"
              + "<li><b>batchSize</b>               "
                  + getLocalizedMessage("J2EE JMS8547") + "</li>")
          },
        "void",
        ModelMBeanOperationInfo.ACTION));

    // removeSubscriber is declared as java.lang.Boolean, matching the boxed parameter of
    // removeRouterJob.
    addModelMBeanOperationInfo(
      new ModelMBeanOperationInfo("removeRouterJob",
        getLocalizedMessage("J2EE JMS8509"),
        new MBeanParameterInfo[] {
          new MBeanParameterInfo("jobName",
              "java.lang.String",
              getLocalizedMessage("J2EE JMS8530")),
          new MBeanParameterInfo("removeSubscriber",
              "java.lang.Boolean",
              getLocalizedMessage("J2EE JMS8544"))
          },
        "void",
        ModelMBeanOperationInfo.ACTION));

    // The parameter is declared with the primitive type name "int", matching configureRouter's int
    // parameter.
    addModelMBeanOperationInfo(
      new ModelMBeanOperationInfo("configureRouter",
        getLocalizedMessage("J2EE JMS8510"),
        new MBeanParameterInfo[] {
          new MBeanParameterInfo("maxLocalConcurrency",
              "int",
              getLocalizedMessage("J2EE JMS8545"))
          },
        "void",
        ModelMBeanOperationInfo.ACTION));

    /**************
     * XML CONFIG EVENT METHODS
     */

    addModelMBeanOperationInfo(
      new ModelMBeanOperationInfo("fireXMLConfigEvent",
        getLocalizedMessage("J2EE JMS8514"),
        new MBeanParameterInfo[] {
          new MBeanParameterInfo("configEvent",
              "com.dorbevel.server.jms.config.XMLConfigEvent",
              getLocalizedMessage("J2EE JMS8514"))
          },
        "void",
        ModelMBeanOperationInfo.ACTION));

    /**************
     * ATTRIBUTE INFO
     */

    addModelMBeanAttributeInfo(
      new ModelMBeanAttributeInfo(
        "RouterGlobalStatus",
        "java.util.Map",
        getLocalizedMessage("J2EE JMS8513"),
        true,
        false,
        false));

    // Like RouterGlobalStatus, this attribute is readable only: not writable and not an "is"
    // getter.
    addModelMBeanAttributeInfo(
      new ModelMBeanAttributeInfo(
        "RouterJobsStatus",
        "java.util.Map",
        getLocalizedMessage("J2EE JMS8515"),
        true,
        false,
        false));

    // This attribute is served by getRouterJobs, which returns the jobs' configuration.
    // RouterJobsStatus instead calls the EJB's getRouterJobs for status.
    addModelMBeanAttributeInfo(
      new ModelMBeanAttributeInfo(
        "RouterJobs",
        "java.util.Map",
        getLocalizedMessage("J2EE JMS8516"),
        true,
        false,
        false));
  }

  /**
   * Returns whether this MBean reports statistics; always
   * <CODE>false</CODE>.
   */
  public boolean getstatisticsProvider()
  {
    return false;
  }

  /**
   * Returns the global status of the message router.
   */
  synchronized public Map getRouterGlobalStatus()
    throws ManagementException
  {
    // Reading an attribute also starts an idle router and applies any stored configuration.
    try {
      // bootstrap the admin mgr
      startRouter();

      // get the summary infos.
      return getAdminMgr().getRouterGlobalInfo();
    }
    catch (Exception e) {
      m_logMgr.logException(e);
      throw new ManagementException(e.getMessage());
    }
  }

  /**
   * Returns the status of the message router jobs.
   */
  synchronized public Map getRouterJobsStatus()
    throws ManagementException
  {
    // This getter returns the EJB's getRouterJobs result, which is the per-job status.
    try {
      // bootstrap the admin mgr
      startRouter();

      // get the summary infos.
      return getAdminMgr().getRouterJobs();
    }
    catch (Exception e) {
      m_logMgr.logException(e);
      throw new ManagementException(e.getMessage());
    }
  }

  /**
   * Returns the configuration of the message router jobs.
   */
  synchronized public Map getRouterJobs()
    throws ManagementException
  {
    // This getter returns the EJB's getRouterJobsConfig result, which is the job configuration.
    try {
      // bootstrap the admin mgr
      startRouter();

      // get the summary infos.
      return getAdminMgr().getRouterJobsConfig();
    }
    catch (Exception e) {
      m_logMgr.logException(e);
      throw new ManagementException(e.getMessage());
    }
  }

  /**
   * Returns the object name associated with this
   * mbean.
   */
  public static ObjectName generateMBeanName()
    throws MalformedObjectNameException
  {
    // The name is "default:j2eeType=OracleASJMSRouter": domain "default" with one key property.
    return new ObjectName("default" + MSGROUTER_NAME);
  }

/*------------------------------------------------------------*/
/*                         HELPER METHODS                     */
/*------------------------------------------------------------*/

  private static ResourceBundle getResourceBundle(final Locale locale)
  {
    // ResourceBundle falls back toward the default locale and the base bundle, and throws
    // MissingResourceException if none is found, which fails the constructor.
    return ResourceBundle.getBundle("oracle.j2ee.jmsrouter.util.MsgRouterBundle", locale);
  }

  private void writeXMLFile(final Properties props)
    throws ManagementException
  {
    // The Properties from the EJB are wrapped as an XML router config before being written.
    final XMLJMSRouterConfig jrc = new XMLJMSRouterConfig(props);
    // do a writeback
    try {
      // Failures here are wrapped as ManagementException, so they reach the caller in the same
      // form as its own errors.
      m_jmsserver.writeXMLConfig(jrc);
    }
    catch (Exception e) {
      m_logMgr.logException(e);
      throw new ManagementException(e.getMessage());
    }
  }

  private boolean routerStarted()
    throws MsgRouterException
  {
    // Only startRouter sets this flag, and nothing in this class clears it, so an instance stays
    // started once it has started.
    return m_routerStarted;
  }

  private void setRouterEmpty()
    throws MsgRouterException
  {
    // Because of this guard, a second call does nothing. If removeDestination throws, the flag
    // stays non-empty and the next call tries again.
    if (!routerIsEmpty()) {
      // the log queue exists only while jobs are configured
      m_jmsserver.removeDestination("OracleASRouter_LOGQ");
      m_routerIsEmpty = Boolean.TRUE;
    }
  }

  private void setRouterEmptyCheck(
    final Properties config) throws MsgRouterException
  {
    // The config object is rebuilt from the Properties only to check whether any jobs remain.
    final XMLJMSRouterConfig xmlConfig = new XMLJMSRouterConfig(config);
    if (xmlConfig.getJobs().isEmpty()) {
      setRouterEmpty();
    }
  }

  private void setRouterNonEmpty()
    throws MsgRouterException
  {
    // The queue is created only when the flag changes from empty to non-empty. If addDestination
    // throws, the flag is unchanged and a later call retries.
    if (routerIsEmpty()) {
      // create the log queue for the first configured job
      m_jmsserver.addDestination("OracleASRouter_LOGQ","J2EE JMS8408");
      m_routerIsEmpty = Boolean.FALSE;
    }
  }

  private boolean routerIsEmpty()
    throws MsgRouterException
  {
    // null means not yet known. The flag is set from whether the log queue exists on the first
    // query and cached after that, so queue changes made elsewhere later are not seen.
    if (m_routerIsEmpty == null) {
      m_routerIsEmpty = !m_jmsserver.queueExists("OracleASRouter_LOGQ");
    }
    return m_routerIsEmpty;
  }

  private void startRouter()
    throws MsgRouterException
  {
    // Later calls skip everything here, so the stored configuration is applied at most once per
    // start.
    if (!routerStarted()) {
      try {
        if (m_tracer.isLoggable(Level.FINE)) {
          m_tracer.fine("Starting Message Router");
        }
        getAdminMgr().start();
        // The flag is set only after start succeeds, so a failed start is retried on the next
        // call.
        m_routerStarted = true;
        if (m_tracer.isLoggable(Level.FINE)) {
          m_tracer.fine("Started Message Router");
        }

        if (m_xmlConfig != null) {
          // The stored configuration is cleared after it is applied, so it is sent only once.
          getAdminMgr().updateRouter(m_xmlConfig.getProperties());
          m_xmlConfig = null;
        }
      }
      catch(RemoteException e) {
        // Only RemoteException is wrapped here. Failures from getAdminMgr pass through unchanged.
        throw new RouterException(e.getMessage(),e);
      }
    }
  }

  private AdminMgr getAdminMgr()
    throws MsgRouterException
  {
    try {
      // The lookup reads java:comp/env/ejb/AdminMgrBean, narrows the home and calls create. The
      // created bean is cached for all later calls.
      if (m_adminMgr == null) {
        // Get the initial context
        InitialContext ic = new InitialContext();

        // Look up the home reference
        Object objRef =
          ic.lookup("java:comp/env/ejb/AdminMgrBean");

        // Narrow the reference to the home interface
        AdminMgrHome home =
          (AdminMgrHome)PortableRemoteObject.narrow(objRef, AdminMgrHome.class);

        // Obtain the initial reference through the create() method
        m_adminMgr = home.create();
      }
      return m_adminMgr;
    }
    catch (Exception e) {
      // Naming, narrowing and create failures are all wrapped in RouterException.
      throw new RouterException(e);
    }
  }

  private String checkRequired(
    final String paramName,final String paramVal) throws ManagementException
  {
    // Callers have already trimmed the value, so a value of only spaces becomes empty and is
    // rejected here.
    if (paramVal == null || "".equals(paramVal)) {
      String errMsg =
        m_logMgr.getMessage("J2EE JMS8417",paramName);
      throw new ManagementException(errMsg);
    }
    return paramVal;
  }

  private String normalize(String value)
  {
    String normalized = null;
    // null stays null, and other values lose surrounding whitespace; for example, " q1 " becomes
    // "q1".
    if (value != null) {
      normalized = value.trim();
    }
    return normalized;
  }
}
