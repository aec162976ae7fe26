package oracle.oc4j.sql.mbean;

import static oracle.oc4j.sql.mbean.MBeanUtils.*;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.Vector;

import javax.management.MBeanException;
import javax.management.MBeanOperationInfo;
import javax.management.MBeanParameterInfo;
import javax.management.modelmbean.ModelMBeanAttributeInfo;
import javax.management.modelmbean.ModelMBeanInfo;
import javax.management.modelmbean.ModelMBeanOperationInfo;

import oracle.oc4j.admin.jmx.server.mbeans.model.ModelMBeanFactory;
import oracle.oc4j.admin.jmx.shared.exceptions.JMXRuntimeException;
import oracle.oc4j.admin.jmx.shared.util.ObjectNameUtil;
import oracle.oc4j.admin.management.mbeans.JDBCDriver;
import oracle.oc4j.sql.DataSourceUtils;
import oracle.oc4j.sql.config.ConnectionFactoryConfig;
import oracle.oc4j.sql.config.ConnectionPropertiesConfig;
import oracle.oc4j.sql.config.DataSourceConfigException;
import oracle.oc4j.sql.config.ErrorCodeConfig;
import oracle.oc4j.sql.config.FatalErrorCodesConfig;
import oracle.oc4j.sql.config.PropertyConfig;
import oracle.oc4j.sql.config.ProxyInterfaceConfig;
import oracle.oc4j.sql.config.XARecoveryConfig;

/**
 * Management bean for one data source's connection factory. Live changes go to two places: the
 * factory object held in m_connectionFactory and the ConnectionFactoryConfig that describes it.
 * The attribute and operation metadata is built in init(). Every mutator is synchronized on this
 * instance, so a multi-step update cannot interleave with another update.
 */
