package com.dorbevel.server.http;

import com.dorbevel.io.IOUtils;
import com.dorbevel.server.ApplicationConfigReference;
import com.dorbevel.server.OC4JMonitorThread;
import com.dorbevel.server.OC4JServer;
import com.dorbevel.server.XMLApplicationServerConfig;
import com.dorbevel.server.XMLServerConfig;
import com.dorbevel.server.deployment.EnterpriseArchive;
import com.dorbevel.server.http.deployment.HttpApplicationDescriptor;
import com.dorbevel.ssl.SSLConfig;
import com.dorbevel.util.ConfigUtils;
import com.dorbevel.util.HTTPProperties;
import com.dorbevel.xml.XMLUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.io.PrintWriter;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.StringTokenizer;
import java.util.Vector;
import java.util.logging.Level;
import java.util.logging.Logger;

import oracle.j2ee.util.TraceLogger;
import oracle.oc4j.admin.management.shared.WebSiteAccessLog;
import oracle.oc4j.admin.management.shared.WebSiteODLAccessLog;

import org.w3c.dom.Node;

public class XMLHttpSiteConfig extends XMLServerConfig implements HttpSiteConfig {
   // Parent site config, if any
   protected XMLHttpSiteConfig parent;

   // The ssl config
   protected SSLConfig sslConfig;

   // Host names to respond to.
   protected List hostNameHeaders;

   // The default web application
   protected HttpApplicationReference defaultApplication;

   // Whether to log request information
   protected boolean logRequestInfo;

   // Keep Alives
   protected boolean useKeepAlives = true;

   // The amount of inactivity before user applications are reclaimed.
   protected long userApplicationMaxInactivityTime;

   // Whether the site should be accessible only over SSL.
   protected boolean secure;

   // Prefix and suffix used to designate user applications
   protected String userDirPrefix;
   protected String userDirSuffix;

   // Logger used to track requests.
   protected RequestLogger requestLogger;

   // Used to store the request logging config
   protected String requestLogPath;
   protected String requestLogFormat;
   protected String requestLogSuffix;
   protected int    requestLogSplitType;

   // Server config to which we belong
   protected XMLApplicationServerConfig serverConfig;

   // The contexts that are run
   protected List applications;

   //frontend information
   protected String posingAsHostname;
   protected int posingAsPort = -1;

   // Cluster stuff
   protected int     islandID           = -1;
   protected boolean useMultiInstanceIslandID = false;

   protected byte protocol;

   protected int requestMaxSize = 15000;

   //Lock shared by writeXML and update so that the written output never
   //sees a half-reset state.
   private final String WriteXMLVersusInitializeStateSynchronizationLock =
     "WriteXMLVersusInitializeStateSynchronizationLock";

   
/**  Trace logger for exceptions that are swallowed        */
   private static Logger m_traceLogger = TraceLogger.getLogger(XMLHttpSiteConfig.class);


   public XMLHttpSiteConfig(XMLServerConfig parent,
                            XMLApplicationServerConfig serverConfig) {
      super(parent);

      if (parent instanceof XMLHttpSiteConfig)
         this.parent = (XMLHttpSiteConfig)parent;

      this.serverConfig = serverConfig;
   }

   // Processing of config info

