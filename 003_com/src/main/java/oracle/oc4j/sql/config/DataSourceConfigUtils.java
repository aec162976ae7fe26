package oracle.oc4j.sql.config;

import com.dorbevel.security.SecuritySensitive;
import com.dorbevel.xml.XMLUtils;

import java.sql.Driver;
import java.sql.SQLException;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;
import java.util.Properties;
import java.util.Vector;

import javax.sql.ConnectionPoolDataSource;
import javax.sql.DataSource;
import javax.sql.XADataSource;

import oracle.j2ee.datasource.DataSourceMessages;
import oracle.jdbc.pool.OracleDataSource;
import oracle.jdbc.xa.client.OracleXADataSource;
import oracle.oc4j.sql.DataSourceConnectionFactory;
import oracle.oc4j.sql.DataSourceConnectionFactoryImpl;
import oracle.oc4j.sql.DataSourceConnectionPoolDataSource;
import oracle.oc4j.sql.DataSourceException;
import oracle.oc4j.sql.DataSourceUtils;
import oracle.oc4j.sql.DriverDataSource;
import oracle.oc4j.sql.xa.EmulatedXADataSource;
import oracle.oc4j.sql.xa.ICCXADataSource;

import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * <p>Utility methods for reading data source configuration and creating connection factories.</p>
 **/
public class DataSourceConfigUtils
{
   /**
    * <p>Convenience method for checking to see if a property config entry exists.</p>
    * @param props the property configs to check against
    * @param config the property config whose name to check for
    */
   public static boolean doesPropertyExist(PropertyConfig[] props, PropertyConfig config)
   {
      boolean exists = false;
      if((props != null) && (config != null))
      {
         String propname = config.getName();
         for(int i = 0; i < props.length; i++)
         {
            // This assumes every entry has a non-null name. A null-name entry in props would throw
            // NullPointerException.
            if(props[i].getName().equals(propname))
            {
               exists = true;
               break;
            }
         }
      }

      return exists;
   }

   /**
    * <p>Convenience method for stripping spaces from the start and end of an attribute.</p>
    * @param elem the element that we want to get the attribute from
    * @param attr the name of the attribute to get
    * @return the trimmed attribute value, or an empty string if it is missing
    */
   public static String getAttribute(Node elem, String attr)
   {
      String ret = XMLUtils.getNodeAttribute(elem, attr);
      if(ret == null)
         ret = "";
      
      // Surrounding whitespace is dropped, so an attribute of only spaces reads as "", the same as
      // a missing attribute.
      return ret.trim();
   }
   
   /**
    * <p>Convenience method to get and convert an attribute value into an integer.</p>
    * @param elem the element that we want to get the attribute from
    * @param attr the name of the attribute to get
    * @param defaultValue value to return if the attribute doesn't exit
    * @return the converted integer.
    * @exception DataSourceConfigException thrown if we can't convert to an int.
    */
   public static int getIntAttribute(Node elem, String attr, int defaultValue)
      throws DataSourceConfigException
   {
      return getIntAttribute(elem, attr, true, defaultValue);
   }
   
   /**
    * <p>Convenience method to get and convert an attribute value into an integer.</p>
    * @param elem the element that we want to get the attribute from
    * @param attr the name of the attribute to get
    * @param emptyAllowed whether an empty string for the value is allowed
    * @param defaultValue value to return if the attribute doesn't exit
    * @return the converted integer.
    * @exception DataSourceConfigException thrown if we can't convert to an int.
    */
   public static int getIntAttribute(Node elem, String attr, boolean emptyAllowed, int defaultValue)
      throws DataSourceConfigException
   {     
      String value = XMLUtils.getNodeAttribute(elem, attr);
      if(value == null)
         value = "";
      value = value.trim();
      if(value.length() == 0)
      {
         // See if an empty string is allowed
         if(emptyAllowed)
            // OK then return the default value
            return defaultValue;
         else
            // Not allowed
            throw new DataSourceConfigException("The " + attr + " cannot be empty.");
      }
      // Get the integer value
      int ret = defaultValue;
      try
      {
         // This parses decimal only. Text such as "10s", or a value beyond the int range, throws
         // and is reported with the parser's message.
         ret = (new Integer(value)).intValue();
      }
      catch(NumberFormatException exc)
      {
         throw new DataSourceConfigException(exc.getMessage());
      }
      return ret;
   }
   
