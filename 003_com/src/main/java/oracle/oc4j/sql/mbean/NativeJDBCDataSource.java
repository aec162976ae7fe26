/*
 * Exposes a live javax.sql.DataSource and its stored configuration as a model MBean. Management
 * clients can use it to read and change connection settings and extra driver properties, rename,
 * copy or remove the data source, and run a test query. A callback given at construction supplies
 * both the live data source and the configuration object, and init checks them and registers the
 * attribute and operation metadata. The user, password, url and login timeout setters write the
 * configuration first and then the live data source, while rename, copy and remove go through the
 * application callback. Mutating methods are synchronized on this instance.
 */
package oracle.oc4j.sql.mbean;

import static oracle.oc4j.sql.mbean.MBeanUtils.*;

import com.dorbevel.server.UnSupportedMBeanOperationException;

import java.sql.Connection;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Locale;
import java.util.Map;

import javax.management.MBeanException;
import javax.management.MBeanOperationInfo;
import javax.management.MBeanParameterInfo;
import javax.management.modelmbean.ModelMBeanAttributeInfo;
import javax.management.modelmbean.ModelMBeanInfo;
import javax.management.modelmbean.ModelMBeanOperationInfo;
import javax.sql.DataSource;

import oracle.j2ee.datasource.DataSourceMessages;
import oracle.oc4j.admin.jmx.server.mbeans.model.ModelMBeanFactory;
import oracle.oc4j.admin.jmx.shared.exceptions.JMXRuntimeException;
import oracle.oc4j.admin.management.mbeans.JDBCDataSource;
import oracle.oc4j.sql.DataSourceException;
import oracle.oc4j.sql.DataSourceUtils;
import oracle.oc4j.sql.config.DataSourceConfigException;
import oracle.oc4j.sql.config.NativeDataSourceConfig;
import oracle.oc4j.sql.config.PropertyConfig;

/*
  MBean exposing a native JDBC data source and its configuration.
*/
public class NativeJDBCDataSource extends JDBCDataSource implements NativeJDBCDataSourceMBean
{
  /**
   * Resource name passed to the superclass by the public constructor; the name clients see comes
   * from the configuration instead, through getdataSourceName.
   */
  public static final String NATIVE_DATA_SOURCE_RESOURCE_NAME = "";
  /**
   * testConnection returns this exact text when the query runs; any other return value is a
   * warning message built from the failure.
   */
  public static final String TEST_CONNECTION_SUCCESSFUL_STRING = "Test was successful.";

  /**
   * Live data source taken from the callback in init and never null after construction;
   * connections, property setters and the login timeout act on it.
   */
  private DataSource m_nativeDataSource = null;
  /**
   * Stored configuration for the same data source; name, JNDI name, class, user, password and url
   * are read from it, and property edits update it.
   */
  private NativeDataSourceConfig m_nativeDataSourceConfig = null;
  /**
   * Kept so getMBeanInfo can build a metadata instance with the same callback, and so getCallBack
   * can return it.
   */
  private NativeJDBCDataSourceCallBack m_callBack;
  
  public NativeJDBCDataSource(String applicationName, 
                              NativeJDBCDataSourceCallBack callBack)
    throws IllegalArgumentException
  {
    super(NATIVE_DATA_SOURCE_RESOURCE_NAME, applicationName,
          callBack.getJ2EEApplicationCallBackIf());
    // init must run after super because it registers metadata through inherited methods; the
    // callback must be non-null even before that, since it is read for the superclass argument.
    init(callBack);
  }
  
  /**
   * Used only by getMBeanInfo; it shares this instance's callback so init finds the same data
   * source and configuration and builds the same metadata.
   */
  private NativeJDBCDataSource(Locale locale,
                               NativeJDBCDataSourceCallBack callBack)
  {
    super(locale);
    init(callBack);
  }
  
  public ModelMBeanInfo getMBeanInfo(Locale locale)
  {
    try
    {
      // A new instance is built with the requested locale so its localized attribute and operation
      // descriptions come out in that locale rather than this instance's.
      return ModelMBeanFactory.getModelMBeanInfo(
               new NativeJDBCDataSource(locale, m_callBack));
    }
    catch (MBeanException be)
    {
      // MBeanException is checked and this method declares none, so it is rethrown wrapped in the
      // unchecked JMX runtime exception.
      throw new JMXRuntimeException(be);
    }
  }
  
