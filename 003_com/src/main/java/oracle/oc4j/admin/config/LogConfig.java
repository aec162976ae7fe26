/*
 * Builds the loggers for an application or server from a <log> XML element. read sorts the file,
 * odl, redirect-to-java-util-logging-logger and mail children into separate lists, and write
 * prints them back as XML. getCollectionLogger turns the lists into one CollectionLogger, in this
 * order: file or URL loggers, ODL loggers, a mail logger, then java.util.logging loggers. While it
 * runs, it records local file and ODL paths in a string that getDMSString returns. The
 * CollectionLogger is built only on the first successful call, so lists must be filled before
 * then; getDMSString returns null until that build has happened.
 */
package oracle.oc4j.admin.config;

import com.dorbevel.io.IOUtils;
import com.dorbevel.io.OutputStreamLogger;
import com.dorbevel.mail.MailLogger;
import com.dorbevel.net.URLLogger;
import com.dorbevel.server.OC4JServer;
import com.dorbevel.server.XMLServerConfig;
import com.dorbevel.server.deployment.EnterpriseArchive;
import com.dorbevel.server.deployment.MailSessionInfo;
import com.dorbevel.util.CollectionLogger;
import com.dorbevel.util.ConfigUtils;
import com.dorbevel.util.JavaUtilLoggingLogger;
import com.dorbevel.util.ODLLogger;
import com.dorbevel.xml.XMLUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.PrintWriter;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.Properties;

import javax.mail.Session;
import javax.mail.internet.AddressException;

import oracle.oc4j.configuration.ConfigException;
import oracle.oc4j.configuration.XMLSerializableBase;

import org.w3c.dom.DOMException;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * The <code>LogConfig</code> class represents the loggers configured
 * in the application.xml or default-application.xml file.
 *
 */
public class LogConfig extends XMLSerializableBase
{
   /**
    * Each list stays null until its first entry is added. A null list means no logger of that
    * kind, and write and getCollectionLogger skip it.
    */
   private List _logMailAddresses;
   private List _logPaths;
   private List _odlLoggers;
   private List _javaUtilLoggingLoggers;
   /**
    * Built by getCollectionLogger and returned unchanged on every later call.
    */
   private CollectionLogger _logger;
   /**
    * Appended to only while getCollectionLogger builds the loggers.
    */
   private StringBuffer _dmsStr;
   private String _name;
   /**
    * Base URL that log paths are resolved against. _url is the config file's own location, used in
    * error messages and in the java.util.logging properties.
    */
   private URL _base;
   private URL _url;
   /**
    * Null for the server-config constructor; addMailLoggers then falls back to the JavaMail
    * default Session.
    */
   private MailSessionInfo _mail;

   /**
    * Without a node, the application starts with one file logger at the relative path
    * application.log, resolved against the deployment URL when the loggers are built.
    */
   public LogConfig(EnterpriseArchive parent) throws ConfigException
   {
     super();
     // Checked after super() so that a null parent raises ConfigException instead of a
     // NullPointerException from the reads below.
     if (parent == null) {
       throw new ConfigException("parent for LogConfig() should not be null");
     }
     _base = parent.getDeploymentURL();
     _url = parent.getURL();
     _name = parent.getName();
     _mail = parent.getDefaultMailSession(true);
     _logPaths = new ArrayList();
     _logPaths.add("application.log");
   }

   /**
    * Unlike the node-less form, this adds no default path, so every logger must come from the
    * parsed XML.
    */
   public LogConfig(EnterpriseArchive parent, Node node) throws ConfigException
   {
      super(node);
      if (parent == null) {
        throw new ConfigException("parent for LogConfig() should not be null");
      }
      _base = parent.getDeploymentURL();
      _url = parent.getURL();
      _name = parent.getName();
      _mail = parent.getDefaultMailSession(true);
   }

   /**
    * For the server configuration, _base and _url are both the server config URL, and no mail
    * session is kept.
    */
   public LogConfig(XMLServerConfig parent, Node node) throws ConfigException
   {
      super(node);
      if (parent == null) {
        throw new ConfigException("parent for LogConfig() should not be null");
      }
      _base = parent.getURL();
      _url = parent.getURL();
      _name = parent.getName();
      _mail = null;
   }

