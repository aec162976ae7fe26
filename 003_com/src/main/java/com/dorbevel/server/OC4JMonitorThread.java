/*
 * Publishes this server's listening ports, deployed applications and an optional load-balancing
 * metric as ONS "process ready" notifications from one daemon thread. start creates the single
 * instance. Its constructor builds the UID, the ping interval, the publisher and the subscriber.
 * run then loads the metric collector, scans the HTTP/AJP, RMI and JMS sockets into servicesList,
 * and publishes a first notification. After that it loops, republishing on each receive timeout
 * and on each matching ready event. The static application methods fill the shared appInfos table
 * that every publish reads; setAppState and postAppDestroy also publish at once from the caller's
 * thread.
 */
package com.dorbevel.server;

import com.dorbevel.server.http.AJPConnectionListener;
import com.dorbevel.server.http.HttpConnectionListener;
import com.dorbevel.server.http.HttpServer;
import com.dorbevel.server.http.XMLHttpSiteConfig;
import com.dorbevel.server.jms.JMSServer;
import com.dorbevel.server.rmi.RMIServer;
import com.dorbevel.util.LogEvent;
import com.dorbevel.util.Logger;
import com.dorbevel.util.ServerProperties;

import java.net.InetAddress;
import java.net.ServerSocket;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;

import oracle.dms.instrument.State;
import oracle.oc4j.api.MetricCollector;
import oracle.ons.BodyBlock;
import oracle.ons.HeaderBlock;
import oracle.ons.Notification;
import oracle.ons.Publisher;
import oracle.ons.Subscriber;
import oracle.ons.SubscriptionException;
import oracle.ons.opmn.OpmnProcReady;
import oracle.ons.opmn.ProcReadyApp;
import oracle.ons.opmn.ProcReadyPort;

/**
 * Thread that monitors the ONS listener port
 */
public class OC4JMonitorThread implements Runnable
{  
  // logger taken from the OC4J server configuration
  private static Logger         logger;     
  // ONS Message Format Constants  
  private static String     ONS_OC4J_COMPONENT_NAME = "IAS/OC4J";    
  /**
   * Used both as the type of every published notification and as one of the two received types
   * that trigger a republish.
   */
  private static String     ONS_READY_EVENT         = "IAS/PM/PROC_READY";
  private static String     ONS_PM_READY_EVENT      = "IAS/PM/PM_READY" ;
  private static String     ONS_FIRST_EVENT         = "OPMFirst";
  /**
   * Subscriber timeout in milliseconds, five seconds.
   */
  private static long       ONS_SUB_TIMEOUT         = 5 * 1000;
  private static final String OC4J_LOADBALANCING_METRIC="oc4jlbmetric";
  /**
   * Read once at class load from the system property oc4j.metric.override; only values above zero
   * replace the collected metric, so the default -1 and an explicit 0 leave it untouched.
   */
  private static final int OVERRIDE_METRIC=Integer.getInteger("oc4j.metric.override",-1);  
    
      
  /**
   * Set in the constructor by joining five server properties with '#' and a literal D in fourth
   * place, e.g. cluster c1, ONS instance i1, uid u1, instance home and island isl give
   * "c1#i1#u1#D#home#isl".
   */
  private static  String    UID; // Unique OPMN Compliant Identification
                                  // cluster#ons_instance#ons_uid#D#oc4j_instance#island

  // ONS Message Bus Connections
  private static Publisher  pub;                        // Publisher
  /**
   * Null when subscribing failed; run keeps trying to create it once per interval while it stays
   * null.
   */
  private static Subscriber sub;                        // Subscriber
  /**
   * ONS filter matching IAS/APACHE events whose OPMFirst is true, or IAS/PM events of type
   * PM_READY.
   */
  private static String     Interest    = "((\"generatingComponent=IAS/APACHE\")&(\"OPMFirst=true\"))" +           
                                           "|((\"generatingComponent=IAS/PM\")&(\"eventType=IAS/PM/PM_READY\"))"; 
  /**
   * Mutable through setDefaultRoutingId; new AppInfo entries start with this value, and
   * addRoutingInfo treats an entry still holding it as having no chosen routing id.
   */
  private static String     DEFAULT_ROUTINGID = ServerProperties.getOracleOPMNRoutingID();
  