  private void init(NativeJDBCDataSourceCallBack callBack)
    throws IllegalArgumentException
  {
    // Checks run in order callback, data source, configuration, and the first null stops
    // construction; m_callBack is already set when a later check fails.
    if (callBack == null)
    {
      throw new IllegalArgumentException(
        "The callback object cannot be null.");
    }
    m_callBack = callBack;
    
    m_nativeDataSource = callBack.getNativeDataSource();
    if (m_nativeDataSource == null)
    {
      throw new IllegalArgumentException(
        "The Native Data Source cannot be null.");
    }

    m_nativeDataSourceConfig = callBack.getNativeDataSourceConfig();
    if (m_nativeDataSourceConfig == null)
    {
      throw new IllegalArgumentException(
        "The Native Data Source Configuration cannot be null.");
    }
    
    // Read-only attribute (readable, not writable, not an is-getter), registered with the
    // never-persist descriptor.
    ModelMBeanAttributeInfo attributeInfo = 
      new ModelMBeanAttributeInfo("dataSourceClass",
        "java.lang.String", 
        getLocalizedMessage("nativejdbcdatasource_DataSourceClass"),
        true, false, false);
    addModelMBeanAttributeInfo(attributeInfo, NEVER_PERSISTENCE_PROPERTIES);

    // url is readable and writable; its updates use the persist-on-application-restart descriptor,
    // and seturl changes both the configuration and the live source.
    attributeInfo = 
      new ModelMBeanAttributeInfo("url",
        "java.lang.String", 
        getLocalizedMessage("nativejdbcdatasource_Url"),
        true, true, false);
    addModelMBeanAttributeInfo(attributeInfo, 
      ON_APPLICATION_RESTART_ONUPDATE_PERSISTENCE_PROPERTIES);
    
    ModelMBeanOperationInfo operationInfo = null;
    
    // addProperty and setProperty take the same name and value parameters, built twice so each
    // operation has its own array; both reuse the addProperty description keys.
    MBeanParameterInfo params[] = new MBeanParameterInfo[2];
    params[0] = new MBeanParameterInfo("propertyName",
                                       "java.lang.String",
                                       getLocalizedMessage(
                                         "jdbc_addProperty_propertyName"));
    params[1] = new MBeanParameterInfo("propertyValue",
                                       "java.lang.String",
                                       getLocalizedMessage(
                                         "jdbc_addProperty_propertyValue"));
    operationInfo = new ModelMBeanOperationInfo("addProperty",
      getLocalizedMessage("nativejdbcdatasource_addProperty"), params,
                                                "void",
                                                MBeanOperationInfo.ACTION);
    addModelMBeanOperationInfo(operationInfo, 
                               ON_UPDATE_PERSISTENCE_PROPERTIES);

    params = new MBeanParameterInfo[2];
    params[0] = new MBeanParameterInfo("propertyName",
                                       "java.lang.String",
                                       getLocalizedMessage(
                                         "jdbc_addProperty_propertyName"));
    params[1] = new MBeanParameterInfo("propertyValue",
                                       "java.lang.String",
                                       getLocalizedMessage(
                                         "jdbc_addProperty_propertyValue"));
    operationInfo = new ModelMBeanOperationInfo("setProperty",
      getLocalizedMessage("nativejdbcdatasource_setProperty"), params,
                                                "void",
                                                MBeanOperationInfo.ACTION);
    addModelMBeanOperationInfo(operationInfo, 
                               ON_UPDATE_PERSISTENCE_PROPERTIES);

    
    params = new MBeanParameterInfo[1];
    params[0] = new MBeanParameterInfo("propertyName",
                                       "java.lang.String",
                                       getLocalizedMessage(
                                         "jdbc_removeProperty_propertyName"));
    operationInfo = new ModelMBeanOperationInfo("removeProperty",
      getLocalizedMessage("nativejdbcdatasource_removeProperty"), params,
                                                "void",
                                                MBeanOperationInfo.ACTION);
    addModelMBeanOperationInfo(operationInfo, 
                               ON_UPDATE_PERSISTENCE_PROPERTIES);

    // The null signature means no arguments; marked INFO and registered never to persist, unlike
    // the ACTION operations around it.
    operationInfo = new ModelMBeanOperationInfo("getProperties",
      getLocalizedMessage("nativejdbcdatasource_getProperties"), null,
                                                Map.class.getName(),
                                                MBeanOperationInfo.INFO);
    addModelMBeanOperationInfo(operationInfo, 
                               NEVER_PERSISTENCE_PROPERTIES);
  
    params = new MBeanParameterInfo[1];
    params[0] = new MBeanParameterInfo(
                  "properties",
                  "java.util.Map",
                  getLocalizedMessage(
                    "nativejdbcdatasource_replaceproperties_properties"));
    operationInfo = new ModelMBeanOperationInfo("replaceProperties",
      getLocalizedMessage("nativejdbcdatasource_replaceProperties"), params,
                                                "void",
                                                MBeanOperationInfo.ACTION);
    addModelMBeanOperationInfo(operationInfo, 
                               ON_UPDATE_PERSISTENCE_PROPERTIES);
  }