   public void parseDeploymentMainNode(Node node)  throws InstantiationException {
      String name = node.getNodeName();

      // Node names beginning with "#" are DOM text, comment or CDATA nodes; they carry no config
      // element and are skipped.
      if (name.startsWith("#"))  // comment or pcdata
         return;

      if (name.equals("name")) {
         setName(XMLUtils.getStringValue(node));
      } else if (name.equals("default-web-app")) {
         try {
            defaultApplication = new HttpApplicationReference(node, true);

            // add the default context/appname to the applications list.
            if (defaultApplication.getRoot() != null && 
                         !defaultApplication.getRoot().equals("/")) {
               addApplication(defaultApplication);
            }

         } catch (InstantiationException e) {
            throw new InstantiationException("Error initializing web-site at " + this + ", error instantiating default web-app: " + e.getMessage());
         }
      } else if (name.equals("description")) {
         setDescription(XMLUtils.getStringValue(node));

      } else if (name.equals("web-app")) {
         // Created lazily; init() resets the list to null, so the first web-app element after a
         // reload starts a fresh Vector.
         if (applications == null)
            applications = new Vector();

         try {
            addApplication(new HttpApplicationReference(node, false));
         } catch (InstantiationException e) {
            throw new InstantiationException("Error initializing web-site at " + this + ": " + e.getMessage());
         }

      } else if (name.equals("odl-access-log")) {
        // The log path comes from the "path" attribute, or from the element's text when that
        // attribute is absent.
        requestLogPath = XMLUtils.getNodeAttribute(node, "path");
         if(requestLogPath == null) {
           requestLogPath = XMLUtils.getStringValue(node);
         }
        // A blank or missing path leaves requestLogger untouched, so no access log is opened for
        // this element.
        if (requestLogPath != null && requestLogPath.trim().length() > 0) {
          // Both size attributes are parsed without a guard; a missing or non-numeric value throws
          // NumberFormatException out of this method instead of InstantiationException.
          int maxFileSize =
            Integer.parseInt(XMLUtils.getNodeAttribute(node, "max-file-size"));
          int maxDirectorySize =
            Integer.parseInt(XMLUtils.getNodeAttribute(node, "max-directory-size"));
          parseAccessLogFormat(node);
          try {
            // The ODL logger gets the raw configured path and also the resolved path, which is
            // adjusted for the instance id when one is set.
            URL url = determineMultiInstancePath();
            requestLogger =
                new ODLRequestLogger(requestLogPath, url.getPath(), maxFileSize,
                                     maxDirectorySize, null);
          } catch (Exception e) {
            // Exception for logstream
            if (e instanceof InstantiationException)
              throw (InstantiationException)e;
            throw new InstantiationException("Could not start access logfile for " +
                                             getName() + "(" + requestLogPath +
                                             ")");
          }
        }
      } else if (name.equals("access-log")) {
         URL url = null;
         requestLogPath = XMLUtils.getNodeAttribute(node, "path");
         if(requestLogPath == null) {
           requestLogPath = XMLUtils.getStringValue(node);
         }
        if (requestLogPath != null && requestLogPath.trim().length() > 0) {
          parseAccessLogFormat(node);
          try {
            // handle multi-instance, get the path and actual file name
             url = determineMultiInstancePath();

             // Any split, or a format other than the built-in default pattern, needs the formatted
             // logger, and that logger only writes to a file URL. For example, split="day" with no
             // format still takes this branch.
             if (requestLogSplitType != FormattedRequestLogger.LOG_SPLIT_NONE || requestLogFormat!= null && !requestLogFormat.equals("$ip - - [$time] '$request' $status $size")) {
               if (url.getProtocol().equals("file"))
                  requestLogger = new FormattedRequestLogger(url.getFile(), requestLogSplitType, requestLogFormat, false, requestLogSuffix);
               else
                  throw new InstantiationException("File URL needed for access log");
            } else {
               // With the default format and no split, the plain logger appends to a file
               // (append=true keeps earlier entries), or writes to whatever output stream the URL
               // connection returns.
               OutputStream stream;
               if (url.getProtocol().equalsIgnoreCase("file"))
                  stream = new FileOutputStream(url.getFile(), true);
               else
                  stream = url.openConnection().getOutputStream();
               requestLogger = new StandardRequestLogger(stream, false);

            }
         } catch(Exception e) {
            //Exception for logstream

            if (e instanceof InstantiationException) throw (InstantiationException) e;
            else throw new InstantiationException("Could not start access logfile for " + getName() + "(" + url + ")");
         }
      }}else if (name.equals("user-web-apps")) {
         parseUserWebAppsNode(node);
      } else if (name.equals("log-request-info")) {
         // Only the text "true", in any case, turns the flag on; anything else, including an empty
         // element, turns it off.
         logRequestInfo = "true".equalsIgnoreCase(XMLUtils.getStringValue(node));
      } else if (name.equals("ssl-config")) {
         sslConfig = new SSLConfig(node, getURL());
      } else if (name.equals("frontend")) {
         parseFrontendNode(node);
      } else
         super.parseDeploymentMainNode(node);
   }
   
   /**
    * Maps the split attribute to a number: 0 none, 1 hour, 2 day, 3 week, 4 month. An unknown or
    * absent value leaves it at 0; writeXML and getRequestLogSplit use the same numbers.
    */
   public void parseAccessLogFormat(Node node) {
      // Format and suffix are overwritten on each call, so a missing attribute clears any value
      // kept from an earlier parse.
      requestLogFormat = XMLUtils.getNodeAttribute(node, "format");

      requestLogSplitType = FormattedRequestLogger.LOG_SPLIT_NONE;

      requestLogSuffix = XMLUtils.getNodeAttribute(node, "suffix");

      String splitString = XMLUtils.getNodeAttribute(node, "split");

      if (splitString != null) {
         if (splitString.equalsIgnoreCase("month"))
            requestLogSplitType = FormattedRequestLogger.LOG_SPLIT_MONTH;
         else if (splitString.equalsIgnoreCase("week"))
            requestLogSplitType = FormattedRequestLogger.LOG_SPLIT_WEEK;
         else if (splitString.equalsIgnoreCase("day"))
            requestLogSplitType = FormattedRequestLogger.LOG_SPLIT_DAY;
         else if (splitString.equalsIgnoreCase("hour"))
            requestLogSplitType = FormattedRequestLogger.LOG_SPLIT_HOUR;
      }
   }
   
   /* Resolves the request log path against the config URL; for file URLs
   * the path is adjusted for the current instance id, if there is one.
   */
   protected URL determineMultiInstancePath() throws IOException,
                                                     MalformedURLException
                                                     {
     // The request log path is resolved relative to this site's config URL, so a relative path
     // lands next to web-site.xml.
     URL url = ConfigUtils.getURL(getURL(),requestLogPath);
     
     if( url.getProtocol().equals("file")) {
       // Only file URLs get the per-instance path; other protocols are returned as resolved.
       if( OC4JServer.getInstanceId() != null ) {
         String tmpPath = IOUtils.getInstancePath(url.getFile(),OC4JServer.getInstanceId(),true);
                                                                                                 
         File tmpFile = new File(tmpPath);

         url = tmpFile.toURL();
       }
     }
     
     return url;
   }

   public RequestLogger getRequestLogger() {
      return requestLogger;
   }

   public boolean getUseKeepAlives() {
      return useKeepAlives;
   }

   // Post init step -- flush cache

