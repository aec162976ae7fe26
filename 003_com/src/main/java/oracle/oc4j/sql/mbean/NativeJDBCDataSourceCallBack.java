package oracle.oc4j.sql.mbean;

import javax.sql.DataSource;

import oracle.oc4j.admin.management.callbackinterfaces.J2EEApplicationCallBackIf;
import oracle.oc4j.sql.config.NativeDataSourceConfig;

/** Gives a NativeJDBCDataSource MBean its data source, configuration and owning application. */
public interface NativeJDBCDataSourceCallBack
{
  public DataSource getNativeDataSource();

  public NativeDataSourceConfig getNativeDataSourceConfig();

  /**
   * The owning application's callback, as given to the implementation's constructor.
   */
  public J2EEApplicationCallBackIf getJ2EEApplicationCallBackIf();
}