  /*
    Javadoc comments are in the interface, NativeJDBCDataSourceMBean.java
  */
  public synchronized void removeProperty(String propertyName)
    throws MBeanException
  {
    // Changes only the configuration; the live data source keeps whatever value an earlier setter
    // gave it.
    m_nativeDataSourceConfig.removePropertyConfig(propertyName);
  }

  /*
    Javadoc comments are in the interface, NativeJDBCDataSourceMBean.java
  */
  public Map getProperties()
  {
    // Snapshot of the configured properties, not of the live data source; a repeated name keeps
    // its last value because put overwrites, and an empty property array gives an empty map.
    HashMap map = new HashMap();
    PropertyConfig[] properties = m_nativeDataSourceConfig.getProperties();
    for (int i = 0; i < properties.length; i++)
    {
      map.put(properties[i].getName(), properties[i].getValue());
    }
    return map; 
  }

  /*
    Javadoc comments are in the interface, NativeJDBCDataSourceMBean.java
  */
  public synchronized void replaceProperties(Map properties) 
    throws DataSourceConfigException,
           MBeanException
  {
    // A null map changes nothing, while an empty map still reaches setProperties and clears the
    // stored list.
    if (properties != null)
    {
      int numProperties = properties.size();
      int propertyNum = 0;
      // One slot per map entry; keys and values must be Strings or the casts throw
      // ClassCastException. For example, {a=1, b=2} gives two PropertyConfig entries in key-set
      // iteration order.
      PropertyConfig[] propertyConfigs = new PropertyConfig[numProperties];
      Iterator iter = properties.keySet().iterator();
      while (iter.hasNext())
      {
        String name = (String)iter.next();
        String value = (String)properties.get(name);
        propertyConfigs[propertyNum++] = 
          new PropertyConfig(name, value);
      }
      
      // Try to set the properties first by calling the set methods.
      // Missing set methods will fail and throw a MBeanException.
      // If all the set methods work, then we are ready to put the
      // properties in the configuration.
      for (int i = 0; i < propertyConfigs.length; i++)
      {
        setProperty(propertyConfigs[i].getName(), propertyConfigs[i].getValue());
      }
      // Stored list is replaced only after every live setter in the loop returned without
      // throwing.
      m_nativeDataSourceConfig.setProperties(propertyConfigs);
    }
  }

  /*
    Javadoc comments are in the interface, NativeJDBCDataSourceMBean.java
  */
  public synchronized void addProperty(String propertyName,
                                       String propertyValue)
    throws MBeanException
  {
    // Only checks that a setter exists on the live data source; the value is stored in the
    // configuration but not applied to the live source here.
    try
    {
      // See whether there is a set method for the property name
      // We don't need the method returned, we just need to know whether
      // it exists.
      if (!DataSourceUtils.isPropertySettable(m_nativeDataSource, 
                                              propertyName))
      {
        throw new DataSourceException(
          "The native data source does not have a setter for the property: " +
          propertyName + "  Property names are case sensitive.");
      }
      else
      {
        m_nativeDataSourceConfig.addPropertyConfig(
          new PropertyConfig(propertyName, propertyValue));
      }
    }
    catch (Exception exception)
    {
      // Every failure, including the missing-setter DataSourceException and configuration errors,
      // reaches the JMX caller as an MBeanException.
      throw new MBeanException(exception);
    }
  }