   /**
    * <p>Convenience method to get and convert an attribute value into a boolean.</p>
    * @param elem the element that we want to get the attribute from
    * @param attr the name of the attribute to get
    * @param defaultValue value to return if the attribute doesn't exit
    * @return the converted boolean.
    */
   public static boolean getBooleanAttribute(Node elem, String attr, boolean defaultValue)
   {     
      String value = XMLUtils.getNodeAttribute(elem, attr);
      if(value == null)
            value = "";
      value = value.trim();
      if(value.length() == 0)
         return defaultValue;
      // Any non-empty value other than a case-insensitive "true" yields false, not the default.
      // For example, "yes" gives false.
      return (new Boolean(value)).booleanValue();
   }
   
   /**
    * <p>Convenience method for retrieving a node's property config children.</p>
    * @param root the root node to find the property config children of
    * @param name the name of the property child node 
    * @return PropertyConfig[] the property children for the root node
    * @exception DataSourceConfigException thrown if there is a problem getting the property config entities
    */
   public static PropertyConfig[] getPropertyConfigs(Node root, String name)
      throws DataSourceConfigException
   {
      // Check the root
      if(root == null)
         return(new PropertyConfig[0]);
      
      // Create the vector to hold the results
      Vector collection = new Vector();
      
      // Search through the children
      NodeList list = root.getChildNodes();
      if(list != null)
      {
         // Loop through the list searching for the root nodes of the config elements
         for(int i = 0; i < list.getLength(); i++)
         {
            // Get the node
            Node tmp = list.item(i);
            // Text and comment children are visited too; their node names begin with "#" and never
            // match an element name.
            String elemName = tmp.getNodeName();
            
            // See if this node is in fact one of root elements
            if(elemName.equals(name))
            {
               // Add the node to the list
               collection.add(new PropertyConfig(tmp));
            }
         }
      }
      
      // Convert the vector to an array
      int size = collection.size();
      PropertyConfig[] ret = new PropertyConfig[size];
      for(int i = 0; i < size; i++)
         ret[i] = (PropertyConfig) collection.get(i);
      
      // Return the results
      return ret;
   }
   
   /**
    * <p>Convenience method for checking to see if a string value can be empty.</p>
    * @param value the value to check
    * @param attrname the attribute's name (to be used in the exception)
    * @return the trimmed value.
    * @exception DataSourceConfigException thrown if the value is empty or blank
    */
   public static String trimEmptyNotAllowed(String value, String attrname)
      throws DataSourceConfigException
   {
      if(attrname == null)
         attrname = "";
      if(value == null)
         value = "";
      value = value.trim();
      if(value.length() == 0)
      {
         throw new DataSourceConfigException("The " + attrname + " cannot be empty.");
      }
      return value;
   }
   
   /**
    * <p>Convenience method for trimming the string or empty/blank value given to it.</p>
    * @param value the value to check
    * @return the trimmed value.
    */
   public static String trim(String value)
   {
      if(value == null)
         value = "";
      return value.trim();
   }
      