  /**
   * These three values are read once at class load and sent with every notification.
   */
  private static final String  OC4J_INSTANCENAME = ServerProperties.getOracleOc4jInstanceName();
  private static final String  OC4J_ISLAND = ServerProperties.getOracleOc4JIslandName();
  private static final String  OPMN_UID=ServerProperties.getOracleOnsUID();

  /**
   * Static although assigned by the instance constructor; scanPorts and initMetricCollector read
   * it, so they need start to have run first.
   */
  protected static ApplicationServer appSrv;
  
  public static String getDefaultRoutingId() { return DEFAULT_ROUTINGID; }
  public static void setDefaultRoutingId(String rid) { DEFAULT_ROUTINGID = rid; }

  // Thread properties
  public static final long DefaultInterval = 30;
  /**
   * Milliseconds between receive timeouts, heartbeats and subscriber retries.
   */
  protected static long interval;
  /**
   * Ports reported in every notification, keyed in effect by port plus protocol; null until
   * addService or the no-argument constructor creates it.
   */
  private static ArrayList servicesList = null;
  
  /**
   * Stays null when no collector class is configured or loading it fails, and then every
   * notification carries no metric.
   */
  private MetricCollector m_metricCollector; 

  private static Thread _thread = null;
  private static OC4JMonitorThread _singleton = null;
  /**
   * Reused for every notification; sendNotification clears it with newMessage before building each
   * message.
   */
  OpmnProcReady procReady = new OpmnProcReady("oc4j");

  // Application Info
  private static Hashtable appInfos = new Hashtable();

  /**
   * Start the singleton thread if it is not already started
   */
  public static synchronized void start(ApplicationServer appSrv) {
    // Later calls are ignored, even with a different server.
    if (_singleton != null) { return; }
    
    _singleton = new OC4JMonitorThread(appSrv);
    _thread = new Thread(_singleton,"OC4J Monitor Thread");
    // Daemon, so this endless loop never keeps the JVM alive on its own.
    _thread.setDaemon(true);
    _thread.start();    
  }
  
  /**
   * Only resets servicesList; it sets no UID, publisher, subscriber or logger, so sendNotification
   * cannot be used on such an instance.
   */
  protected OC4JMonitorThread() { 
    servicesList = new ArrayList();
  }
  
  protected OC4JMonitorThread(ApplicationServer appSrv) {
    // Writes the static field, so the last constructed instance decides which server all static
    // code reads.
    this.appSrv = appSrv;
    
    // Construct ONS Defined UID
    UID = (new StringBuffer().append(ServerProperties.getOracleOnsClusterName())
             .append("#")
             .append(ServerProperties.getOracleOnsInstanceName())
             .append("#")
             .append(ServerProperties.getOracleOnsUID())
             .append("#D#")
             .append(ServerProperties.getOracleOc4jInstanceName())
             .append("#")
             .append(ServerProperties.getOracleOc4JIslandName()))
           .toString();
    try {
      // The configured value is multiplied by 1000, e.g. 20 becomes 20000 ms; a
      // NumberFormatException falls back to 30 seconds.
      interval = 1000*ServerProperties.getOpmnPingInterval();    
    } catch(NumberFormatException nfe) {
   	  interval = DefaultInterval * 1000;
    }
    // Must be set before any notification, since sendNotification logs every message through it.
    logger = appSrv.getConfig().getLogger();
    
    pub = new Publisher(ONS_OC4J_COMPONENT_NAME);
    try {
      sub = new Subscriber(Interest,ONS_OC4J_COMPONENT_NAME,
                           ONS_SUB_TIMEOUT);
    } catch (SubscriptionException e) {
      // A failed subscription is not fatal; run retries it and still publishes heartbeats in the
      // meantime.
      sub = null;
    }
   
  }
  
