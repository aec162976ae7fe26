/*
 * Starts the server process and registers what it exposes. main sets global system properties,
 * computes the cluster node id and registers the console and security proxy. It then calls
 * launchOC4JCommandline, which takes the port and multicast options out of the arguments and
 * passes the rest to the inherited launchCommandline; parsePorts registers each declared port with
 * OC4JMonitorThread. After launch, when DMS_GATE is on, transaction tracing is initialised and,
 * when OPMNEnabled, state entries are created under the shared noun from getOpmnNoun. main must
 * set OPMNEnabled before launchOC4JCommandline runs, or no instance id is derived.
 */
package com.dorbevel.server;

import com.dorbevel.util.HTTPProperties;
import com.dorbevel.util.ServerProperties;

import java.net.InetAddress;
import java.net.MalformedURLException;
import java.net.UnknownHostException;
import java.util.StringTokenizer;
import java.util.Vector;
import java.util.logging.Level;
import java.util.logging.Logger;

import oracle.dms.instrument.NounIntf;
import oracle.dms.instrument.StateIntf;
import oracle.dms.instrument.TransTraceIntf;
import oracle.j2ee.util.CustomerLogger;
import oracle.j2ee.util.TraceLogger;
import oracle.oc4j.admin.config.ApplicationServerConfig;
import oracle.oc4j.security.ApplicationServerProxyImpl;
import oracle.security.jazn.ApplicationServerProxy;
import oracle.security.jazn.JAZNConfig;

public class OC4JServer extends ApplicationServer
{
//##############################################################################
   public static final String INSTANCE_VM_ID			= "vmId";
   /**
    * Serves both as a command-line option name (with a leading dash) and as the system property
    * key that receives the option's value.
    */
   public static final String INSTANCE_MULTICAST_HOST	= "mcasthost";
   public static final String INSTANCE_MULTICAST_PORT	= "mcastport";

   /**
    * Stays null unless launchOC4JCommandline runs with OPMNEnabled and an index id is present.
    */
   static String instanceId = null;
   /**
    * Created on first use by getOpmnNoun and shared by all the state entries below.
    */
   private static NounIntf opmnNoun = null;
   /**
    * These states are assigned only in main, when DMS_GATE and OPMNEnabled both hold and the
    * matching property is non-null.
    */
   private static StateIntf iasClusterState = null;
   private static StateIntf iasInstanceState = null;
   private static StateIntf opmnSequenceState = null;
   private static StateIntf opmnGroupState = null;
   private static StateIntf oc4jInstanceState = null;
   private static StateIntf oc4jIslandState = null;

   /**
    * Assigned only in main; false for any path that calls launchOC4JCommandline without going
    * through main.
    */
   private static boolean OPMNEnabled = false;

   OC4JServer(boolean secure, int verbose, ApplicationServerConfig config) throws InstantiationException
   {
      super(secure, verbose, config);
   }


   /**
    * Arguments are scanned left to right. "-ports", "-mcasthost" and "-mcastport" each consume the
    * following argument as their value. Every other argument is kept in order for
    * launchCommandline.
    */
   public static ApplicationServer launchOC4JCommandline(String[] args) throws InstantiationException {
      Vector argv = new Vector();

      //
      // parse for ports
      //
      for (int i = 0 ; i < args.length ; i++) {
         if (args[i].equals("-ports")) {
            i++;
            // When "-ports" is the last argument, only a warning is issued and no ports are
            // parsed.
            if (i == args.length)
               ServerMessages.warningMissingPortsValue();
            else
               parsePorts(args[i]);
         }
         else if (args[i].equals("-" + INSTANCE_MULTICAST_HOST)) {
                     i++;
                     System.setProperty(INSTANCE_MULTICAST_HOST, args[i]);
         }
         else if (args[i].equals("-" + INSTANCE_MULTICAST_PORT)) {
                     i++;
                     System.setProperty(INSTANCE_MULTICAST_PORT, args[i]);
         }
         else
            argv.addElement(args[i]);
      }

      // With no remaining arguments, a zero-length array is passed on.
      String[] orionArgs = new String[argv.size()];
      if(orionArgs.length > 0)
          argv.copyInto(orionArgs);

      if (OPMNEnabled) {
          // For example, an index id of "3.1" becomes the instance id "3_1".
          String indexId = ServerProperties.getOracleOnsIndexID();
          if (null != indexId)
              instanceId = indexId.replace('.','_'); // cannot allow '.' for the instance name
      }

      return launchCommandline(orionArgs);
   }