   /**
    * <p>Creates a connection factory from the given configuration.</p>
    * @param config the connection factory configuration
    * @param loader the ClassLoader to use
    */
   public static DataSourceConnectionFactory createConnectionFactory(ConnectionFactoryConfig config, 
                                                                     ClassLoader loader)
   throws DataSourceConfigException, DataSourceException
   {
      // Get the config options
      String username = config.getUser();
      String password = config.getPassword();
      // SecuritySensitive.global() may return null; when it is null the stored password is passed
      // on exactly as configured, without decoding.
      SecuritySensitive sec = SecuritySensitive.global();
      if(sec != null)
         // Decode the stored password
         password = sec.decode(password, null);
      String url = config.getUrl();
      int loginTimeout = config.getLoginTimeout();
      
      // Create the connection factory
      Object connFactory = null;
      Class factoryClass = null;
      try
      {
         // Get the factory class
         factoryClass = Class.forName(config.getFactoryClass(), true /* initialize */, loader);
         
         // Create an instance of the conenction factory
         connFactory = factoryClass.newInstance();
      }
      catch(Exception exc)
      {
         // Any failure to load or instantiate, including a missing class, no public no-arg
         // constructor, or a class cast problem, is reported as a configuration error naming the
         // class.
         throw new DataSourceConfigException("Unable to create : " + config.getFactoryClass(), exc);
      }

      // Cast the factory to the correct type, and setup the resulting factory
      XADataSource xaDS = null;
      ConnectionPoolDataSource connPoolDS = null;
      
      if(connFactory instanceof XADataSource)
      {
         // Create and setup the XA Data Source
         xaDS = (XADataSource) connFactory; 
         // Set the properties using reflection
         DataSourceUtils.setUser(xaDS, username);
         DataSourceUtils.setPassword(xaDS, password);
         DataSourceUtils.setUrl(xaDS, url);
         setLoginTimeout(xaDS, loginTimeout, config);       
         DataSourceUtils.setProperties(connFactory, config.getProperties());

         // The Oracle-specific handling runs after the generic properties are set, so turning off
         // connection caching here overrides any caching property supplied in the configuration.
         if(connFactory instanceof OracleXADataSource)
         {
            // Turn off the driver's implicit connection caching; if the driver
            // supports that switch, wrap the data source in an ICCXADataSource
            boolean useICC = true;
            OracleXADataSource oxafact = (OracleXADataSource)connFactory;
            // NoSuchMethodError is caught because a driver without this setter fails at link time
            // instead of throwing. In that case, and when the driver rejects the call, the plain
            // XA data source is used unwrapped.
            try{ oxafact.setConnectionCachingEnabled(false); }
            catch(NoSuchMethodError nsme) { useICC = false; }
            catch(SQLException sqle) { useICC = false; }
            if(useICC)
               xaDS = new ICCXADataSource((OracleXADataSource)connFactory);
         }
      }
      else if(connFactory instanceof ConnectionPoolDataSource)
      {
         // Create and setup the DataSource
         connPoolDS = (ConnectionPoolDataSource) connFactory;
         // Set the properties using reflection:
         DataSourceUtils.setUser(connPoolDS, username);
         DataSourceUtils.setPassword(connPoolDS, password);
         DataSourceUtils.setUrl(connPoolDS, url);
         setLoginTimeout(connPoolDS, loginTimeout, config);         
         DataSourceUtils.setProperties(connFactory, config.getProperties());
      }
      else if(connFactory instanceof DataSource)
      {
         DataSource ds = (DataSource) connFactory; 
         // Set the properties using reflection
         DataSourceUtils.setUser(ds, username);
         DataSourceUtils.setPassword(ds, password);
         DataSourceUtils.setUrl(ds, url);
         setLoginTimeout(ds, loginTimeout, config);       
         DataSourceUtils.setProperties(connFactory, config.getProperties());
         // Second layer of connection pooling
         connPoolDS = new DataSourceConnectionPoolDataSource(ds);
      }
      else if(connFactory instanceof Driver)
      {
         // A Driver gets its user, password, URL, timeout and properties from
         // createDriverDataSource instead of the reflective DataSourceUtils setters used by the
         // other branches.
         connPoolDS = new DataSourceConnectionPoolDataSource(
                              createDriverDataSource((Driver)connFactory, config));
      }
      else
      {
         // factoryClass is non-null here because a failed load or instantiation already threw
         // above.
         throw new DataSourceException("Connection Factory must be one of: " + 
            "Driver, DataSource, ConnectionPoolDataSource, or XADataSource.  " + 
            "It is: " + factoryClass.getName());
      }

      // If the ConnectionPoolDataSource is not null, then we need to wrap it
      // in an EmulatedXADataSource
      if(connPoolDS != null)
         xaDS = new EmulatedXADataSource(connPoolDS);
         
      // Add the connection properties if they've been set and the
      // connection factory is an OracleDataSource
      PropertyConfig[] connProps = config.getConnectionPropertiesConfig().getProperties();
      // Connection properties are applied only when the instantiated factory itself is an
      // OracleDataSource. For any other factory class, configured connection properties are
      // silently ignored.
      if((connProps.length > 0) && (connFactory instanceof OracleDataSource))
      {
         Properties p = new Properties();
         for(int i = 0; i < connProps.length; i++)
         {
            p.put(connProps[i].getName(), connProps[i].getValue());            
         }
         // This casts the raw factory object, not xaDS, because xaDS may by now be an
         // ICCXADataSource or EmulatedXADataSource wrapper.
         OracleDataSource ds = (OracleDataSource) connFactory;         
         try
         {
            ds.setConnectionProperties(p);
         }
         catch(SQLException exc)
         {
            throw new DataSourceException("Exception occurred setting the connection properties.", exc);
         }
      }
      
      // Setup the DataSourceConnectionFactoryImpl
      return new DataSourceConnectionFactoryImpl(xaDS, connFactory, config);     
   }
   
