package oracle.oc4j.admin.deploy.web;

import com.dorbevel.server.ApplicationServer;
import com.dorbevel.server.administration.DefaultApplicationServerAdministrator;
import com.dorbevel.server.deployment.ConnectorModule;
import com.dorbevel.server.deployment.EnterpriseArchive;
import com.dorbevel.server.deployment.WebModule;
import com.dorbevel.server.http.HttpSite;

import java.io.IOException;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import oracle.oc4j.admin.internal.WebApplicationBinder;
import oracle.oc4j.admin.jmx.web.HandlingException;
import oracle.oc4j.admin.jmx.web.ServletLocalizationHelper;

/**
 * The deployment pages the admin console links to ("deploy?command=..."): the deployment and
 * undeployment forms of HtmlGenerator for applications and resource adapters and its binding form,
 * filled with the server's applications, web sites, web modules and resource adapters, and the
 * deployment (multipart upload), undeployment and binding they submit.
 */
public class DeployServlet extends HttpServlet
{
  protected void service(HttpServletRequest req, HttpServletResponse res) throws ServletException, IOException
  {
    HtmlGenerator gen = new HtmlGenerator(new ServletLocalizationHelper("oracle.oc4j.admin.Messages", req, res));
    res.setContentType(gen.getContentType());
    ApplicationServer server = ApplicationServer.getInstance();
    DefaultApplicationServerAdministrator admin = new DefaultApplicationServerAdministrator(server);
    Map form = req.getContentType() != null && req.getContentType().startsWith("multipart/form-data") ? parts(req) : new HashMap();
    String command = form.containsKey("command") ? (String) form.get("command") : req.getParameter("command");
    try
    {
      gen.addHeader();
      if ("SHOWDEPLOY".equals(command))
        gen.addDeploymentForm(new TreeSet(server.getApplicationNames()), siteNames(server));
      else if ("SHOWUNDEPLOY".equals(command))
        gen.addUndeploymentForm(new TreeSet(server.getApplicationNames()));
      else if ("SHOWDEPLOYRAR".equals(command))
        gen.addRARDeploymentForm();
      else if ("SHOWUNDEPLOYRAR".equals(command))
        gen.addUndeploymentRARForm(connectorNames(server));
      else if ("SHOWBIND".equals(command))
        gen.addBindingForm(siteNames(server), webModules(server));
      else if ("BIND".equals(command))
      {
        String module = req.getParameter("webmodule");
        String root = req.getParameter("rootctx");
        new WebApplicationBinder().bindWebApp(module.substring(0, module.indexOf(':')), module.substring(module.indexOf(':') + 1),
                                              req.getParameter("website"), "".equals(root) ? null : root);
        gen.reportSuccess();
      }
      else if ("DEPLOY".equals(command) || "DEPLOYRAR".equals(command))
      {
        boolean rar = "DEPLOYRAR".equals(command);
        Integer upload = admin.beginUpload(form.get("appname") + (rar ? ".rar" : ".ear"));
        admin.upload(upload, (byte[]) form.get("file"));
        admin.endUpload(upload);
        Map params = new HashMap();
        if (rar)
        {
          if (!"".equals(form.get("natlib"))) params.put("nativeLibPath", form.get("natlib"));
          params.put("grantAllPermissions", String.valueOf("yes".equals(form.get("perm"))));
          admin.deployConnector(upload, (String) form.get("appname"), params);
        }
        else
        {
          params.put("parent", form.get("parent"));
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
      gen.addAdminBackLink();
      gen.addTrailer();
    }
    catch (Exception e)
    {
      gen.reportError(e instanceof HandlingException ? (HandlingException) e : new HandlingException(e));
    }
    res.getWriter().print(gen.getContent());
  }

  private static Set siteNames(ApplicationServer server)
  {
    Set names = new TreeSet();
    for (Iterator it = server.getHttpServer().getSites().iterator(); it.hasNext();)
      names.add(((HttpSite) it.next()).getShortName());
    return names;
  }

  /** The web modules of the applications, as application:module. */
  private static Set webModules(ApplicationServer server) throws InstantiationException
  {
    Set names = new TreeSet();
    for (Iterator apps = server.getApplicationNames().iterator(); apps.hasNext();)
    {
      String application = (String) apps.next();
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
    for (Iterator it = server.getDefaultApplication().getConfig().getConnectorModules().iterator(); it.hasNext();)
      names.add(((ConnectorModule) it.next()).getName());
    return names;
  }

  /** The fields of a multipart/form-data body by name: an uploaded file as bytes, the others as text. */
  private static Map parts(HttpServletRequest req) throws IOException
  {
    String type = req.getContentType();
    String boundary = "\r\n--" + type.substring(type.indexOf("boundary=") + "boundary=".length());
    String body = "\r\n" + new String(req.getInputStream().readAllBytes(), "ISO-8859-1");
    Map parts = new HashMap();
    for (int at = body.indexOf(boundary), next; at >= 0 && (next = body.indexOf(boundary, at + boundary.length())) >= 0; at = next)
    {
      String part = body.substring(at + boundary.length() + 2, next);
      int headersEnd = part.indexOf("\r\n\r\n");
      String headers = part.substring(0, headersEnd);
      String value = part.substring(headersEnd + 4);
      parts.put(headers.replaceAll("(?s).*? name=\"([^\"]*)\".*", "$1"),
                headers.indexOf("filename=") >= 0 ? (Object) value.getBytes("ISO-8859-1") : value);
    }
    return parts;
  }
}
