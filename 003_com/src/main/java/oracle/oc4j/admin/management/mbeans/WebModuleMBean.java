/*
 * Declares the management interface of a web module. It gives read access to descriptor content
 * such as context parameters, mappings, filters, security, references, login and JSP
 * configuration. It has a few writable settings (OHS routing, session timeout, filter mappings,
 * welcome files), loads servlet MBeans, and reports statistics. Several names differ only in case,
 * such as getServlets returning ObjectNames beside getservlets returning Strings, and
 * setsessionTimeout beside setSessionTimeout. These are distinct Java methods.
 */
package oracle.oc4j.admin.management.mbeans;

import java.util.List;
import javax.management.ObjectName;
import javax.management.j2ee.statistics.Stats;
import oracle.oc4j.admin.jmx.exceptions.InvalidArgumentValueException;
import oracle.oc4j.admin.jmx.shared.exceptions.JMXException;
import oracle.oc4j.admin.management.shared.WebModuleJspConfig;
import oracle.oc4j.admin.management.shared.WebModuleLoginConfig;

/**
 * Management interface of a web module.
 */
public interface WebModuleMBean extends J2EEManagedObject {
  public String getDescription();
  public ObjectName[] getServlets() throws JMXException;
  public ObjectName[] getJSPs() throws JMXException;
  public String[] getservlets() throws JMXException;
  public ObjectName[] getJ2eeWebSites();
  public String getwebURL();
  /**
   * The Boolean wrapper type allows null in both the getter and the setter.
   */
  public Boolean getohsRouting();
  public void setohsRouting(Boolean value);
  public List getcontextParams();
  public String getdescription();
  public String getdisplayName();
  public boolean getdistributable();
  public List getservletMappings();
  public List getmimeMappings();
  public List geterrorPages();
  public WebModuleLoginConfig getloginConfig();
  public WebModuleJspConfig getjspConfig();
  public List getfilters();
  public List getfilterMappings();
  public void setfilterMappings(List filterMappings);
  /**
   * Adding takes dispatcher types, but removal identifies a mapping only by filter name, URL
   * pattern and servlet name. Both may throw InvalidArgumentValueException.
   */
  public void addFilterMapping(String filterName, String URLPattern, String servletName, String[] dispatchers) throws InvalidArgumentValueException;
  public void removeFilterMapping(String filterName, String URLPattern, String servletName) throws InvalidArgumentValueException;
  public int getsessionTimeout();
  public void setsessionTimeout(int timeout);
  public void setSessionTimeout(int timeout);
  public List getwelcomeFileList();
  /**
   * The welcome list can be replaced whole or changed one file at a time with the two methods
   * below.
   */
  public void setwelcomeFileList(List files);
  public void addWelcomeFile(String filename);
  public void removeWelcomeFile(String filename);
  public List getsecurityConstraint();
  public List getsecurityRoles();
  public List getejbRefs();
  public List getejbLocalRefs();
  public List getresourceRefs();
  public List getresourceEnvRefs();
  public List getmessageDestinationRefs();
  public List getlocaleEncodingMappingList();
  public void loadAllServletMBeans();
  public void loadServletMBean(String name);
  public List getenvEntries();
  public boolean getstatisticsProvider();
  public Stats getstats();
}