   /**
    * Reads the contents of the log element from the application
    * configuration file.
    */
   public void read(Node node) throws DOMException,
                                      ConfigException
   {
      String tag;
      NodeList children;

      // Children that match none of the four tags, such as whitespace text or comments, fall
      // through every branch and are ignored.
      children = node.getChildNodes();
      if (children == null)
      {
         return;
      }
      for (int i = 0; i < children.getLength(); i++)
      {
         node = children.item(i);
         tag = node.getNodeName();
         if (tag.equals("file"))
         {
            parseFileNode(node);
         }
         else if (tag.equals("odl"))
         {
            parseOdlNode(node);
         }
         else if (tag.equals("redirect-to-java-util-logging-logger"))
         {
            parseJavaUtilLoggingLoggerNode(node);
         }
         else if (tag.equals("mail"))
         {
            parseMailNode(node);
         }
      }
   }

   /**
    * Writes the log configuration data to file.
    */
   public void write(PrintWriter out, String indent) throws IOException
   {
      int i;

      // When every list is null, nothing is printed, not even an empty <log> element.
      if (_logMailAddresses == null && _logPaths == null &&
          _odlLoggers == null && _javaUtilLoggingLoggers == null)
      {
         return;
      }

      out.println(indent + "<log>");
      if (_logPaths != null)
      {
         for (i = 0; i < _logPaths.size(); i++)
         {
            out.println(indent + "\t<file path=\"" +
                        _logPaths.get(i).toString() +
                        "\" />");
         }
      }
      if (_odlLoggers != null)
      {
         for (i = 0; i < _odlLoggers.size(); i++)
         {
            ((ODLLogger)_odlLoggers.get(i)).writeXML(out, indent);
         }
      }
      if (_javaUtilLoggingLoggers != null)
      {
         // Prints one identical element per list entry; the value is always true because
         // parseJavaUtilLoggingLoggerNode stores entries only for the value true.
         for (i = 0; i < _javaUtilLoggingLoggers.size(); i++)
         {
            out.println(indent +
                        "\t<redirect-to-java-util-logging value=\"true\" />");
         }
      }
      if (_logMailAddresses != null)
      {
         for (i = 0; i < _logMailAddresses.size(); i++)
         {
            // XMLUtils.encode keeps characters such as quotes or ampersands in an address from
            // breaking the attribute.
            out.println(indent + "\t<mail address=\"" +
                        XMLUtils.encode(_logMailAddresses.get(i).toString()) +
                        "\" />");
         }
      }
      out.println(indent + "</log>");
   }

   /**
    * Creates, initializes and returns the collection logger
    * for the configured loggers.
    */
   public CollectionLogger getCollectionLogger() throws ConfigException
   {

      // After the first build, later calls return the same instance even if read has changed the
      // lists since then.
      if (_logger != null)
      {
         return _logger;
      }
      if (_logMailAddresses == null && _logPaths == null &&
          _odlLoggers == null && _javaUtilLoggingLoggers == null)
      {
         // Returns null rather than an empty logger when nothing is configured; _dmsStr then also
         // stays null.
         return null;
      }
      // _dmsStr is created alongside the logger because the add methods below append to it.
      _logger = new CollectionLogger();
      _dmsStr = new StringBuffer();

      // The call order fixes the order of the loggers inside the collection and of the paths in
      // the DMS string: file paths first, then ODL paths.
      addFileLoggers();
      addOdlLoggers();
      addMailLoggers();
      addJavaUtilLoggingLoggers();

      /*
       * Set CollectionLogger to log the time for each message.
       */
      _logger.setLogTimestamp(true);

      return _logger;
   }

   /**
    * @return the canonical paths of the file and ODL loggers in a comma
    * delimited String.
    */
   public String getDMSString()
   {
      if (_dmsStr == null)
      {
         return null;
      }
      return _dmsStr.toString();
   }

   private void parseFileNode(Node node) throws DOMException, ConfigException
   {
      String path = XMLUtils.getNodeAttribute(node, "path");
      if (path == null)
      {
         throw new ConfigException("<log> tag with < file> subtag with " +
		 		           "missing path attribute " +
				                   "in " + _url);
      }

      /*
       * Check that we don't already have this Logger.
       */
      if (_logPaths == null)
      {
         _logPaths = new ArrayList();
      }
      // Duplicates are dropped by String equality. A second application.log under the default
      // constructor is skipped, but a differently spelled path to the same file is kept.
      if (!_logPaths.contains(path))
      {
         _logPaths.add(path);
      }
   }

