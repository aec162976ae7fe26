package oracle.ds.v2.context;

import java.io.Serializable;

import oracle.ds.v2.impl.engine.AdaptorClassLoaderManager;
import oracle.ds.v2.message.DsMessageFactory;
import oracle.ds.v2.registry.DServiceQueryManager;
import oracle.ds.v2.system.event.LogEventPublisher;
import oracle.ds.v2.system.typemap.TypeMappingRegistry;

/**
 * This interface provides access to services available in the
 * context.
 */
public interface ConnectionContext extends Serializable {
  //
  // return the log publisher handle
  //
  public LogEventPublisher getLogEventPublisher();
  
  // return the Service Query Manager
  public DServiceQueryManager getDServiceQueryManager();
  
  /**
   * Return the factory used to create request and response messages.
   */
  public DsMessageFactory getDsMessageFactory();
  
  // Get the adaptor class loader manager
  public AdaptorClassLoaderManager getAdaptorClassLoaderManager();

  // Set the adaptor class loader manager
  public void setAdaptorClassLoaderManager(AdaptorClassLoaderManager obj);
  
  // return the type mapping registry
  public TypeMappingRegistry getTypeMappingRegistry();
  
  /**
   * Set the type mapping registry; replaces whatever getTypeMappingRegistry returned before.
   */
  public void setTypeMappingRegistry(TypeMappingRegistry registry);
}
