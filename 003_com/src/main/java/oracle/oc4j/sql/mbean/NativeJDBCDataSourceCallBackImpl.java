/*
 * Holds the native data source, its configuration and the owning application's callback for a
 * native data source MBean, and hands back each one exactly as it was passed to the constructor.
 */
package oracle.oc4j.sql.mbean;

import javax.sql.DataSource;

import oracle.oc4j.admin.management.callbackinterfaces.J2EEApplicationCallBackIf;
import oracle.oc4j.sql.config.NativeDataSourceConfig;

public class NativeJDBCDataSourceCallBackImpl implements NativeJDBCDataSourceCallBack
{
  private DataSource m_nativeDataSource;
  private NativeDataSourceConfig m_nativeDataSourceConfig;
  private J2EEApplicationCallBackIf m_applicationCallBack;

  public NativeJDBCDataSourceCallBackImpl(DataSource nativeDataSource,
                                          NativeDataSourceConfig nativeDataSourceConfig,
                                          J2EEApplicationCallBackIf applicationCallBack)
  {
    // No null check or copy is made: a null argument comes back as null from its getter, and
    // changes made to the stored objects are seen by every caller.
    m_nativeDataSource = nativeDataSource;
    m_nativeDataSourceConfig = nativeDataSourceConfig;
    m_applicationCallBack = applicationCallBack;
  }

  public DataSource getNativeDataSource()
  {
    return m_nativeDataSource;
  }

  public NativeDataSourceConfig getNativeDataSourceConfig()
  {
    return m_nativeDataSourceConfig;
  }

  public J2EEApplicationCallBackIf getJ2EEApplicationCallBackIf()
  {
    return m_applicationCallBack;
  }
}