   private void parseOdlNode(Node node) throws DOMException, ConfigException
   {
      String path = XMLUtils.getNodeAttribute(node, "path");
      int maxFileSize;
      int maxDirectorySize;
      ODLLogger odlLogger = null;

      if (path == null)
      {
         throw new ConfigException("<odl> tag with required path attribute missing");
      }
      // Integer.parseInt throws NumberFormatException for a missing or non-numeric size, and that
      // exception is not wrapped in ConfigException.
      maxFileSize = Integer.parseInt(XMLUtils.getNodeAttribute(node,
		      						"max-file-size"));
      maxDirectorySize = Integer.parseInt(XMLUtils.getNodeAttribute(node,
		      						"max-directory-size"));

      try
      {
         odlLogger = new ODLLogger(path, maxFileSize, maxDirectorySize);
      }
      catch (InstantiationException e)
      {
         throw new ConfigException("Unable to instantiate ODLLogger: " +
		 		   e.getMessage());
      }

      if (_odlLoggers == null)
      {
         _odlLoggers = new ArrayList();
      }

      // Duplicate detection depends on ODLLogger's equals, because a fresh instance is compared
      // each time.
      if (!_odlLoggers.contains(odlLogger))
      {
         _odlLoggers.add(odlLogger);
      }
   }

   private void parseJavaUtilLoggingLoggerNode(Node node)
                       throws DOMException, ConfigException
   {
      String value = XMLUtils.getNodeAttribute(node, "value");
      JavaUtilLoggingLogger javaUtilLoggingLogger;

      if (value == null)
      {
         throw new ConfigException("<log> tag with " +
		 	    "<redirect-to-java-util-logging-logger> subtag " +
			    "with missing value attribute in " + _url);
      }

      /*
       * We have <redirect-to-java-util-logging-logger value="true" />
       */
      if (value.equals("true"))
      {
         // Only the exact string true adds a logger. Any other value, including TRUE, is accepted
         // without error and adds nothing.
         javaUtilLoggingLogger = new JavaUtilLoggingLogger();

         /*
          * Check that we don't already have this Logger.
          */
         if (_javaUtilLoggingLoggers == null)
         {
            _javaUtilLoggingLoggers = new ArrayList();
         }
         if (!_javaUtilLoggingLoggers.contains(javaUtilLoggingLogger))
         {
            _javaUtilLoggingLoggers.add(javaUtilLoggingLogger);
         }
      }
   }

   private void parseMailNode(Node node) throws DOMException, ConfigException
   {
      String mail = XMLUtils.getNodeAttribute(node, "address");
      if (mail == null)
      {
         throw new ConfigException("<log> tag with <mail> subtag with " +
                 	 "missing address attribute in " + _url);
      }

      /*
       * Check that we don't have already have this e-mail address.
       */
      if (_logMailAddresses == null)
      {
         _logMailAddresses = new ArrayList();
      }
      // Addresses are compared as exact strings and not validated here; a bad one surfaces only as
      // AddressException when addMailLoggers builds the MailLogger.
      if (!_logMailAddresses.contains(mail))
      {
         _logMailAddresses.add(mail);
      }
   }

   private void addFileLoggers() throws ConfigException
   {
      if (_logPaths == null)
      {
         return;
      }
      for (int i = 0; i < _logPaths.size(); i++)
      {
         String path = (String)_logPaths.get(i);
         try
         {
            // The path from the list is resolved against _base to a URL.
            URL url = ConfigUtils.getURL(_base, path);
            OutputStreamLogger urlLogger = null;
            // Only file URLs are written as local files and added to the DMS string; any other
            // protocol gets a URLLogger and is left out of the string.
            if (url.getProtocol().equals("file"))
            {
              // The local path is mapped through IOUtils.getInstancePath with the current instance
              // ID, and the resulting name is what gets created, opened and reported.
              String name = IOUtils.getInstancePath(IOUtils.toFile(url).getPath(), OC4JServer.getInstanceId(), true);
              File f = new File(name);

              // A missing file and its parent directories are created before the stream opens; the
              // results of mkdirs and createNewFile are not checked.
              if (f!= null && !f.exists())
                {
                  File parent = f.getParentFile();

                  if (!parent.exists())
                    parent.mkdirs();

                  f.createNewFile();
                }
              // Puts a separator before every entry except list index 0; for example, file paths
              // a.log and b.log give "a.log, b.log" after instance mapping.
              if (i > 0)
              {
                _dmsStr.append(", ");
              }
              _dmsStr.append(name);
              // Opened in append mode, so existing log content is kept.
              urlLogger = new OutputStreamLogger(new FileOutputStream(
                                                 name, true));
            }
            else
            {
              urlLogger = new URLLogger(url);
            }

            _logger.addLogger(urlLogger);
         }
         catch (IOException e)
         {
            // Loggers already added before the failing path stay in _logger.
            throw new ConfigException("Error initializing _logger for " +
		                      path + ": " + e.getMessage());
         }
      }
   }

