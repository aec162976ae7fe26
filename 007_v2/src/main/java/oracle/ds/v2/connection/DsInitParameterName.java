package oracle.ds.v2.connection;

import oracle.ds.v2.context.DsPropertyName;

/**
 * class to wrap the init parameter names
 */
public class DsInitParameterName extends DsPropertyName {
  /**
   * Protected so that only this class, subclasses and the package can add parameter names; each
   * instance is a key looked up in DsInitParameters.
   */
  protected DsInitParameterName(String szValue) {
    super(szValue);
  }
  
  // parameter corresponding to the Log EventPublisher
  public static final DsInitParameterName LOG_EVENT_PUBLISHER =
    new DsInitParameterName("oracle.ds.v2.log");
  // parameter corresponding to the cache manager
  public static final DsInitParameterName CACHE_MANAGER =
    new DsInitParameterName("oracle.ds.v2.cache");
  /**
   * Init parameter naming the service registry to use.
   */
  public static final DsInitParameterName SERVICE_REGISTRY =
    new DsInitParameterName("oracle.ds.v2.registry");
}
