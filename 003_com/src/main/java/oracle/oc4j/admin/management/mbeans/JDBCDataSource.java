package oracle.oc4j.admin.management.mbeans;

import java.util.Locale;

import javax.management.MBeanException;

import oracle.oc4j.admin.management.callbackinterfaces.J2EEApplicationCallBackIf;

/**
 * Base of the data source MBeans: a data source of an application, below the JDBC resource that
 * holds it. Its name may change, and the MBean then registers again under the new name.
 */
public abstract class JDBCDataSource extends J2EEResourceBase {
  private String resourceName_ = null;
  private String dataSourceName_ = null;
  private J2EEApplicationCallBackIf applicationCallBack_ = null;

  public JDBCDataSource(String resourceName, String name, J2EEApplicationCallBackIf applicationCallBack) {
    // The base class also receives the name, but getName is overridden to return dataSourceName_,
    // which setName can change.
    super(name);
    resourceName_ = resourceName;
    dataSourceName_ = name;
    applicationCallBack_ = applicationCallBack;
    // This must come after the fields are assigned, because the object name is built from them.
    setBaseObjectName();
  }

  public JDBCDataSource(Locale loc) {
    super(loc);
  }

  public String getDescription() {
    return getLocalizedMessage("jdbcdatasource_description");
  }

  protected J2EEApplicationCallBackIf getApplicationCallBack() {
    return applicationCallBack_;
  }

  public String getApplicationName() {
    return applicationCallBack_ == null ? null : applicationCallBack_.getName();
  }

  public String getName() {
    return dataSourceName_;
  }

  /**
   * Only the field changes here. setBaseObjectName must run again before the object name reflects
   * the new name.
   */
  protected void setName(String name) {
    dataSourceName_ = name;
  }

  /**
   * Names the MBean after the current data source name.
   */
  protected void setBaseObjectName() {
    // With no application callback, getApplicationName returns null and the J2EEApplication key
    // reads "null".
    setBaseObjectName(":j2eeType=JDBCDataSource,name=" + dataSourceName_ + ",JDBCResource=" + resourceName_
                      + ",J2EEApplication=" + getApplicationName() + ",J2EEServer=" + getJ2eeServerName());
  }

  public void registerMBean() throws MBeanException {
    // The text passed names the data source by its current name, so it reflects any earlier
    // setName.
    registerModelMBean("data source " + dataSourceName_);
  }

  public void unregisterMBean() throws MBeanException {
    unregisterModelMBean("data source " + dataSourceName_);
  }
}