  //Collect the HTTP/AJP, RMI and JMS ports
  private void scanPorts()  {
    HttpConnectionListener listener = null;
    // Each HTTP listener is registered under its site's short name with the protocol as both
    // protocol and description.
    HttpServer httpSrv = appSrv.getHttpServer();
    if (null != httpSrv) { 
      List listeners = httpSrv.getListeners();
      if (null != listeners) {
        for (int i = 0; i < listeners.size(); i++) {
          listener = (HttpConnectionListener)listeners.get(i);
          
          //TODO get site's HOSTNAME
          String id = ((XMLHttpSiteConfig)listener.getConfig()).getShortName();
          // A wildcard bind address is replaced by the local host name.
          String hostname = gethostname(listener.getInetAddress().getHostName());
          int port = listener.getPort();
    
          String protocol = null;
          
          if(listener instanceof HttpConnectionListener)
          {
            if(listener.isSecure())
            {
              protocol = OC4JServiceInfo.HTTPS;
            }
            else
            {
              protocol = OC4JServiceInfo.HTTP;
            }
          }
          
          // For a listener that is also an AJPConnectionListener this check runs second and
          // overwrites the HTTP or HTTPS protocol chosen above.
          if(listener instanceof AJPConnectionListener)
          {
            if(listener.isSecure())
            {
              protocol = OC4JServiceInfo.AJPS;
            }
            else
            {
              protocol = OC4JServiceInfo.AJP;
            }
          }
          
          addService(id, protocol, hostname, port,protocol);
        }
      }
    }

    RMIServer rmiSrv = appSrv.getRMIServer();
    if (rmiSrv != null) {
      ServerSocket socket;
      if(null != (socket = rmiSrv.getSocket())) {
        // Plain and SSL RMI sockets are registered separately, and each also sets its hostname and
        // port system properties.
        addServiceAndSetSystemProperties(OC4JServiceInfo.RMI, socket);
      }
      
      if(null != (socket = rmiSrv.getSslSocket())) {
        addServiceAndSetSystemProperties(OC4JServiceInfo.RMIS, socket);
      }
    } 

    JMSServer jmsSrv = appSrv.getJMSServer();
    ServerSocket socket;
    // JMS is registered only when both the server and its socket exist.
    if (jmsSrv != null && null != (socket = jmsSrv.getSocket()) ) {
      addServiceAndSetSystemProperties(OC4JServiceInfo.JMS, socket);
    } 
  }
  
  /**
   * Adds a port unless one with the same port and the same protocol ignoring case exists; then
   * only its hostname is updated, keeping the old id and description. E.g. ("x","http","h2",80)
   * over an existing ("y","HTTP","h1",80) just changes h1 to h2.
   */
  protected static void addService(String id, 
                                   String protocol, 
                                   String hostname, 
                                   int port,
                                   String description)  {
    
       if (servicesList == null) {
           servicesList = new ArrayList();
       }
     
       // REMIND protocol should be assert non-null since all clients should now be
       //providing protocol name as an argument
       if (null == protocol) {
         // With no protocol the id stands in, so duplicate detection then compares the id against
         // stored protocols.
         protocol = id;
       }
        
       boolean serviceExists = false;
       
       Iterator it = servicesList.iterator();
       
       while(it.hasNext()) {

         OC4JServiceInfo serviceInfo = (OC4JServiceInfo) it.next();
         if(serviceInfo.getPort() == port && serviceInfo.getProtocol().equalsIgnoreCase(protocol)) {
           serviceExists = true;
           serviceInfo.setHostname(hostname);
           if(ServerProperties.getOPMNServicesDebug()) {
             System.out.println("updating service hostname: " + serviceInfo);
           }
           // Only the first matching entry is updated.
           break;
         }
       }
       
       if(!serviceExists) {
         OC4JServiceInfo serviceInfo = new OC4JServiceInfo(id,protocol, hostname, port, description);
         if(ServerProperties.getOPMNServicesDebug()) {
           System.out.println("adding service:" + serviceInfo.toString());
         }
         servicesList.add(serviceInfo);         
       }
  }
  