   public void init(URL url)  throws InstantiationException, IOException {
      // The application list is rebuilt from the web-app elements during super.init(); clearing it
      // first keeps entries from a previous load from piling up.
      applications = null;

      // User-dir settings are copied from the parent before parsing so this file's user-web-apps
      // element, if present, can override them.
      if(parent != null) {
         userDirPrefix = parent.userDirPrefix;
         userDirSuffix = parent.userDirSuffix;
      }

      super.init(url);
      
      // Re-applied after parsing so the island system property, when not in classic mode, takes
      // precedence over the cluster-island attribute.
      _setIslandID(islandID);

      // Every site must declare a default-web-app; without one, loading fails here.
      if (defaultApplication == null)
         throw new InstantiationException("default-web-app not specified for " + this);

      //if http port was specified, assume we should use this instead
      int httpPort = HTTPProperties.getPortHttp();
      // A global HTTP port setting replaces the configured port, but only on HTTP sites.
      // getProtocol() reports an unset protocol as HTTP, so such sites are affected too.
      if (httpPort > 0 && getProtocol() == PROTOCOL_HTTP)
      {
         this.port = httpPort;
      }

      //if ajp port was specified, assume we should use this instead
      int ajpPort = HTTPProperties.getPortAjp();
      // Likewise, a global AJP port setting replaces the port only on AJP sites.
      if (ajpPort > 0 && getProtocol() == PROTOCOL_AJP13)
      {
         this.port = ajpPort;
      }

   }


   // Note: We don't handle applications in here, because they'll get done
   // as repeating subnodes.

   // Note: We need to be careful in here that in update we don't wipe out the
   // current settings!  if (x == 0) x = y; set up fine and doesn't break overrides,
   // but (x!=0) x=y or whatever DOES, so be careful.

   protected synchronized void parseDeploymentRootNodeValue(String name, String value) throws InstantiationException {
      if (name.equals("virtual-hosts"))
         setVirtualHosts(value);
      else if (name.equals("secure"))
         secure = "true".equalsIgnoreCase(value);
      else if (name.equals("use-keep-alives"))
         useKeepAlives = ! "false".equalsIgnoreCase(value);
      else if (name.equals("cluster-island"))
         _setIslandID(Integer.parseInt(value));
      else if (name.equals("log-request-info"))
         logRequestInfo = "true".equalsIgnoreCase(value);
      else if (name.equals("display-name"))
         setDisplayName(value);
      else if (name.equals("protocol"))
         setProtocol(XMLHttpSiteConfig.getProtocol(value));
      else if (name.equals("max-request-size"))
         requestMaxSize = XMLUtils.parseInt("max-request-size",value); 
      else
         super.parseDeploymentRootNodeValue(name, value);
   }
   
   public synchronized void parseFrontendNode(Node node) {
      String hostname = XMLUtils.getNodeAttribute(node, "host");
      
      if (hostname != null)
         posingAsHostname = hostname;
         
      String portString = XMLUtils.getNodeAttribute(node, "port");
      
      // An unparsable port is ignored and leaves the earlier value in place.
      if (portString != null) {   
         try {
            posingAsPort = Integer.parseInt(portString);
         } catch (NumberFormatException e) {
         }
      }
      
      // Canonical-name mode is switched on globally only once both host and port are known. Port 0
      // counts here, though writeXML writes the frontend only for ports above 0.
      if (posingAsHostname != null && posingAsPort > -1)
         HTTPProperties.setUseCanonicalName(true);
   }
   
   public String getPosingAsHostname() {
      return posingAsHostname;
   }
   
   public int getPosingAsPort() {
      return posingAsPort;
   }
   
   public List getHostNameHeaders() {
      if (hostNameHeaders == null)
         return Collections.EMPTY_LIST;

      return hostNameHeaders;
   }

   public List getApplications() throws InstantiationException {
      if (applications == null)
         return Collections.EMPTY_LIST;
      else
         return applications;
   }


   public HttpApplicationReference getDefaultApplication() {
      return defaultApplication;
   }

   public boolean isSecure() {
      return secure;
   }


   /**
    * AJP sites have no default port (0); otherwise HTTPS uses 443 and HTTP uses 80.
    */
   protected int getDefaultPort() {
      // No port for ajp
      if (protocol == PROTOCOL_AJP13)
         return 0;
      else
         return (secure ? 443 : 80);
   }


