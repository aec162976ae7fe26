/*
 * Declares the management interface of a resource adapter. It covers lifecycle control (start,
 * recursive start, stop, restart) and read access to configuration properties, classes, connection
 * definitions, admin objects and descriptor fields. It also creates and removes shared connection
 * pools. Names such as getconfigProperties put the attribute name right after get, the naming the
 * model MBean getters of this package use. Apart from the six methods on lifecycle and state,
 * every method here may throw JMXException.
 */
package oracle.oc4j.admin.management.mbeans;

import java.util.List;
import java.util.Map;
import java.util.Set;
import oracle.oc4j.admin.jmx.shared.exceptions.JMXException;

/**
 * Management interface of a resource adapter.
 */
public interface ResourceAdapterMBean extends J2EEManagedObject {
  public void start();
  public void startRecursive();
  public void stop();
  public List getconfigProperties() throws JMXException;
  public void setconfigProperties(List incomingProps) throws JMXException;
  public String getresourceAdapterClass() throws JMXException;
  public Set getmessageListenerTypes() throws JMXException;
  /**
   * Both lookups are keyed by a message listener type, and getmessageListenerTypes gives the set
   * of those types.
   */
  public String getactivationspecClass(String messageListener) throws JMXException;
  public java.util.List getrequiredConfigProperties(String messageListener) throws JMXException;
  public List getconnectionDefinitions() throws JMXException;
  public List getconnectionFactoryInterfaces() throws JMXException;
  public List getmanagedConnectionFactories() throws JMXException;
  public List getmanagedConnectionFactoryClasses() throws JMXException;
  public List getadminObjects() throws JMXException;
  public List getadminObjectClasses() throws JMXException;
  public String getjcaResource() throws JMXException;
  public String getworkManager() throws JMXException;
  public java.util.List getendpointActivations() throws JMXException;
  public java.lang.String getadapterType() throws JMXException;
  public java.lang.String getdescription() throws JMXException;
  public java.lang.String getvendorName() throws JMXException;
  public java.lang.String geteisType() throws JMXException;
  public java.lang.String getadapterVersion() throws JMXException;
  public java.lang.String getspecVersion() throws JMXException;
  public java.lang.String gettransactionSupport() throws JMXException;
  public java.util.List getauthenticationMechanisms() throws JMXException;
  public boolean getreauthenticationSupport() throws JMXException;
  public boolean getlicenseRequired() throws JMXException;
  public void restart() throws JMXException;
  public String[] getSharedPoolCandidates(String managedConnectionFactoryClass) throws JMXException;
  /**
   * Pools are added with a name and a property map, and removed by that name alone.
   */
  public void addSharedConnectionPool(String name, Map properties) throws JMXException;
  public void removeSharedConnectionPool(String name) throws JMXException;
  /**
   * getstateManageable, getstate and getstartTime match the state operations of StateManageable in
   * this package, but this interface does not extend it.
   */
  public boolean getstateManageable();
  public int getstate();
  public long getstartTime();
}
