package oracle.oc4j.sql.mbean;

import java.util.Map;

import javax.management.MBeanException;

import oracle.oc4j.sql.config.DataSourceConfigException;

/**
 * The management interface of a native data source: the driver's own data source, bound as it
 * is, with its configuration.
 */
public interface NativeJDBCDataSourceMBean
{
  /** Removes a property from the configuration; the value set on the data source stays. */
  public void removeProperty(String propertyName) throws MBeanException;

  /** The configured properties by name. */
  public Map getProperties();

  /** Sets each property on the data source, then makes them the configured properties. */
  public void replaceProperties(Map properties) throws DataSourceConfigException, MBeanException;

  /** Adds a property to the configuration if the data source has a setter for it. */
  public void addProperty(String propertyName, String propertyValue) throws MBeanException;

  /** Sets a property on the live data source only. */
  public void setProperty(String propertyName, String propertyValue) throws MBeanException;

  /** Makes a copy of this data source under a new name and JNDI location. */
  public void copyDataSource(String newDataSourceName, String jndiLocation) throws MBeanException;

  public void removeDataSource() throws MBeanException;

  /** Runs the statement on a new connection; tells of success or the error. */
  public String testConnection(String sqlStatement);

  /**
   * The same test, with the connection asked for under the given user and password.
   */
  public String testConnection(String sqlStatement, String user, String password);

  /**
   * Under standard MBean naming, what follows get or set becomes the attribute name (here
   * dataSourceName, jndiName, user and so on). Renaming these methods renames the attributes that
   * management clients see.
   */
  public String getdataSourceName();

  /** Renames the data source; the MBean registers again under the new name. */
  public void setdataSourceName(String dataSourceName) throws MBeanException;

  public String getjndiName();

  public String getdataSourceClass();

  public String getuser();

  public void setuser(String user) throws MBeanException;

  /**
   * Exposed as the readable attribute "password", like the others.
   */
  public String getpassword();

  public void setpassword(String password) throws MBeanException;

  public String geturl();

  public void seturl(String url) throws MBeanException;

  public int getloginTimeout() throws MBeanException;

  public void setloginTimeout(Integer loginTimeout) throws MBeanException;
}