  /*
    Javadoc comments are in the interface, NativeJDBCDataSourceMBean.java
  */
  public synchronized void setProperty(String propertyName,
                                       String propertyValue)
    throws MBeanException
  {
    // Applies to the live data source only; the stored property list keeps this value only if
    // addProperty or replaceProperties also records it.
    MBeanUtils.setProperty(m_nativeDataSource, propertyName, propertyValue);
  }

  /*
    Javadoc comments are in the interface, NativeJDBCDataSourceMBean.java
  */
  public synchronized void copyDataSource(String newDataSourceName, 
                                          String jndiLocation) 
    throws MBeanException
  {
    try
    {
      // The callback takes source name, JNDI location, new name, so the last two are in the
      // reverse order of this method's own parameters.
      getApplicationCallBack().copyNativeDataSource(
        m_nativeDataSourceConfig.getName(), 
        jndiLocation,
        newDataSourceName);
    }
    catch (Exception exception)
    {
      throw new MBeanException(exception);
    }
  }
  
  /*
    Javadoc comments are in the interface, NativeJDBCDataSourceMBean.java
  */
  public synchronized void removeDataSource() 
    throws MBeanException
  {
    try
    {
      // Delegates by configuration name; only DataSourceException is caught and wrapped.
      getApplicationCallBack().removeNativeDataSource(
        m_nativeDataSourceConfig.getName());
    }
    catch (DataSourceException dse)
    {
      throw new MBeanException(dse);
    }
  }

  /*
    Javadoc comments are in the interface, NativeJDBCDataSourceMBean.java
  */
  public String testConnection(String sqlStatement)
  {
    // A null user selects the no-argument getConnection, so the data source's own configured
    // credentials are used.
    return testConnection(sqlStatement, null, null);
  }
  
  public String testConnection(String sqlStatement, 
                               String user, 
                               String password)
  {
		Connection connection = null;

		try {
			// Only user is tested, so a non-null user with a null password still takes the
			// two-argument getConnection.
			if (user == null)
				connection = m_nativeDataSource.getConnection();
			else
				connection = m_nativeDataSource.getConnection(user, password);

			// The result set is ignored; success means only that the statement executed without
			// throwing.
			Statement statement = connection.createStatement();
			statement.executeQuery(sqlStatement);
		}

		catch (Exception se) {
			// Returning from the catch still runs the finally block, so a connection that was
			// opened is closed on failure too.
			return DataSourceMessages.warningNativeJDBCDataSourceTestConnection(se);
		}

		finally {
			// connection stays null when getConnection itself threw; a close error is reported as
			// a warning and does not change the returned text.
			if (connection != null) 
        try {connection.close();} 
      catch (SQLException sqle) 
        {
          DataSourceMessages.warningNativeJDBCDataSourceTestConnectionCloseConnection(sqle);
        }
		}
    return NativeJDBCDataSource.TEST_CONNECTION_SUCCESSFUL_STRING;
  }
  
  
  /*************************** get/set methods ************************/

  /*
    Javadoc comments are in the interface, NativeJDBCDataSourceMBean.java
  */
  public String getdataSourceName()
  {
    // Name comes from the configuration, which setdataSourceName updates along with the MBean
    // name.
    return m_nativeDataSourceConfig.getName();
  }
  
  /*
    Javadoc comments are in the interface, NativeJDBCDataSourceMBean.java
  */
  public synchronized void setdataSourceName(String dataSourceName)
    throws MBeanException
  {
    try
    {
      // Order matters: the callback rename runs first, so a failure there leaves registration and
      // configuration untouched; then the MBean unregisters under the old name, takes the new name
      // and object name, and registers again.
      getApplicationCallBack().renameNativeDataSource(
        m_nativeDataSourceConfig.getName(), dataSourceName);
        
      unregisterMBean();
      m_nativeDataSourceConfig.setName(dataSourceName);
      setName(dataSourceName);
      // Builds the object name from the name set just above, so it must follow setName and precede
      // registerMBean.
      setBaseObjectName();
      registerMBean();
    }
    catch (DataSourceConfigException dsce)
    {
      throw new MBeanException(dsce);
    }
    catch (DataSourceException dse)
    {
      throw new MBeanException(dse);
    }
    catch (UnSupportedMBeanOperationException umboe)
    {
      throw new MBeanException(umboe);
    }
  }