  /**
   * 
   * @pre null != protocol
   * @pre null != socket
   */
  void addServiceAndSetSystemProperties(String protocol, 
                                        ServerSocket socket) {
    // These asserts only run with assertions enabled; otherwise a null socket fails at
    // getInetAddress below.
    assert null != protocol;
    assert null != socket;
    
    final String hostname = gethostname(socket.getInetAddress().getHostName());
    final int port = socket.getLocalPort();
    
    StringBuffer buff = new StringBuffer(16);
    
    // For a protocol string p and port 23791 this sets hostname.p to the resolved host and port.p
    // to "23791".
    System.setProperty(buff.append("hostname.")
                       .append(protocol).toString(), hostname);
    // Clears the buffer so the second key does not start with the first.
    buff.setLength(0);
    System.setProperty(buff.append("port.")
                       .append(protocol).toString(), Integer.toString(port));
      
    // The protocol string serves as id, protocol and description.
    addService(protocol, protocol, hostname, port, protocol);
  }
  
  /**
   * Synchronized so the monitor thread and callers of oc4jRuntimeConfigChanged cannot interleave
   * while filling the shared procReady message.
   */
  private  synchronized void sendNotification(boolean first, int metric) {
    
      //start with empty message;    
      procReady.newMessage();
      //prepare ONS message
      BodyBlock bodyBlock = new BodyBlock();
      // Filled by addToProcReady below and then copied onto the notification by setHeader.
      HeaderBlock headerBlock = new HeaderBlock();
      // A negative metric, as in the first send and in configuration-change sends, leaves the
      // metric out entirely.
      if(metric>=0) {          
          // The same value is reported under two component names.
          bodyBlock.putBodyElement("OpmnDms",OC4J_LOADBALANCING_METRIC,String.valueOf(metric));
          bodyBlock.putBodyElement(ONS_OC4J_COMPONENT_NAME,OC4J_LOADBALANCING_METRIC,String.valueOf(metric));          
      }
      //add information about ports
      if (null != servicesList && servicesList.size() > 0) {
          for(int i= 0; i < servicesList.size(); i++) {
              OC4JServiceInfo service = (OC4JServiceInfo)servicesList.get(i);
              
              // Services that fail validate are left out of the message.
              if(service.validate()) {
                  ProcReadyPort portBlock = new ProcReadyPort(service.getId(),
                          service.getHostname(),
                          service.getPortStr(),
                          service.getDescription(),
                          service.getProtocol());
                  procReady.addPort(portBlock);
              }
          }
      };
      
      // add information about applications
      Enumeration e = appInfos.elements();
      while (e.hasMoreElements()) {
          ProcReadyPort portInfo;

          AppInfo appInfo = (AppInfo) e.nextElement();
          // Every application adds an application block; only those with a jgroup host and port
          // also add a port block.
          procReady.addApplication(appInfo.genProcReadyApp());
          portInfo = appInfo.genProcReadyPort();
          if (portInfo != null ) {
              procReady.addPort(portInfo);
          }
      }
      
      // add OC4J-specific properties (instance name, island name)
      procReady.addSpecialized("oc4jInstance", OC4J_INSTANCENAME);
      // Instance and island names are added unconditionally, whatever their value.
      procReady.addSpecialized("oc4jIsland", OC4J_ISLAND);
      
      // add information about all ports and applications
      procReady.addToProcReady(headerBlock,bodyBlock);
      
      //create ONS notification
      Notification n = new Notification(ONS_READY_EVENT,"","",bodyBlock.generateBody());
      //deliver headers
      headerBlock.setHeader(n);
      //add other headers
      n.setProperty("OPMN_UID",OPMN_UID);
      // OPMFirst is "true" only for the first send made by run.
      if (first == true) {        
          n.setProperty(ONS_FIRST_EVENT,"true");  
      } else {
          n.setProperty(ONS_FIRST_EVENT,"false");
      }
      // The message is logged only after publishing.
      pub.publish (n);
      LogEvent log_event = new LogEvent ("Send notification:\n" + n.toString());
      logger.log (log_event);
  }  

  /** 
   * signal the thread that something related to the apps 
   * or their configurations changed (or died)
   */ 
  public static void oc4jRuntimeConfigChanged () {
    // Runs on the caller's thread, does nothing before start, and sends no metric.
    if (_singleton != null) { _singleton.sendNotification(false, -1); }
  }
  