   /**
    * Returns a context for "/~username" when user web apps are configured. The directory path is
    * prefix + username + suffix, for example "/home/" + "bob" + "/public_html". Returns null when
    * the feature is off, the name is rejected, or the directory does not exist.
    */
   public HttpApplicationConfigContext getUserApplication(String username) throws InstantiationException {

      if (userDirPrefix == null)
         return null;

      // Rejecting empty names, "." and "..", separators and NUL keeps the built path inside the
      // configured prefix directory.
      if (!isUserDirName(username))
         return null;

      StringBuffer path = new StringBuffer();
      path.append(userDirPrefix);
      path.append(username);
      if (userDirSuffix != null)
         path.append(userDirSuffix);

      if (new File(path.toString()).exists()) {
         File descriptorFile = new File(path.toString() + File.separatorChar + "WEB-INF" + File.separatorChar + "web.xml");

         if (descriptorFile.exists()) {
            // An existing web.xml is used as it is. This context gets -1 as its inactivity time,
            // while the generated one below uses the configured limit.
            XMLHttpApplicationConfigContext context = new XMLHttpApplicationConfigContext(
                                                                                          (EnterpriseArchive)serverConfig.getDefaultApplicationConfig(),
                                                                                          username + " web-app",
                                                                                          getURL(),
                                                                                          path.toString(),
                                                                                          (XMLHttpApplicationConfigContext)serverConfig.getDefaultHttpApplicationConfig(),
                                                                                          "/~" + username,
                                                                                          null,
                                                                                          -1L,
                                                                                          false,
                                                                                          false,
                                                                                          false, null);
            return context;
         }
         // No web.xml yet: create the WEB-INF layout and store a default descriptor
         else {
            // mkdir() results are not checked; a directory that already exists or cannot be
            // created is passed over silently.
            new File(path.toString() + File.separatorChar + "WEB-INF").mkdir();
            new File(path.toString() + File.separatorChar + "WEB-INF" + File.separatorChar + "lib").mkdir();
            new File(path.toString() + File.separatorChar + "WEB-INF" + File.separatorChar + "classes").mkdir();

            XMLHttpApplicationConfigContext context = new XMLHttpApplicationConfigContext(
                                                                                          (EnterpriseArchive)serverConfig.getDefaultApplicationConfig(),
                                                                                          username + " web-app",
                                                                                          getURL(),
                                                                                          path.toString(),
                                                                                          serverConfig.getDefaultHttpApplicationConfig(),
                                                                                          "/~" + username,
                                                                                          null,
                                                                                          getUserApplicationMaxInactivityTime(),
                                                                                          false,
                                                                                          false,
                                                                                          false, null);

            HttpApplicationDescriptor descriptor = new HttpApplicationDescriptor(
                                                                                 (EnterpriseArchive)serverConfig.getDefaultApplicationConfig(),
                                                                                 username + " web-app",
                                                                                 (HttpApplicationDescriptor)serverConfig.getDefaultHttpApplicationConfig().getConfiguration(),
                                                                                 null,
                                                                                 false);
            context.setConfiguration(descriptor);

            // If the default descriptor cannot be stored, no context is returned, even though the
            // directories were already created.
            try {
               descriptor.setPackaged(true);
               descriptor.setURL(descriptorFile.toURL());
               descriptor.store();
            } catch (IOException e) {
               return null;
            }

            return context;
         }
      }

      return null;
   }

   /**
    * Checks both '/' and '\\' as well as the platform separator, so a name cannot climb into other
    * directories on any OS.
    */
   private static boolean isUserDirName(String username) {
      return username != null
             && username.length() > 0
             && !username.equals(".")
             && !username.equals("..")
             && username.indexOf('/') < 0
             && username.indexOf('\\') < 0
             && username.indexOf(File.separatorChar) < 0
             && username.indexOf('\0') < 0;
   }

   /**
    * Two configs are equal when they share a URL and a modification time, and either both have a
    * parent or neither does. With a parent, the two parents' modification times must also match.
    */
   public boolean equals(Object otherObject) {
      try {
         XMLHttpSiteConfig other = (XMLHttpSiteConfig)otherObject;
         if (!getURL().equals(other.getURL()))
            return false;

         if (lastModified != other.lastModified)
            return false;

         if (parent != null) {
            if (other.parent == null)
               return false;

            // This compares the parent's own timestamp against the other parent's timestamp.
            return parent.lastModified == other.parent.lastModified;
         } else {
            return other.parent == null;
         }
      } catch (ClassCastException e) {
         return false;
      }
   }

   public synchronized void update()  throws InstantiationException {
      // Fields are reset and re-read under the same lock writeXML holds, so a concurrent write
      // never emits a half-reset site.
      synchronized(WriteXMLVersusInitializeStateSynchronizationLock) {
         hostNameHeaders = null;
         setDescription(null);
         defaultApplication = null;
         secure = false;
         sslConfig = null;
         userDirPrefix = null;
         userDirSuffix = null;
         // Reset happens before super.update() re-parses, so elements missing from the new file
         // take their defaults and do not keep stale values.
         super.update();
      }
   }

   public void parseUserWebAppsNode(Node parent) {
      String homeDir = XMLUtils.getNodeAttribute(parent, "path");

      String maxInactiveTimeString = XMLUtils.getNodeAttribute(parent, "max-inactivity-time");

      if (maxInactiveTimeString != null) {
         try {
            // An unparsable max-inactivity-time is ignored and leaves the previous value.
            userApplicationMaxInactivityTime = Long.parseLong(maxInactiveTimeString);
         } catch (NumberFormatException e) {}
      }

      if (homeDir == null)
         return;

      int wildcardPos = homeDir.indexOf('*');

      // With no '*', the username is appended straight to the path, so the path usually needs a
      // trailing separator.
      if (wildcardPos < 0)
         userDirPrefix = homeDir;
      else {
         // A '*' at position 0 takes the else branch and gives an empty prefix with the rest as
         // suffix.
         if ((wildcardPos == (homeDir.length() - 1)) && (wildcardPos > 0)) {
            userDirPrefix = homeDir.substring(0, homeDir.length() - 1);
         } else {
            userDirPrefix = homeDir.substring(0, wildcardPos);
            userDirSuffix = homeDir.substring(wildcardPos + 1, homeDir.length());
            if (userDirSuffix.endsWith("/") || userDirSuffix.endsWith(File.separator))
               userDirSuffix = userDirSuffix.substring(0, userDirSuffix.length() - 1);
         }
      }
   }





