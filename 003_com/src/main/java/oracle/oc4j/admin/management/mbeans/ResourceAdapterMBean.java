package oracle.oc4j.admin.management.mbeans;

import com.dorbevel.server.connector.deployment.AuthenticationMechanism;
import com.dorbevel.server.connector.deployment.ConfigurationProperty;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.ResourceBundle;
import java.util.Set;
import java.util.logging.Level;
import java.util.logging.Logger;
import javax.management.InstanceNotFoundException;
import javax.management.MBeanException;
import javax.management.MBeanParameterInfo;
import javax.management.MBeanServer;
import javax.management.MalformedObjectNameException;
import javax.management.Notification;
import javax.management.ObjectName;
import javax.management.RuntimeOperationsException;
import javax.management.modelmbean.ModelMBeanAttributeInfo;
import javax.management.modelmbean.ModelMBeanOperationInfo;
import oracle.j2ee.util.TraceLogger;
import oracle.oc4j.admin.MessageLocalizationHelper;
import oracle.oc4j.admin.jmx.shared.deploy.NotificationUserData;
import oracle.oc4j.admin.jmx.shared.exceptions.JMXException;
import oracle.oc4j.admin.jmx.shared.exceptions.JMXRuntimeException;
import oracle.oc4j.admin.management.callbackinterfaces.ResourceAdapterCallBackIf;
import oracle.oc4j.admin.management.shared.JCAAuthenticationMechanism;
import oracle.oc4j.admin.management.shared.JCAConfigurationProperty;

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
  public void addSharedConnectionPool(String name, Map properties) throws JMXException;
  public void removeSharedConnectionPool(String name) throws JMXException;
  public boolean getstateManageable();
  public int getstate();
  public long getstartTime();
}