  private void initMetricCollector() {
        // No class name, or an empty one, skips loading and leaves no collector.
        String metricCollectorClassName = appSrv.getConfig().getMetricCollectorClassName();
        if(metricCollectorClassName != null && metricCollectorClassName.length()>0) {
           try {                          
             // Loaded and initialized through the server's library class loader; newInstance needs
             // an accessible no-argument constructor.
             Class metricCollectorClass = Class.forName(metricCollectorClassName, true,
                                                        appSrv.getLibraryClassLoader());
             MetricCollector mc = (MetricCollector)metricCollectorClass.newInstance();
             mc.setParameters(appSrv.getConfig().getMetricCollectorParams());
             // Assigned only after setParameters succeeds, so any caught exception leaves the
             // collector null.
             m_metricCollector=mc;
          } catch (IllegalArgumentException e){
             System.err.println(e);
             e.printStackTrace();
          } catch (ClassNotFoundException e) {
              System.err.println("Error: could not find metric collector class: "+metricCollectorClassName);
              e.printStackTrace();
          } catch (ClassCastException e) {
              System.err.println("Error: Class is not a MetricCollector: "+metricCollectorClassName);
              e.printStackTrace();
          } catch (InstantiationException e) {
              System.err.println("Error: could not instantiate metric collector class: "+metricCollectorClassName);
              e.printStackTrace();
          } catch (IllegalAccessException e){
              System.err.println("Error: Illegal access exception in metric collector class: "+metricCollectorClassName);
              e.printStackTrace();
          } catch (RuntimeException e){
              System.err.println("Error: could not use metric collector class: "+metricCollectorClassName);
              e.printStackTrace();
          }
          
        }        
        // Only a successfully loaded collector is enabled.
        if(m_metricCollector != null) {
          m_metricCollector.setEnabled (true);
        }
   }  
  
  public void run() {
    Notification in_n;
    // Replaces the thread name given in start.
    Thread.currentThread().setName("OC4JMonitorThread");    

    // The collector and the port list must be ready before the first notification so that they are
    // included.
    initMetricCollector();
    // connect to AppServer data and publish content

    scanPorts();

    // publish the vmId as a DMS state
    State.create("/oc4j/opmnInfo/vmId", "", "vmId", UID);
    
    // The first notification carries no metric even when a collector exists.
    sendNotification(true, -1);
    // Listen for notifications from APACHE and PM
    try {
      // The loop has no exit except an InterruptedException, which ends the thread.
      while (true) {
        in_n = null;
        // While unsubscribed, each pass sleeps one interval, retries, and with in_n still null
        // publishes a heartbeat.
        if (sub == null) 
        {
          Thread.sleep(interval);
          try {
            sub = new Subscriber(Interest,ONS_OC4J_COMPONENT_NAME,
                                 ONS_SUB_TIMEOUT);
          } catch (SubscriptionException e) {
            sub = null;
          }
        } else {
          // try receiving first, only need to process if 
          // it isn't null
          in_n = sub.receive (interval);
        }

        // A receive timeout yields null, so a notification with a fresh metric goes out about once
        // per interval.
        if (in_n == null) {
          // in case of timeout or excepion, update values & send mesaging 
          // with updated values
          // Send ProcReady Notification
          int metric = -1;
          if (m_metricCollector != null) {
              metric=m_metricCollector.getMetric();
              if (MetricCollector.DEBUG)
                System.out.println ("OC4J collected metric, value is:" + metric);
              // E.g. with the property set to 50 a collected 12 is published as 50.
              if(OVERRIDE_METRIC>0) {
                if (MetricCollector.DEBUG)
                  System.out.println ("Overriding the computed metric="+metric+" with :"+OVERRIDE_METRIC);
                metric=OVERRIDE_METRIC;
              }
          }
          sendNotification(false, metric);
        } else {
          // got a notification of interest
          String in_type = in_n.type();
          // Only PROC_READY and PM_READY types trigger a publish; any other received notification
          // is dropped and the loop waits again.
          if ((in_type.compareTo(ONS_READY_EVENT) == 0) || 
              (in_type.compareTo(ONS_PM_READY_EVENT) == 0)) {
            // Send ProcReady Notification
            int metric=-1;
            if (m_metricCollector != null) {
                metric=m_metricCollector.getMetric();
                if (MetricCollector.DEBUG)
                  System.out.println ("OC4J collected metric, value is:" + metric);
                if(OVERRIDE_METRIC>0) {
                  if (MetricCollector.DEBUG)
                    System.out.println ("Overriding the computed metric="+metric+" with :"+OVERRIDE_METRIC);
                  metric=OVERRIDE_METRIC;
                }
            }
            sendNotification(false, metric);
          }
        }
      }

    } catch (InterruptedException iex) {
    }
  }
  