   protected void verifyDocumentType(String name)  throws InstantiationException {
      if (!name.equals("web-site")) {
         throw new InstantiationException(getName() + " contained a " + name + " file, not a web-site file as expected");
      }
   }

   public long getUserApplicationMaxInactivityTime() {
      return userApplicationMaxInactivityTime;
   }

   public String getID() {
      if(getURL() == null) {
        return "";
      }
      return getURL().toString();
   }

   public boolean getLogRequestInfo() {
      return logRequestInfo;
   }

   /**
    * @return the ssl config for this site, if it is configured one way or
    * another.  If the site has an ssl config, its will be returned.
    * Otherwise, the config for the application server will be returned, if it
    * has one.  If no SSL config is found, null is returned.
    */
   public SSLConfig getSSLConfig() {
      //if the site already has an ssl config, return it.
      if (null != sslConfig)
         return sslConfig;

      //if the site has a pointer to the server config, then retrieve the
      //ssl config if one exists
      if (null != serverConfig)
         return serverConfig.getSslConfig();

      //nothing found -- return null
      return null;
   }

   protected void writeConfig(PrintWriter out) throws IOException {
      out.println("<?xml version=\"1.0\"?>");
      out.println();
      writeXML(out, "");
   }

   public void writeXML(PrintWriter out, String indention) throws IOException {
      synchronized(WriteXMLVersusInitializeStateSynchronizationLock) {
         out.print(indention + "<web-site " +
                   "xmlns:xsi=\"http://www.w3.org/2001/XMLSchema-instance\" xsi:noNamespaceSchemaLocation=\"http://xmlns.oracle.com/oracleas/schema/web-site-10_0.xsd\" ");

         // The host attribute is left out for the wildcard address 0.0.0.0.
         if (getAddress() != null && !getAddress().getHostAddress().equals("0.0.0.0"))
            out.print(" host=\"" + XMLUtils.encode(getAddress().getHostName()) + "\"");

         // The port is written only when it differs from the HTTP/HTTPS default and is positive.
         // The check ignores AJP's default of 0.
         if (port != (secure ? 443 : 80) && port > 0)
            out.print(" port=\"" + port + "\"");


         if (secure)
            out.print(" secure=\"true\"");

         if (islandID >= 0)
            out.print(" cluster-island=\"" + islandID + "\"");
            
         if (requestMaxSize != 15000)
            out.print(" max-request-size=\"" + requestMaxSize + "\"");
            
         // HTTP (1) and unset (0) are the default protocol and are not written.
         if (protocol != 0 && protocol != PROTOCOL_HTTP) {
            try {
               out.print(" protocol=\"" + getProtocolName(getProtocol()) + "\"");
            } catch (InstantiationException e) {
               //should not happen
            }
         }

         if (hostNameHeaders != null && !hostNameHeaders.isEmpty()) {
            out.print(" virtual-hosts=\"");

            for (int i = 0 ; i < hostNameHeaders.size() ; i++) {
               if (i != 0)
                  out.print(", ");
               out.print(XMLUtils.encode(hostNameHeaders.get(i).toString()));
            }

            out.print("\"");
         }

         if (logRequestInfo)
            out.print(" log-request-info=\"true\"");

         if (getDisplayName() != null)
            out.print(" display-name=\"" + XMLUtils.encode(getDisplayName()) + "\"");


         out.println(" schema-major-version=\"10\" schema-minor-version=\"0\" > ");

         if (getDescription() != null)
            out.println(indention + "\t<description>" + XMLUtils.encode(getDescription()) + "</description>");

            
         // The frontend element is written only when both host and port are set, with port above
         // 0; the inner checks always pass.
         if (posingAsHostname != null && posingAsPort > 0) {
            out.print(indention + "\t<frontend ");
            
            if (posingAsHostname != null)
               out.print(" host=\"" + XMLUtils.encode(posingAsHostname) + "\"");
            
            if (posingAsPort > 0)
               out.print(" port=\"" + posingAsPort + "\"");
            
            out.println(" />");
         }
         //a default app bound at the root is written here; one bound elsewhere
         //is already part of the applications list.
         if(defaultApplication != null && (defaultApplication.getRoot() == null
           || defaultApplication.getRoot().equals("/"))) {
           defaultApplication.writeXML(out, indention + "\t");
         }
         if (applications != null)
            XMLUtils.writeAll(applications, out, indention + "\t");

         // The prefix and suffix are joined again with '*' so the path reads back the same way
         // parseUserWebAppsNode split it.
         if (userDirPrefix != null) {
            out.write(indention + "\t<user-web-apps path=\"" + XMLUtils.encode(userDirPrefix) + "*");
            if (userDirSuffix != null)
               out.write(XMLUtils.encode(userDirSuffix));
            out.write("\"");

            if (userApplicationMaxInactivityTime != 0)
               out.write(" max-inactivity-time=\"" + userApplicationMaxInactivityTime + "\"");
            out.println(" />");
         }

         if (requestLogPath != null) {
           if(requestLogger instanceof ODLRequestLogger) {
             ((ODLRequestLogger)requestLogger).writeXML(out, indention);
           } else {
            out.write(indention + "\t<access-log path=\"" + XMLUtils.encode(requestLogPath) + "\"");

            if (requestLogFormat != null)
               out.write(" format=\"" + XMLUtils.encode(requestLogFormat) + "\"");

            if (requestLogSuffix != null)
               out.write(" suffix=\"" + XMLUtils.encode(requestLogSuffix) + "\"");

            if (requestLogSplitType != FormattedRequestLogger.LOG_SPLIT_NONE) {
               out.write(" split=\"");
               switch (requestLogSplitType) {
                  case FormattedRequestLogger.LOG_SPLIT_HOUR:
                     out.write("hour");
                     break;
                  case FormattedRequestLogger.LOG_SPLIT_DAY:
                     out.write("day");
                     break;
                  case FormattedRequestLogger.LOG_SPLIT_WEEK:
                     out.write("week");
                     break;
                  case FormattedRequestLogger.LOG_SPLIT_MONTH:
                     out.write("month");
                     break;
                  default:
                     break;
               }
               out.write("\"");
            }

            out.println(" />");
            }
         }

         // The SSL block is always indented by one tab, whatever indention was passed in.
         if (sslConfig != null)
            sslConfig.writeXML(out, "\t");

         out.println(indention + "</web-site>");
      }
   }