   /**
    * Takes a comma-separated list whose entries are id:port or id:protocol:port. For example,
    * "web:http:8888,rmi:23791" registers web as an HTTP service, and rmi under its own id with
    * property port.rmi=23791. Malformed entries are warned about and skipped, and the remaining
    * entries are still processed.
    */
   static void parsePorts(String ports)
   {
	  String debugStr;
      if (ServerProperties.getOPMNServicesDebug()) {
         debugStr = "parsePorts: ";
		 System.out.println(debugStr + ports);
	  }

      int loc;
      int loc2;
      StringTokenizer st = new StringTokenizer(ports, ",");
      st.countTokens();

      String id = null;
      String protocol = null;
      String port = null;
      int intPort;

      while (st.hasMoreTokens()) {
         // initialize all to null for each iteration so it's obvious that
         // no state is kept across iterations
         protocol = null;
         port = null;
         id = null;
         String token = st.nextToken();

         // check for [service]:[protocol]:[port]
         loc = token.indexOf(':');
         // Requires a non-empty id before the first colon and at least one character after it. So
         // ":80" and "web:" are both rejected.
         if (loc > 0 && loc < (token.length()-1))
         {
            id = token.substring(0, loc);

            // look for protocol delimiter
            loc2 = token.indexOf(':', loc+1);
            // A second colon makes the middle part the protocol. "web::80" yields an empty
            // protocol and "web:http:" an empty port, and both are then rejected.
            if (loc2 > 0) {
               protocol = token.substring(loc+1, loc2);
               port = token.substring(loc2+1);
            }
            else {
               port = token.substring(loc+1);
            }

            if (port == null || port.length() == 0 || id == null || id.length() == 0 || (protocol != null && protocol.length() == 0)) {
               ServerMessages.warningInvalidPortsValue(token);
               continue;
            }

            // A non-numeric port makes valueOf throw NumberFormatException. The exception is not
            // caught here and ends the whole parse.
            intPort = Integer.valueOf(port).intValue();

            // web protocols are registered with OC4JMonitorThread and also recorded in httpPorts
            if (protocol != null &&
                (protocol.equals("http") ||
                 protocol.equals("ajp") ||
                 protocol.equals("ajps") ||
                 protocol.equals("https"))) {
				// httpPorts is created on the first web entry. Each web entry appends three
				// consecutive elements: id, protocol, then the port string.
				if (httpPorts == null)
					httpPorts = new Vector();
                // The service is registered with the protocol as given, before "ajp" is renamed to
                // "ajp13" for the httpPorts record only.
                OC4JMonitorThread.addService(id, protocol, null, intPort, id);
				httpPorts.add(id);
				if (protocol.equals("ajp")) {
					protocol = "ajp13";
				}
				httpPorts.add(protocol);
				httpPorts.add(port);
            }
            else if (id.equals("ajp") ||
                     id.equals("rmi") ||
                     id.equals("rmis") ||
                     id.equals("jms") ||
                     id.equals("http")) {
               OC4JMonitorThread.addService(id, id, null, intPort, id);
               System.setProperty("port."+id, port);
            }
            else {
               // For any other id, the protocol defaults to the id and the description is the
               // protocol. The hostname stays "" if the local host lookup fails.
               System.setProperty("port."+id, port);
               if (protocol == null)
                  protocol = id;

               String hostname = "";
               try {
                  hostname = InetAddress.getLocalHost().getHostName();
               }
               catch (UnknownHostException e) {
               }

               OC4JMonitorThread.addService(id, protocol, hostname, intPort, protocol);
            }

         }
         else {
            ServerMessages.warningInvalidPortsValue(token);
         }
      }
   }

   /**
    * Zero until initNodeId runs from main, or until setNodeId replaces it.
    */
   private static long _nodeId;