   /**
    * <p>Method that is used to create a DriverDataSource cofiguration based
    * on the xml settings.</p>
    * @param driver the Driver object to use as the source of the DriverDataSource.
    * @param config the ConnectionFactoryConfig used to setup this Driver.
    * @return DriverDataSource the resulting configured DriverDataSource.
    */
   protected static DriverDataSource createDriverDataSource(Driver driver,
      ConnectionFactoryConfig config) throws DataSourceConfigException, DataSourceException
   {
      DriverDataSource ret = new DriverDataSource(driver);
   
      // Set the various attributes
      ret.setUser(config.getUser());
      String password = config.getPassword();
      SecuritySensitive sec = SecuritySensitive.global();
      // The password is decoded the same way as in createConnectionFactory, so a driver-based
      // factory receives the same plain value as the other factory kinds.
      if(sec != null)
         // Decode the stored password
         password = sec.decode(password, null);
      ret.setPassword(password);
      ret.setUrl(config.getUrl());
      try
      {
         ret.setLoginTimeout(config.getLoginTimeout());
      }
      catch(SQLException exc)
      {
         String msg = DataSourceMessages.severeCreateDriverDataSourceException(
                                                config.getFactoryClass(), exc);
         throw new DataSourceConfigException(msg, exc);
      }         
      
      // Now the properties
      PropertyConfig[] props = config.getProperties();
      for(int i = 0; i < props.length; i++)
      {
         // Properties are copied in array order. If two entries share a name, whichever the driver
         // data source keeps for a repeated name decides the result.
         ret.setDriverProperty(props[i].getName(), props[i].getValue());
      }
   
      // Finally return the background DriverDataSource
      return ret;
   }
   
   /**
    * <p>Method that creates an instance of a data source.</p>
    * @param name the name of the DataSource implementing class.
    * @return DataSource the DataSource implementation
    * @exception DataSourceException thrown if there's a problem creating the data source.
    */
   public static DataSource createDataSource(String name) throws DataSourceException
   {
      // Get the factory class
      DataSource ret = null;
      try
      {
         // Get the factory class
         ClassLoader loader = Thread.currentThread().getContextClassLoader();
         Class factoryClass = Class.forName(name, true /* initialize */, loader);         
         // A class that is not a DataSource fails the cast here and is reported through the same
         // "Unable to create" exception.
         ret = (DataSource) factoryClass.newInstance();
      }
      catch(Exception exc)
      {
         throw new DataSourceException("Unable to create: " + name, exc);
      }
      
      // Return the resulting DataSource implementation
      return ret;
   }
   
   /**
    * <p>Method that sets the login timeout for the underlying DataSource.</p>
    */
   private static void setLoginTimeout(DataSource ds, int timeout,
                                       ConnectionFactoryConfig config)
                                       throws DataSourceException
   {
      try
      {
         ds.setLoginTimeout(timeout);         
      }
      catch(SQLException exc)
      {
         String msg = DataSourceMessages.severeSetDataSourceLoginTimeout(config.getFactoryClass(),
                                                                         exc);
         throw new DataSourceException(msg, exc);
      }
   }
   
