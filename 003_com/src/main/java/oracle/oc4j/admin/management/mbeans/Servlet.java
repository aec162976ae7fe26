/*
 * Exposes one servlet of a web module as a read-only model MBean. Its descriptor fields come from
 * the callback passed in. Its stats are rebuilt on each read from the DMS phase sensors whose
 * paths place them under this servlet's application, web module and servlet. Two static helpers
 * register and unregister the MBean under the ObjectName that the four-argument constructor
 * builds. The remove path builds an instance with a null callback only to compute that name. The
 * Locale constructor only declares the attribute metadata.
 */
package oracle.oc4j.admin.management.mbeans;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Properties;

import javax.management.MBeanServer;
import javax.management.j2ee.statistics.Stats;
import javax.management.modelmbean.ModelMBeanAttributeInfo;

import oracle.dms.instrument.Sensor;
import oracle.oc4j.admin.jmx.server.mbeans.model.ModelMBeanFactory;
import oracle.oc4j.admin.jmx.shared.exceptions.JMXRuntimeException;
import oracle.oc4j.admin.management.callbackinterfaces.ServletCallBackIf;
import oracle.oc4j.admin.management.shared.statistic.StatsImpl;
import oracle.oc4j.admin.management.shared.statistic.dms.DMSMetric;
import oracle.oc4j.admin.management.shared.statistic.dms.DMSStatistic;
import oracle.oc4j.admin.management.shared.statistic.dms.DMSTimeStatistic;

/**
 * A servlet of a web module: its declaration, and the timings of its monitoring sensors.
 */
public class Servlet extends J2EEServerDependentObjectBase implements StatisticsProvider {
  private ServletCallBackIf callBackIf_ = null;
  private String name_ = null;
  private String webModuleName_ = null;
  private String applicationName_ = null;

  public Servlet(ServletCallBackIf callBackIf, String name, String applicationName, String webModuleName) {
    super();
    callBackIf_ = callBackIf;
    name_ = name;
    applicationName_ = applicationName;
    webModuleName_ = webModuleName;
    // Name, WebModule, J2EEApplication and J2EEServer make this name distinct per servlet.
    // addServletMBean and removeServletMBean reach the same ObjectName from the same three
    // strings.
    setBaseObjectName(":j2eeType=Servlet,name=" + name + ",WebModule=" + webModuleName + ",J2EEApplication=" + applicationName + ",J2EEServer=" + getJ2eeServerName());
    init();
  }

  public Servlet(Locale loc) {
    super(loc);
    init();
  }

  /**
   * Registers the MBean of the servlet, replacing one of the same name.
   */
  public static void addServletMBean(ServletCallBackIf callBackIf, String name, String applicationName, String webModuleName) {
    Servlet mbean = new Servlet(callBackIf, name, applicationName, webModuleName);
    try {
      MBeanServer server = mbean.getMBeanServer();
      // Registering an ObjectName already in use throws, so any earlier MBean of that name is
      // unregistered first. Repeated calls therefore replace the MBean instead of failing.
      if (server.isRegistered(mbean.getObjectName()))
        server.unregisterMBean(mbean.getObjectName());
      // The Servlet is wrapped by ModelMBeanFactory, and the returned model MBean is what gets
      // registered.
      server.registerMBean(ModelMBeanFactory.getModelMBean(mbean), mbean.getObjectName());
    } catch (Exception e) {
      throw new JMXRuntimeException(e, "Cannot register the MBean of servlet " + name);
    }
  }

  public static void removeServletMBean(String name, String applicationName, String webModuleName) {
    // A null callback suffices because only getObjectName is used and no attribute getter runs.
    Servlet mbean = new Servlet(null, name, applicationName, webModuleName);
    try {
      MBeanServer server = mbean.getMBeanServer();
      if (server.isRegistered(mbean.getObjectName()))
        server.unregisterMBean(mbean.getObjectName());
    } catch (Exception e) {
      throw new JMXRuntimeException(e, "Cannot unregister the MBean of servlet " + name);
    }
  }