   /**
    * The node id is computed before launch. Failures in the console or proxy registration are only
    * reported, and startup continues. A null server from launch ends the JVM with status -1.
    */
   public static void main(String[] args) throws InstantiationException
   {
      ApplicationServerSystemProperties.setRunningAsServer(true);
      JAZNConfig.setSecurityProperties();
      System.setProperty("java.net.preferIPv4Stack", "true");

      //
      // Enable service availability notification to OPMN
      //
      OPMNEnabled = ServerProperties.getRunningInIAS();
      initNodeId();

      CustomerLogger.loadAllLoggers();

      // Register dms console
      try {
          initConsole();
      }
      catch (Exception e) {
          ServerMessages.warningDMSInitializeFail(e);
      }

      //
      // Register ApplicationServerProxy
      //
      try {

          ApplicationServerProxy.setProxy(new ApplicationServerProxyImpl());

      }
      catch (Throwable t) {
          m_traceLogger.log(Level.FINE, "Error in setProxy()", t);
      }

      //
      // Launch OC4J (Oracle Application Server)
      //

      ApplicationServer cs = launchOC4JCommandline(args);
      if(null == cs)
          System.exit(-1);

      //
      // Constant State initialization
      //

      if (DMS_GATE) {
          try {
              // The AJP port is passed as text only when positive, otherwise null. Any failure is
              // logged at FINE and tracing is left off.
              TransTraceIntf tt = dmsConsole.getTransTrace();
              String portAJP = null;
              if (HTTPProperties.getPortAjp() > 0) {
                  portAJP = String.valueOf(HTTPProperties.getPortAjp());
              }
              tt.init(getInstanceId(),portAJP);
          }
          catch (Exception e) {
              m_traceLogger.log(Level.FINE, "DMS TRANSTRACE: init failed: " + e.getMessage(), e);
              m_traceLogger.log(Level.FINE,"DMS TRANSTRACE: feature disabled");
          }

          if (OPMNEnabled) {
              // cluster state
              String value = ServerProperties.getOracleOnsClusterName();
              if (null != value) {
                  iasClusterState = ApplicationServer.stateFactory().create(getOpmnNoun(), "ias_cluster", "", "iAS cluster name", value);
              }

              // instance state
              value = ServerProperties.getOracleOnsInstanceName();
              if (null != value) {
                  iasInstanceState = ApplicationServer.stateFactory().create(getOpmnNoun(), "ias_instance", "", "iAS instance name", value);
              }

              // OPMN sequence id
              value = ServerProperties.getOracleOnsUID();
              if (null != value) {
                  opmnSequenceState = ApplicationServer.stateFactory().create(getOpmnNoun(), "opmn_sequence", "", "OPMN Sequence id", value);
              }

              // OC4J group
              value = ServerProperties.getOracleOc4jInstanceName();
              if (null != value) {
                  opmnGroupState = ApplicationServer.stateFactory().create(getOpmnNoun(), "opmn_group", "", "OPMN group id", value);
              }

              // OC4J instance id
              value = ServerProperties.getOracleOc4jInstanceName();
              if (null != value) {
                  oc4jInstanceState = ApplicationServer.stateFactory().create(getOpmnNoun(), "oc4j_instance", "", "OC4J instance id", value);
              }

              // OC4J island id
              value = ServerProperties.getOracleOc4JIslandName();
              if (null != value) {
                  oc4jIslandState = ApplicationServer.stateFactory().create(getOpmnNoun(), "oc4j_island", "", "OC4J island id", value);
              }
          }
      }
   }

    /**
     * Returns null until launchOC4JCommandline has derived the id.
     */
    public static String getInstanceId()
    {
        return instanceId;
    }

   /**
    * The inherited embeddedMode flag is set before main, so it is already in effect during launch.
    */
   public static void embeddedMode(String[] args) throws MalformedURLException, InstantiationException
   {
      embeddedMode = true;
      main(args);
   }


   static Vector overrideHttpPorts = null;

   public static boolean getOPMNEnabled() {
      return OPMNEnabled;
   }

   /**
    * The noun is created once, under the J2EE noun, and reused by every later call.
    */
   public static NounIntf getOpmnNoun() {
      if (opmnNoun == null) {
          opmnNoun = ApplicationServer.nounFactory().create(Application.getJ2eeNoun(), "opmnInfo", "oc4j_opmn");
      }
      return opmnNoun;
   }

   /**
    * When both properties exist, they are concatenated and hashed, the hash is rendered as decimal
    * text, and that text is hashed again. For example, "1" and "inst" give the hashCode of "1inst"
    * as text, then that text's hashCode as a long. The result lies within int range and can be
    * negative.
    */
   private static void initNodeId() {
       String vmidx = ServerProperties.getOracleOnsIndexID();
       String vmind = ServerProperties.getOracleOnsInstanceName();

       String idString = null;

       if (vmidx != null && vmind != null) {
           idString = vmidx + vmind;
           Integer firstHash = new Integer(idString.hashCode());
           idString = firstHash.toString();
           _nodeId = (long) idString.hashCode();
           if (ServerProperties.getClusterDebug()) {
              m_traceLogger.log(Level.FINEST,"+ oracle.ons.indexid=" + vmidx);
              m_traceLogger.log(Level.FINEST,"+ oracle.ons.instancename=" + vmind);
              m_traceLogger.log(Level.FINEST,"+ id=" + _nodeId);
           }

       } else {
           // random high part, local address in the low part
           _nodeId = (long) (Math.random() * 32767) << 32;
           try {
               byte[] localAddress = InetAddress.getLocalHost().getAddress();
               _nodeId = _nodeId + (long) (localAddress[0] + (localAddress[1] << 8) +
                           (localAddress[2] << 16) + (localAddress[3] << 24));
           } catch (UnknownHostException e) {
           }
       }
   }

   public static long getNodeId() {
       return _nodeId;
   }

   /**
    * Replaces the computed id and returns the new value.
    */
   protected static long setNodeId(long val) {
       _nodeId = val;
       return _nodeId;
   }

    // Logger used to trace in the Console
    private static Logger           m_traceLogger           = TraceLogger.getLogger(OC4JServer.class);

} // end of class OC4JServer