   /**
    * <p>Method to set the login timeout on the connection pool data source catching
    * any SQLExceptions that maybe thrown.</p>
    */
   private static void setLoginTimeout(ConnectionPoolDataSource ds, int timeout,
                                       ConnectionFactoryConfig config)
                                       throws DataSourceException
   {
      try
      {
         ds.setLoginTimeout(timeout);         
      }
      catch(SQLException exc)
      {
         String msg = DataSourceMessages.severeSetConnectionPoolDataSourceLoginTimeout(
                                            config.getFactoryClass(), exc);
         // This overload and the XA one drop the SQLException cause and keep only the message,
         // unlike the DataSource overload above.
         throw new DataSourceException(msg);
      }
   }
   
   /**
    * <p>Method to set the login timeout on the XADataSource catching
    * any SQLExceptions that maybe thrown.</p>
    */
   private static void setLoginTimeout(XADataSource ds, int timeout,
                                       ConnectionFactoryConfig config)
                                       throws DataSourceConfigException
   {
      try
      {
         ds.setLoginTimeout(timeout);         
      }
      catch(SQLException exc)
      {
         String msg = DataSourceMessages.severeSetXADataSourceLoginTimeout(
                                             config.getFactoryClass(), exc);
         // Here a timeout failure is reported as a configuration error, while the other two
         // overloads throw DataSourceException.
         throw new DataSourceConfigException(msg);
      }
   }
   