  // resolve the 0.0.0.0 address into the actual hostname
  private String gethostname(String inHost) {
    String outHost = null;
    if (inHost == null || inHost.compareTo("0.0.0.0") == 0) {
      try {
        outHost = InetAddress.getLocalHost().getHostName();
      } catch (Exception e) {};
    } else {
      outHost = inHost;
    }
    return(outHost);
  }

  /**
   * Does nothing unless both the application name and the root are non-null; it never publishes.
   */
  public static void addRoutingInfo(String routingId, String appName, String root, boolean routable) {
    if (root != null && appName != null) {
      // A null routing id means the current default.
      if (routingId == null)
        routingId = DEFAULT_ROUTINGID;
      // here we really associate routing id with the application and not with context root
      AppInfo appInfo = (AppInfo)appInfos.get(appName);
      if (appInfo == null) {
          appInfo = new AppInfo(appName);
          appInfo.setRoutingId(routingId);
          appInfos.put(appName,appInfo);
      }
      // Reached for an entry reset to null via changeAppRoutingId or still holding the
      // constructor default; otherwise the first routing id given is kept.
      if (appInfo.routingId == null || appInfo.routingId.equals(DEFAULT_ROUTINGID)) {
          appInfo.setRoutingId(routingId);
      }
      // Null or empty roots are ignored by addContextRoot.
      appInfo.addContextRoot(root,routable);
    }
  }

  /**
   * Unknown applications are ignored; newRid may be null, which a later addRoutingInfo call then
   * replaces.
   */
  public static void changeAppRoutingId(String appName, String newRid) {
      AppInfo appInfo = (AppInfo)appInfos.get(appName);
      if (appInfo == null) {
          return;
      }
      appInfo.setRoutingId(newRid);
  }

  /**
   * Unlike postAppDestroy, removal here does not publish.
   */
  public static void removeAppRoutingId(String appName) {
      appInfos.remove(appName);
  }

  /**
   * Creates the entry, with default routing id and state "stopped", if the application is unknown.
   */
  public static void addJGroupInfo(String appName, String jgrpName, String host, String port,String protocol) {
      if (appName == null) {
          return;
      }
      AppInfo appInfo = (AppInfo)appInfos.get(appName);
      if (appInfo == null) {
          appInfo = new AppInfo(appName);
          appInfos.put(appName,appInfo);
      }
      appInfo.setJGroupInfo(jgrpName,host,port,protocol);
  }

  /**
   * Unknown or null applications are ignored; the entry itself stays.
   */
  public static void resetJGroupInfo(String appName) {
      if (appName == null) {
          return;
      }
      AppInfo appInfo = (AppInfo)appInfos.get(appName);
      if (appInfo != null) {
          appInfo.resetJGroupInfo();
      }
  }
  
  /**
   * Creates the entry if needed; the parent is reported only when non-null.
   */
  public static void setAppParent(String appName, String parentName) {
      if (appName == null) {
          return;
      }
      AppInfo appInfo = (AppInfo)appInfos.get(appName);
      if (appInfo == null) {
          appInfo = new AppInfo(appName);
          appInfos.put(appName,appInfo);
      }
      appInfo.parent = parentName;
  }

