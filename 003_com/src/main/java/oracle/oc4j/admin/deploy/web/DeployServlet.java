/*
 * Handles each console request in service, which reads the command from a multipart body or from
 * the query string. It then either renders a form through HtmlGenerator, filled from the server,
 * application bean attributes and bean queries, or makes a change through the server administrator
 * or an application bean operation. The generator collects the whole page and it is written once
 * at the end, so any exception goes to gen.reportError and the page is still written. The static
 * helpers build the sorted name sets the forms list, derive operation signatures from argument
 * classes, wrap single modules into archives and parse uploads.
 */
package oracle.oc4j.admin.deploy.web;

import com.dorbevel.server.ApplicationServer;
import com.dorbevel.server.administration.DefaultApplicationServerAdministrator;
import com.dorbevel.server.deployment.ConnectorModule;
import com.dorbevel.server.deployment.EnterpriseArchive;
import com.dorbevel.server.deployment.WebModule;
import com.dorbevel.server.http.HttpSite;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Properties;
import java.util.Set;
import java.util.TreeSet;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import javax.management.JMException;
import javax.management.ObjectName;
import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import oracle.oc4j.admin.internal.WebApplicationBinder;
import oracle.oc4j.admin.jmx.server.Oc4jMBeanServerFactory;
import oracle.oc4j.admin.jmx.web.HandlingException;
import oracle.oc4j.admin.jmx.web.ServletLocalizationHelper;

/**
 * The administration pages the admin console links to ("deploy?command=..."): the forms of
 * HtmlGenerator (deployment of applications, single modules and resource adapters, binding,
 * connection pools, data sources, mail sessions, users and groups) filled with what the server
 * holds, and the changes they submit, through the server's administrator and the applications'
 * management beans.
 */
public class DeployServlet extends HttpServlet
{
  /**
   * The commands that are one operation of an application's management bean: the form's field
   * naming the application, the operation, and the fields of its arguments.
   */
  private static final Map OPERATIONS = new HashMap();

  /**
   * Each array holds the application field, the operation, then the argument fields. For example,
   * ADDGRP with app=hr, name=staff and desc=x invokes addGroup("staff", "x") on hr's bean.
   */
  static
  {
    OPERATIONS.put("ADDDS", new String[] {"application", "createJDBCConnectionPool", "name", "factoryclass", "username", "password", "url"});
    OPERATIONS.put("ADDUSR", new String[] {"app", "addUser", "name", "pwd", "desc"});
    OPERATIONS.put("ADDGRP", new String[] {"app", "addGroup", "name", "desc"});
    OPERATIONS.put("ADDUGRPE", new String[] {"app", "addUserToGroup", "user", "group"});
    OPERATIONS.put("RUGRPE", new String[] {"app", "removeUserFromGroup", "user", "group"});
    OPERATIONS.put("RUSRE", new String[] {"app", "removeUser", "user"});
    OPERATIONS.put("RGRPE", new String[] {"app", "removeGroup", "group"});
  }