   /**
    * Convenience method for creating a Map from the Class objects of the
    * standard java.sql interfaces to arrays of the Class objects of their
    * configured proxy interfaces.
    * @param proxyInterfaceConfig the configured proxy interfaces; if null an
    *        empty map is returned.
    */
   public static Map createProxyInterfaceMap(ProxyInterfaceConfig[] proxyInterfaceConfig)
   {
      HashMap map = new HashMap(); 

      // If proxy config is null then return empty map
      if(proxyInterfaceConfig == null)
         return map;

      HashSet array = null;
      HashSet blob = null;
      HashSet callableStatement = null;
      HashSet clob = null;
      HashSet connection = null;
      HashSet databaseMetaData = null;
      HashSet parameterMetaData = null;
      HashSet preparedStatement = null;
      HashSet ref = null;
      HashSet resultSet = null;
      HashSet resultSetMetaData = null;
      HashSet savepoint = null;
      HashSet sqlData = null;
      HashSet sqlInput = null;
      HashSet sqlOutput = null;
      HashSet statement = null;
      HashSet struct = null;
            
      for(int i = 0; i < proxyInterfaceConfig.length; i++)
      {
         ProxyInterfaceConfig cfg = proxyInterfaceConfig[i];
         String name = cfg.getSqlObject();
         String proxyclassname = cfg.getInterface();
         // Names are matched exactly and case-sensitively, so "resultset" falls to the warning
         // branch and is ignored.
         if(name.equals("Array"))
            array = makeProxyInterfaceEntry(array, proxyclassname);
         else if(name.equals("Blob"))
            blob = makeProxyInterfaceEntry(blob, proxyclassname);
         else if(name.equals("CallableStatement"))
            callableStatement = makeProxyInterfaceEntry(callableStatement, proxyclassname);
         else if(name.equals("Clob"))
            clob = makeProxyInterfaceEntry(clob, proxyclassname);
         else if(name.equals("Connection"))
            connection = makeProxyInterfaceEntry(connection, proxyclassname);
         else if(name.equals("DatabaseMetaData"))
            databaseMetaData = makeProxyInterfaceEntry(databaseMetaData, proxyclassname);
         else if(name.equals("ParameterMetaData"))
            parameterMetaData = makeProxyInterfaceEntry(parameterMetaData, proxyclassname);
         else if(name.equals("PreparedStatement"))
            preparedStatement = makeProxyInterfaceEntry(preparedStatement, proxyclassname);
         else if(name.equals("Ref"))
            ref = makeProxyInterfaceEntry(ref, proxyclassname);
         else if(name.equals("ResultSet"))
            resultSet = makeProxyInterfaceEntry(resultSet, proxyclassname);
         else if(name.equals("ResultSetMetaData"))
            resultSetMetaData = makeProxyInterfaceEntry(resultSetMetaData, proxyclassname);
         else if(name.equals("Savepoint"))
            savepoint = makeProxyInterfaceEntry(savepoint, proxyclassname);
         else if(name.equals("SQLData"))
            sqlData = makeProxyInterfaceEntry(sqlData, proxyclassname);
         else if(name.equals("SQLInput"))
            sqlInput = makeProxyInterfaceEntry(sqlInput, proxyclassname);
         else if(name.equals("SQLOutput"))
            sqlOutput = makeProxyInterfaceEntry(sqlOutput, proxyclassname);
         else if(name.equals("Statement"))
             statement = makeProxyInterfaceEntry(statement, proxyclassname);
         else if(name.equals("Struct"))
                 struct = makeProxyInterfaceEntry(struct, proxyclassname);
         else
         {
            // An unknown SQL object name only logs a warning; the rest of the map is still built.
            DataSourceMessages.warningExceptionSettingProxyInterfaces(name, proxyclassname);
         }
      }

      // Each interface key is looked up once and cached in the static fields below. Only
      // interfaces that received at least one loadable proxy get a map entry.
      addToMap(map, 
               (arrayClass == null) ? (arrayClass = classForName("java.sql.Array")) : arrayClass, array);
      addToMap(map,  
               (blobClass == null) ? (blobClass = classForName("java.sql.Blob")) : blobClass, blob);
      addToMap(map, 
               (callableStatementClass == null) ? (callableStatementClass = classForName("java.sql.CallableStatement")) : callableStatementClass, callableStatement);
      addToMap(map, 
               (clobClass == null) ? (clobClass = classForName("java.sql.Clob")) : clobClass, clob);
      addToMap(map, 
               (connectionClass == null) ? (connectionClass = classForName("java.sql.Connection")) : connectionClass, connection);
      addToMap(map, 
               (databaseMetaDataClass == null) ? (databaseMetaDataClass = classForName("java.sql.DatabaseMetaData")) : databaseMetaDataClass, databaseMetaData);
      addToMap(map, 
               (parameterMetaDataClass == null) ? (parameterMetaDataClass = classForName("java.sql.ParameterMetaData")) : parameterMetaDataClass, parameterMetaData);
      addToMap(map, 
               (preparedStatementClass == null) ? (preparedStatementClass = classForName("java.sql.PreparedStatement")) : preparedStatementClass, preparedStatement);
      addToMap(map, 
               (refClass == null) ? (refClass = classForName("java.sql.Ref")) : refClass, ref);
      addToMap(map, 
               (resultSetClass == null) ? (resultSetClass = classForName("java.sql.ResultSet")) : resultSetClass, resultSet);
      addToMap(map, 
               (resultSetMetaDataClass == null) ? (resultSetMetaDataClass = classForName("java.sql.ResultSetMetaData")) : resultSetMetaDataClass, resultSetMetaData);
      addToMap(map, 
               (savepointClass == null) ? (savepointClass = classForName("java.sql.Savepoint")) : savepointClass, savepoint);
      addToMap(map, 
               (sqlDataClass == null) ? (sqlDataClass = classForName("java.sql.SQLData")) : sqlDataClass, sqlData);
      addToMap(map, 
               (sqlInputClass == null) ? (sqlInputClass = classForName("java.sql.SQLInput")) : sqlInputClass, sqlInput);
      addToMap(map, 
               (sqlOutputClass == null) ? (sqlOutputClass = classForName("java.sql.SQLOutput")) : sqlOutputClass, sqlOutput);
      addToMap(map, 
               (statementClass == null) ? (statementClass = classForName("java.sql.Statement")) : statementClass, statement);
      addToMap(map, 
               (structClass == null) ? (structClass = classForName("java.sql.Struct")) : structClass, struct);
                  
      return map;
   }

