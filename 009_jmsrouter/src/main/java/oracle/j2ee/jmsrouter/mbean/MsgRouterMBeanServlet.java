/*
 * Starts the message router when the servlet container initializes this servlet. init looks up the
 * AdminMgr session bean through JNDI, registers a model MBean built from that bean's handle, and
 * then asks the bean to register an XML config listener. If that listener step fails, init starts
 * the manager directly instead. Any other init failure is logged and rethrown as a
 * ServletException, so the servlet fails to load. destroy obtains a bean through the same lookup
 * and unregisters the listener, only logging any error.
 */
package oracle.j2ee.jmsrouter.mbean;

import java.util.logging.Level;
import java.util.logging.Logger;

import javax.management.InstanceAlreadyExistsException;
import javax.naming.InitialContext;
import javax.rmi.PortableRemoteObject;
import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;

import oracle.j2ee.jmsrouter.ejb.AdminMgr;
import oracle.j2ee.jmsrouter.ejb.AdminMgrHome;
import oracle.j2ee.jmsrouter.util.JmsRouterMessages;
import oracle.oc4j.admin.jmx.model.DefaultMBeanFactory;
import oracle.oc4j.admin.jmx.model.MBeanFactory;
import oracle.oc4j.admin.jmx.model.ModelMBeanProvider;

/**
 * A <code>HttpServlet</code> implementation that starts a 
 * Message Router service, by creating a session bean
 * to manage the configured routers. It then registers an MBean
 * for administration.
 * 
 */
public final class MsgRouterMBeanServlet extends HttpServlet {
  public void init() throws ServletException {
    JmsRouterMessages logMgr = new JmsRouterMessages("oracle.j2ee.jms.router.admin");
    Logger tracer = JmsRouterMessages.getTracer(MsgRouterMBeanServlet.class);
    if (tracer.isLoggable(Level.FINER)) {
      tracer.finer("MsgRouterMBeanServlet initializing");
    }

    try {
      AdminMgr adminMgr = getAdminMgr();
      if (tracer.isLoggable(Level.FINER)) {
        tracer.finer("Obtained AdminMgr reference");
      }

      // A failure here reaches the outer catch, so the listener step below is skipped.
      registerMBean(logMgr, tracer, adminMgr);

      try {
        // Register a XMLConfigListener; if that fails, start the
        // manager directly:
        adminMgr.registerXMLConfigListener();
      }
      catch (Exception e) {
        logMgr.logException(e);
        adminMgr.start();
      }
      
    }
    catch (Exception e) {
      logMgr.logException(e);
      // This wrapper also covers failures from registerMBean and from the JNDI lookup, not only
      // bean creation.
      throw new ServletException("ejb create failed", e);
    }
  }

  public void destroy() {
    JmsRouterMessages logMgr = new JmsRouterMessages("oracle.j2ee.jms.router.admin");
    Logger tracer = JmsRouterMessages.getTracer(MsgRouterMBeanServlet.class);
    tracer.entering(getClass().getName(), "destroy");

    try {
      // Un-register the XMLConfigListener:
      getAdminMgr().unregisterXMLConfigListener(); 
    }
    catch (Exception e) {
      logMgr.logException(e);
    }

    super.destroy();
    tracer.exiting(getClass().getName(), "destroy");
  }

  private void registerMBean(JmsRouterMessages logMgr, Logger tracer, AdminMgr adminMgr) 
    throws ServletException {
    try {
      // The MBean is given the bean's handle rather than the bean reference itself.
      ModelMBeanProvider mbean = new MsgRouterMBean(adminMgr.getHandle());
      MBeanFactory factory = DefaultMBeanFactory.getInstance();
      try {
        // An existing registration under the same name is tolerated, so a repeated init does not
        // fail here.
        factory.registerMBean(MsgRouterMBean.generateMBeanName(),mbean);
      }
      catch(InstanceAlreadyExistsException e){
        tracer.finer("Message Router MBean instance already exists");
      }

      if (tracer.isLoggable(Level.FINE)) {
        tracer.fine("Registered Message Router MBean");
      }
    }
    catch (Exception e) {
      logMgr.logException(e);
      throw new ServletException
        ("Registering MBean failed", e);
    }
  }

  private AdminMgr getAdminMgr() 
    throws Exception {
    InitialContext ic = new InitialContext();
    java.lang.Object objRef = 
      ic.lookup("java:comp/env/ejb/AdminMgrBean");
    // narrow is needed because the lookup may return a remote RMI-IIOP stub rather than a plain
    // Java cast target.
    AdminMgrHome home = 
      (AdminMgrHome) PortableRemoteObject.narrow(
        objRef, AdminMgrHome.class);
    // Each call creates a new session bean instance.
    return home.create();
  }

}