  protected void service(HttpServletRequest req, HttpServletResponse res) throws ServletException, IOException
  {
    // One generator per request gathers the page, with messages localized for this request.
    HtmlGenerator gen = new HtmlGenerator(new ServletLocalizationHelper("oracle.oc4j.admin.Messages", req, res));
    res.setContentType(gen.getContentType());
    ApplicationServer server = ApplicationServer.getInstance();
    DefaultApplicationServerAdministrator admin = new DefaultApplicationServerAdministrator(server);
    // Only a multipart body is parsed here; otherwise form stays empty and fields come from
    // req.getParameter. Parsing runs before the try, so an IOException from it goes to the
    // container, not to reportError.
    Map form = req.getContentType() != null && req.getContentType().startsWith("multipart/form-data") ? parts(req) : new HashMap();
    // A command field inside a multipart body takes precedence over the query string's command.
    String command = form.containsKey("command") ? (String) form.get("command") : req.getParameter("command");
    // The sorted copy makes the forms list applications alphabetically. The default application is
    // added explicitly so it is always offered; the set ignores it if already present.
    Set apps = new TreeSet(server.getApplicationNames());
    apps.add(server.getDefaultApplication().getName());
    // Only the per-application user and group form commands read this parameter.
    String app = req.getParameter("app");
    try
    {
      // The header goes in first; the back link and trailer follow only when the command completes
      // without an exception.
      gen.addHeader();
      if ("SHOWDEPLOY".equals(command))
        gen.addDeploymentForm(apps, siteNames(server));
      else if ("SHOWUNDEPLOY".equals(command))
        gen.addUndeploymentForm(apps);
      else if ("SHOWDEPLOYRAR".equals(command))
        gen.addRARDeploymentForm();
      else if ("SHOWUNDEPLOYRAR".equals(command))
        gen.addUndeploymentRARForm(connectorNames(server));
      else if ("SHOWBIND".equals(command))
        gen.addBindingForm(siteNames(server), webModules(server));
      else if ("BIND".equals(command))
      {
        // webmodule arrives as application:module, the form webModules builds, so shop:store
        // splits into application shop and module store.
        String module = req.getParameter("webmodule");
        String root = req.getParameter("rootctx");
        // An empty root context is passed on as null.
        new WebApplicationBinder().bindWebApp(module.substring(0, module.indexOf(':')), module.substring(module.indexOf(':') + 1),
                                              req.getParameter("website"), "".equals(root) ? null : root);
        gen.reportSuccess();
      }
      else if ("SHOWDEPLOYOTHER".equals(command))
        gen.addDeploymentOtherForm(apps);
      else if ("SHOWDS".equals(command))
        gen.addDSForm(apps);
      else if ("SHOWLONGDS".equals(command))
        gen.addLONGDSForm(mbeanNames("JDBCResource", false));
      else if ("SHOWREMOVECONPOOL".equals(command))
        gen.addREMOVECONPOOLForm(mbeanNames("JDBCResource", false));
      else if ("SHOWREMOVEDS".equals(command))
        gen.addREMOVEDSForm(mbeanNames("JDBCDataSource", false));
      else if ("SHOWMAIL".equals(command))
        gen.addSHOWMAILForm(apps);
      else if ("SHOWREMOVEMAIL".equals(command))
        gen.addREMOVEMAILForm(mbeanNames("JavaMailResource", true));
      else if ("SADDUSR".equals(command))
        gen.addUserManagementForm(apps);
      else if ("SADDGRP".equals(command))
        gen.addGroupManagementForm(apps);
      else if ("SADDUGRP".equals(command))
        gen.addUserToGroupManagementForm(apps);
      else if ("SRUGRP".equals(command))
        gen.removeUserFromGroupManagementForm(apps);
      else if ("SRUSR".equals(command))
        gen.removeUserManagementForm(apps);
      else if ("SRGRP".equals(command))
        gen.removeGroupManagementForm(apps);
      else if ("ADDUGRP".equals(command))
        gen.addUserToGroupForAppManagementForm(app, (Set) attribute(app, "users"), (Set) attribute(app, "groups"));
      else if ("RUGRP".equals(command))
        gen.removeUserFromGroupForAppManagementForm(app, (Set) attribute(app, "users"), (Set) attribute(app, "groups"));
      else if ("RUSR".equals(command))
        gen.removeUserForAppManagementForm(app, (Set) attribute(app, "users"));
      else if ("RGRP".equals(command))
        gen.removeGroupForAppManagementForm(app, (Set) attribute(app, "groups"));
      else if (OPERATIONS.containsKey(command))
      {
        // the fields of the command's form, in the order of its operation's arguments
        String[] fields = (String[]) OPERATIONS.get(command);
        // The first two entries are not arguments, hence length - 2. For example, ADDUGRPE has
        // four entries and yields two arguments, user then group.
        Object[] args = new Object[fields.length - 2];
        for (int i = 0; i < args.length; i++)
          args[i] = req.getParameter(fields[i + 2]);
        // Every argument here is a String or null, so invoke derives an all-String signature.
        invoke(req.getParameter(fields[0]), fields[1], args);
        gen.reportSuccess();
      }
      else if ("ADDLONGDS".equals(command))
      {
        // The pool is picked by its full object name, as SHOWLONGDS lists it. Its J2EEApplication
        // key selects the bean to call, and its unquoted name key names the pool.
        ObjectName pool = new ObjectName(req.getParameter("connectionpoolname"));
        // Integer.valueOf throws on a missing or non-numeric timeout, which ends in reportError.
        // The trailing null is typed as String by invoke, so the signature is four Strings, an
        // Integer, then three Strings.
        invoke(pool.getKeyProperty("J2EEApplication"), "createManagedDataSource", new Object[] {
               req.getParameter("name"), req.getParameter("username"), req.getParameter("password"), req.getParameter("jndilocation"),
               Integer.valueOf(req.getParameter("logintimeout")), name(pool), req.getParameter("txlevel"), null});
        gen.reportSuccess();
      }
      else if ("REMOVECONPOOL".equals(command) || "REMOVEDS".equals(command) || "REMOVEMAIL".equals(command))
      {
        // The mail form names its field msname and the data source forms use dsname; the nested
        // ternary below maps each command to its removal operation.
        ObjectName resource = new ObjectName(req.getParameter("REMOVEMAIL".equals(command) ? "msname" : "dsname"));
        invoke(resource.getKeyProperty("J2EEApplication"), "REMOVECONPOOL".equals(command) ? "removeDataSourceConnectionPool"
               : "REMOVEDS".equals(command) ? "removeManagedDataSource" : "removeMailSession", new Object[] {name(resource)});
        gen.reportSuccess();
      }
      else if ("ADDMAIL".equals(command))
      {
        Properties properties = new Properties();
        // Reads p1name/p1val, p2name/p2val and so on until the first missing pNname. An empty name
        // skips its pair without ending the loop.
        for (int i = 1; req.getParameter("p" + i + "name") != null; i++)
          if (req.getParameter("p" + i + "name").length() > 0)
            properties.setProperty(req.getParameter("p" + i + "name"), req.getParameter("p" + i + "val"));
        invoke(req.getParameter("application"), "addMailSession", new Object[] {req.getParameter("location"), properties});
        gen.reportSuccess();
      }
      else if ("DEPLOY".equals(command) || "DEPLOYRAR".equals(command) || "DEPLOYOTHER".equals(command))
      {
        // These three commands come as multipart uploads, so their fields are read from form
        // rather than req.getParameter.
        boolean rar = "DEPLOYRAR".equals(command);
        // The uploaded file is named with .rar or .ear only; a single module is first wrapped into
        // an application archive by moduleArchive. The id returned here ties upload, endUpload and
        // the deploy call together.
        Integer upload = admin.beginUpload(form.get("appname") + (rar ? ".rar" : ".ear"));
        admin.upload(upload, "DEPLOYOTHER".equals(command) ? moduleArchive(form) : (byte[]) form.get("file"));
        admin.endUpload(upload);
        Map params = new HashMap();
        if (rar)
        {
          // An empty native library path is left out of params.
          if (!"".equals(form.get("natlib"))) params.put("nativeLibPath", form.get("natlib"));
          // grantAllPermissions is "true" only when perm is exactly "yes".
          params.put("grantAllPermissions", String.valueOf("yes".equals(form.get("perm"))));
          admin.deployConnector(upload, (String) form.get("appname"), params);
        }
        else
        {
          params.put("parent", form.get("parent"));
          // A bindto of none leaves bindWebApp out of the deployment parameters.
          if (!"none".equals(form.get("bindto"))) params.put("bindWebApp", form.get("bindto"));
          admin.deploy(upload, (String) form.get("appname"), params);
        }
        gen.reportSuccess();
      }
      else if ("UNDEPLOY".equals(command))
      {
        admin.undeploy(req.getParameter("undeployapp"), true);
        gen.reportSuccess();
      }
      else if ("UNDEPLOYRAR".equals(command))
      {
        admin.undeployConnector(req.getParameter("undeployapp"), true);
        gen.reportSuccess();
      }
      else
        throw new HandlingException("Unknown command " + command);
      // Reached only when a form was rendered or a change succeeded.
      gen.addAdminBackLink();
      gen.addTrailer();
    }
    catch (Exception e)
    {
      // Any failure, including an unknown command, reaches the page as one HandlingException.
      gen.reportError(e instanceof HandlingException ? (HandlingException) e : new HandlingException(e));
    }
    // The page is written on both the success and the error path.
    res.getWriter().print(gen.getContent());
  }