   // Lazily loaded java.sql interface classes used as keys of the proxy interface map
   static Class
    arrayClass, blobClass, callableStatementClass, clobClass, connectionClass, databaseMetaDataClass, parameterMetaDataClass, preparedStatementClass, refClass, resultSetClass, resultSetMetaDataClass, savepointClass, sqlDataClass, sqlInputClass, sqlOutputClass, statementClass, structClass;

   /**
    * helper. it puts the proxies as a Class[] into the map under the given key,
    * if there are any proxies.
    */
   private static void addToMap(Map map, Class key, HashSet proxies)
   {
      // A null set means no proxy class was ever loaded for this interface, so the key is left
      // absent rather than mapped to an empty array.
      if (proxies != null)
      {
         int length = proxies.size();
         Class[] value = new Class[length];
         int i = 0;
         Iterator iterator = proxies.iterator();
         // HashSet iteration order is unspecified, so the order of proxy classes in the array is
         // not the configuration order. Duplicate class names collapse to one entry.
         while (iterator.hasNext())
            value[i++] = (Class) iterator.next();
         map.put(key, value);
      }
   }

   /**
    * helper. it loads the named proxy interface and adds it to the set,
    * creating the set if needed.
    */
   private static HashSet makeProxyInterfaceEntry(HashSet proxies, String proxyclassname)
   {
      try
      {
         ClassLoader loader = Thread.currentThread().getContextClassLoader();
         Class proxyClass = Class.forName(proxyclassname, true /* initialize */, loader);
         // The set is created only after the class loads, so a name whose every proxy fails to
         // load stays null and gets no map entry.
         if (proxies == null)
            proxies = new HashSet();
         proxies.add(proxyClass);
      }
      catch (ClassNotFoundException cnfexc)
      {
         // A missing proxy class is logged and skipped, not thrown, and the set is returned
         // unchanged.
         DataSourceMessages.warningClassNotFoundExceptionCreatingProxyInterface(proxyclassname, cnfexc);
      }                                                                            
      return proxies;
   }
   
   /**
    * Helper method for removing a property config from an array of property configs.
    * @param configs the current array of property configs.
    * @param name the name of the property config to remove from the array.
    * @return the resulting array with the property config associated with the name removed.
    */
   public static PropertyConfig[] removePropertyConfig(PropertyConfig[] configs, String name)
   {
      if(configs == null)
         return new PropertyConfig[0];
      if(name == null)
         return configs;
      
      // Only the first entry with a matching name is removed; later duplicates stay. The input
      // array is never modified.
      for(int i = 0; i < configs.length; i++)
      {
         if(configs[i].getName().equals(name))
         {
            // Create a new array
            PropertyConfig[] ret = new PropertyConfig[configs.length-1];
            // Copy the configs
            if(configs.length > 1)
            {
               // This copies the entries before the match, then shifts the rest down by one. For
               // example, length 4 with the match at i=1 copies [0] and then [2..3] into
               // ret[1..2].
               System.arraycopy(configs, 0, ret, 0, i);
               if(i < (configs.length-1))
                  System.arraycopy(configs, i+1, ret, i, (configs.length-(i+1)));
            }
            // Return the resulting array
            return ret;
         }
      }
      // When no name matches, the same array instance is returned, not a copy.
      return configs;
   }
   
   /**
    * <p>Convenience method for determining whether a user name attribute exists.</p>
    * @param elem the element to check whether the username attribute exists.
    * @return boolean whether the user name attribute exists.
    */
   public static boolean usernameAttributeExists(Node elem)
   {
      String attr = XMLUtils.getNodeAttribute(elem, "username");
      // This tests only for presence. An attribute that is present but empty still counts as
      // existing, unlike getAttribute, which treats missing and empty alike.
      if(attr == null)
         return false;
      return true;
   }

   static Class classForName(String className) {
      try {
         return Class.forName(className);
      } catch (ClassNotFoundException e) {
         // The checked exception is rethrown as an Error, keeping the cause, so the static key
         // lookups need no throws clause. These names are core java.sql types.
         throw (NoClassDefFoundError) new NoClassDefFoundError().initCause(e);
      }
   }
}
