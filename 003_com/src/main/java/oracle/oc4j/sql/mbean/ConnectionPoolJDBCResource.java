/*
 * Exposes a data source connection pool as a model MBean. init() registers the attribute and
 * operation metadata, and each attribute accessor forwards to the pool taken from the callback at
 * construction. A pool failure in an accessor is rethrown unchecked, because the accessors declare
 * no checked exception; refreshConnectionPool wraps its failure in MBeanException instead. The
 * constructor builds an object name that places the pool under its application and server, and
 * registration goes through the base class.
 */
package oracle.oc4j.sql.mbean;

import java.util.Locale;

import javax.management.MBeanException;
import javax.management.MBeanParameterInfo;
import javax.management.modelmbean.ModelMBeanAttributeInfo;
import javax.management.modelmbean.ModelMBeanOperationInfo;

import oracle.oc4j.admin.jmx.shared.exceptions.JMXRuntimeException;
import oracle.oc4j.admin.management.mbeans.J2EEResourceBase;
import oracle.oc4j.sql.DataSourceConnectionPool;
import oracle.oc4j.sql.DataSourceException;

/**
 * The MBean of a data source connection pool of an application: its sizes and timeouts, which
 * are read from and written to the pool, and a refresh of the pool.
 */
public class ConnectionPoolJDBCResource extends J2EEResourceBase
{
  private ConnectionPoolJDBCResourceCallBackImpl m_callBack;
  /**
   * Cached once from the callback. The Locale constructor sets neither field, so that instance
   * carries only the metadata from init().
   */
  private DataSourceConnectionPool m_pool;

  public ConnectionPoolJDBCResource(String connectionPoolName, ConnectionPoolJDBCResourceCallBackImpl callBack)
  {
    super(connectionPoolName);
    // The check comes after super(), since the super call must come first, but before the callback
    // is used.
    if (callBack == null)
      throw new IllegalArgumentException("The connection pool callback cannot be null.");
    m_callBack = callBack;
    m_pool = callBack.getDataSourceConnectionPool();
    // Without an application callback the name holds "J2EEApplication=null", because of string
    // concatenation.
    String application = callBack.getJ2EEApplicationCallBackIf() == null
                         ? null : callBack.getJ2EEApplicationCallBackIf().getName();
    setBaseObjectName(":j2eeType=JDBCResource,name=" + getQuotedName() + ",J2EEApplication=" + application
                      + ",J2EEServer=" + getJ2eeServerName());
    // Runs after the object name is set, so the metadata belongs to the named resource.
    init();
  }

  public ConnectionPoolJDBCResource(Locale loc)
  {
    // Builds only the metadata, with descriptions in the given locale; there is no pool or
    // callback.
    super(loc);
    init();
  }

  /**
   * Each name must match an int getX/setX pair below and a message key
   * "connectionpooljdbcresource_" plus that name. Adding an attribute needs all three.
   */
  private static final String[] INT_ATTRIBUTES = { "MinConnections", "MaxConnections", "InitialLimit",
    "UsedConnectionWaitTimeout", "InactivityTimeout", "LowerThresholdLimit", "ConnectionRetryInterval",
    "MaxConnectAttempts", "NumCachedStatements", "TimeToLiveTimeout" };

  private void init()
  {
    // The flags mean readable, not writable, and not an "is" getter; the int and boolean
    // attributes below are readable and writable.
    addModelMBeanAttributeInfo(new ModelMBeanAttributeInfo("ConnectionPoolName", String.class.getName(), getLocalizedMessage("connectionpooljdbcresource_ConnectionPoolName"), true, false, false));
    for (int i = 0; i < INT_ATTRIBUTES.length; i++)
      addModelMBeanAttributeInfo(new ModelMBeanAttributeInfo(INT_ATTRIBUTES[i], Integer.TYPE.getName(), getLocalizedMessage("connectionpooljdbcresource_" + INT_ATTRIBUTES[i]), true, true, false));
    // Declared on its own because its type is boolean, not int like the names in INT_ATTRIBUTES.
    addModelMBeanAttributeInfo(new ModelMBeanAttributeInfo("ValidateConnection", Boolean.TYPE.getName(), getLocalizedMessage("connectionpooljdbcresource_ValidateConnection"), true, true, false));
    // Takes no parameters, returns void and has impact ACTION.
    addModelMBeanOperationInfo(new ModelMBeanOperationInfo("refreshConnectionPool", getLocalizedMessage("connectionpooljdbcresource_refreshConnectionPool"), new MBeanParameterInfo[0], Void.TYPE.getName(), ModelMBeanOperationInfo.ACTION));
  }