  private static Set siteNames(ApplicationServer server)
  {
    Set names = new TreeSet();
    for (Iterator it = server.getHttpServer().getSites().iterator(); it.hasNext();)
      names.add(((HttpSite) it.next()).getShortName());
    return names;
  }

  private static ObjectName application(String name) throws JMException
  {
    // For example, the name shop gives
    // oc4j:j2eeType=J2EEApplication,name=shop,J2EEServer=standalone.
    return new ObjectName("oc4j:j2eeType=J2EEApplication,name=" + name + ",J2EEServer=standalone");
  }

  private static Object attribute(String application, String attribute) throws JMException
  {
    // The ADDUGRP, RUGRP, RUSR and RGRP forms cast the users and groups attributes to Set.
    return Oc4jMBeanServerFactory.getMBeanServer().getAttribute(application(application), attribute);
  }

  /** Runs the operation of the application's management bean on the arguments (a null one is a String). */
  private static void invoke(String application, String operation, Object[] args) throws JMException
  {
    // The MBean server matches an operation by its parameter class names. A null argument has no
    // class, so it is declared as String; for example, ADDMAIL yields java.lang.String and
    // java.util.Properties.
    String[] signature = new String[args.length];
    for (int i = 0; i < args.length; i++)
      signature[i] = args[i] == null ? String.class.getName() : args[i].getClass().getName();
    Oc4jMBeanServerFactory.getMBeanServer().invoke(application(application), operation, args, signature);
  }