  /*
    Javadoc comments are in the interface, NativeJDBCDataSourceMBean.java
  */
  public String getjndiName()
  {
    // Reads the configuration; no setter for the JNDI name is shown here.
    return m_nativeDataSourceConfig.getJndiName();
  }
  
  /*
    Javadoc comments are in the interface, NativeJDBCDataSourceMBean.java
  */
  public String getdataSourceClass()
  {
    return m_nativeDataSourceConfig.getDataSourceClass();
  }
  
  /*
    Javadoc comments are in the interface, NativeJDBCDataSourceMBean.java
  */
  public String getuser()
  {
    return m_nativeDataSourceConfig.getUser();
  }
  
  /*
    Javadoc comments are in the interface, NativeJDBCDataSourceMBean.java
  */
  public synchronized void setuser(String user)
    throws MBeanException
  {
    try
    {
      // Configuration is written first, then the live data source; an exception from either is
      // wrapped in MBeanException.
      m_nativeDataSourceConfig.setUser(user);
      DataSourceUtils.setUser(m_nativeDataSource, user);
    }
    catch (Exception exception)
    {
      throw new MBeanException(exception);
    }
  }
  
  /*
    Javadoc comments are in the interface, NativeJDBCDataSourceMBean.java
  */
  public String getpassword()
  {
    return m_nativeDataSourceConfig.getPassword();
  }
  
  /*
    Javadoc comments are in the interface, NativeJDBCDataSourceMBean.java
  */
  public synchronized void setpassword(String password)
    throws MBeanException
  {
    try
    {
      m_nativeDataSourceConfig.setPassword(password);
      // Same order as setuser: the configuration first, then the live data source.
      DataSourceUtils.setPassword(m_nativeDataSource, password);
    }
    catch (Exception exception)
    {
      throw new MBeanException(exception);
    }
  }
  
  /*
    Javadoc comments are in the interface, NativeJDBCDataSourceMBean.java
  */
  public String geturl()
  {
    return m_nativeDataSourceConfig.getUrl();
  }
  
  /*
    Javadoc comments are in the interface, NativeJDBCDataSourceMBean.java
  */
  public synchronized void seturl(String url)
    throws MBeanException
  {
    try
    {
      m_nativeDataSourceConfig.setUrl(url);
      // Same order as setuser; the url attribute descriptor persists this change on application
      // restart.
      DataSourceUtils.setUrl(m_nativeDataSource, url);
    }
    catch (Exception exception)
    {
      throw new MBeanException(exception);
    }
  }

  /*
    Javadoc comments are in the interface, NativeJDBCDataSourceMBean.java
  */
  public int getloginTimeout()
    throws MBeanException
  {
    try
    {
      // Unlike the other getters, this reads the live data source rather than the configuration.
      return m_nativeDataSource.getLoginTimeout();
    }
    catch (Exception exception)
    {
      throw new MBeanException(exception);
    }
  }
  
  /*
    Javadoc comments are in the interface, NativeJDBCDataSourceMBean.java
  */
  public synchronized void setloginTimeout(java.lang.Integer loginTimeout)
    throws MBeanException
  {
    try
    {
      m_nativeDataSourceConfig.setLoginTimeout(loginTimeout);
      // The Integer is unboxed for the live setter, so a null value throws there after the
      // configuration call, and it is wrapped as MBeanException.
      m_nativeDataSource.setLoginTimeout(loginTimeout);
    }
    catch (Exception exception)
    {
      throw new MBeanException(exception);
    }
  }
  
  /*
    This returns the callback object for the mbean.
  */
  public NativeJDBCDataSourceCallBack getCallBack()
  {
    // Returns the callback given at construction; init guarantees it is non-null.
    return m_callBack;
  }

}
