package oracle.oc4j.admin.jmx.web;

import java.io.IOException;
import java.util.Iterator;

import javax.management.MBeanServer;
import javax.management.MBeanServerFactory;
import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import com.dorbevel.server.OC4JServer;
import oracle.oc4j.admin.jmx.server.IasMBeanServerFactory;
import oracle.oc4j.admin.jmx.server.Oc4jMBeanServerFactory;

/**
 * The JMX consoles the admin console links to: "oc4j" shows the server's own MBean server, "ias"
 * the cluster's (when the process manager runs one), "generic?domain=D" another MBean server of the
 * VM by its default domain; RequestHandler makes the pages.
 */
public class JMXConsoleServlet extends HttpServlet
{
  protected void service(HttpServletRequest req, HttpServletResponse res) throws ServletException, IOException
  {
    // The servlet path without its leading slash names the console, e.g. "/oc4j" gives "oc4j".
    String console = req.getServletPath().substring(1);
    String domain = console.equals("generic") ? req.getParameter("domain") : console;
    // The ias console gets its fixed server only when OPMN is enabled; otherwise the search below
    // looks for the domain "ias".
    MBeanServer server = console.equals("oc4j") ? Oc4jMBeanServerFactory.getMBeanServer()
      : console.equals("ias") && OC4JServer.getOPMNEnabled() ? IasMBeanServerFactory.getMBeanServer() : null;
    // Searches the VM's MBean servers only while none is chosen; a null domain parameter matches
    // none and ends in the 404.
    for (Iterator it = MBeanServerFactory.findMBeanServer(null).iterator(); server == null && it.hasNext();)
    {
      MBeanServer s = (MBeanServer) it.next();
      if (s.getDefaultDomain() != null && s.getDefaultDomain().equals(domain)) server = s;
    }
    if (server == null)
    {
      res.sendError(HttpServletResponse.SC_NOT_FOUND, "No MBean server of the domain " + domain);
      return;
    }
    res.setContentType("text/html");
    // Only the generic console hands its domain parameter on to RequestHandler.
    RequestHandler handler = console.equals("generic") ? new RequestHandler(req, res, server, console, "domain=" + domain)
                                                       : new RequestHandler(req, res, server, console);
    handler.handleRequest();
  }
}
