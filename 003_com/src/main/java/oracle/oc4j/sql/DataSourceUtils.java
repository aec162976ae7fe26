package oracle.oc4j.sql;

import com.dorbevel.security.SecuritySensitive;
import com.dorbevel.server.connector.deployment.SharedConnectionPool;
import com.dorbevel.util.TaskManager;

import java.io.StringReader;
import java.lang.reflect.Method;
import java.sql.SQLException;

import javax.sql.DataSource;
import javax.xml.parsers.DocumentBuilderFactory;

import oracle.dms.instrument.NounIntf;
import oracle.oc4j.sql.config.ConnectionPoolConfig;
import oracle.oc4j.sql.config.DataSourceConfigException;
import oracle.oc4j.sql.config.NativeDataSourceConfig;
import oracle.oc4j.sql.config.PropertyConfig;
import oracle.oc4j.sql.spi.ManagedConnectionFactoryImpl;
import oracle.oc4j.sql.spi.ResourceAdapterImpl;

import org.w3c.dom.Document;
import org.xml.sax.InputSource;

/**
 * Helpers for data sources: bean-style setting of a driver object's user, password, url and
 * other properties through its setters, creation of native data sources and connection pools,
 * and recognition of errors after which a connection is lost.
 */
public class DataSourceUtils
{
    /** The java.sql object names a proxy interface may be configured for. */
    private static final String[] PROXY_INTERFACE_SQL_OBJECTS = {
        "Array", "Blob", "CallableStatement", "Clob", "Connection", "DatabaseMetaData",
        "ParameterMetaData", "PreparedStatement", "Ref", "ResultSet", "ResultSetMetaData",
        "Savepoint", "SQLData", "SQLInput", "SQLOutput", "Statement", "Struct" };

    /**
     * Database error codes that mean the session or its network link is gone: killed session,
     * not logged on, database starting up or unavailable, end of file on the communication
     * channel, not connected, no listener, TNS packet failure, driver I/O error, closed
     * connection and no more data from the socket.
     */
    private static final int[] FATAL_ERROR_CODES = {
        28, 1012, 1033, 1034, 1089, 3113, 3114, 12541, 12571, 17002, 17008, 17410 };

    private DataSourceUtils()
    {
    }

    public static String[] getproxyInterfaceSQLObjects()
    {
        // A copy, so callers cannot change the shared list.
        return PROXY_INTERFACE_SQL_OBJECTS.clone();
    }

    /** True when the exception, or one chained to it, tells of a lost connection. */
    public static boolean isOracleFatalError(SQLException sqlException)
    {
        // Walks the whole getNextException chain; the first exception that matches decides.
        for (SQLException e = sqlException; e != null; e = e.getNextException())
        {
            String state = e.getSQLState();
            // SQL state class 08 is the standard connection-exception class, whatever the error
            // code is.
            if (state != null && state.startsWith("08"))
                return true;
            for (int i = 0; i < FATAL_ERROR_CODES.length; i++)
                if (e.getErrorCode() == FATAL_ERROR_CODES[i])
                    return true;
        }
        return false;
    }

    public static Document createDom(String xml) throws Exception
    {
        DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
        // A default factory parses without namespace awareness or validation.
        return factory.newDocumentBuilder().parse(new InputSource(new StringReader(xml)));
    }

    public static void setUser(Object target, String user) throws DataSourceException
    {
        // Tries setUser, then setUserName, then setUsername, and calls the first that exists. A
        // target with none of them is left unchanged without error.
        if (user != null)
            invokeSetter(target, new String[] { "User", "UserName", "Username" }, user);
    }

    public static void setPassword(Object target, String password) throws DataSourceException
    {
        // A null password leaves the target as it is; an empty one is still set.
        if (password != null)
            invokeSetter(target, new String[] { "Password" }, password);
    }

    public static void setUrl(Object target, String url) throws DataSourceException
    {
        // An empty url is skipped just like a null one.
        if (url != null && url.length() > 0)
            invokeSetter(target, new String[] { "URL", "Url" }, url);
    }

    /** Sets each property through its bean setter; names are case sensitive. */
    public static void setProperties(Object target, PropertyConfig[] properties) throws DataSourceException
    {
        if (properties == null)
            return;
        for (int i = 0; i < properties.length; i++)
        {
            String name = properties[i].getName();
            // Bean naming: "portNumber" becomes setPortNumber. An empty name throws
            // StringIndexOutOfBoundsException.
            String suffix = Character.toUpperCase(name.charAt(0)) + name.substring(1);
            // Unlike user, password and url, a property without a setter is an error.
            if (!invokeSetter(target, new String[] { suffix }, properties[i].getValue()))
                throw new DataSourceException(target.getClass().getName() + " has no setter for the property: " + name);
        }
    }

    /** Whether the object has a one-argument setter for the property that takes text or a primitive. */
    public static boolean isPropertySettable(Object target, String propertyName)
    {
        if (target == null || propertyName == null || propertyName.length() == 0)
            return false;
        return findSetter(target, "set" + Character.toUpperCase(propertyName.charAt(0)) + propertyName.substring(1)) != null;
    }

    private static Method findSetter(Object target, String methodName)
    {
        // Public methods only, inherited ones included. Among overloads, the first convertible one
        // in getMethods order wins, and that order is unspecified.
        Method[] methods = target.getClass().getMethods();
        for (int i = 0; i < methods.length; i++)
            if (methods[i].getName().equals(methodName) && methods[i].getParameterTypes().length == 1
                && convertible(methods[i].getParameterTypes()[0]))
                return methods[i];
        return null;
    }

