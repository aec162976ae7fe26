/*
 * Declares the management contract that JMSAdministrator implements, joining the proxy interface
 * with J2EEManagedObject. Its method names and parameter orders mirror the attributes and
 * operations that JMSAdministrator registers in init, so changing either side means changing the
 * other.
 */
package oracle.oc4j.admin.management.mbeans;

import com.dorbevel.server.jms.config.XMLConfigElement;
import com.dorbevel.server.jms.config.XMLConfigElementFactory;
import com.dorbevel.server.jms.config.XMLConfigException;

import java.util.List;
import java.util.Map;

import javax.jms.JMSException;
import javax.management.ObjectName;

import oracle.oc4j.admin.management.mbeans.proxies.JMSAdministratorMBeanProxy;

public interface JMSAdministratorMBean extends JMSAdministratorMBeanProxy, J2EEManagedObject {

  public String list() throws Exception;
  public void sync() throws Exception;

  //Access to enabled does not throw an exception
  public boolean getenabled();
  /**
   * Takes a wrapper Boolean, so null can reach the implementation. It returns whatever the
   * callback reports.
   */
  public boolean setEnabled(Boolean enable) throws Exception;

  public void server(String host, String port) throws Exception;

  /**
   * The parameter order must match the positional order in the addFactory operation descriptor.
   */
  public void addFactory(String domain,
                         String location,
                         String host,
                         String port,
                         String username,
                         String password,
                         String clientID,
                         Boolean isXA) throws Exception;

  public void removeFactory(String location) throws Exception;

  public void addDestination(String domain,
                             String name,
                             String location,
                             String persistenceFile,
                             String description) throws Exception;

  public void removeDestination(String name,
                                Boolean force,
                                Boolean removePFile) throws Exception;

  /**
   * The get-prefixed names with lowercase continuations match the registered attribute names
   * destinations, connectionFactories and configProperties.
   */
  public List getdestinations() throws Exception;
  public List getconnectionFactories() throws Exception;
  public Map getconfigProperties() throws Exception;
  public void setConfigProperty(String property, String value) throws Exception;
  /**
   * The two selector methods declare only JMSException, not the broader Exception.
   */
  public String validateSelector(String selector) throws JMSException;
  public boolean areSelectorsEqual(String sel1, String sel2) throws JMSException;
  public void addXMLConfigListener(ObjectName cbObjectName, XMLConfigElementFactory xceFact) throws XMLConfigException;
  public void removeXMLConfigListener(ObjectName cbObjectName, XMLConfigElementFactory xceFact) throws XMLConfigException;
  /**
   * Implementations forward this call to a method with a different name, setXMLConfigElement.
   */
  public void updateXMLConfigElement(XMLConfigElement config) throws XMLConfigException;
}