  private void init() {
    addModelMBeanAttributeInfo(new ModelMBeanAttributeInfo("displayName", String.class.getName(), getLocalizedMessage("servlet_displayName"), true, false, false));
    addModelMBeanAttributeInfo(new ModelMBeanAttributeInfo("servletClass", String.class.getName(), getLocalizedMessage("servlet_servletClass"), true, false, false));
    addModelMBeanAttributeInfo(new ModelMBeanAttributeInfo("jspFile", String.class.getName(), getLocalizedMessage("servlet_jspFile"), true, false, false));
    addModelMBeanAttributeInfo(new ModelMBeanAttributeInfo("loadOnStartup", Integer.TYPE.getName(), getLocalizedMessage("servlet_loadOnStartup"), true, false, false));
    addModelMBeanAttributeInfo(new ModelMBeanAttributeInfo("initParams", Properties.class.getName(), getLocalizedMessage("servlet_initParams"), true, false, false));
    addModelMBeanAttributeInfo(new ModelMBeanAttributeInfo("runAs", String.class.getName(), getLocalizedMessage("servlet_runAs"), true, false, false));
    addModelMBeanAttributeInfo(new ModelMBeanAttributeInfo("securityRoleRef", List.class.getName(), getLocalizedMessage("servlet_securityRoleRef"), true, false, false));
    // Every attribute is read-only, and stats is the only one not answered by the callback.
    addModelMBeanAttributeInfo(new ModelMBeanAttributeInfo("stats", Stats.class.getName(), getLocalizedMessage("servlet_stats"), true, false, false));
  }

  public String getdisplayName() { return callBackIf_.getDisplayName(); }
  public String getservletClass() { return callBackIf_.getClassName(); }
  public String getjspFile() { return callBackIf_.getJSPPage(); }
  public int getloadOnStartup() { return callBackIf_.getLoadOnStartupOrder(); }
  public Properties getinitParams() { return callBackIf_.getInitParameters(); }
  public String getrunAs() { return callBackIf_.getRunAsRoleName(); }
  public List getsecurityRoleRef() { return callBackIf_.getSecurityRoleReferences(); }

  /**
   * The timings of the phase sensors kept for the servlet under its web module.
   */
  public Stats getstats() {
    // For application app, web module web and servlet hello, prefix is /app/WEBs/web/ and servlet
    // is /hello/.
    String prefix = "/" + applicationName_ + "/WEBs/" + webModuleName_ + "/";
    String servlet = "/" + name_ + "/";
    List stats = new ArrayList();
    for (Iterator it = Sensor.list().iterator(); it.hasNext(); ) {
      Object o = it.next();
      if (!(o instanceof oracle.dms.instrument.PhaseEvent))
        continue;
      // Only the text before the first " = " is taken as the sensor path, and without that
      // separator the whole string is used.
      String s = o.toString();
      int eq = s.indexOf(" = ");
      String path = eq >= 0 ? s.substring(0, eq) : s;
      int p = path.indexOf(prefix);
      // The servlet segment is searched from the prefix's last character, so its leading slash can
      // be the prefix's trailing slash. /app/WEBs/web/hello/service matches, and so does any later
      // /hello/ segment further along the path.
      if (p >= 0 && path.indexOf(servlet, p + prefix.length() - 1) >= 0) {
        // The last path segment, such as service in the example above, becomes the statistic's
        // label. It is passed twice, with milliseconds as the unit.
        String stat = path.substring(path.lastIndexOf('/') + 1);
        stats.add(new DMSTimeStatistic(new DMSMetric((Sensor) o, stat, stat, "MILLISECONDS")));
      }
    }
    // With no matching sensors this returns a StatsImpl over an empty array, not null.
    return new StatsImpl((DMSStatistic[]) stats.toArray(new DMSStatistic[stats.size()]));
  }
}