   protected String getAssemblyDescriptorPath() {
      return "web-site.xml";
   }

   public String getDeploymentDescriptorPath() {
      return "web-site.xml";
   }

   protected String getDefaultDeploymentSubname() {
      return "config";
   }

   /**
    * Adds or replaces the binding for the reference's context root. A reference whose root matches
    * the default app becomes the new default. An exact root match replaces the entry in place.
    * Otherwise the new reference goes before the first entry whose root is a substring of the new
    * root, so longer, more specific roots sort ahead of their prefixes. For example, adding "/a/b"
    * when the list holds "/a" inserts it at "/a"'s index.
    */
   public void addApplication(HttpApplicationReference reference) {
      // first check to see if this is the default application
      String referenceRoot = reference.getRoot();

      // and if the new root matches the current default application root
      if (defaultApplication != null && referenceRoot.equals(defaultApplication.getRoot())) {
         // then bind the new reference
         reference.setDefault(true);
         defaultApplication = reference;

         // we have already added this earlier under a different context name
         // so we have to delete the old one and rebind the new one
         if (! referenceRoot.equals("/")) {
            if (applications == null)
               applications = new Vector();
            // Drops the earlier entry bound at this root; a root of "/" never reaches this step,
            // and removeApplication also refuses roots of length 1 or less.
            removeApplication(defaultApplication.getRoot());
            applications.add(reference);
         }

         return;
      }

      if (applications == null)
         applications = new Vector();

      int overloadIndex = -1;

      for (int i = 0; i < applications.size(); i++) {
         HttpApplicationReference other = (HttpApplicationReference) applications.get(i);
         String otherRoot = other.getRoot();

         if (otherRoot.equals(referenceRoot)) {

            if (!(    other.getApplicationName()    .equals(reference.getApplicationName())
                   && other.getHttpApplicationName().equals(reference.getHttpApplicationName())
                 ))
            {
               // the web app is being renamed for this context-root, i.e. the old one has been replaced

               System.out.println("WARNING: In web site '"               + this  .getDisplayName()
                       +"', web application '"                            + reference.getHttpApplicationName()
                       +"' in application '"                              + reference.getApplicationName()
                       +"' has just replaced the binding for web application '" +
                                                      other.getHttpApplicationName() +
                       "' in application '"           + other.getApplicationName() +
                       "' for context root '"        + other.getRoot()  + "'.\n");
             }
            applications.set(i, reference);
            return;
         } else if ((overloadIndex == -1) && (referenceRoot.indexOf(otherRoot) != -1)) {
            overloadIndex = i;
         }
      }

      if (overloadIndex != -1)
         applications.add(overloadIndex, reference);
      else
         applications.add(reference);
   }

   /**
    * Removes every web app of the named J2EE application from this site. When the default app goes
    * with it, a "defaultWebApp" of application "default" takes its place. That replacement keeps
    * the removed context root if the app was listed here, or uses "/" otherwise.
    */
   public boolean unBindApplication(String j2eeAppName) {
      try {
         // If the j2ee application exists in the server.xml, then it is important
         // to check if it is the _last_ web application using it.  However, if it was
         // only loaded dynamically (or on another site) then you need to find a way
         // to force an unbind from *everywhere*.

         boolean found = false;
         // bind to the app to be unBound, for later
         HttpApplicationReference reference = null;
         // the default app, if it is among the removed entries
         HttpApplicationReference removedDefault = null;
         // update the applications list manually.
         Iterator appIter = getApplications().iterator();
         while (appIter.hasNext()) {
            // The default check below relies on removedDefault, which is set only when the
            // default app itself is removed.
            reference = (HttpApplicationReference) appIter.next();
            if (j2eeAppName.equals(reference.getApplicationName())) {
               // set up to replace the default app if it gets nuked
               found = true;
               if (reference == defaultApplication)
                  removedDefault = reference;
               appIter.remove();
            }
         }

         // if the app was loaded from this site
         if ((found && removedDefault != null)
                  ||
             // if the app was rebound onto this site by a different j2ee app
             (!found && defaultApplication.getApplicationName().equals(j2eeAppName))) {

            // apparently the shared app was in fact the default app
            // replace with a defaultWebApp rooted at the same context
            // making it "preload"
            defaultApplication = new HttpApplicationReference("default", "defaultWebApp");
            // if the app was loaded from this site, reuse the context
            if (found) {
               // Lists with a root of "/" never hold the default app, so the reused root here is
               // not "/". The list exists here because found is only set inside the loop.
               defaultApplication.setRoot(removedDefault.getRoot());
               // and add the app to the list
               applications.add(defaultApplication);
            }
            // otherwise it was only a default app, so root it at /
            else
                defaultApplication.setRoot("/");

            defaultApplication.setDefault(true);

            // set this to preload
            defaultApplication.setPreload();
            // make sure we didn't kill this twice
            found = true;
         }

         // if the app was running & was deleted, and we're running OPMN, remove its
         // routing id
         if (found && OC4JServer.getOPMNEnabled() && getProtocol() == PROTOCOL_AJP13)
           OC4JMonitorThread.removeAppRoutingId(j2eeAppName);

         return found;
      } catch (InstantiationException e) {
         m_traceLogger.log(Level.FINEST,"Exception: "+e.getMessage(), e );
         //should never happen
         return false;
      }
   }


