package oracle.oc4j.sql.mbean;

import oracle.oc4j.admin.management.callbackinterfaces.J2EEApplicationCallBackIf;
import oracle.oc4j.sql.ManagedDataSource;
import oracle.oc4j.sql.config.ManagedDataSourceConfig;

/** Gives a ManagedJDBCDataSource MBean its data source, configuration and owning application. */
public interface ManagedJDBCDataSourceCallBack
{
  public ManagedDataSource getManagedDataSource();

  public ManagedDataSourceConfig getManagedDataSourceConfig();

  /**
   * The owning application; ManagedJDBCDataSourceCallBackImpl accepts null here.
   */
  public J2EEApplicationCallBackIf getJ2EEApplicationCallBackIf();
}