  /**
   * The names of the management beans of the type, e.g. the connection pools (JDBCResource); with
   * unquoted, their quoted name keys unquoted (for a form that writes its values unescaped).
   */
  private static Set mbeanNames(String j2eeType, boolean unquoted) throws JMException
  {
    Set names = new TreeSet();
    // The trailing ,* matches beans of the type whatever their other keys are.
    for (Iterator it = Oc4jMBeanServerFactory.getMBeanServer().queryNames(new ObjectName("oc4j:j2eeType=" + j2eeType + ",*"), null).iterator(); it.hasNext();)
    {
      ObjectName name = (ObjectName) it.next();
      // For example, a key name="pool1" becomes name=pool1 within the full name string; the other
      // keys stay as they are.
      names.add(unquoted ? name.toString().replace("name=" + name.getKeyProperty("name"), "name=" + name(name)) : name.toString());
    }
    return names;
  }

  /** The name a bean was made with: its object name's name key, unquoted if quoted (as pools and mail sessions are). */
  private static String name(ObjectName bean)
  {
    String name = bean.getKeyProperty("name");
    // ObjectName.unquote also undoes the escapes that quoting adds.
    return name.startsWith("\"") ? ObjectName.unquote(name) : name;
  }

  /** The web modules of the applications, as application:module. */
  private static Set webModules(ApplicationServer server) throws InstantiationException
  {
    Set names = new TreeSet();
    for (Iterator apps = server.getApplicationNames().iterator(); apps.hasNext();)
    {
      String application = (String) apps.next();
      // getApplication can throw InstantiationException, which reaches service's catch and is
      // reported on the page.
      EnterpriseArchive archive = (EnterpriseArchive) server.getApplication(application).getConfig();
      for (Iterator modules = archive.getWebApplications().iterator(); modules.hasNext();)
        names.add(application + ":" + ((WebModule) modules.next()).getName());
    }
    return names;
  }

