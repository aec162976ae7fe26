/*
 * Holds the managed data source, its configuration and an optional application callback, and
 * returns each unchanged through the ManagedJDBCDataSourceCallBack getters.
 */
package oracle.oc4j.sql.mbean;

import oracle.oc4j.admin.management.callbackinterfaces.J2EEApplicationCallBackIf;
import oracle.oc4j.sql.ManagedDataSource;
import oracle.oc4j.sql.config.ManagedDataSourceConfig;

public class ManagedJDBCDataSourceCallBackImpl implements ManagedJDBCDataSourceCallBack
{
  private ManagedDataSource m_managedDataSource;
  private ManagedDataSourceConfig m_managedDataSourceConfig;
  private J2EEApplicationCallBackIf m_applicationCallBack;

  public ManagedJDBCDataSourceCallBackImpl(ManagedDataSource managedDataSource,
                                           ManagedDataSourceConfig managedDataSourceConfig,
                                           J2EEApplicationCallBackIf applicationCallBack)
    throws IllegalArgumentException
  {
    // The data source is checked before the configuration, so when both are null the message names
    // the data source.
    if (managedDataSource == null)
      throw new IllegalArgumentException("Constructing a ManagedJDBCDataSourceCallBackImpl. The managed data source cannot be null.");
    if (managedDataSourceConfig == null)
      throw new IllegalArgumentException("Constructing a ManagedJDBCDataSourceCallBackImpl. The managed data source configuration cannot be null.");
    m_managedDataSource = managedDataSource;
    m_managedDataSourceConfig = managedDataSourceConfig;
    // May be null; no check is made, so callers of getJ2EEApplicationCallBackIf must handle null.
    m_applicationCallBack = applicationCallBack;
  }

  public ManagedDataSource getManagedDataSource()
  {
    return m_managedDataSource;
  }

  public ManagedDataSourceConfig getManagedDataSourceConfig()
  {
    return m_managedDataSourceConfig;
  }

  public J2EEApplicationCallBackIf getJ2EEApplicationCallBackIf()
  {
    return m_applicationCallBack;
  }
}
