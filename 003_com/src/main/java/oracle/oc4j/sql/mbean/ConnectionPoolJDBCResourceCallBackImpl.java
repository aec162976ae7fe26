/*
 * Carries the connection pool and the optional application callback that a
 * ConnectionPoolJDBCResource reads in its constructor.
 */
package oracle.oc4j.sql.mbean;

import oracle.oc4j.admin.management.callbackinterfaces.J2EEApplicationCallBackIf;
import oracle.oc4j.sql.DataSourceConnectionPool;

/** Gives a ConnectionPoolJDBCResource MBean its connection pool and owning application. */
public class ConnectionPoolJDBCResourceCallBackImpl
{
  private J2EEApplicationCallBackIf m_applicationCallBack;
  private DataSourceConnectionPool m_connectionPool;

  public ConnectionPoolJDBCResourceCallBackImpl(J2EEApplicationCallBackIf applicationCallBack,
                                                DataSourceConnectionPool connectionPool)
    throws IllegalArgumentException
  {
    // Only the pool is required. A null application callback is accepted, and the resource then
    // writes null as the application in its object name.
    if (connectionPool == null)
      throw new IllegalArgumentException("The data source connection pool cannot be null.");
    m_applicationCallBack = applicationCallBack;
    m_connectionPool = connectionPool;
  }

  public DataSourceConnectionPool getDataSourceConnectionPool()
  {
    return m_connectionPool;
  }

  public J2EEApplicationCallBackIf getJ2EEApplicationCallBackIf()
  {
    return m_applicationCallBack;
  }
}