  /** The resource adapters deployed in the default application. */
  private static Set connectorNames(ApplicationServer server)
  {
    Set names = new TreeSet();
    // Only connector modules of the default application are listed, since that is where the
    // resource adapters are deployed.
    for (Iterator it = server.getDefaultApplication().getConfig().getConnectorModules().iterator(); it.hasNext();)
      names.add(((ConnectorModule) it.next()).getName());
    return names;
  }

  /** An application archive of the single module of the form (its "perm": war, ejb or appcl). */
  private static byte[] moduleArchive(Map form) throws IOException
  {
    String name = (String) form.get("appname");
    String type = (String) form.get("perm");
    // For example, appname shop with perm war gives shop.war, declared as a web module with
    // context root /shop. ejb gives an ejb module shop.jar, and any other value a java module
    // shop.jar.
    String file = name + ("war".equals(type) ? ".war" : ".jar");
    String module = "war".equals(type) ? "<web><web-uri>" + file + "</web-uri><context-root>/" + name + "</context-root></web>"
                  : "ejb".equals(type) ? "<ejb>" + file + "</ejb>" : "<java>" + file + "</java>";
    ByteArrayOutputStream bytes = new ByteArrayOutputStream();
    ZipOutputStream zip = new ZipOutputStream(bytes);
    // The descriptor entry is written first, then the uploaded bytes under the file name the
    // descriptor refers to.
    zip.putNextEntry(new ZipEntry("META-INF/application.xml"));
    zip.write(("<application><display-name>" + name + "</display-name><module>" + module + "</module></application>").getBytes("UTF-8"));
    zip.putNextEntry(new ZipEntry(file));
    zip.write((byte[]) form.get("file"));
    // close writes the zip's central directory, so the bytes are complete only after it.
    zip.close();
    return bytes.toByteArray();
  }

  /** The fields of a multipart/form-data body by name: an uploaded file as bytes, the others as text. */
  private static Map parts(HttpServletRequest req) throws IOException
  {
    String type = req.getContentType();
    // Delimiters inside the body are CRLF followed by two dashes and the boundary, so boundary=XyZ
    // gives \r\n--XyZ.
    String boundary = "\r\n--" + type.substring(type.indexOf("boundary=") + "boundary=".length());
    // Prefixing CRLF lets the first delimiter match the same string. ISO-8859-1 maps each byte to
    // one char, so file bytes survive the round trip through String.
    String body = "\r\n" + new String(req.getInputStream().readAllBytes(), "ISO-8859-1");
    Map parts = new HashMap();
    // Each part lies between one delimiter and the next. The closing delimiter starts no part,
    // because no delimiter follows it.
    for (int at = body.indexOf(boundary), next; at >= 0 && (next = body.indexOf(boundary, at + boundary.length())) >= 0; at = next)
    {
      // The + 2 skips the CRLF that ends the delimiter line.
      String part = body.substring(at + boundary.length() + 2, next);
      // Headers end at the first blank line, and the value is everything after it up to the next
      // delimiter.
      int headersEnd = part.indexOf("\r\n\r\n");
      String headers = part.substring(0, headersEnd);
      String value = part.substring(headersEnd + 4);
      // The leading space in " name=" keeps filename="..." from matching. A part with filename= is
      // stored as bytes, and a repeated field name overwrites the earlier value.
      parts.put(headers.replaceAll("(?s).*? name=\"([^\"]*)\".*", "$1"),
                headers.indexOf("filename=") >= 0 ? (Object) value.getBytes("ISO-8859-1") : value);
    }
    return parts;
  }
}