  /**
   * Returns rather than throws, so callers can write "throw fail(e)" and the compiler knows a
   * getter cannot fall through. It keeps the cause and its message.
   */
  private static RuntimeException fail(DataSourceException e)
  {
    return new JMXRuntimeException(e, e.getMessage());
  }

  public String getConnectionPoolName() { return m_pool.getName(); }

  /**
   * Every accessor below follows this shape: call the pool, and turn a DataSourceException into an
   * unchecked JMX exception through fail().
   */
  public int getMinConnections() { try { return m_pool.getMinConnections(); } catch (DataSourceException e) { throw fail(e); } }
  public void setMinConnections(int v) { try { m_pool.setMinConnections(v); } catch (DataSourceException e) { throw fail(e); } }
  public int getMaxConnections() { try { return m_pool.getMaxConnections(); } catch (DataSourceException e) { throw fail(e); } }
  public void setMaxConnections(int v) { try { m_pool.setMaxConnections(v); } catch (DataSourceException e) { throw fail(e); } }
  public int getInitialLimit() { try { return m_pool.getInitialLimit(); } catch (DataSourceException e) { throw fail(e); } }
  public void setInitialLimit(int v) { try { m_pool.setInitialLimit(v); } catch (DataSourceException e) { throw fail(e); } }
  public int getUsedConnectionWaitTimeout() { try { return m_pool.getUsedConnectionWaitTimeout(); } catch (DataSourceException e) { throw fail(e); } }
  public void setUsedConnectionWaitTimeout(int v) { try { m_pool.setUsedConnectionWaitTimeout(v); } catch (DataSourceException e) { throw fail(e); } }
  public int getInactivityTimeout() { try { return m_pool.getInactivityTimeout(); } catch (DataSourceException e) { throw fail(e); } }
  public void setInactivityTimeout(int v) { try { m_pool.setInactivityTimeout(v); } catch (DataSourceException e) { throw fail(e); } }
  public int getLowerThresholdLimit() { try { return m_pool.getLowerThresholdLimit(); } catch (DataSourceException e) { throw fail(e); } }
  public void setLowerThresholdLimit(int v) { try { m_pool.setLowerThresholdLimit(v); } catch (DataSourceException e) { throw fail(e); } }
  public int getConnectionRetryInterval() { try { return m_pool.getConnectionRetryInterval(); } catch (DataSourceException e) { throw fail(e); } }
  public void setConnectionRetryInterval(int v) { try { m_pool.setConnectionRetryInterval(v); } catch (DataSourceException e) { throw fail(e); } }
  public int getMaxConnectAttempts() { try { return m_pool.getMaxConnectAttempts(); } catch (DataSourceException e) { throw fail(e); } }
  public void setMaxConnectAttempts(int v) { try { m_pool.setMaxConnectAttempts(v); } catch (DataSourceException e) { throw fail(e); } }
  public int getNumCachedStatements() { try { return m_pool.getNumCachedStatements(); } catch (DataSourceException e) { throw fail(e); } }
  public void setNumCachedStatements(int v) { try { m_pool.setNumCachedStatements(v); } catch (DataSourceException e) { throw fail(e); } }
  public int getTimeToLiveTimeout() { try { return m_pool.getTimeToLiveTimeout(); } catch (DataSourceException e) { throw fail(e); } }
  public void setTimeToLiveTimeout(int v) { try { m_pool.setTimeToLiveTimeout(v); } catch (DataSourceException e) { throw fail(e); } }
  public boolean getValidateConnection() { try { return m_pool.getValidateConnection(); } catch (DataSourceException e) { throw fail(e); } }
  public void setValidateConnection(boolean v) { try { m_pool.setValidateConnection(v); } catch (DataSourceException e) { throw fail(e); } }

  /**
   * Unlike the attribute accessors, this declares the checked MBeanException and wraps the pool's
   * failure in it.
   */
  public void refreshConnectionPool() throws MBeanException
  {
    try
    {
      m_pool.refreshConnectionPool();
    }
    catch (DataSourceException e)
    {
      throw new MBeanException(e);
    }
  }

  public ConnectionPoolJDBCResourceCallBackImpl getCallBack()
  {
    return m_callBack;
  }

  public void registerMBean() throws MBeanException
  {
    // The label "connection pool <name>" is handed to the base class for both registration and
    // unregistration.
    registerModelMBean("connection pool " + getName());
  }

  public void unregisterMBean() throws MBeanException
  {
    unregisterModelMBean("connection pool " + getName());
  }
}