   /**
    * Lookup order is the default app, then the system app, then the other applications in server
    * config order; null if none carries the name.
    */
   private ApplicationConfigReference getJ2EEAppConfigRef(String appName) {
      ApplicationConfigReference appConfigRef = null, defAppConfigRef = null, sysAppConfigRef = null;
      List appConfigRefs = null;
      try {
         // check default app config context
         defAppConfigRef = serverConfig.getDefaultApplicationConfigReference();

         if (defAppConfigRef != null && defAppConfigRef.getName().equals(appName))
           return defAppConfigRef;

         // check system app config context
         sysAppConfigRef = serverConfig.getSystemApplicationConfigReference();

         if (sysAppConfigRef != null && sysAppConfigRef.getName().equals(appName))
           return sysAppConfigRef;

         appConfigRefs = serverConfig.getApplicationConfigs();

         if (appConfigRefs != null) {
           // check other app config context
           for (int i=0; i<appConfigRefs.size(); i++) {
             appConfigRef = (ApplicationConfigReference)appConfigRefs.get(i);
             if (appConfigRef.getName().equals(appName))
               return appConfigRef; // we found the matching j2ee appConfigContext
           }
           // could not find sharedApp in web site or server.xml.
           return null;
         } else
           return null; // could not find sharedApp in web site or server.xml

      } catch (InstantiationException e) {
         m_traceLogger.log(Level.FINEST,"Exception: "+e.getMessage(), e );
         //should never happen
         return null;
      }
   }

   public void setVirtualHosts(String value) {
      List hosts = new ArrayList();
      // Hosts may be split by commas, spaces or both. They are stored in lower case, so "A.com,
      // b.com" gives ["a.com", "b.com"].
      StringTokenizer tokenizer = new StringTokenizer(value, ", ");
      while (tokenizer.hasMoreTokens())
         hosts.add(tokenizer.nextToken().toLowerCase());

      hostNameHeaders = hosts;
   }

   public void removeApplication(String path) {
      // should *not* be able to remove root!
      if (path.length() <= 1)
         return;

      if (applications == null)
         return;

      Iterator iterator = applications.iterator();

      while (iterator.hasNext()) {
         HttpApplicationReference reference = (HttpApplicationReference)iterator.next();

         if (path.equals(reference.getRoot()))
            iterator.remove();
      }
   }

   public int getIslandID() {
      return islandID;
   }

   public int getProtocol() {
      // 0 means unset; it is reported as HTTP (1).
      if (protocol == 0)
         //it shouldn't be unspecified, but if it is, default to HTTP
         return PROTOCOL_HTTP;
      else
         return protocol;
   }

   public void setProtocol(int protocol) {
      // Stored in a byte; only the values 1 to 3 from getProtocol(String) carry meaning.
      this.protocol = (byte)protocol;
   }

   public static int getProtocol(String name) throws InstantiationException {
      // "https" and "ajps" map to the same numbers as their plain forms; security is tracked
      // separately by the secure flag.
      if (name.equalsIgnoreCase("http") || name.equalsIgnoreCase("https"))
         return PROTOCOL_HTTP;
      else if (name.equalsIgnoreCase("ajp13") || name.equalsIgnoreCase("ajps"))
         return PROTOCOL_AJP13;
      else if (name.equalsIgnoreCase("jni"))
         return PROTOCOL_JNI;
      else
         throw new InstantiationException("Invalid protocol name: " + name);
   }

   public static String getProtocolName(int protocol) throws InstantiationException {
      switch (protocol) {
         case PROTOCOL_HTTP:
            return "http";
         case PROTOCOL_AJP13:
            return "ajp13";
         case PROTOCOL_JNI:
            return "jni";
         default:
            throw new InstantiationException("Unknown protocol number: " + protocol);
      }
   }

   public void setSecure(boolean secure) {
      this.secure = secure;
   }

   public void setIslandID(int id) {
      _setIslandID(id);
   }

   public int getRequestMaxSize() {
      return requestMaxSize;
   }

   public void setRequestMaxSize(int size) {
      requestMaxSize = size;
   }