public class ConnectionFactoryJDBCDriver extends JDBCDriver
                                         implements ConnectionFactoryJDBCDriverMBean
{
  private ConnectionFactoryJDBCDriverCallBack m_callBack;
  private Object                              m_connectionFactory;
  private ConnectionFactoryConfig             m_connectionFactoryConfig;

  public ConnectionFactoryJDBCDriver(String application, ConnectionFactoryJDBCDriverCallBack callBack)
    throws IllegalArgumentException
  {
    // The callback is dereferenced here, before init runs its null check. A null callback
    // therefore surfaces as a NullPointerException instead of the IllegalArgumentException in
    // init.
    super(application, callBack.getJ2EEApplicationCallBackIf());
    init(callBack);
    // Named after its pool too, as the data sources of the pool look it up (MBeanUtils.getJdbcDriver).
    String pool = ObjectNameUtil.quote(m_callBack.getDataSourceConnectionPool().getName());
    setBaseObjectName(":j2eeType=JDBCDriver,name=" + pool + ",JDBCResource=" + pool + ",J2EEApplication="
                      + ObjectNameUtil.quote(application) + ",J2EEServer=" + getJ2eeServerName());
  }

  private ConnectionFactoryJDBCDriver(Locale locale, ConnectionFactoryJDBCDriverCallBack callBack)
  {
    super(locale);
    init(callBack);
  }

  /**
   * Get the MBeanInfo of the dynamic MBean
   * @param locale The locale
   */
  public ModelMBeanInfo getMBeanInfo(Locale locale)
  {
    try
    {
      // Metadata is built on a separate instance, created through the locale constructor, so that
      // descriptions come out in the requested locale. That constructor reuses this bean's
      // callback, so it runs the same validation in init().
      return ModelMBeanFactory.getModelMBeanInfo(new ConnectionFactoryJDBCDriver(locale, m_callBack));
    }
    catch (MBeanException e)
    {
      // getMBeanInfo cannot declare MBeanException, so the failure is rethrown unchecked.
      throw new JMXRuntimeException(e);
    }
  }

  /**
   * This validates the callback chain in order: callback, connection factory, its config, the
   * pool, and the underlying factory object. The first missing piece throws
   * IllegalArgumentException, and the fields are assigned along the way. Then every attribute and
   * operation is registered with its persistence policy.
   */
  private void init(ConnectionFactoryJDBCDriverCallBack callBack)
    throws IllegalArgumentException
  {
    if (callBack == null)
      throw new IllegalArgumentException("The connection factory callback cannot be null.");

    m_callBack = callBack;

    if (m_callBack.getConnectionFactory() == null)
      throw new IllegalArgumentException("The data source connection factory cannot be null.");

    m_connectionFactoryConfig = m_callBack.getConnectionFactory().getConnectionFactoryConfig();

    if (m_connectionFactoryConfig == null)
      throw new IllegalArgumentException("The connection factory configuration cannot be null.");

    if (m_callBack.getDataSourceConnectionPool() == null)
      throw new IllegalArgumentException("The data source connection pool configuration cannot be " +
                                         "null.");

    // The wrapper is fetched again rather than cached. Only the config and the raw factory object
    // are stored in fields.
    m_connectionFactory = m_callBack.getConnectionFactory().getConnectionFactory();

    if (m_connectionFactory == null)
      throw new IllegalArgumentException("The connection factory cannot be null.");

    // Construct the attribute infos for: factoryClass

    addModelMBeanAttributeInfo(new ModelMBeanAttributeInfo("factoryClass",
                                                           "java.lang.String",
                                                           getLocalizedMessage("connectionfactoryjdbcdriver_FactoryClass"),
                                                           true,
                                                           false,
                                                           false),
                               NEVER_PERSISTENCE_PROPERTIES);

    // Construct the attribute infos for: user

    addModelMBeanAttributeInfo(new ModelMBeanAttributeInfo("user",
                                                           "java.lang.String",
                                                           getLocalizedMessage("connectionfactoryjdbcdriver_User"),
                                                           true,
                                                           true,
                                                           false),
                               ON_UPDATE_PERSISTENCE_PROPERTIES);

    // Construct the attribute infos for: password

    addModelMBeanAttributeInfo(new ModelMBeanAttributeInfo("password",
                                                           "java.lang.String",
                                                           getLocalizedMessage("connectionfactoryjdbcdriver_Password"),
                                                           true,
                                                           true,
                                                           false),
                               ON_UPDATE_PERSISTENCE_PROPERTIES);

    // Construct the attribute infos for: url

    addModelMBeanAttributeInfo(new ModelMBeanAttributeInfo("url",
                                                           "java.lang.String",
                                                           getLocalizedMessage("connectionfactoryjdbcdriver_Url"),
                                                           true,
                                                           true,
                                                           false),
                               ON_APPLICATION_RESTART_ONUPDATE_PERSISTENCE_PROPERTIES);

    // Construct the attribute infos for: loginTimeout

    addModelMBeanAttributeInfo(new ModelMBeanAttributeInfo("loginTimeout",
                                                           "java.lang.Integer",
                                                           getLocalizedMessage("connectionfactoryjdbcdriver_LoginTimeout"),
                                                           true,
                                                           true,
                                                           false),
                               ON_UPDATE_PERSISTENCE_PROPERTIES);

    // Construct the attribute infos for: proxyInterfaceSQLObjects

    addModelMBeanAttributeInfo(new ModelMBeanAttributeInfo("proxyInterfaceSQLObjects",
                                                           "[Ljava.lang.String;",
                                                           getLocalizedMessage("connectionfactoryjdbcdriver_ProxyInterfaceSQLObjects"),
                                                           true,
                                                           false,
                                                           false),
                               NEVER_PERSISTENCE_PROPERTIES);

    // Construct the attribute infos for: xaRecoveryUsername
    addModelMBeanAttributeInfo(new ModelMBeanAttributeInfo("xaRecoveryUsername",
                                                           "java.lang.String",
                                                           getLocalizedMessage("connectionfactoryjdbcdriver_xaRecoveryUsername"),
                                                           true,
                                                           true,
                                                           false),
                                  ON_UPDATE_PERSISTENCE_PROPERTIES);


    // Construct the attribute infos for: xaRecoveryPassword
    addModelMBeanAttributeInfo(new ModelMBeanAttributeInfo("xaRecoveryPassword",
                                                           "java.lang.String",
                                                           getLocalizedMessage("connectionfactoryjdbcdriver_xaRecoveryPassword"),
                                                           true,
                                                           true,
                                                           false),
                                  ON_UPDATE_PERSISTENCE_PROPERTIES);


    // Construct the operation infos for: addProperty

    MBeanParameterInfo[] params = new MBeanParameterInfo[2];

    params[0] = new MBeanParameterInfo("propertyName",
                                       "java.lang.String",
                                       getLocalizedMessage("jdbc_addProperty_propertyName"));

    params[1] = new MBeanParameterInfo("propertyValue",
                                       "java.lang.String",
                                       getLocalizedMessage("jdbc_addProperty_propertyValue"));

    // addProperty and setProperty share parameter descriptions. ON_UPDATE persistence means a
    // successful call is saved with the configuration.
    addModelMBeanOperationInfo(new ModelMBeanOperationInfo("addProperty",
                                                           getLocalizedMessage("connectionfactoryjdbcdriver_addProperty"),
                                                           params,
                                                           "void",
                                                           MBeanOperationInfo.ACTION),
                               ON_UPDATE_PERSISTENCE_PROPERTIES);

    // Construct the operation infos for: setProperty

    params = new MBeanParameterInfo[2];

    params[0] = new MBeanParameterInfo("propertyName",
                                       "java.lang.String",
                                       getLocalizedMessage("jdbc_addProperty_propertyName"));

    params[1] = new MBeanParameterInfo("propertyValue",
                                       "java.lang.String",
                                       getLocalizedMessage("jdbc_addProperty_propertyValue"));

    addModelMBeanOperationInfo(new ModelMBeanOperationInfo("setProperty",
                                                           getLocalizedMessage("connectionfactoryjdbcdriver_setProperty"),
                                                           params,
                                                           "void",
                                                           MBeanOperationInfo.ACTION),
                               ON_UPDATE_PERSISTENCE_PROPERTIES);

    // Construct the operation infos for: removeProperty

    params = new MBeanParameterInfo[1];

    params[0] = new MBeanParameterInfo("propertyName",
                                       "java.lang.String",
                                       getLocalizedMessage("jdbc_removeProperty_propertyName"));

    addModelMBeanOperationInfo(new ModelMBeanOperationInfo("removeProperty",
                                                           getLocalizedMessage("connectionfactoryjdbcdriver_removeProperty"),
                                                           params,
                                                           "void",
                                                           MBeanOperationInfo.ACTION),
                               ON_UPDATE_PERSISTENCE_PROPERTIES);

    // Construct the operation infos for: getProperties

    addModelMBeanOperationInfo(new ModelMBeanOperationInfo("getProperties",
                                                           getLocalizedMessage("connectionfactoryjdbcdriver_getProperties"),
                                                           null,
                                                           Map.class.getName(),
                                                           MBeanOperationInfo.INFO),
                               NEVER_PERSISTENCE_PROPERTIES);


    // Construct the operation infos for: replaceProperties

    params = new MBeanParameterInfo[1];

    params[0] = new MBeanParameterInfo("properties",
                                       "java.util.Map",
                                       getLocalizedMessage("connectionfactoryjdbcdriver_replaceproperties_properties"));

    addModelMBeanOperationInfo(new ModelMBeanOperationInfo("replaceProperties",
                                                        getLocalizedMessage("connectionfactoryjdbcdriver_replaceProperties"),
                                                        params,
                                                        "void",
                                                        MBeanOperationInfo.ACTION),
                            ON_UPDATE_PERSISTENCE_PROPERTIES);

    // Construct the operation infos for: getProxyInterfaces

    addModelMBeanOperationInfo(new ModelMBeanOperationInfo("getProxyInterfaces",
                                                           getLocalizedMessage("connectionfactoryjdbcdriver_getProxyInterfaces"),
                                                           null,
                                                           Map.class.getName(),
                                                           MBeanOperationInfo.INFO),
                               NEVER_PERSISTENCE_PROPERTIES);

    // Construct the operation infos for: addProxyInterface

    params = new MBeanParameterInfo[2];

    params[0] = new MBeanParameterInfo("sqlObject",
                                       "java.lang.String",
                                       getLocalizedMessage("connectionfactoryjdbcdriver_addProxyInterface_sqlObject"));

    params[1] = new MBeanParameterInfo("theInterface",
                                       "java.lang.String",
                                       getLocalizedMessage("connectionfactoryjdbcdriver_addProxyInterface_interface"));

    addModelMBeanOperationInfo(new ModelMBeanOperationInfo("addProxyInterface",
                                                           getLocalizedMessage("connectionfactoryjdbcdriver_addProxyInterface"),
                                                           params,
                                                           "void",
                                                           MBeanOperationInfo.ACTION),
                               ON_UPDATE_PERSISTENCE_PROPERTIES);

    // Construct the operation infos for: removeProxyInterface

    params = new MBeanParameterInfo[2];

    params[0] = new MBeanParameterInfo("sqlObject",
                                       "java.lang.String",
                                       getLocalizedMessage("connectionfactoryjdbcdriver_addProxyInterface_sqlObject"));

    params[1] = new MBeanParameterInfo("theInterface",
                                       "java.lang.String",
                                       getLocalizedMessage("connectionfactoryjdbcdriver_addProxyInterface_interface"));

    addModelMBeanOperationInfo(new ModelMBeanOperationInfo("removeProxyInterface",
                                                           getLocalizedMessage("connectionfactoryjdbcdriver_removeProxyInterface"),
                                                           params,
                                                           "void",
                                                           MBeanOperationInfo.ACTION),
                               ON_UPDATE_PERSISTENCE_PROPERTIES);

    // Construct the operation infos for: replaceProxyInterfaces

    params = new MBeanParameterInfo[1];

    params[0] = new MBeanParameterInfo("proxyInterfaces",
                                       "java.util.Map",
                                       getLocalizedMessage("connectionfactoryjdbcdriver_replaceproxyInterfaces_proxyInterfaces"));

    addModelMBeanOperationInfo(new ModelMBeanOperationInfo("replaceProxyInterfaces",
                                                        getLocalizedMessage("connectionfactoryjdbcdriver_replaceProxyInterfaces"),
                                                        params,
                                                        "void",
                                                        MBeanOperationInfo.ACTION),
                            ON_UPDATE_PERSISTENCE_PROPERTIES);

    // Construct the operation infos for: testConnection

    params = new MBeanParameterInfo[3];

    params[0] = new MBeanParameterInfo("sqlStatement",
                                       "java.lang.String",
                                       getLocalizedMessage("jdbc_testConnection_sqlStatement"));

    params[1] = new MBeanParameterInfo("user",
                                       "java.lang.String",
                                       getLocalizedMessage("jdbc_testConnection_user"));

    params[2] = new MBeanParameterInfo("password",
                                       "java.lang.String",
                                       getLocalizedMessage("jdbc_testConnection_password"));

    // This overloaded operation is registered under the same name as the next one. The two are
    // distinguished by their parameter count: three here and one below.
    addModelMBeanOperationInfo(new ModelMBeanOperationInfo("testConnection",
                                                           getLocalizedMessage("jdbc_testConnection"),
                                                           params,
                                                           "java.lang.String",
                                                           MBeanOperationInfo.ACTION),
                               NEVER_PERSISTENCE_PROPERTIES);

    // Construct the operation infos for: testConnection

    params = new MBeanParameterInfo[1];

    params[0] = new MBeanParameterInfo("sqlStatement",
                                       "java.lang.String",
                                       getLocalizedMessage("jdbc_testConnection_sqlStatement"));

    addModelMBeanOperationInfo(new ModelMBeanOperationInfo("testConnection",
                                                           getLocalizedMessage("jdbc_testConnection"),
                                                           params,
                                                           "java.lang.String",
                                                           MBeanOperationInfo.ACTION),
                               NEVER_PERSISTENCE_PROPERTIES);

    // Construct the operation infos for addFatalErrorCode

    params = new MBeanParameterInfo[1];

    params[0] = new MBeanParameterInfo("code",
                                       "java.lang.Integer",
                                       getLocalizedMessage("connectionfactoryjdbcdriver_addFatalErrorCode_code"));

    addModelMBeanOperationInfo(new ModelMBeanOperationInfo("addFatalErrorCode",
                                                           getLocalizedMessage("connectionfactoryjdbcdriver_addFatalErrorCode"),
                                                           params,
                                                           "void",
                                                           MBeanOperationInfo.ACTION),
                                  ON_UPDATE_PERSISTENCE_PROPERTIES);

    // Construct the operation infos for removeFatalErrorCode

    params = new MBeanParameterInfo[1];

    params[0] = new MBeanParameterInfo("code",
                                       "java.lang.Integer",
                                       getLocalizedMessage("connectionfactoryjdbcdriver_removeFatalErrorCode_code"));

    addModelMBeanOperationInfo(new ModelMBeanOperationInfo("removeFatalErrorCode",
                                                           getLocalizedMessage("connectionfactoryjdbcdriver_removeFatalErrorCode"),
                                                           params,
                                                           "void",
                                                           MBeanOperationInfo.ACTION),
                                  ON_UPDATE_PERSISTENCE_PROPERTIES);

    // Construct the operation infos for getFatalErrorCodes

    addModelMBeanOperationInfo(new ModelMBeanOperationInfo("getFatalErrorCodes",
                                                           getLocalizedMessage("connectionfactoryjdbcdriver_getFatalErrorCodes"),
                                                           null,
                                                           "[Ljava.lang.Integer;",
                                                           MBeanOperationInfo.INFO),
                               NEVER_PERSISTENCE_PROPERTIES);

    // Construct the operation infos for replaceFatalErrorCodes

    params = new MBeanParameterInfo[1];

    params[0] = new MBeanParameterInfo("codes",
                                       "[Ljava.lang.Integer;",
                                       getLocalizedMessage("connectionfactoryjdbcdriver_replaceFatalErrorCodes_codes"));

    addModelMBeanOperationInfo(new ModelMBeanOperationInfo("replaceFatalErrorCodes",
                                                           getLocalizedMessage("connectionfactoryjdbcdriver_replaceFatalErrorCodes"),
                                                           params,
                                                           "void",
                                                           MBeanOperationInfo.ACTION),
                                  ON_UPDATE_PERSISTENCE_PROPERTIES);

    // Construct the operation infos for addConnectionProperty

    params = new MBeanParameterInfo[2];

    params[0] = new MBeanParameterInfo("name",
                                       "java.lang.String",
                                       getLocalizedMessage("connectionfactoryjdbcdriver_addConnectionProperty_name"));

    params[1] = new MBeanParameterInfo("value",
                                       "java.lang.String",
                                       getLocalizedMessage("connectionfactoryjdbcdriver_addConnectionProperty_value"));

    addModelMBeanOperationInfo(new ModelMBeanOperationInfo("addConnectionProperty",
                                                           getLocalizedMessage("connectionfactoryjdbcdriver_addConnectionProperty"),
                                                           params,
                                                           "void",
                                                           MBeanOperationInfo.ACTION),
                                  ON_UPDATE_PERSISTENCE_PROPERTIES);

    // Construct the operation infos for removeConnectionProperty

    params = new MBeanParameterInfo[1];

    params[0] = new MBeanParameterInfo("name",
                                       "java.lang.String",
                                       getLocalizedMessage("connectionfactoryjdbcdriver_removeConnectionPropety_name"));

    addModelMBeanOperationInfo(new ModelMBeanOperationInfo("removeConnectionProperty",
                                                           getLocalizedMessage("connectionfactoryjdbcdriver_removeConnectionProperty"),
                                                           params,
                                                           "void",
                                                           MBeanOperationInfo.ACTION),
                                  ON_UPDATE_PERSISTENCE_PROPERTIES);

    // Construct the operation infos for getConnectionProperties

    addModelMBeanOperationInfo(new ModelMBeanOperationInfo("getConnectionProperties",
                                                           getLocalizedMessage("connectionfactoryjdbcdriver_getConnectionProperties"),
                                                           null,
                                                           "java.util.HashMap",
                                                           MBeanOperationInfo.INFO),
                               NEVER_PERSISTENCE_PROPERTIES);

    // Construct the operation infos for replaceConnectionProperties

    params = new MBeanParameterInfo[1];

    params[0] = new MBeanParameterInfo("connectionProperties",
                                       "java.util.HashMap",
                                       getLocalizedMessage("connectionfactoryjdbcdriver_replaceConnectionProperties_connectionProperties"));

    addModelMBeanOperationInfo(new ModelMBeanOperationInfo("replaceConnectionProperties",
                                                           getLocalizedMessage("connectionfactoryjdbcdriver_replaceConnectionProperties"),
                                                           params,
                                                           "void",
                                                           MBeanOperationInfo.ACTION),
                                  ON_UPDATE_PERSISTENCE_PROPERTIES);
  }

  /**
   * Adds a property.
   * @param propertyName The name of the property.
   * @param propertyValue The value of the property.
   * @exception MBeanException Thrown if an error occured.
   */
  public synchronized void addProperty(String propertyName, String propertyValue)
    throws MBeanException
  {
    try
    {
      // Only the configuration is changed here. The live factory receives the value only through
      // setProperty or replaceProperties.
      m_connectionFactoryConfig.addPropertyConfig(new PropertyConfig(propertyName, propertyValue));
    }
    catch (Exception exception)
    {
      throw new MBeanException(exception);
    }
  }

  /**
   * Sets a property on the connection factory.
   * @param propertyName The name of the property.
   * @param propertyValue The value of the property.
   * @exception MBeanException Thrown if an error occured.
   */
  public synchronized void setProperty(String propertyName, String propertyValue)
    throws MBeanException
  {
    // This writes the value to the live factory object only. It leaves m_connectionFactoryConfig
    // alone, so the change is not recorded as a property config. addProperty is the counterpart
    // that records it in the config without touching the factory.
    MBeanUtils.setProperty(m_connectionFactory, propertyName, propertyValue);
  }

  /**
   * Removes a property.
   * @param propertyName The name of the property.
   * @exception MBeanException Thrown if an error occured.
   */
  public synchronized void removeProperty(String propertyName)
    throws MBeanException
  {
    // This removes the property from the configuration only. The value already applied to the live
    // factory remains in effect.
    m_connectionFactoryConfig.removePropertyConfig(propertyName);
  }

  /**
   * Returns the properties of the factory. The keys are the Strings representing the property
   * names. The values are the Strings representing the property values.
   * @return The properties.
   */
  public Map getProperties()
  {
    // This returns a new copy of the configured properties. If two property configs share a name,
    // the later one wins.
    HashMap     map = new HashMap();
    PropertyConfig[] properties = m_connectionFactoryConfig.getProperties();

    for (int i = 0; i < properties.length; i++)
      map.put(properties[i].getName(), properties[i].getValue());

    return map;
  }

  /**
   * Replaces the properties of the factory. The keys of the input map are the property names.
   * The values of the input maps contain the property values.
   * @param properties The properties that will replace the current properties.
   * @exception DataSourceConfigException Thrown if an error occurs.
   */
  public synchronized void replaceProperties(Map properties)
    throws DataSourceConfigException,
           MBeanException
  {
    if (properties != null)
    {
      int             numProperties = properties.size();
      int             propertyNum = 0;
      // The array is sized from size() before iterating. It is filled exactly only if the map is
      // not changed by another thread during the loop.
      PropertyConfig[] propertyConfigs = new PropertyConfig[numProperties];
      Iterator        iter = properties.keySet().iterator();

      while (iter.hasNext())
      {
        // Keys and values must be Strings. Any other type throws ClassCastException here, before
        // the stored config has been touched.
        String      name = (String) iter.next();
        String      value = (String) properties.get(name);

        propertyConfigs[propertyNum++] = new PropertyConfig(name, value);
      }

      // Every earlier property config is dropped here, not merged. Passing an empty map clears all
      // properties, while passing null leaves them untouched.
      m_connectionFactoryConfig.setProperties(propertyConfigs);

      // The factory only receives the values in the new map. A property that was in the old set
      // but not in the map keeps its last value on the live factory.
      for (int i = 0; i < propertyConfigs.length; i++)
        setProperty(propertyConfigs[i].getName(),
                    propertyConfigs[i].getValue());
    }
  }

  /**
   * Returns the interfaces that can be proxied. The keys of the returned map are the String
   * representations of SQL objects (e.g. "blob", "connection", "datasource", "ojdbc",
   * "resultset", etc.). The values of the returned map are arrays of Strings representing the
   * interfaces that should be proxied for the SQL object.
   * @return The proxy interfaces.
   */
  public Map getProxyInterfaces()
  {
    HashMap         vectorMap = new HashMap();
    ProxyInterfaceConfig[] proxyInterfaceConfigs = m_connectionFactoryConfig.getProxyInterfaces();

    // Flat (sqlObject, interface) pairs are grouped by sqlObject. For example, ("connection",A),
    // ("connection",B), ("blob",C) become {"connection":[A,B], "blob":[C]}. The order within a
    // group follows the config order.
    for (int i = 0; i < proxyInterfaceConfigs.length; i++)
    {
      String    sqlObject = proxyInterfaceConfigs[i].getSqlObject();
      Vector    theInterfaces = (Vector) vectorMap.get(sqlObject);

      if (theInterfaces == null)
        theInterfaces = new Vector();

      theInterfaces.add(proxyInterfaceConfigs[i].getInterface());
      // Putting the key on every pass is harmless, because the same Vector instance is stored
      // again once it exists.
      vectorMap.put(sqlObject, theInterfaces);
    }

    HashMap                    arrayMap = new HashMap();
    Iterator          iter = vectorMap.keySet().iterator();

    while (iter.hasNext())
    {
      String          sqlObject = (String) iter.next();
      Vector          theInterfaces = (Vector) vectorMap.get(sqlObject);

      // Vector.toArray() returns Object[], not String[]. Callers must cast each element rather
      // than the array itself.
      arrayMap.put(sqlObject, theInterfaces.toArray());
    }

    return arrayMap;
  }

  /**
   * Adds an interface for the specified SQL object.
   * @param sqlObject The String representation of a SQL object (e.g. "blob", "connection",
   * "datasource", "ojdbc", "resultset", etc.).
   * @param theInterface The interface that should be proxied for the SQL object. This is often a
   * String representing the interface fully qualified class name.
   * @exception MBeanException Thrown if an error occured.
   */
  public synchronized void addProxyInterface(String sqlObject, String theInterface)
    throws MBeanException
  {
    try
    {
      m_connectionFactoryConfig.addProxyInterfaceConfig(new ProxyInterfaceConfig(sqlObject,
                                                                                 theInterface));
    }
    catch (Exception exception)
    {
      throw new MBeanException(exception);
    }
  }

  /**
   * Removes an interface that should be proxied for the specified SQL object.
   * @param sqlObject The String representation of a SQL object (e.g. "blob", "connection",
   * "datasource", "ojdbc", "resultset", etc.).
   * @param theInterface The interface that should not be proxied for the SQL object.
   * @exception MBeanException Thrown if an error occured.
   */
  public synchronized void removeProxyInterface(String sqlObject, String theInterface)
    throws MBeanException
  {
    // This only removes the exact pair that is given. Other interfaces registered for the same
    // sqlObject are kept.
    m_connectionFactoryConfig.removeProxyInterfaceConfig(sqlObject, theInterface);
  }

  /**
   * Replaces the interfaces that can be proxied. The keys of the input map should be the String
   * representations of SQL objects (e.g. "blob", "connection", "datasource", "ojdbc", "resultset",
   * etc.). The values of the input maps should be arrays of Strings representing the interfaces
   * that should be proxied for the SQL object.
   * @param proxyInterfaces The proxy interfaces that will replace the current proxy interfaces.
   * @exception DataSourceConfigException Thrown if an error occured.
   */
  public synchronized void replaceProxyInterfaces(Map proxyInterfaces)
    throws DataSourceConfigException,
           MBeanException
  {
    // A null map leaves the current proxy interfaces unchanged, while an empty map clears them.
    if (proxyInterfaces != null)
    {
      Vector          proxyInterfacesVector = new Vector();
      Iterator          iter = proxyInterfaces.keySet().iterator();

      while (iter.hasNext())
      {
        String          sqlObject = (String) iter.next();
        // Each value must be an Object[] whose elements are Strings. This matches the shape
        // returned by getProxyInterfaces. Null values or other types fail with a runtime exception
        // before the config is changed.
        Object[]        theInterfaces = (Object[]) proxyInterfaces.get(sqlObject);

        // The grouped map is expanded back into one config per (sqlObject, interface) pair. This
        // is the reverse of getProxyInterfaces.
        for (int i = 0; i < theInterfaces.length; i++)
          proxyInterfacesVector.add(new ProxyInterfaceConfig(sqlObject,
                                                             (String) theInterfaces[i]));
      }

      int             count = proxyInterfacesVector.size();
      ProxyInterfaceConfig[] configs = new ProxyInterfaceConfig[count];

      for (int i = 0; i < count; i++)
        configs[i] = (ProxyInterfaceConfig) proxyInterfacesVector.get(i);

      m_connectionFactoryConfig.setProxyInterfaces(configs);
    }
  }
  /**
   * Returns an array of Strings representing the SQL objects that can be proxied (e.g. "blob",
   * "connection", "datasource", "ojdbc", "resultset", etc.).
   * @return The array of Strings representing the SQL objects.
   */
  public String[] getproxyInterfaceSQLObjects()
  {
    return DataSourceUtils.getproxyInterfaceSQLObjects();
  }

  /**
   * Tests the connection by trying to execute the specified statement.
   * @param sqlStatement the SQL statement to test execution of
   * @return A String indicating whether the connection succeeded or the error that occurred.
   */
  public String testConnection(String sqlStatement)
  {
    // The callback is asked for its connection factory on each call, not once at construction, so
    // a replacement factory in the callback is picked up.
    return m_callBack.getConnectionFactory().testConnection(sqlStatement);
  }

  /**
   * Tests the connection by trying to execute the specified statement.
   * @param sqlStatement the SQL statement to test execution of
   * @param user the database username
   * @param password the database password for the user
   * @return A String indicating whether the connection succeeded or the error that occurred.
   */
  public String testConnection(String sqlStatement, String user, String password)
  {
    return m_callBack.getConnectionFactory().testConnection(sqlStatement, user, password);
  }

  /**
   * Returns the factory class.
   * @return The factory class.
   */
  public String getfactoryClass()
  {
    return m_connectionFactoryConfig.getFactoryClass();
  }

  /**
   * Returns the user that will be used to create connections.
   * @return The user.
   */
  public String getuser()
  {
    return m_connectionFactoryConfig.getUser();
  }

  /**
   * Sets the user that will be used to create connections.
   * @param user The user.
   * @exception MBeanException Thrown if the user cannot be set.
   */
  public synchronized void setuser(String user)
    throws MBeanException
  {
    try
    {
      DataSourceUtils.setUser(m_connectionFactory, user);
      m_connectionFactoryConfig.setUser(user);
    }
    catch (Exception exception)
    {
      throw new MBeanException(exception);
    }
  }

  /**
   * Returns the password that will be used to create a connection.
   * @return The password.
   */
  public String getpassword()
  {
    return m_connectionFactoryConfig.getPassword();
  }

  /**
   * Sets the password that will be used to create connections.
   * @param password The password.
   * @exception MBeanException Thrown if the password cannot be set.
   */
  public synchronized void setpassword(String password)
    throws MBeanException
  {
    try
    {
      DataSourceUtils.setPassword(m_connectionFactory, password);
      m_connectionFactoryConfig.setPassword(password);
    }
    catch (Exception exception)
    {
      throw new MBeanException(exception);
    }
  }

  /**
   * Returns the URL that will be used to create connections.
   * @return The URL.
   */
  public String geturl()
  {
    return m_connectionFactoryConfig.getUrl();
  }

  /**
   * Sets the URL that will be used to create connections.
   * @param url The URL.
   * @exception MBeanException Thrown if the URL cannot be set.
   */
  public synchronized void seturl(String url)
    throws MBeanException
  {
    try
    {
      DataSourceUtils.setUrl(m_connectionFactory, url);
      m_connectionFactoryConfig.setUrl(url);
    }
    catch (Exception exception)
    {
      throw new MBeanException(exception);
    }
  }

  /**
   * Returns the login timeout value that will be used when creating connections.
   * @return The login timeout value.
   * @exception MBeanException Thrown if the login timeout value could not be retrieved.
   */
  public int getloginTimeout()
    throws MBeanException
  {
    try
    {
      return m_connectionFactoryConfig.getLoginTimeout();
    }
    catch (Exception exception)
    {
      throw new MBeanException(exception);
    }
  }

  /**
   * Sets the login timeout value that will be used when creating connections.
   * @param loginTimeout The login timeout value.
   * @exception MBeanException Thrown if the login timeout value could not be set.
   */
  public synchronized void setloginTimeout(Integer loginTimeout)
    throws MBeanException
  {
    try
    {
      // The live factory is updated through the generic property setter, using the name
      // "loginTimeout" and the decimal text of the value, for example 30 becomes "30". A null
      // loginTimeout throws a NullPointerException here, which reaches the caller wrapped in an
      // MBeanException.
      MBeanUtils.setProperty(m_connectionFactory, "loginTimeout", loginTimeout.toString());
      m_connectionFactoryConfig.setLoginTimeout(loginTimeout);
    }
    catch (Exception exception)
    {
      throw new MBeanException(exception);
    }
  }

  public String getxaRecoveryUsername()
  {
     XARecoveryConfig xaRecoveryConfig = m_connectionFactoryConfig.getXARecoveryConfig();
     return (xaRecoveryConfig == null) ? null : xaRecoveryConfig.getUsername();
  }

  public synchronized void setxaRecoveryUsername(String username)
    throws MBeanException
  {
     try
     {
        // If no XA recovery config exists yet, one is created with an empty password so that the
        // username can be stored by itself. The existing config is modified in place, and then set
        // again so the owning config records the change.
        XARecoveryConfig xaRecoveryConfig = m_connectionFactoryConfig.getXARecoveryConfig();

        if (xaRecoveryConfig == null)
           xaRecoveryConfig = new XARecoveryConfig(username, "");
        else
           xaRecoveryConfig.setUsername(username);

        m_connectionFactoryConfig.setXARecoveryConfig(xaRecoveryConfig);
     }
     catch (Exception exception)
     {
        throw new MBeanException(exception);
     }
  }

  public String getxaRecoveryPassword()
  {
     XARecoveryConfig xaRecoveryConfig = m_connectionFactoryConfig.getXARecoveryConfig();
     return (xaRecoveryConfig == null) ? null : xaRecoveryConfig.getPassword();
  }

  public synchronized void setxaRecoveryPassword(String password)
     throws MBeanException
  {
     try
     {
        // This mirrors setxaRecoveryUsername. A new XA recovery config starts with an empty
        // username. Reading either value back returns null only while no config exists at all.
        XARecoveryConfig xaRecoveryConfig = m_connectionFactoryConfig.getXARecoveryConfig();

        if (xaRecoveryConfig == null)
           xaRecoveryConfig = new XARecoveryConfig("", password);
        else
           xaRecoveryConfig.setPassword(password);

        m_connectionFactoryConfig.setXARecoveryConfig(xaRecoveryConfig);
     }
     catch (Exception exception)
     {
        throw new MBeanException(exception);
     }
  }

  /**
   * Adds the specified error code to the data sources set of fatal errors.
   *
   * @param code the error code to add to the set of fatal errors
   */
  public synchronized void addFatalErrorCode(Integer code)
     throws MBeanException
  {
     try
     {
        FatalErrorCodesConfig fecc = m_connectionFactoryConfig.getFatalErrorCodesConfig();
        fecc.addErrorCode(code.intValue());
     }
     catch (Exception exception)
     {
        throw new MBeanException(exception);
     }
  }
  
  /**
   * Removes the specified error code from the data sources set of fatal errors.
   *
   * @param code the error code to remove from the set of fatal errors
   */
  public synchronized void removeFatalErrorCode(Integer code)
     throws MBeanException
  {
     try
     {
        FatalErrorCodesConfig fecc = m_connectionFactoryConfig.getFatalErrorCodesConfig();
        fecc.removeErrorCode(code.intValue());
     }
     catch (Exception exception)
     {
        throw new MBeanException(exception);
     }
  }
  
  /**
   * Gets the fatal error codes for the data source.
   *
   * @return the <code>Integer[]</code> of codes
   */
  public synchronized Integer[] getFatalErrorCodes()
  {
     FatalErrorCodesConfig fecc = m_connectionFactoryConfig.getFatalErrorCodesConfig();

     // Each call builds a new Integer array. Changing the returned array has no effect on the
     // configuration.
     ErrorCodeConfig[] ecc = fecc.getErrorCodes();

     Integer errorCodes[] = new Integer[ecc.length];

     for (int i=0; i < ecc.length; i++)
     {
        errorCodes[i] = new Integer(ecc[i].getCode());
     }

     return errorCodes;
  }

  /**
   * Replaces the current set of fatal error codes with that supplied.
   *
   * @param codes the error codes
   */
  public synchronized void replaceFatalErrorCodes(Integer[] codes)
     throws MBeanException
  {
     // A null codes array, or a null element within it, fails before setErrorCodes is called. In
     // that case the existing fatal codes are left intact, and the failure is reported as an
     // MBeanException.
     try
     {
        FatalErrorCodesConfig fecc = m_connectionFactoryConfig.getFatalErrorCodesConfig();
        // The length of the new set is exactly codes.length. Passing an empty array clears all
        // fatal error codes.
        ErrorCodeConfig[] ecc = new ErrorCodeConfig[codes.length];

        for (int i=0; i < codes.length; i++)
        {
           ecc[i] = new ErrorCodeConfig(codes[i].intValue());
        }

        fecc.setErrorCodes(ecc);
     }
     catch (Exception exception)
     {
        throw new MBeanException(exception);
     }
  }

  /**
   * Adds the specified name/value pair to the connection properties.
   *
   * @param name  the name of the property
   * @param value the value of the property
   */
  public synchronized void addConnectionProperty(String name, String value)
     throws MBeanException
  {
     try
     {
        ConnectionPropertiesConfig cpc = m_connectionFactoryConfig.getConnectionPropertiesConfig();
        cpc.addProperty(name, value);
     }
     catch (Exception exception)
     {
        throw new MBeanException(exception);
     }
  }

  /**
   * Removes a connection property specified by the given name.
   *
   * @param name the name of the property to remove
   */
  public synchronized void removeConnectionProperty(String name)
     throws MBeanException
  {
     try
     {
        ConnectionPropertiesConfig cpc = m_connectionFactoryConfig.getConnectionPropertiesConfig();
        cpc.removeProperty(name);
     }
     catch (Exception exception)
     {
        throw new MBeanException(exception);
     }
  }

  /**
   * Returns a <code>HashMap</code> containing the connection properties specified for the data
   * source. The keys of the <code>HashMap</code> will be <code>String</code> classes
   * representing the property name. The <code>Object</code> values will be <code>Strings</code>
   * representing the property values.
   *
   * @return the<code>HashMap</code> containing the connection property information
   */
  public synchronized HashMap getConnectionProperties()
  {
    // Each call returns a new map. Changing it has no effect on the configuration.
    HashMap propsMap = new HashMap();

    PropertyConfig[] props =
      m_connectionFactoryConfig.getConnectionPropertiesConfig().getProperties();

    int numProps = props.length;

    for (int i = 0; i < numProps; i++)
    {
      propsMap.put(props[i].getName(), props[i].getValue());
    }

    return propsMap;
  }

  /**
   * Replaces the connection properties based on the supplied <code>HashMap</code>.
   *
   * @param connectionProperties  the new set of connection properties
   */
  public synchronized void replaceConnectionProperties(HashMap connectionProperties)
     throws MBeanException
  {
    try
    {
      // A null map causes a NullPointerException here, which reaches the caller wrapped in an
      // MBeanException. The existing connection properties are then left unchanged. Keys and
      // values must be Strings.
      Set entries = connectionProperties.entrySet();
      int numProps = entries.size();

      PropertyConfig[] props = new PropertyConfig[numProps];
      int propNum = 0;

      Iterator iter = entries.iterator();

      while (iter.hasNext())
      {

         Map.Entry entry = (Map.Entry) iter.next();

         props[propNum] = new PropertyConfig((String) entry.getKey(), (String) entry.getValue());

         ++propNum;
      }

      ConnectionPropertiesConfig cpc = m_connectionFactoryConfig.getConnectionPropertiesConfig();
      // Connection properties are changed only in the configuration. Unlike setProperty, nothing
      // here is pushed to the live factory.
      cpc.setProperties(props);
    }
    catch (Exception exception)
    {
      throw new MBeanException(exception);
    }
  }

  /**
   * Returns the <code>ConnectionFactoryConfig</code> instance used by this object.
   * @return The <code>ConnectionFactoryConfig</code> instance used by this object.
   */
  public ConnectionFactoryConfig getConnectionFactoryConfig()
  {
    return m_connectionFactoryConfig;
  }
}