  /**
   * Creates the entry if needed, then publishes at once.
   */
  public static void setAppState(String appName, String state) {
      if (appName == null) {
          return;
      }
      AppInfo appInfo = (AppInfo)appInfos.get(appName);
      if (appInfo == null) {
          appInfo = new AppInfo(appName);
          appInfos.put(appName,appInfo);
      }
      appInfo.state = state;
      oc4jRuntimeConfigChanged ();
  }

  /**
   * Publishes only when an entry was actually removed.
   */
  public static void postAppDestroy (String appName) {
    Object obj = appInfos.remove (appName);
    if (obj != null)
      oc4jRuntimeConfigChanged ();
  }
  
  /**
   * Per-application data turned into an application block, and optionally a jgroup port block, on
   * every publish.
   */
  static class AppInfo {
      String appName;
      String jgroupName;
      String jgroupHost;
      String jgroupPort;
      String jgroupProtocol;
      String routingId;
      String parent;
      String state;
      ArrayList roots;
      /**
       * Parallel to roots: index i holds the routability of roots[i], so both lists must change
       * together.
       */
      ArrayList routables; // is this context root routable or not ?
      
      public AppInfo(String appName) {
          this.appName = appName;
          roots = new ArrayList();
          routables = new ArrayList();
          jgroupName = null;
          jgroupHost = null;
          jgroupPort = null;
          jgroupProtocol = null;
          routingId = DEFAULT_ROUTINGID;
          parent = null;
          // New entries start in this state until setAppState changes it.
          state = "stopped";
      }
      
      void setRoutingId(String rid) {
	  routingId = rid;
      }

      void setJGroupInfo(String name, String host, String port,
                         String protocol) {
          jgroupName = name;
          jgroupHost = host;
          jgroupPort = port;
          jgroupProtocol = protocol;
      }

      void resetJGroupInfo() {
          jgroupName = null;
          jgroupHost = null;
          jgroupPort = null;
          jgroupProtocol = null;
      }

      /**
       * An existing root keeps its position and only has its routability flag replaced.
       */
      void addContextRoot(String root, boolean routable) {
          if (root == null || root.length() == 0)
              return;
          int idx = roots.indexOf(root);
          if (idx == -1) {
              roots.add(root);
              routables.add(routable ? Boolean.TRUE : Boolean.FALSE);
          } else {
              // assumption: state of routability changed: false -> true or true -> false
              routables.set(idx, routable ? Boolean.TRUE : Boolean.FALSE);
          }
      }

      /**
       * Removes at the same index from both lists to keep them aligned.
       */
      void removeContextRoot(String root) {
          if (root == null || root.length() == 0)
              return;
          int idx = roots.indexOf(root);
          if (idx != -1) {
              roots.remove(idx);
              routables.remove(idx);
          }
      }
      
      /**
       * True when there are no roots; e.g. flags [true, false] give false.
       */
      private boolean isRoutable() {
          boolean result = true;
          for (int i = 0; i < routables.size(); i++) {
              result = result && ((Boolean)routables.get(i)).booleanValue();
          }
          return result;
      }

      ProcReadyApp genProcReadyApp() {
          ProcReadyApp appBlock = new ProcReadyApp(appName, state);
          if( jgroupName != null ) {
              appBlock.addElement("jgroup",jgroupName);
          }
          if( jgroupProtocol != null ) {
              appBlock.addElement("jgroup.protocol",jgroupProtocol);
          }
          if (parent != null) {
              appBlock.addElement("parent",parent);
          }
          // The routing id is always added, whatever its value.
          appBlock.addElement("rtid",routingId);
          // app-specific routability status is and-ed over all its context roots
          appBlock.addElement("routable", Boolean.toString(isRoutable()));
          // Context roots are listed in the order they were first added.
          appBlock.addNamedList("appctx", roots);
          return appBlock;
      }

      /**
       * Both host and port are needed; the jgroup protocol is not part of the port block.
       */
      ProcReadyPort genProcReadyPort() {
          if ( jgroupHost != null && jgroupPort != null) {
              return new ProcReadyPort(jgroupName,jgroupHost,jgroupPort,"jgroup");
          } else {
              return null;
          }
      }
  }
}