   /**
    * Set the SSL configuration object for this web-site.
    * @param p_sslCfg SSL configuration object
    */
   public void setSSLConfig(SSLConfig p_sslCfg) {
      sslConfig = p_sslCfg;
   }
   
   /**
    * In classic mode the given id is always used. Otherwise the island system property wins when
    * set, and a non-numeric property value gives island 0.
    */
   private void _setIslandID(int newId) {
      // This is the classic behaviour.
      if (HTTPProperties.getOc4JClusterIslandIDClassic()) {
         islandID = newId;
         return;
      }
         
      String prop = HTTPProperties.getIsland();
      
      if (prop != null) {   // Property overrides others
         try {
            islandID = Integer.parseInt(prop);
         } catch (NumberFormatException e) {
            this.islandID = 0;
         }
      } else {
         islandID = newId;
      }
   }

   public String getRequestLogPath() {
       return requestLogPath;
   }

   public String getRequestLogFormat() {
       return requestLogFormat;
   }

   public String getRequestLogSplit() {
       switch (requestLogSplitType) {
           case FormattedRequestLogger.LOG_SPLIT_HOUR:
               return "hour";
           case FormattedRequestLogger.LOG_SPLIT_DAY:
               return "day";
           case FormattedRequestLogger.LOG_SPLIT_WEEK:
               return "week";
           case FormattedRequestLogger.LOG_SPLIT_MONTH:
               return "month";
           default:
               return null;
       }
  }

   public String getRequestLogSuffix() {
       return requestLogSuffix;
   }

    /**
     * Sets the approriate attributes 
     */
    public void setAccessLog(WebSiteAccessLog logger) 
                             throws InstantiationException {
        // Unlike the XML parse, a null path here throws NullPointerException, and a blank path
        // still goes on to open a logger.
        requestLogPath = logger.getPath().trim();
        requestLogFormat = logger.getFormat();
        requestLogSuffix = logger.getSuffix();
        
        String splitString = logger.getSplit();
        // An unknown split value leaves the previous split type unchanged rather than resetting it
        // to 0.
        if (splitString == null) {
            requestLogSplitType = FormattedRequestLogger.LOG_SPLIT_NONE;
        } else if (splitString.equalsIgnoreCase("month")) {
            requestLogSplitType = FormattedRequestLogger.LOG_SPLIT_MONTH;
        } else if (splitString.equalsIgnoreCase("week")) {
            requestLogSplitType = FormattedRequestLogger.LOG_SPLIT_WEEK;
        } else if (splitString.equalsIgnoreCase("day")) {
            requestLogSplitType = FormattedRequestLogger.LOG_SPLIT_DAY;
        } else if (splitString.equalsIgnoreCase("hour")) {
            requestLogSplitType = FormattedRequestLogger.LOG_SPLIT_HOUR;
        }
        URL url = null;
        try {
            // multi-instance, get the path and actual file name
            url = determineMultiInstancePath();

            // The same logger choice as for the access-log element: a split or a non-default
            // format needs a file URL and the formatted logger.
            if (requestLogSplitType != FormattedRequestLogger.LOG_SPLIT_NONE || 
                requestLogFormat!= null && 
                !requestLogFormat.equals("$ip - - [$time] '$request' $status $size")) {
                if (url.getProtocol().equals("file"))
                    requestLogger = new FormattedRequestLogger(url.getFile(), 
                                                               requestLogSplitType, 
                                                               requestLogFormat, 
                                                               false, 
                                                               requestLogSuffix);
                else
                    throw new InstantiationException("File URL needed for access log");
            } else {
                OutputStream stream;
                if (url.getProtocol().equalsIgnoreCase("file"))
                    stream = new FileOutputStream(url.getFile(), true);
                else
                    stream = url.openConnection().getOutputStream();
                requestLogger = new StandardRequestLogger(stream, false);
            }
        } catch(Exception e) {
            //Exception for logstream
            if (e instanceof InstantiationException) 
                throw (InstantiationException) e;
            else 
                throw new InstantiationException("Could not start access logfile for " + 
                                                 getName() + "(" + url + ")");
        }
    }

    /**
     * Sets the approriate attributes 
     */
    public void setODLAccessLog(WebSiteODLAccessLog logger) 
                                throws InstantiationException {
        // requestLogPath must be set before determineMultiInstancePath(), which resolves that
        // field.
        requestLogPath = logger.getPath();
        try{
            URL url = determineMultiInstancePath();
            requestLogger = 
                    new ODLRequestLogger(requestLogPath, url.getPath(),
                                         logger.getMaxFileSize(),
                                         logger.getMaxDirectorySize(), null);
        } catch (Exception e) {
            // Exception for logstream
            if (e instanceof InstantiationException)
                throw (InstantiationException)e;
            else
                throw new InstantiationException("Could not start access logfile for " + 
                                                 getName() + "(" + requestLogPath + ")");
        }
    }
    
    public String getShortName() {
        String name = getName();
        
        // "sites/my-site.xml" gives "my-site". With no '/' in the name, idx1 is -1 and the name is
        // cut from the start.
        if (name.endsWith(".xml")) {
            int idx1 = name.lastIndexOf('/');
            int idx2 = name.lastIndexOf('.');
            
            return name.substring(idx1 + 1, idx2);
        } else 
            return name;
    }
}
