package oracle.oc4j.admin.management.mbeans;

import java.util.Locale;

import oracle.oc4j.admin.management.callbackinterfaces.JCAConnectionPoolCallBackIf;

/**
 * A connection pool that the connection factories of a resource adapter may share.
 */
public class JCASharedConnectionPool extends JCAConnectionPool {
  public JCASharedConnectionPool(String resourceAdapterName, String moduleName, String applicationName, JCAConnectionPoolCallBackIf callBackIf) {
    // The first argument is the type name passed on to JCAConnectionPool; the other arguments go
    // through unchanged.
    super("JCASharedConnectionPool", resourceAdapterName, moduleName, applicationName, callBackIf);
  }

  public JCASharedConnectionPool(Locale loc) {
    super(loc);
  }
}