    private static boolean convertible(Class type)
    {
        // Any primitive passes, byte and char included, though their wrapper classes do not.
        return type == String.class || type.isPrimitive() || type == Integer.class || type == Long.class
            || type == Boolean.class || type == Short.class || type == Double.class || type == Float.class;
    }

    private static Object convert(String value, Class type)
    {
        if (type == String.class)
            return value;
        // Text is passed untouched; other types are trimmed first, so " 30 " gives 30.
        String v = value.trim();
        // A malformed number throws NumberFormatException, which invokeSetter reports as a
        // DataSourceException.
        if (type == int.class || type == Integer.class)
            return Integer.valueOf(v);
        if (type == long.class || type == Long.class)
            return Long.valueOf(v);
        // Any text other than "true", in any letter case, gives false.
        if (type == boolean.class || type == Boolean.class)
            return Boolean.valueOf(v);
        if (type == short.class || type == Short.class)
            return Short.valueOf(v);
        if (type == double.class || type == Double.class)
            return Double.valueOf(v);
        if (type == float.class || type == Float.class)
            return Float.valueOf(v);
        if (type == byte.class)
            return Byte.valueOf(v);
        // Only the first character is used, and an empty value throws.
        if (type == char.class)
            return Character.valueOf(v.charAt(0));
        throw new IllegalArgumentException("Unsupported property type " + type.getName());
    }

    /** Calls the first existing setter among set + suffixes; false when none exists. */
    private static boolean invokeSetter(Object target, String[] suffixes, String value) throws DataSourceException
    {
        for (int i = 0; i < suffixes.length; i++)
        {
            Method setter = findSetter(target, "set" + suffixes[i]);
            if (setter != null)
            {
                try
                {
                    // Both conversion errors and exceptions from the setter become
                    // DataSourceException. A setter once found ends the search even when it fails.
                    setter.invoke(target, new Object[] { convert(value, setter.getParameterTypes()[0]) });
                    return true;
                }
                catch (Exception e)
                {
                    throw new DataSourceException("Unable to call " + setter.getName() + " on "
                                                  + target.getClass().getName(), e);
                }
            }
        }
        return false;
    }

    /** Makes and sets up the driver's own data source that the configuration names. */
    public static DataSource createDataSource(NativeDataSourceConfig config)
        throws DataSourceException, DataSourceConfigException
    {
        DataSource ds = oracle.oc4j.sql.config.DataSourceConfigUtils.createDataSource(config.getDataSourceClass());
        String password = config.getPassword();
        SecuritySensitive sec = SecuritySensitive.global();
        // The configured password is decoded only when a global SecuritySensitive exists;
        // otherwise it is used as given.
        if (sec != null)
            password = sec.decode(password, null);
        // User, password and url are set first and the other properties after, so a same-named
        // entry among the properties wins. For example, a property "url" calls setUrl again.
        setUser(ds, config.getUser());
        setPassword(ds, password);
        setUrl(ds, config.getUrl());
        setProperties(ds, config.getProperties());
        try
        {
            ds.setLoginTimeout(config.getLoginTimeout());
        }
        catch (SQLException e)
        {
            // The config's login timeout is applied to the data source; a refusal aborts creation.
            throw new DataSourceException("Unable to set the login timeout of " + config.getDataSourceClass(), e);
        }
        return ds;
    }

    /**
     * Makes the connection pool of the configuration, registers it with the resource adapter
     * and, unless the driver caches the connections itself, gives it the connector's shared
     * pool sized by the configuration.
     */
    public static DataSourceConnectionPool getDataSourceConnectionPool(ResourceAdapterImpl resourceAdapter,
                                                                       ConnectionPoolConfig config,
                                                                       SharedConnectionPool sharedPool,
                                                                       NounIntf noun, TaskManager taskManager,
                                                                       String applicationName)
        throws DataSourceException, DataSourceConfigException
    {
        DataSourceConnectionPoolImpl pool = new DataSourceConnectionPoolImpl(resourceAdapter, config, applicationName);
        if (!pool.isICC() && sharedPool != null)
        {
            try
            {
                // The sizes are set before getConnectionPool, so the pool is built with them.
                sharedPool.setMinConnections(config.getMinConnections());
                sharedPool.setMaxConnections(config.getMaxConnections());
                // A positive maximum picks "fixed_wait", and zero or less picks "dynamic". For
                // example, 20 gives fixed_wait and 0 gives dynamic.
                sharedPool.setScheme(config.getMaxConnections() > 0 ? "fixed_wait" : "dynamic");
                sharedPool.setInitialCapacity(config.getInitialLimit());
                sharedPool.setWaitTimeout(config.getUsedConnectionWaitTimeout());
                sharedPool.setInactivityTimeout(config.getInactivityTimeout());
                pool.setConnectorConnectionPool(sharedPool.getConnectionPool(false, null, noun, taskManager,
                                                                             ManagedConnectionFactoryImpl.class.getName()));
            }
            catch (Exception e)
            {
                // Any setup failure aborts creation, and the pool is then never registered with
                // the resource adapter.
                throw new DataSourceException("Unable to create the connection pool " + config.getName(), e);
            }
        }
        // Registered only once the shared pool, when used, is set up.
        resourceAdapter.addDataSourceConnectionPool(pool);
        return pool;
    }
}
