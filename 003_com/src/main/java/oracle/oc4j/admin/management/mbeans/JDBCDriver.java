/*
 * Holds the application name and callback shared by the JDBC driver MBeans and returns a localized
 * description; it sets no object name and declares no attributes itself.
 */
package oracle.oc4j.admin.management.mbeans;

import java.util.Locale;

import oracle.oc4j.admin.management.callbackinterfaces.J2EEApplicationCallBackIf;

/**
 * Base of the JDBC driver MBeans: a driver, or connection factory, of an application.
 */
public abstract class JDBCDriver extends J2EEServerDependentObjectBase {
  private String applicationName_ = null;
  private J2EEApplicationCallBackIf applicationCallBack_ = null;

  public JDBCDriver(String applicationName, J2EEApplicationCallBackIf applicationCallBack) {
    super();
    applicationName_ = applicationName;
    applicationCallBack_ = applicationCallBack;
  }

  public JDBCDriver(Locale loc) {
    super(loc);
  }

  public String getDescription() {
    return getLocalizedMessage("jdbcdriver_description");
  }

  /**
   * Returns the name given to the constructor, not one read from the callback, and null after the
   * Locale constructor.
   */
  public String getApplicationName() {
    return applicationName_;
  }

  protected J2EEApplicationCallBackIf getApplicationCallBack() {
    return applicationCallBack_;
  }
}
