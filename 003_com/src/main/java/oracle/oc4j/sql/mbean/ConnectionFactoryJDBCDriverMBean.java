package oracle.oc4j.sql.mbean;

import java.util.HashMap;
import java.util.Map;

import javax.management.MBeanException;

import oracle.oc4j.sql.config.DataSourceConfigException;

/**
 * The management interface of a connection factory of a data source connection pool: the
 * driver's user, password, url and login timeout, its bean properties, the interfaces proxied
 * for each SQL object, the XA recovery credentials, the error codes after which a connection is
 * lost and the connection properties handed to the driver.
 */
public interface ConnectionFactoryJDBCDriverMBean
{
  /** Adds a property to the configuration only. */
  public void addProperty(String propertyName, String propertyValue) throws MBeanException;

  /** Sets a property on the live factory only. */
  public void setProperty(String propertyName, String propertyValue) throws MBeanException;

  /** Removes a property from the configuration only. */
  public void removeProperty(String propertyName) throws MBeanException;

  /** The configured properties by name. */
  public Map getProperties();

  /** Replaces the configured properties and sets each on the live factory. */
  public void replaceProperties(Map properties) throws DataSourceConfigException, MBeanException;

  /** The interfaces proxied for each SQL object, as arrays of interface names by SQL object. */
  public Map getProxyInterfaces();

  /**
   * Adds one interface name to those proxied for the SQL object. getproxyInterfaceSQLObjects lists
   * the objects.
   */
  public void addProxyInterface(String sqlObject, String theInterface) throws MBeanException;

  public void removeProxyInterface(String sqlObject, String theInterface) throws MBeanException;

  /**
   * Replaces all proxied interfaces at once, unlike the add and remove calls.
   */
  public void replaceProxyInterfaces(Map proxyInterfaces) throws DataSourceConfigException, MBeanException;

  /** The SQL objects that can be proxied. */
  public String[] getproxyInterfaceSQLObjects();

  /** Runs the statement on a new connection; tells of success or the error. */
  public String testConnection(String sqlStatement);

  /**
   * Like testConnection(String), but connects as the given user.
   */
  public String testConnection(String sqlStatement, String user, String password);

  public String getfactoryClass();

  public String getuser();

  public void setuser(String user) throws MBeanException;

  public String getpassword();

  public void setpassword(String password) throws MBeanException;

  public String geturl();

  public void seturl(String url) throws MBeanException;

  public int getloginTimeout() throws MBeanException;

  /**
   * Takes an Integer while getloginTimeout returns int.
   */
  public void setloginTimeout(Integer loginTimeout) throws MBeanException;

  public String getxaRecoveryUsername();

  public void setxaRecoveryUsername(String username) throws MBeanException;

  public String getxaRecoveryPassword();

  public void setxaRecoveryPassword(String password) throws MBeanException;

  /**
   * Adds a code after which a connection is counted lost.
   */
  public void addFatalErrorCode(Integer code) throws MBeanException;

  public void removeFatalErrorCode(Integer code) throws MBeanException;

  public Integer[] getFatalErrorCodes();

  /**
   * Replaces the whole set of codes, unlike addFatalErrorCode and removeFatalErrorCode.
   */
  public void replaceFatalErrorCodes(Integer[] codes) throws MBeanException;

  public void addConnectionProperty(String name, String value) throws MBeanException;

  public void removeConnectionProperty(String name) throws MBeanException;

  public HashMap getConnectionProperties();

  /**
   * Replaces all connection properties at once, unlike the add and remove calls.
   */
  public void replaceConnectionProperties(HashMap connectionProperties) throws MBeanException;
}