   private void addOdlLoggers() throws ConfigException
   {
      int i;
      ODLLogger odlLogger;

      if (_odlLoggers == null)
      {
         return;
      }
      for (i = 0; i < _odlLoggers.size(); i++)
      {
         odlLogger = (ODLLogger)_odlLoggers.get(i);

         try
         {
            URL url = ConfigUtils.getURL(_base, odlLogger.getPath());
            // The path here comes from url.getFile() instead of a File conversion, and is then
            // mapped to the instance path.
            String name = IOUtils.getInstancePath(url.getFile(), OC4JServer.getInstanceId(), true);
            // Set the canonicalPath to that of the instance path.
            // This should resolve the path attribute.
            odlLogger.setCanonicalPath(name);
            // init must follow setCanonicalPath so the logger starts on the mapped path. A failed
            // start is detected through isInitialized and turned into ConfigException.
            odlLogger.init(null);
            if (!odlLogger.isInitialized())
            {
               throw new ConfigException("Error initializing ODL Logger " +
		       			   "for " + odlLogger);
            }

            if (i > 0)
            {
               _dmsStr.append(", ");
            }

            /* 
             * The ODLName is "log.xml" 
             */
            _dmsStr.append(name + "/log.xml");

            _logger.addLogger(odlLogger);

         }
         catch (IOException e)
         {
            throw new ConfigException("Error initializing _logger for " +
		                       odlLogger + ": " + e.getMessage());
         }
      }
   }

   private void addJavaUtilLoggingLoggers() throws ConfigException
   {
      int i;
      JavaUtilLoggingLogger javaUtilLoggingLogger;
      Properties properties;

      if (_javaUtilLoggingLoggers == null)
      {
         return;
       }

       for (i = 0; i < _javaUtilLoggingLoggers.size(); i++)
       {
          javaUtilLoggingLogger =
		  (JavaUtilLoggingLogger)_javaUtilLoggingLoggers.get(i);
          if (javaUtilLoggingLogger != null)
          {
             properties = new Properties();
             // Properties are filled only when both the name and the URL are known; otherwise init
             // receives an empty Properties.
             if (_name != null && _url != null)
             {
       	        // For example, a _url path of /apps/demo/META-INF/application.xml gives parentName
       	        // META-INF and urlFileName application.xml.
       	        properties.setProperty("name", _name);
                // assuming that the url is a file path
	        properties.setProperty("parentName",
	                               new File(_url.getPath()).getParentFile().getName());
       	        properties.setProperty("urlFileName", new File(_url.getPath()).getName());
             }

             javaUtilLoggingLogger.init(properties);
           }

          _logger.addLogger(javaUtilLoggingLogger);
       }
   }

   private void addMailLoggers() throws ConfigException
   {

      MailLogger mlog;
      Session session;

      if (_logMailAddresses == null)
      {
         return;
      }

      // With no stored mail session, as in the server-config case, the JavaMail default Session
      // with empty properties is used.
      session = _mail == null ? Session.getDefaultInstance(
                      new Properties(), null) : _mail.getSession();
      try
      {
         // All addresses become recipients of a single MailLogger.
         String[] recipients = (String[])
		            _logMailAddresses.toArray(
		            	new String[_logMailAddresses.size()]);
         // The last argument is the config name plus " log"; for example, petstore gives "petstore
         // log".
         mlog = new MailLogger(
                      recipients,
                      session,
                      _name + " log");
         // Only exceptions are mailed, not every logged message.
         mlog.setLogExceptionsOnly(true);
         _logger.addLogger(mlog);
      }
      catch (AddressException e)
      {
         throw new ConfigException("Error initializing log mailers for " +
		                    _name);
      }
   }

}
// LogConfig

// end of file.
