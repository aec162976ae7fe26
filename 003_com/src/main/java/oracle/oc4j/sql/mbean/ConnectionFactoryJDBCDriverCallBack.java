package oracle.oc4j.sql.mbean;

import oracle.oc4j.admin.management.callbackinterfaces.J2EEApplicationCallBackIf;
import oracle.oc4j.sql.DataSourceConnectionFactory;
import oracle.oc4j.sql.DataSourceConnectionPool;

/** Gives a ConnectionFactoryJDBCDriver MBean its connection factory, pool and owning application. */
public interface ConnectionFactoryJDBCDriverCallBack
{
  /**
   * The MBean reads and changes driver settings on this factory.
   */
  public DataSourceConnectionFactory getConnectionFactory();

  public DataSourceConnectionPool getDataSourceConnectionPool();

  public J2EEApplicationCallBackIf getJ2EEApplicationCallBackIf();
}
